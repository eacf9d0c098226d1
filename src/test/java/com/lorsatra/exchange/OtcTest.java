package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorsatra.exchange.activity.AddAdvertisingActivity;
import com.lorsatra.exchange.activity.AddBankActivity;
import com.lorsatra.exchange.activity.AddPaypalActivity;
import com.lorsatra.exchange.activity.AddZfbWxActivity;
import com.lorsatra.exchange.activity.AdvertisingActivity;
import com.lorsatra.exchange.activity.AdvertisingDataActivity;
import com.lorsatra.exchange.activity.FBOrderFormActivity;
import com.lorsatra.exchange.activity.FBStatusActivity;
import com.lorsatra.exchange.activity.ImagePreviewActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.PayTypeActivity;
import com.lorsatra.exchange.activity.SetAdvertisingActivity;
import com.lorsatra.exchange.fragment.FBFragment;
import com.lorsatra.exchange.server.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Fiat OTC jobs (jobs.md section E): the FB tab, orders, ads and payment methods. */
@RunWith(RobolectricTestRunner.class)
public class OtcTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    /** The first shown view under root whose text is the given text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(Activity a, int id) {
        return text(decor(a), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the text key by key, as input filters see it. */
    static void keys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a view and lets the looper run, as ButterKnife's click debounce needs between clicks. */
    static void click(View v) {
        v.performClick();
        Screens.run(100);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The screen the last click started (waits for replies that start it). */
    static Activity next(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    /** Picks the rows' texts in an open picker (OptionsPickerView) and confirms. */
    static void pick(Activity a, String... items) {
        waitUntil(() -> withText(decor(a), items[items.length - 1]) != null);
        for (String item : items) {
            withText(decor(a), item).performClick();
        }
        decor(a).findViewById(R.id.iv_enter).performClick();
        Screens.run(100);
    }

    /** Runs the looper until the recycler shows a row with the text; returns that row. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            for (int p = 0; p < list.getAdapter().getItemCount() && found[0] == null; p++) {
                for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                    if (withText(list.getChildAt(i), text) != null) {
                        found[0] = list.getChildAt(i);
                    }
                }
                // Rows further down come into view as the list scrolls.
                list.scrollToPosition(p);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<State.Ad> adsOf(String mobile) {
        int id = server.state().userByAccount(mobile).id;
        List<State.Ad> mine = new ArrayList<>();
        for (State.Ad a : server.state().ads()) {
            if (a.userId == id) {
                mine.add(a);
            }
        }
        return mine;
    }

    /** Registers and logs in a phone user; returns MainActivity with nothing pending. */
    static MainActivity mainAs(String mobile) {
        if (server.state().userByAccount(mobile) == null) {
            server.state().registerPhoneUser("86", mobile, "secret11");
        }
        logIn(mobile, "secret11");
        return main();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(500);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request the app makes on start
        }
        return main;
    }

    static View fbTab(MainActivity main) {
        main.findViewById(R.id.tab_fb).performClick();
        Screens.run(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FBFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no FB tab");
    }

    /** FB tab with the coin/fiat picked in its picker and that price loaded. */
    static View fbTab(MainActivity main, String coin, String fiat, String price) {
        View fb = fbTab(main);
        fb.findViewById(R.id.layout_country).performClick();
        pick(main, coin, fiat);
        waitUntil(() -> (coin + "/" + fiat).equals(text(fb, R.id.tv_symbol)) && price.equals(text(fb, R.id.tv_unitPrice)));
        Screens.run(300);
        return fb;
    }

    /** The other side of a trade acts through the stand-in's API, as its own app would. */
    static String api(String account, String path, String... params) {
        State st = server.state();
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.url() + "/" + path)
                .header("token", st.issueToken(st.userByAccount(account))).post(form.build()).build();
        try (okhttp3.Response resp = new okhttp3.OkHttpClient().newCall(r).execute()) {
            String body = resp.body().string();
            assertTrue(body, body.contains("\"errno\":0"));
            return body;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A second user on the stand-in with KYC, 1000 USDT, an Alipay account and an ad (type 2
     * sells, 1 buys) of 500 USDT at 1 USD for 10-500 USD. Returns the ad.
     */
    static State.Ad merchantAd(String mobile, int type) {
        State st = server.state();
        st.registerPhoneUser("86", mobile, "secret11").nickname = "Trader " + mobile.substring(7);
        st.setKycStatus(mobile, "2");
        st.deposit(mobile, "USDT", "1000");
        api(mobile, "appApi/userPayment/add", "paymentId", "1", "account", "pay" + mobile + "@alipay",
                "username", "Mer Chant", "image", server.url() + "/static/qr.png");
        api(mobile, "appApi/releaseAd/placeAnAd", "virtualCurrencyId", "1", "legalCurrencyId", "2", "type", String.valueOf(type),
                "unitPrice", "1", "amount", "500", "quotaMin", "10", "quotaMax", "500", "payWay", "1");
        List<State.Ad> ads = st.ads();
        return ads.get(ads.size() - 1);
    }

    /** A user takes the ad through the stand-in's API (side 1 buys, 2 sells); returns the order id. */
    static int takeAd(String mobile, State.Ad ad, String side, String amount) {
        if (server.state().userByAccount(mobile) == null) {
            server.state().registerPhoneUser("86", mobile, "secret11");
        }
        String body = api(mobile, "appApi/order/addOrder", "amount", amount, "type", side, "adId", String.valueOf(ad.id));
        return Integer.parseInt(body.replaceAll(".*\"result\":\"(\\d+)\".*", "$1"));
    }

    static void act(String mobile, int order, String action) {
        api(mobile, "appApi/order/updateOrderStatus", "orderId", String.valueOf(order), "orderStatus", action, "payType", "1");
    }

    static State.OtcOrder order(int id) {
        for (State.OtcOrder o : server.state().otcOrders()) {
            if (o.id == id) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The order screen as the app starts it (after E2/E3, from my orders, ad orders, messages). */
    static Activity orderScreen(int orderId) {
        Activity a = Robolectric.buildActivity(FBStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FBStatusActivity.class).putExtra("advertisingId", orderId))
                .setup().get();
        waitUntil(() -> !text(a, R.id.tv_title).isEmpty());
        Screens.run(300);
        return a;
    }

    static Activity payTypes(String mobile) {
        MainActivity main = mainAs(mobile);
        click(main, R.id.layout_payType);
        Screens.run(1100);
        Activity pay = Screens.next(main);
        assertTrue(pay instanceof PayTypeActivity);
        waitUntil(() -> server.state().lastRequest("appApi/userPayment/list") != null);
        Screens.run(300);
        return pay;
    }

    static State.Payment payment(String mobile, String paymentId) {
        for (State.Payment p : server.state().payments(mobile)) {
            if (p.paymentId.equals(paymentId)) {
                return p;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ E1-E3 FB tab

    @Test
    public void E1_browseAdsByCoinAndFiat() {
        MainActivity main = mainAs("13800000701");
        View fb = fbTab(main, "USDT", "CNY", "7.15");
        RecyclerView list = fb.findViewById(R.id.recyclerView);

        View ad = row(list, "7.15 CNY");
        assertEquals("Merchant", text(ad, R.id.tv_tel));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.iv_zfb).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.iv_bank).getVisibility());
        State.Logged asked = server.state().lastRequest("appApi/releaseAd/allAdList");
        assertEquals("1", asked.param("virtualCurrencyId"));
        assertEquals("1", asked.param("legalCurrencyId"));
        assertEquals("2", asked.param("type"));

        // The sell tab lists the ads that buy.
        ((TabLayout) fb.findViewById(R.id.tab_top)).getTabAt(1).select();
        View buying = row(list, "7.02 CNY");
        assertNotNull(buying);
        assertEquals("1", server.state().lastRequest("appApi/releaseAd/allAdList").param("type"));
        assertEquals("Sell USDT quickly", text(fb, R.id.tv_buy));
        assertEquals("7.02", text(fb, R.id.tv_unitPrice));
    }

    @Test
    public void E2_quickBuyAtReferencePrice() {
        MainActivity main = mainAs("13800000702");
        View fb = fbTab(main, "USDT", "CNY", "7.15");

        EditText amount = fb.findViewById(R.id.et_amount);
        amount.requestFocus();
        amount.setText("20");
        assertEquals("143.00", text(fb, R.id.tv_to_price));
        click(fb.findViewById(R.id.tv_buy));

        Activity status = next(main);
        assertTrue(status instanceof FBStatusActivity);
        State.OtcOrder o = order(status.getIntent().getIntExtra("advertisingId", 0));
        assertTrue(o.fast);
        assertEquals(0, new BigDecimal("20").compareTo(o.amount));
        assertEquals(server.state().userByAccount("13800000702").id, o.buyerId);
        waitUntil(() -> !text(status, R.id.tv_title).isEmpty());
        assertEquals("Awaiting acceptance", text(status, R.id.tv_title));
        assertEquals(" 20USDT", text(status, R.id.tv_currency));
    }

    @Test
    public void E2_quickTradeChecks() {
        // Logged out, the button asks for log-in.
        MainActivity out = main();
        View fb = fbTab(out);
        click(fb.findViewById(R.id.tv_buy));
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        server.state().registerPhoneUser("86", "13800000722", "secret11");
        server.state().deposit("13800000722", "USDT", "5");
        MainActivity main = mainAs("13800000722");
        // No ad for BTC in USD: no reference price.
        fb = fbTab(main, "BTC", "USD", "0");
        ((EditText) fb.findViewById(R.id.et_amount)).setText("1");
        click(fb.findViewById(R.id.tv_buy));
        assertEquals("No ads available yet", toast());

        View cny = fbTab(main, "USDT", "CNY", "7.15");
        EditText amount = cny.findViewById(R.id.et_amount);
        amount.setText("");
        click(cny.findViewById(R.id.tv_buy));
        assertEquals("Please enter the quantity", toast());
        // Two decimals for USDT.
        amount.setText("");
        keys(amount, "1.234");
        assertEquals("1.23", amount.getText().toString());

        // Selling more than the balance: the stand-in refuses, nothing is frozen.
        ((TabLayout) cny.findViewById(R.id.tab_top)).getTabAt(1).select();
        waitUntil(() -> "7.02".equals(text(cny, R.id.tv_unitPrice)));
        amount.setText("20");
        click(cny.findViewById(R.id.tv_buy));
        waitUntil(() -> "Insufficient balance".equals(toast()));
        assertEquals(0, BigDecimal.valueOf(5).compareTo(server.state().available("13800000722", "USDT")));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void E3_tradeAgainstChosenAd() {
        MainActivity main = mainAs("13800000703");
        View fb = fbTab(main, "USDT", "CNY", "7.15");
        click(row(fb.findViewById(R.id.recyclerView), "7.15 CNY"));
        waitUntil(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        assertEquals("7.15", text(pop, R.id.tv_price));
        assertEquals("100.00-50000.00", text(pop, R.id.tv_min_max));

        // By total: 143 CNY at 7.15 orders 20 USDT.
        ((TabLayout) pop.findViewById(R.id.tab_buy)).getTabAt(1).select();
        EditText number = pop.findViewById(R.id.et_number);
        number.setText("143");
        click(pop.findViewById(R.id.tv_enter));

        Activity status = next(main);
        assertTrue(status instanceof FBStatusActivity);
        State.OtcOrder o = order(status.getIntent().getIntExtra("advertisingId", 0));
        assertEquals(0, new BigDecimal("20").compareTo(o.amount));
        assertEquals(0, new BigDecimal("143").compareTo(o.total));
        assertFalse(o.fast);
        assertFalse(popup().isShowing());
    }

    @Test
    public void E3_popupChecks() {
        MainActivity main = mainAs("13800000723");
        View fb = fbTab(main, "USDT", "CNY", "7.15");
        click(row(fb.findViewById(R.id.recyclerView), "7.15 CNY"));
        waitUntil(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        EditText number = pop.findViewById(R.id.et_number);

        click(pop.findViewById(R.id.tv_enter));
        assertEquals("Please enter the quantity", toast());
        // The quantity cap is the ad's limit over its price: 50000 / 7.15.
        click(pop.findViewById(R.id.tv_all));
        assertEquals("6993.00", number.getText().toString());
        number.setText("");
        keys(number, "9999");
        assertEquals("6993.0", number.getText().toString());

        ((TabLayout) pop.findViewById(R.id.tab_buy)).getTabAt(1).select();
        assertEquals("", number.getText().toString());
        click(pop.findViewById(R.id.tv_enter));
        assertEquals("Please enter the price", toast());
        click(pop.findViewById(R.id.tv_all));
        assertEquals("50000.00", number.getText().toString());
        assertTrue(server.state().otcOrders().stream().noneMatch(o -> o.buyerId == server.state().userByAccount("13800000723").id));
    }

    // ------------------------------------------------------------------ E4 order screen

    @Test
    public void E4_acceptPayAndRelease() {
        State.Ad ad = merchantAd("13800000714", 2);
        int id = takeAd("13800000704", ad, "1", "30");
        BigDecimal before = server.state().frozen("13800000714", "USDT");

        // The merchant accepts.
        logIn("13800000714", "secret11");
        Activity m = orderScreen(id);
        assertEquals("Awaiting acceptance", text(m, R.id.tv_title));
        assertEquals("Reject order", text(m, R.id.tv_close));
        click(m, R.id.tv_enter);
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(() -> order(id).status == 2);
        waitUntil(() -> "Awaiting payment".equals(text(m, R.id.tv_title)));
        m.finish();

        // The buyer sees the seller's Alipay account, copies it, views the QR and pays.
        logIn("13800000704", "secret11");
        Activity t = orderScreen(id);
        assertEquals("Awaiting payment", text(t, R.id.tv_title));
        waitUntil(() -> text(t, R.id.tv_hint).matches("Please pay within 1[45]:\\d+"));
        waitUntil(() -> "Alipay".equals(text(t, R.id.tv_payType)));
        assertEquals("pay13800000714@alipay", text(t, R.id.tv_payNumber));
        assertEquals("Trader 0714 (make sure the paying account is in this name)", text(t, R.id.tv_adverse));
        click(t, R.id.layout_copy_wxzfb_number);
        ClipboardManager clip = (ClipboardManager) t.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pay13800000714@alipay", clip.getText().toString());
        click(t, R.id.iv_qr);
        Intent preview = shadowOf(t).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.url() + "/static/qr.png", preview.getStringArrayListExtra("list").get(0));
        click(t, R.id.tv_enter);
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(() -> order(id).status == 5);
        assertEquals("1", order(id).payType);
        waitUntil(() -> "Paid, awaiting release".equals(text(t, R.id.tv_title)));
        t.finish();

        // The seller confirms receipt: the coins go to the buyer.
        logIn("13800000714", "secret11");
        Activity s = orderScreen(id);
        waitUntil(() -> text(s, R.id.tv_hint).matches("Please release within (9|10):\\d+"));
        click(s, R.id.tv_enter);
        assertEquals(app().getString(R.string.Confirm_received_hint), text(decor(dialog()), R.id.tv_content));
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(() -> order(id).status == 6);
        waitUntil(() -> "Completed".equals(text(s, R.id.tv_title)));
        assertEquals(0, new BigDecimal("30").compareTo(server.state().available("13800000704", "USDT")));
        assertEquals(0, before.subtract(new BigDecimal("30")).compareTo(server.state().frozen("13800000714", "USDT")));
    }

    static View decor(Dialog d) {
        return d.getWindow().getDecorView();
    }

    @Test
    public void E4_cancelRejectAndCancelCount() {
        State.Ad ad = merchantAd("13800000724", 2);
        int first = takeAd("13800000734", ad, "1", "20");
        int second = takeAd("13800000734", ad, "1", "20");
        int third = takeAd("13800000734", ad, "1", "20");

        // The buyer cancels while the merchant has not accepted.
        logIn("13800000734", "secret11");
        Activity a = orderScreen(first);
        assertEquals("Cancel order", text(a, R.id.tv_close));
        assertEquals(View.GONE, a.findViewById(R.id.tv_enter).getVisibility());
        click(a, R.id.tv_close);
        assertEquals("Cancel this order?", text(decor(dialog()), R.id.tv_content));
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(() -> "Cancelled".equals(text(a, R.id.tv_title)));
        assertEquals(7, order(first).status);
        a.finish();

        // The merchant rejects the second.
        logIn("13800000724", "secret11");
        Activity m = orderScreen(second);
        click(m, R.id.tv_close);
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(() -> "Order rejected".equals(text(m, R.id.tv_title)));
        assertEquals(4, order(second).status);
        m.finish();

        // Accepted, the buyer's cancel shows how many orders were cancelled today.
        act("13800000724", third, "1");
        logIn("13800000734", "secret11");
        Activity b = orderScreen(third);
        click(b, R.id.tv_close);
        waitUntil(() -> dialog().findViewById(R.id.iv_cancle) != null);
        assertEquals(String.format(app().getString(R.string.cancel_order_hint1), "1"), text(decor(dialog()), R.id.tv_content));
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(() -> order(third).status == 7);
        assertEquals(0, new BigDecimal("500").compareTo(ad.remaining));
    }

    @Test
    public void E4_appealAfterCountdownAndPayNeedsMethod() {
        State.Ad ad = merchantAd("13800000744", 2);
        int id = takeAd("13800000754", ad, "1", "40");
        act("13800000744", id, "1");

        // With the seller's only method switched off the buyer has nothing to pay with.
        payment("13800000744", "1").open = false;
        logIn("13800000754", "secret11");
        Activity t = orderScreen(id);
        click(t, R.id.tv_enter);
        assertEquals("请选择支付方式！", toast());
        assertEquals(2, order(id).status);
        t.finish();
        payment("13800000744", "1").open = true;
        act("13800000754", id, "4");

        // The seller may appeal only ten minutes after payment.
        logIn("13800000744", "secret11");
        Activity s = orderScreen(id);
        click(s, R.id.tv_close);
        waitUntil(() -> dialog().findViewById(R.id.tv_copy) != null);
        TextView appeal = dialog().findViewById(R.id.tv_enter);
        Screens.run(1100);
        assertFalse(appeal.isEnabled());
        assertTrue(appeal.getText().toString().startsWith("Appeal (9:"));
        click(dialog().findViewById(R.id.tv_close));
        s.finish();

        server.state().advance(10 * 60_000 + 1000);
        Activity later = orderScreen(id);
        click(later, R.id.tv_close);
        waitUntil(() -> dialog().findViewById(R.id.tv_copy) != null && ((TextView) dialog().findViewById(R.id.tv_enter)).isEnabled());
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(() -> order(id).status == 8);
        waitUntil(() -> "Under appeal".equals(text(later, R.id.tv_title)));
        assertEquals("Appeal", text(later, R.id.tv_close));
    }

    // ------------------------------------------------------------------ E5-E9 orders and ads

    @Test
    public void E5_myOrdersByTab() {
        State.Ad ad = merchantAd("13800000715", 2);
        int id = takeAd("13800000705", ad, "1", "25");
        MainActivity main = mainAs("13800000705");
        click(fbTab(main).findViewById(R.id.iv_right));
        Activity orders = next(main);
        assertTrue(orders instanceof FBOrderFormActivity);

        RecyclerView list = decor(orders).findViewById(R.id.recycler);
        View row = row(list, "25");
        assertNotNull(withText(row, app().getString(R.string.FBOrderFormActivity_status1)));
        assertEquals("2", server.state().lastRequest("appApi/order/getOrderPageList").param("isAdUser"));
        click(row);
        Activity status = next(orders);
        assertEquals(id, status.getIntent().getIntExtra("advertisingId", 0));

        // The merchant tab asks for the orders on the user's own ads.
        ((TabLayout) orders.findViewById(R.id.tab_top)).getTabAt(1).select();
        waitUntil(() -> "1".equals(server.state().lastRequest("appApi/order/getOrderPageList").param("isAdUser")));
    }

    @Test
    public void E6_myAds() {
        merchantAd("13800000706", 2);
        MainActivity main = mainAs("13800000706");
        click(fbTab(main).findViewById(R.id.iv_advertising));
        Activity ads = next(main);
        assertTrue(ads instanceof AdvertisingActivity);
        View row = row(decor(ads).findViewById(R.id.recyclerView), "USDT/USD");
        assertEquals("Sell ", text(row, R.id.tv_type));
        assertNotNull(server.state().lastRequest("appApi/releaseAd/myAdList"));
    }

    @Test
    public void E7_publishAd() {
        merchantAd("13800000707", 1);
        MainActivity main = mainAs("13800000707");
        click(fbTab(main).findViewById(R.id.iv_advertising));
        Activity ads = next(main);
        click(ads, R.id.tv_enter);
        Activity add = next(ads);
        assertTrue(add instanceof AddAdvertisingActivity);

        click(add, R.id.tv_type);
        pick(add, "Sell ");
        click(add, R.id.tv_currency);
        pick(add, "USDT");
        click(add, R.id.tv_fb);
        pick(add, "USD");
        waitUntil(() -> text(add, R.id.tv_value).contains("1000"));
        type(add, R.id.et_price, "1.05");
        type(add, R.id.et_amount, "100");
        type(add, R.id.et_min, "10");
        type(add, R.id.et_max, "100");
        RecyclerView methods = decor(add).findViewById(R.id.recyclerView);
        click(row(methods, "Alipay"));
        click(add, R.id.tv_enter);

        waitUntil(add::isFinishing);
        List<State.Ad> mine = adsOf("13800000707");
        assertEquals(2, mine.size());
        State.Ad ad = mine.get(1);
        assertEquals(2, ad.type);
        assertEquals(0, new BigDecimal("1.05").compareTo(ad.unitPrice));
        assertEquals(0, new BigDecimal("100").compareTo(ad.amount));
        assertEquals("[1]", ad.paymentIds.toString());
        row(decor(ads).findViewById(R.id.recyclerView), "1.05");
    }

    @Test
    public void E7_publishChecks() {
        mainAs("13800000717");
        Activity a = Robolectric.buildActivity(AddAdvertisingActivity.class).setup().get();
        keys(a.findViewById(R.id.et_amount), "5");
        assertEquals(app().getString(R.string.Select_Currency), toast());
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.select_currency), toast());
        click(a, R.id.tv_currency);
        pick(a, "USDT");
        waitUntil(() -> text(a, R.id.tv_value).startsWith("Max sellable"));
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.select_fb_currency), toast());
        click(a, R.id.tv_fb);
        pick(a, "CNY");
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_price_hint), toast());
        type(a, R.id.et_min, "1");
        assertEquals(app().getString(R.string.Input_Price), toast());
        type(a, R.id.et_price, "7");
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_num_hint), toast());
        type(a, R.id.et_amount, "10");
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_single_minimum_amount), toast());
        type(a, R.id.et_min, "50");
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_single_max_amount), toast());
        type(a, R.id.et_max, "20");
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.single_minimum_cannot_greater_than_single_maximum_amount), toast());
        // Typed limits stop at amount × price (70).
        EditText max = a.findViewById(R.id.et_max);
        max.setText("");
        keys(max, "99");
        assertEquals("70.00", max.getText().toString());
        click(a, R.id.tv_enter);
        assertEquals(app().getString(R.string.choose_payment_method), toast());
        assertTrue(adsOf("13800000717").isEmpty());

        // Selling with no payment method switched on leads to the payment methods.
        click(a, R.id.tv_type);
        pick(a, "Sell ");
        waitUntil(() -> dialog() != null && dialog().isShowing());
        assertEquals(app().getString(R.string.add_payment_method_first), text(decor(dialog()), R.id.tv_content));
        click(dialog().findViewById(R.id.tv_enter));
        assertEquals(PayTypeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** AdvertisingActivity → the row of the user's ad → AdvertisingDataActivity. */
    static Activity adDetail(String mobile) {
        MainActivity main = mainAs(mobile);
        click(fbTab(main).findViewById(R.id.iv_advertising));
        Activity ads = next(main);
        click(row(decor(ads).findViewById(R.id.recyclerView), "USDT/USD"));
        Activity detail = next(ads);
        assertTrue(detail instanceof AdvertisingDataActivity);
        waitUntil(() -> server.state().lastRequest("appApi/order/getOrderList") != null);
        Screens.run(300);
        return detail;
    }

    @Test
    public void E8_adOrdersPauseAndRevoke() {
        State.Ad ad = merchantAd("13800000708", 2);
        int id = takeAd("13800000718", ad, "1", "15");
        act("13800000718", id, "2");
        Activity detail = adDetail("13800000708");
        assertEquals(ad.adSn, text(detail, R.id.tv_code));
        View orderRow = row(decor(detail).findViewById(R.id.recyclerView), "Cancelled");
        click(orderRow);
        assertEquals(id, next(detail).getIntent().getIntExtra("advertisingId", 0));

        click(detail, R.id.tv_pause);
        waitUntil(() -> ad.status == 2);
        waitUntil(() -> app().getString(R.string.TimeOut_2).equals(text(detail, R.id.tv_pause)));
        click(detail, R.id.tv_pause);
        waitUntil(() -> ad.status == 1);
        waitUntil(() -> app().getString(R.string.TimeOut_1).equals(text(detail, R.id.tv_pause)));

        BigDecimal frozen = server.state().frozen("13800000708", "USDT");
        click(detail, R.id.tv_close);
        waitUntil(detail::isFinishing);
        assertEquals(3, ad.status);
        assertEquals(0, frozen.subtract(new BigDecimal("500")).compareTo(server.state().frozen("13800000708", "USDT")));
    }

    @Test
    public void E8_revokeRefusedWithOpenOrder() {
        State.Ad ad = merchantAd("13800000728", 2);
        takeAd("13800000738", ad, "1", "15");
        Activity detail = adDetail("13800000728");
        row(decor(detail).findViewById(R.id.recyclerView), "Awaiting acceptance");
        click(detail, R.id.tv_close);
        waitUntil(() -> "This ad has open orders".equals(toast()));
        assertFalse(detail.isFinishing());
        assertEquals(1, ad.status);
    }

    @Test
    public void E9_editAd() {
        State.Ad ad = merchantAd("13800000709", 2);
        Activity detail = adDetail("13800000709");
        click(detail, R.id.tv_set);
        Activity edit = next(detail);
        assertTrue(edit instanceof SetAdvertisingActivity);
        waitUntil(() -> "500.0".equals(text(edit, R.id.tv_value)));
        assertEquals("1", text(edit, R.id.et_price));
        assertEquals("500", text(edit, R.id.et_amount));

        type(edit, R.id.et_price, "");
        click(edit, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_amount_hint), toast());
        type(edit, R.id.et_price, "1.02");
        type(edit, R.id.et_min, "300");
        type(edit, R.id.et_max, "200");
        click(edit, R.id.tv_enter);
        assertEquals(app().getString(R.string.single_minimum_cannot_greater_than_single_maximum_amount), toast());
        EditText max = edit.findViewById(R.id.et_max);
        max.setText("");
        keys(max, "999");
        assertEquals("510.00", max.getText().toString());
        type(edit, R.id.et_min, "20");
        type(edit, R.id.et_amount, "400");
        click(edit, R.id.tv_enter);

        waitUntil(edit::isFinishing);
        assertEquals(0, new BigDecimal("1.02").compareTo(ad.unitPrice));
        assertEquals(0, new BigDecimal("400").compareTo(ad.remaining));
        assertEquals(0, new BigDecimal("20").compareTo(ad.quotaMin));
        assertEquals(0, new BigDecimal("600").compareTo(server.state().available("13800000709", "USDT")));
        assertTrue(detail.isFinishing());
    }

    // ------------------------------------------------------------------ E10-E13 payment methods

    @Test
    public void E10_paymentMethodsSwitchesAndDefault() {
        String me = "13800000710";
        server.state().registerPhoneUser("86", me, "secret11");
        api(me, "appApi/userPayment/add", "paymentId", "4", "account", "6222000011112222", "username", "Me", "bank", "Bank A");
        api(me, "appApi/userPayment/add", "paymentId", "4", "account", "6222000033334444", "username", "Me", "bank", "Bank B");
        api(me, "appApi/userPayment/add", "paymentId", "6", "username", "Me", "account", "me@paypal");
        Activity pay = payTypes(me);
        waitUntil(() -> "6222000011112222".equals(text(pay, R.id.tv_bank_number)));
        assertEquals("6222000033334444", text(pay, R.id.tv_bank_number1));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.text_default_title_bank).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.text_set_default1).getVisibility());
        assertEquals("me@paypal", text(pay, R.id.tv_pp_number));

        // The default card cannot be switched off.
        CompoundButton first = pay.findViewById(R.id.switch_bank);
        first.setChecked(false);
        assertEquals(app().getString(R.string.disabled_hint), toast());
        assertTrue(first.isChecked());
        assertTrue(server.state().requests("appApi/userPayment/open").isEmpty());

        ((CompoundButton) pay.findViewById(R.id.switch_pp)).setChecked(false);
        waitUntil(() -> !payment(me, "6").open);
        ((CompoundButton) pay.findViewById(R.id.switch_bank1)).setChecked(false);
        waitUntil(() -> !server.state().payments(me).get(1).open);

        // The second card becomes the default (and is switched on again).
        click(pay, R.id.text_set_default1);
        waitUntil(() -> server.state().payments(me).get(1).isDefault);
        assertFalse(server.state().payments(me).get(0).isDefault);
        assertTrue(server.state().payments(me).get(1).open);
        waitUntil(() -> pay.findViewById(R.id.text_default_title_bank1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.text_set_default).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void E11_alipayWithQrImage() throws IOException {
        String me = "13800000711";
        server.state().registerPhoneUser("86", me, "secret11");
        Activity pay = payTypes(me);
        click(pay, R.id.layout_zfb);
        Activity add = next(pay);
        assertTrue(add instanceof AddZfbWxActivity);

        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_account_hint), toast());
        type(add, R.id.et_number, "me@alipay");
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_account_name), toast());
        type(add, R.id.et_name, "Me");
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_qrcode), toast());

        // Picking the QR image uploads it.
        click(add, R.id.layout_qr_img);
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), pickIntent.getComponent().getClassName());
        File png = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(png)));
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        waitUntil(() -> server.state().lastRequest("attachment/upload") != null && add.findViewById(R.id.iv_delete).isShown());
        assertEquals("6", server.state().lastRequest("attachment/upload").param("serviceId"));
        click(add, R.id.tv_enter);

        waitUntil(add::isFinishing);
        State.Payment alipay = payment(me, "1");
        assertEquals("me@alipay", alipay.account);
        assertTrue(alipay.image.contains("/attachment/file/"));
        waitUntil(() -> "me@alipay".equals(text(pay, R.id.tv_zfb_number)));

        // Editing keeps the image.
        click(pay, R.id.layout_zfb);
        Activity edit = next(pay);
        assertEquals("me@alipay", text(edit, R.id.et_number));
        type(edit, R.id.et_number, "new@alipay");
        click(edit, R.id.tv_enter);
        waitUntil(edit::isFinishing);
        assertEquals("new@alipay", payment(me, "1").account);
        assertEquals(alipay.image, payment(me, "1").image);
    }

    @Test
    public void E12_bankCards() {
        String me = "13800000712";
        server.state().registerPhoneUser("86", me, "secret11");
        Activity pay = payTypes(me);
        click(pay, R.id.layout_bank);
        Activity add = next(pay);
        assertTrue(add instanceof AddBankActivity);
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.Please_inuput_name), toast());
        type(add, R.id.et_name, "Me");
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.enter_the_card_number), toast());
        type(add, R.id.et_number, "6222000055556666");
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.enter_the_issuing_bank), toast());
        type(add, R.id.et_issuer, "Main Branch");
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.enter_the_bank), toast());
        type(add, R.id.et_bank, "Bank C");
        click(add, R.id.tv_enter);
        waitUntil(add::isFinishing);
        State.Payment card = payment(me, "4");
        assertEquals("6222000055556666", card.account);
        assertTrue(card.isDefault);
        waitUntil(() -> "6222000055556666".equals(text(pay, R.id.tv_bank_number)));

        // Edit the card; the default one cannot be deleted.
        click(pay, R.id.layout_data_bank);
        Activity edit = next(pay);
        waitUntil(() -> "Bank C".equals(text(edit, R.id.et_bank)));
        click(edit, R.id.titleBar_tv_right);
        assertEquals(app().getString(R.string.deleted_hint), toast());
        type(edit, R.id.et_bank, "Bank D");
        click(edit, R.id.tv_enter);
        waitUntil(edit::isFinishing);
        assertEquals("Bank D", card.bank);

        // A second card can be deleted.
        api(me, "appApi/userPayment/add", "paymentId", "4", "account", "6222000077778888", "username", "Me", "bank", "Bank E");
        Activity list = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        waitUntil(() -> "6222000077778888".equals(text(list, R.id.tv_bank_number1)));
        click(list, R.id.layout_data_bank1);
        Activity second = next(list);
        click(second, R.id.titleBar_tv_right);
        click(dialog().findViewById(R.id.tv_enter));
        waitUntil(second::isFinishing);
        assertEquals(1, server.state().payments(me).size());

        // At most five cards: the add row goes away.
        for (int i = 0; i < 4; i++) {
            api(me, "appApi/userPayment/add", "paymentId", "4", "account", "62220000" + i, "username", "Me", "bank", "Bank");
        }
        Activity full = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        waitUntil(() -> full.findViewById(R.id.layout_bank).getVisibility() == View.GONE);
    }

    @Test
    public void E13_payPalAndCards() {
        String me = "13800000713";
        server.state().registerPhoneUser("86", me, "secret11");
        Activity pay = payTypes(me);
        click(pay, R.id.layout_pp);
        Activity add = next(pay);
        assertTrue(add instanceof AddPaypalActivity);
        assertEquals("PayPal", text(add, R.id.titleBar_tv_title));
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.Please_inuput_name), toast());
        type(add, R.id.et_name, "Me");
        click(add, R.id.tv_enter);
        assertEquals(app().getString(R.string.input_account_v1_hint), toast());
        type(add, R.id.et_number, "me@paypal");
        click(add, R.id.tv_enter);
        waitUntil(add::isFinishing);
        assertEquals("me@paypal", payment(me, "6").account);
        waitUntil(() -> "me@paypal".equals(text(pay, R.id.tv_pp_number)));

        click(pay, R.id.layout_pp);
        Activity edit = next(pay);
        assertEquals("me@paypal", text(edit, R.id.et_number));
        type(edit, R.id.et_number, "me2@paypal");
        click(edit, R.id.tv_enter);
        waitUntil(edit::isFinishing);
        assertEquals("me2@paypal", payment(me, "6").account);
        assertEquals(1, server.state().payments(me).size());

        click(pay, R.id.layout_visa);
        Activity visa = next(pay);
        assertEquals("Visa", text(visa, R.id.titleBar_tv_title));
        type(visa, R.id.et_name, "Me");
        type(visa, R.id.et_number, "4111111111111111");
        click(visa, R.id.tv_enter);
        waitUntil(visa::isFinishing);
        assertEquals("4111111111111111", payment(me, "9").account);
        waitUntil(() -> "4111111111111111".equals(text(pay, R.id.tv_visa_number)));
    }
}

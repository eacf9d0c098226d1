/*
 * Drives the OTC screens end to end under Robolectric against the test server that AppTest holds.
 * Each test puts users, balances, payment methods and ads into the server's State, opens screens,
 * clicks and types, then checks either screen texts or State's records. The other party to a trade
 * posts straight to the server through api with a token from State, so one app instance can play
 * both sides by logging in as each user in turn. The static helpers find views, poll with
 * waitUntil while the looper runs, and read the latest toast, dialog, popup or started activity,
 * because replies arrive asynchronously.
 */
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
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
import com.lorsatra.exchange.fragment.OrderFragment;
import com.lorsatra.exchange.server.State;

import java.io.File;
import java.nio.file.Files;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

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

/** Fiat OTC jobs: the FB tab, orders, ads and payment methods. */
@RunWith(RobolectricTestRunner.class)
public class OtcTest extends AppTest {

    /** The first shown view under root whose text is the given text. */
    static View withText(View root, String text) {
        // The search is depth first: the root is tested before its children. A matching TextView
        // that is not shown is passed over, but its children are still searched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        View found = null;
        // The instanceof test sits in the loop condition so a leaf ends the loop before the cast,
        // and found == null stops it at the first hit in child order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount() && found == null; i++) {
            found = withText(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    static boolean shown(Activity a, int id) {
        // This tests only the view's own visibility flag, unlike isShown, so a visible child of a
        // hidden parent still counts. An id that is not present throws NullPointerException.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static RecyclerView list(Activity a) {
        // Searching from the decor view covers the whole window, including views added outside the
        // content layout.
        return decor(a).findViewById(R.id.recyclerView);
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(Activity a, int id) {
        return text(decor(a), id);
    }

    static String text(View root, int id) {
        // EditText is a TextView, so the same cast reads form fields as well as labels.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types key by key, so the input filters see each key as a user's typing. */
    static void keys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Each append is a separate edit, so filters and watchers run once per character, the
            // way they do for real key presses.
            field.append(String.valueOf(c));
        }
    }

    /** Clicks and expects the app's toast with that text. */
    static void toastOn(Activity a, int id, int text) {
        click(a, id);
        // The toast is read right after the click's 100 ms looper run with no further wait, so
        // this only suits checks that toast without a server reply.
        assertEquals(app().getString(text), toast());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        // This reads tv_content of the latest dialog and throws if no dialog was ever shown.
        return text(dialog().getWindow().getDecorView(), R.id.tv_content);
    }

    static void confirm() {
        click(dialog().findViewById(R.id.tv_enter));
    }

    static void tab(View root, int id, int index) {
        ((TabLayout) root.findViewById(id)).getTabAt(index).select();
    }

    static void same(String expected, BigDecimal actual) {
        // Stripping trailing zeros and printing without an exponent makes 20.00 and 20 both
        // compare as "20". For 20, stripTrailingZeros gives 2E+1, and toPlainString turns it back
        // into "20".
        assertEquals(expected, actual.stripTrailingZeros().toPlainString());
    }

    static State st() {
        return server.state();
    }

    static int orderOf(Activity orderScreen) {
        // The order screen receives the order id under the extra named advertisingId. The value is
        // 0 when the extra is absent.
        return orderScreen.getIntent().getIntExtra("advertisingId", 0);
    }

    static void waitText(Object screen, int id, String expected) {
        // The screen may be an activity or a plain view such as a fragment's or popup's root,
        // which is why the parameter is typed Object.
        waitUntil(() -> expected.equals(screen instanceof Activity ? text((Activity) screen, id) : text((View) screen, id)));
    }

    static State.Logged last(String path) {
        // A path starting with ../ is used without that prefix, and any other path gets appApi/ in
        // front. For example, "releaseAd/allAdList" becomes "appApi/releaseAd/allAdList" and
        // "../attachment/upload" becomes "attachment/upload".
        return st().lastRequest(path.startsWith("../") ? path.substring(3) : "appApi/" + path);
    }

    /** Runs the main looper until the app has made no request for a while (its first loads are in). */
    static void settle() {
        // One-element arrays let the lambda keep the last request count and the time it changed.
        // Starting seen at -1 makes the first poll record a start time.
        int[] seen = {-1};
        long[] since = {0};
        waitUntil(() -> {
            int n = st().requests().size();
            if (n != seen[0]) {
                seen[0] = n;
                since[0] = System.currentTimeMillis();
            }
            // The wait ends once the number of logged requests has stayed the same for more than
            // 700 ms of wall-clock time.
            return System.currentTimeMillis() - since[0] > 700;
        });
    }

    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start or null, and null here throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static PopupWindow popup() {
        // This is the latest popup recorded for the application, not for a single activity, so a
        // popup from an earlier screen can still be returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a view and lets the looper run, as ButterKnife's click debounce needs between clicks. */
    static void click(View v) {
        v.performClick();
        Screens.run(100);
    }

    /**
     * This throws NullPointerException when the activity has no view with that id.
     */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Confirms the form; the screen closes when the stand-in accepts it. */
    static void submit(Activity form) {
        // Waiting on isFinishing ties the test to the app reacting to the server's reply, not just
        // to the server storing the record.
        click(form, R.id.tv_enter);
        waitUntil(form::isFinishing);
    }

    /** The screen the last click started (waits for replies that start it). */
    static Activity next(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so Screens.next can still take it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    static Activity next(Activity from, Class<?> expected) {
        Activity a = next(from);
        // The exact class must match, so a subclass of the expected screen fails the check.
        assertEquals(expected, a.getClass());
        return a;
    }

    /** Picks the rows' texts in an open picker (OptionsPickerView) and confirms. */
    static void pick(Activity a, String... items) {
        // The test waits until the picker is attached and the row for the last item exists. It
        // then clicks each item's row in the order given and confirms with iv_enter. An item with
        // no row throws NullPointerException.
        waitUntil(() -> picker(a) != null && withText(picker(a), items[items.length - 1]) != null);
        for (String item : items) {
            withText(picker(a), item).performClick();
        }
        picker(a).findViewById(R.id.iv_enter).performClick();
        Screens.run(100);
    }

    static View picker(Activity a) {
        // This climbs from the picker's confirm button to the ancestor that sits directly under
        // the decor view, which is the picker's whole overlay. It returns null when no picker is
        // attached.
        View v = decor(a).findViewById(R.id.iv_enter);
        while (v != null && v.getParent() != decor(a)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** Runs the looper until the recycler shows a row with the text; returns that row. */
    static View row(RecyclerView list, String text) {
        // found is an array so the lambda can set it. Each poll walks the adapter positions,
        // checks the attached children, then scrolls to position p. A row that only appears after
        // the last scroll is found on the next poll.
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
                // The recycler is measured and laid out by hand at 480 by 800 so it attaches the
                // rows for the new scroll position.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
            }
            return found[0] != null;
        });
        return found[0];
    }

    static List<State.Ad> adsOf(String mobile) {
        // The account must already exist, or .id throws NullPointerException. Ads are matched on
        // userId.
        int id = st().userByAccount(mobile).id;
        return st().ads().stream().filter(a -> a.userId == id).collect(Collectors.toList());
    }

    static MainActivity mainAs(String mobile) {
        // Every account these helpers create has the password secret11, so this log-in matches
        // what user and merchantAd registered.
        user(mobile);
        logIn(mobile, "secret11");
        return main();
    }

    static void user(String mobile) {
        // The user is registered only when the account is missing, so repeated calls with the same
        // mobile do nothing.
        if (st().userByAccount(mobile) == null) {
            st().registerPhoneUser("86", mobile, "secret11");
        }
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(500);
        // The empty loop drains every intent queued while the screen started, so later started and
        // next calls see only what the test itself triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request the app makes on start
        }
        return main;
    }

    static View fbTab(MainActivity main) {
        // After the tab click, the FBFragment is taken from the fragment manager, and get() throws
        // if it was never added.
        main.findViewById(R.id.tab_fb).performClick();
        Screens.run(500);
        settle();
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FBFragment).findFirst().get().getView();
    }

    /** FB tab with the coin/fiat picked in its picker and that price loaded. */
    static View fbTab(MainActivity main, String coin, String fiat, String price) {
        View fb = fbTab(main);
        fb.findViewById(R.id.layout_country).performClick();
        pick(main, coin, fiat);
        // The test waits for both the symbol and the unit price, so the pair's data from the new
        // pick is loaded before the caller reads the list.
        waitUntil(() -> (coin + "/" + fiat).equals(text(fb, R.id.tv_symbol)) && price.equals(text(fb, R.id.tv_unitPrice)));
        Screens.run(300);
        return fb;
    }

    /** The other side of a trade acts through the stand-in's API, as its own app would. */
    static String api(String account, String path, String... params) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // params are read as name and value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Each call asks State for a token for the account, so the request is made as that user
        // without logging the app in.
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.url() + "/" + path)
                .header("token", st().issueToken(st().userByAccount(account))).post(form.build()).build();
        try (okhttp3.Response resp = new okhttp3.OkHttpClient().newCall(r).execute()) {
            String body = resp.body().string();
            // Any reply body without errno 0 fails the test, and the body becomes the failure
            // message.
            assertTrue(body, body.contains("\"errno\":0"));
            return body;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A second user with KYC, 1000 USDT, Alipay and an ad (2 sells, 1 buys) of 500 USDT at 1 USD, 10-500 USD. */
    static State.Ad merchantAd(String mobile, int type) {
        State st = st();
        // The nickname is "Trader " plus the mobile from index 7, so 13800000714 gives "Trader
        // 0714", which the order screen later shows to the buyer.
        st.registerPhoneUser("86", mobile, "secret11").nickname = "Trader " + mobile.substring(7);
        st.setKycStatus(mobile, "2");
        st.deposit(mobile, "USDT", "1000");
        addPayment(mobile, "paymentId", "1", "account", "pay" + mobile + "@alipay",
                "username", "Mer Chant", "image", server.url() + "/static/qr.png");
        // payWay 1 refers to the payment method added just above with paymentId 1. Ids 1 and 2 are
        // the coin and fiat that the tests browse as USDT/USD.
        api(mobile, "appApi/releaseAd/placeAnAd", "virtualCurrencyId", "1", "legalCurrencyId", "2", "type", String.valueOf(type),
                "unitPrice", "1", "amount", "500", "quotaMin", "10", "quotaMax", "500", "payWay", "1");
        List<State.Ad> ads = st.ads();
        // The new ad is taken as the last one in State, which holds only while nothing else adds
        // an ad between the call and this read.
        return ads.get(ads.size() - 1);
    }

    /** A user takes the ad through the stand-in's API (side 1 buys, 2 sells); returns the order id. */
    static int takeAd(String mobile, State.Ad ad, String side, String amount) {
        user(mobile);
        // The side argument is passed as the order's type, so "1" makes this user the buyer of a
        // selling ad.
        String body = api(mobile, "appApi/order/addOrder", "amount", amount, "type", side, "adId", String.valueOf(ad.id));
        // The id is cut out of a "result":"123" part of the reply. When the pattern does not
        // match, replaceAll returns the whole body and parseInt throws NumberFormatException.
        return Integer.parseInt(body.replaceAll(".*\"result\":\"(\\d+)\".*", "$1"));
    }

    static void addPayment(String mobile, String... fields) {
        api(mobile, "appApi/userPayment/add", fields);
    }

    static void act(String mobile, int order, String action) {
        // Every action is sent with payType 1. The tests use "1" for the merchant's accept and "4"
        // for the buyer's payment.
        api(mobile, "appApi/order/updateOrderStatus", "orderId", String.valueOf(order), "orderStatus", action, "payType", "1");
    }

    static State.OtcOrder order(int id) {
        // get() throws NoSuchElementException when State has no order with that id.
        return st().otcOrders().stream().filter(o -> o.id == id).findFirst().get();
    }

    static Activity orderScreen(String mobile, int orderId) {
        logIn(mobile, "secret11");
        return orderScreen(orderId);
    }

    /** The order screen as the app starts it (after taking an ad, from my orders, ad orders, messages). */
    static Activity orderScreen(int orderId) {
        // The screen is built directly with the advertisingId extra, the same intent shape the app
        // uses, so tests can open any order without navigating to it.
        Activity a = Robolectric.buildActivity(FBStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FBStatusActivity.class).putExtra("advertisingId", orderId))
                .setup().get();
        // The counterparty's profile (the appeal dialog reads it) and the order are in.
        String named = app().getString(R.string.ensure_that_the_payment_account_hint);
        waitUntil(() -> !text(a, R.id.tv_title).isEmpty() && text(a, R.id.tv_adverse).endsWith(named));
        Screens.run(300);
        return a;
    }

    static Activity payTypes(String mobile) {
        MainActivity main = mainAs(mobile);
        // The payment-methods screen opens from the main screen's layout_payType row.
        click(main, R.id.layout_payType);
        Screens.run(1100);
        Activity pay = Screens.next(main);
        assertTrue(pay instanceof PayTypeActivity);
        // Waiting for the list request means the screen's rows reflect State before the caller
        // reads them.
        waitUntil(() -> last("userPayment/list") != null);
        Screens.run(300);
        return pay;
    }

    static State.Payment payment(String mobile, String paymentId) {
        // When several methods share a paymentId, as bank cards do, this returns the first one in
        // State's order. It returns null when there is none.
        return st().payments(mobile).stream().filter(p -> p.paymentId.equals(paymentId)).findFirst().orElse(null);
    }

    @Test
    public void browseAdsByCoinAndFiat() {
        MainActivity main = mainAs("13800000701");
        View fb = fbTab(main, "USDT", "CNY", "7.15");
        RecyclerView list = fb.findViewById(R.id.recyclerView);

        // The row text is the price with the fiat code, so "7.15 CNY" is the reference ad for the
        // pair picked above.
        View ad = row(list, "7.15 CNY");
        assertEquals("Merchant", text(ad, R.id.tv_tel));
        assertTrue(shown(ad, R.id.iv_zfb));
        assertTrue(shown(ad, R.id.iv_bank));
        State.Logged asked = last("releaseAd/allAdList");
        // The buy tab's list request sends coin id 1, fiat id 1 for the CNY pick, and type 2,
        // joined here as "1 1 2".
        assertEquals("1 1 2", asked.param("virtualCurrencyId") + " " + asked.param("legalCurrencyId") + " " + asked.param("type"));

        // The sell tab lists the ads that buy.
        tab(fb, R.id.tab_top, 1);
        row(list, "7.02 CNY");
        // Switching to the sell tab re-requests the list with type 1.
        assertEquals("1", last("releaseAd/allAdList").param("type"));
        assertEquals("Sell USDT quickly", text(fb, R.id.tv_buy));
        waitText(fb, R.id.tv_unitPrice, "7.02");

        // The balance follows the user's socket.
        assertEquals("0.00", text(fb, R.id.tv_value));
        st().deposit("13800000701", "USDT", "12");
        // A deposit made straight in State must reach the screen with no action by the user, and
        // the balance is shown with two decimals.
        waitText(fb, R.id.tv_value, "12.00");
    }

    @Test
    public void quickBuyAtReferencePrice() {
        MainActivity main = mainAs("13800000702");
        View fb = fbTab(main, "USDT", "CNY", "7.15");

        // A total fills the amount (143 CNY at 7.15 is 20 USDT), and an amount fills the total.
        EditText total = fb.findViewById(R.id.tv_to_price);
        total.requestFocus();
        keys(total, "143");
        // 143 divided by 7.15 is exactly 20, shown with two decimals.
        assertEquals("20.00", text(fb, R.id.et_amount));
        EditText amount = fb.findViewById(R.id.et_amount);
        amount.requestFocus();
        amount.setText("20");
        // The reverse calculation is 20 times 7.15, which gives 143.00.
        assertEquals("143.00", text(fb, R.id.tv_to_price));
        click(fb.findViewById(R.id.tv_buy));

        Activity status = next(main, FBStatusActivity.class);
        State.OtcOrder o = order(orderOf(status));
        // fast marks an order placed from the quick button rather than from a chosen ad.
        assertTrue(o.fast);
        same("20", o.amount);
        assertEquals(st().userByAccount("13800000702").id, o.buyerId);
        waitText(status, R.id.tv_title, "Awaiting acceptance");
        assertEquals(" 20USDT", text(status, R.id.tv_currency));
        // The sections the order does not have yet are hidden with their labels.
        for (int id : new int[]{R.id.tv_payNumber, R.id.tv_bank_number, R.id.tv_other_account, R.id.tv_pay, R.id.tv_fee_hint, R.id.tv_time2_hint}) {
            assertFalse(status.findViewById(id).isShown());
        }
    }

    @Test
    public void quickTradeChecks() {
        // Logged out, the button asks for log-in.
        MainActivity out = main();
        View fb = fbTab(out);
        click(fb.findViewById(R.id.tv_buy));
        // No server call is needed here: the button starts LoginActivity directly.
        assertEquals(LoginActivity.class.getName(), started(out));

        user("13800000722");
        st().deposit("13800000722", "USDT", "5");
        MainActivity main = mainAs("13800000722");
        // No ad for USDT in USD (other tests' ones cancelled): no reference price.
        for (State.Ad ad : st().ads()) {
            if (ad.fiatId == 2) {
                ad.status = 3;
            }
        }
        // With no USD ad left, the reference price for USDT/USD shows as "0".
        fb = fbTab(main, "USDT", "USD", "0");
        ((EditText) fb.findViewById(R.id.et_amount)).setText("1");
        click(fb.findViewById(R.id.tv_buy));
        assertEquals("No ads available yet", toast());

        View cny = fbTab(main, "USDT", "CNY", "7.15");
        EditText amount = cny.findViewById(R.id.et_amount);
        // An empty quantity is rejected before any request is made.
        amount.setText("");
        click(cny.findViewById(R.id.tv_buy));
        assertEquals("Please enter the quantity", toast());
        // Two decimals for USDT.
        amount.setText("");
        keys(amount, "1.234");
        assertEquals("1.23", amount.getText().toString());

        // Selling more than the balance: the stand-in refuses, nothing is frozen.
        tab(cny, R.id.tab_top, 1);
        waitText(cny, R.id.tv_unitPrice, "7.02");
        amount.setText("20");
        click(cny.findViewById(R.id.tv_buy));
        // The amount 20 exceeds the 5 deposited, so the server refuses.
        waitUntil(() -> "Insufficient balance".equals(toast()));
        same("5", st().available("13800000722", "USDT"));
        // A null next start shows that the refusal opened no order screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tradeAgainstChosenAd() {
        MainActivity main = mainAs("13800000703");
        View fb = fbTab(main, "USDT", "CNY", "7.15");
        click(row(fb.findViewById(R.id.recyclerView), "7.15 CNY"));
        waitUntil(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        assertEquals("7.15", text(pop, R.id.tv_price));
        // The popup shows the chosen ad's price and its min and max limits, each with two
        // decimals.
        assertEquals("100.00-50000.00", text(pop, R.id.tv_min_max));

        // By total: 143 CNY at 7.15 orders 20 USDT.
        tab(pop, R.id.tab_buy, 1);
        EditText number = pop.findViewById(R.id.et_number);
        number.setText("143");
        click(pop.findViewById(R.id.tv_enter));

        Activity status = next(main, FBStatusActivity.class);
        State.OtcOrder o = order(orderOf(status));
        same("20", o.amount);
        same("143", o.total);
        // An order placed from a chosen ad is not marked fast, and the popup closes once the order
        // is placed.
        assertFalse(o.fast || popup().isShowing());
    }

    @Test
    public void popupChecks() {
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
        // 50000 divided by 7.15 is 6993.006..., which tv_all fills as 6993.00.
        assertEquals("6993.00", number.getText().toString());
        number.setText("");
        keys(number, "9999");
        // Typed digits are capped at the same limit, so 9999 stops at 6993.0.
        assertEquals("6993.0", number.getText().toString());

        tab(pop, R.id.tab_buy, 1);
        // Switching to entry by total clears the field.
        assertEquals("", number.getText().toString());
        click(pop.findViewById(R.id.tv_enter));
        assertEquals("Please enter the price", toast());
        click(pop.findViewById(R.id.tv_all));
        // By total, tv_all fills the ad's maximum, 50000.00.
        assertEquals("50000.00", number.getText().toString());
        // None of the checks above created an order for this user.
        assertTrue(st().otcOrders().stream().noneMatch(o -> o.buyerId == st().userByAccount("13800000723").id));
    }

    @Test
    public void acceptPayAndRelease() {
        State.Ad ad = merchantAd("13800000714", 2);
        int id = takeAd("13800000704", ad, "1", "30");
        // The seller's frozen balance is read after the order is taken, so the release below
        // should lower it by exactly the order's 30.
        BigDecimal before = st().frozen("13800000714", "USDT");

        // The merchant accepts.
        Activity m = orderScreen("13800000714", id);
        assertEquals("Awaiting acceptance", text(m, R.id.tv_title));
        assertEquals("Reject order", text(m, R.id.tv_close));
        // The counterparty's mobile appears masked, with the middle digits hidden.
        assertEquals("138****0704", text(m, R.id.tv_tel));
        waitUntil(() -> shown(m, R.id.iv_zfb));
        assertFalse(shown(m, R.id.iv_bank));
        click(m, R.id.tv_enter);
        confirm();
        waitUntil(() -> order(id).status == 2);
        waitText(m, R.id.tv_title, "Awaiting payment");
        m.finish();
        // A bank card is added to the seller and to the ad's paymentIds so the buyer can pick it
        // as a second way to pay.
        addPayment("13800000714", "paymentId", "4", "account", "6222020000001234", "username", "Mer Chant", "bank", "Bank A");
        ad.paymentIds.add("4");

        // The buyer sees the seller's Alipay account, copies it, views the QR, then pays by bank card.
        Activity t = orderScreen("13800000704", id);
        // The regex accepts 14 or 15 minutes, depending on how much time passed before the screen
        // rendered.
        waitUntil(() -> text(t, R.id.tv_hint).matches("Please pay within 1[45]:\\d+"));
        waitText(t, R.id.tv_payType, "Alipay");
        assertEquals("pay13800000714@alipay", text(t, R.id.tv_payNumber));
        waitText(t, R.id.tv_adverse, "Trader 0714 (make sure the paying account is in this name)");
        click(t, R.id.layout_copy_wxzfb_number);
        assertEquals("pay13800000714@alipay", ((ClipboardManager) t.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(t, R.id.iv_qr);
        // The intent is peeked first, because started() removes it and the preview's image list
        // must still be read.
        Intent preview = shadowOf(t).peekNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started(t));
        assertEquals(server.url() + "/static/qr.png", preview.getStringArrayListExtra("list").get(0));
        click(t, R.id.layout_payType);
        pick(t, "Bank card(1234)");
        assertEquals("Bank card(1234)", text(t, R.id.tv_payType));
        click(t, R.id.tv_enter);
        confirm();
        waitUntil(() -> order(id).status == 5);
        // Payment method id 4 is the bank card picked above, and the order stores it as payType.
        assertEquals("4", order(id).payType);
        waitText(t, R.id.tv_title, "Paid, awaiting release");
        t.finish();

        // The seller confirms receipt: the coins go to the buyer.
        Activity s = orderScreen("13800000714", id);
        // The release countdown shows 9 or 10 minutes, depending on when the screen rendered.
        waitUntil(() -> text(s, R.id.tv_hint).matches("Please release within (9|10):\\d+"));
        click(s, R.id.tv_enter);
        assertEquals(app().getString(R.string.Confirm_received_hint), dialogText());
        confirm();
        waitUntil(() -> order(id).status == 6);
        waitText(s, R.id.tv_title, "Completed");
        same("30", st().available("13800000704", "USDT"));
        // Releasing takes the 30 coins out of the seller's frozen balance and credits them to the
        // buyer's available balance.
        same(before.subtract(BigDecimal.valueOf(30)).toPlainString(), st().frozen("13800000714", "USDT"));
    }

    @Test
    public void cancelRejectAndCancelCount() {
        State.Ad ad = merchantAd("13800000724", 2);
        // Three orders of 20 each come from one ad, so each can end in a different way.
        int first = takeAd("13800000734", ad, "1", "20");
        int second = takeAd("13800000734", ad, "1", "20");
        int third = takeAd("13800000734", ad, "1", "20");

        // The buyer cancels while the merchant has not accepted.
        Activity a = orderScreen("13800000734", first);
        assertEquals("Cancel order", text(a, R.id.tv_close));
        // Before acceptance, the buyer has no confirm button, only cancel.
        assertFalse(shown(a, R.id.tv_enter));
        click(a, R.id.tv_close);
        assertEquals("Cancel this order?", dialogText());
        confirm();
        waitText(a, R.id.tv_title, "Cancelled");
        assertEquals(7, order(first).status);
        a.finish();

        // The merchant rejects the second.
        Activity m = orderScreen("13800000724", second);
        click(m, R.id.tv_close);
        confirm();
        waitText(m, R.id.tv_title, "Order rejected");
        assertEquals(4, order(second).status);
        m.finish();

        // Accepted, the buyer's cancel shows how many orders were cancelled today.
        act("13800000724", third, "1");
        Activity b = orderScreen("13800000734", third);
        click(b, R.id.tv_close);
        waitUntil(() -> dialog().findViewById(R.id.iv_cancle) != null);
        // The hint is formatted with "1" because the first order, cancelled earlier today, is the
        // only prior cancellation.
        assertEquals(String.format(app().getString(R.string.cancel_order_hint1), "1"), dialogText());
        confirm();
        waitUntil(() -> order(third).status == 7);
        // With all three orders cancelled or rejected, the ad's remaining amount is back to its
        // full 500.
        same("500", ad.remaining);
    }

    @Test
    public void appealAfterCountdownAndPayNeedsMethod() {
        State.Ad ad = merchantAd("13800000744", 2);
        int id = takeAd("13800000754", ad, "1", "40");
        act("13800000744", id, "1");

        // With the seller's only method switched off the buyer has nothing to pay with.
        payment("13800000744", "1").open = false;
        Activity t = orderScreen("13800000754", id);
        click(t, R.id.tv_enter);
        // The toast's text is a literal in the app rather than a string resource, so it is
        // compared as written.
        assertEquals("请选择支付方式！", toast());
        // The refused payment leaves the order at status 2, awaiting payment.
        assertEquals(2, order(id).status);
        t.finish();
        payment("13800000744", "1").open = true;
        act("13800000754", id, "4");

        // The seller may appeal only ten minutes after payment.
        Activity s = orderScreen("13800000744", id);
        click(s, R.id.tv_close);
        waitUntil(() -> dialog().findViewById(R.id.tv_copy) != null);
        TextView appeal = dialog().findViewById(R.id.tv_enter);
        // Running the looper for over a second lets the appeal button's countdown tick at least
        // once.
        Screens.run(1100);
        assertFalse(appeal.isEnabled());
        assertTrue(appeal.getText().toString().startsWith("Appeal (9:"));
        click(dialog().findViewById(R.id.tv_close));
        // Moving State's clock ten minutes and one second past payment is what enables the appeal
        // button on the next open.
        st().advance(10 * 60_000 + 1000);
        click(s, R.id.tv_close);
        waitUntil(appeal::isEnabled);
        confirm();
        waitUntil(() -> order(id).status == 8);
        // The appeal's confirmation stays up until tapped.
        Supplier<Dialog> appealed = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_content) != null && app().getString(R.string.Successful_appeal_hint)
                        .equals(text(d.getWindow().getDecorView(), R.id.tv_content)))
                .findFirst().orElse(null);
        waitUntil(() -> appealed.get() != null);
        click(appealed.get().findViewById(R.id.tv_enter));
        waitText(s, R.id.tv_title, "Under appeal");
        assertEquals("Appeal", text(s, R.id.tv_close));

        // Under appeal the seller can still release.
        click(s, R.id.tv_enter);
        assertEquals(app().getString(R.string.Confirm_received_hint2), dialogText());
        confirm();
        waitUntil(() -> order(id).status == 6);
    }

    @Test
    public void myOrdersByTab() {
        State.Ad ad = merchantAd("13800000715", 2);
        int id = takeAd("13800000705", ad, "1", "25");
        MainActivity main = mainAs("13800000705");
        click(fbTab(main).findViewById(R.id.iv_right));
        Activity orders = next(main, FBOrderFormActivity.class);

        // The row is found by its amount, 25, which is unique to this test's order.
        View row = row(decor(orders).findViewById(R.id.recycler), "25");
        assertNotNull(withText(row, app().getString(R.string.FBOrderFormActivity_status1)));
        // The list request from my orders sends isAdUser 2, and the merchant tab below sends 1.
        assertEquals("2", last("order/getOrderPageList").param("isAdUser"));
        click(row);
        assertEquals(id, orderOf(next(orders)));

        // Status tabs: the order is awaiting acceptance, none is paid.
        ViewPager pager = orders.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        Screens.run(300);
        // The page's list is found by its status argument, not by its page index.
        row(ordersWithStatus(orders, "5"), "25");
        pager.setCurrentItem(3);
        Screens.run(300);
        // Waiting for a request with orderStatus 2 means the page for that status has loaded
        // before the test checks that it is empty.
        waitUntil(() -> st().requests("appApi/order/getOrderPageList").stream().anyMatch(r -> "2".equals(r.param("orderStatus"))));
        Screens.run(300);
        assertEquals(0, ordersWithStatus(orders, "2").getAdapter().getItemCount());

        // The merchant tab asks for the orders on the user's own ads.
        tab(decor(orders), R.id.tab_top, 1);
        waitUntil(() -> "1".equals(last("order/getOrderPageList").param("isAdUser")));
    }

    /** The list of the order tab for that status filter. */
    static RecyclerView ordersWithStatus(Activity orders, String status) {
        // get() throws when no OrderFragment with that status argument has been added.
        return ((FragmentActivity) orders).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment && status.equals(f.getArguments().getString("status")))
                .findFirst().get().getView().findViewById(R.id.recycler);
    }

    @Test
    public void myAds() {
        merchantAd("13800000706", 2);
        MainActivity main = mainAs("13800000706");
        click(fbTab(main).findViewById(R.id.iv_advertising));
        Activity ads = next(main, AdvertisingActivity.class);
        View row = row(list(ads), "USDT/USD");
        // The type label keeps its trailing space, so the exact text is "Sell ".
        assertEquals("Sell ", text(row, R.id.tv_type));
        assertNotNull(last("releaseAd/myAdList"));
    }

    @Test
    public void publishAd() {
        // A first ad of type 1 gives the user payment method 1 and a balance, so the new ad is the
        // second of that user's ads.
        merchantAd("13800000707", 1);
        MainActivity main = mainAs("13800000707");
        click(fbTab(main).findViewById(R.id.iv_advertising));
        Activity ads = next(main);
        click(ads, R.id.tv_enter);
        Activity add = next(ads, AddAdvertisingActivity.class);

        click(add, R.id.tv_type);
        pick(add, "Sell ");
        click(add, R.id.tv_currency);
        pick(add, "USDT");
        click(add, R.id.tv_fb);
        pick(add, "USD");
        // The 1000 deposited by merchantAd must be shown before the form is filled.
        waitUntil(() -> text(add, R.id.tv_value).contains("1000"));
        type(add, R.id.et_price, "1.05");
        type(add, R.id.et_amount, "100");
        type(add, R.id.et_min, "10");
        type(add, R.id.et_max, "100");
        RecyclerView methods = list(add);
        click(row(methods, "Alipay"));
        submit(add);
        List<State.Ad> mine = adsOf("13800000707");
        // The new ad is appended after the merchantAd one, so it is at index 1.
        assertEquals(2, mine.size());
        State.Ad ad = mine.get(1);
        assertEquals(2, ad.type);
        same("1.05", ad.unitPrice);
        same("100", ad.amount);
        assertEquals("[1]", ad.paymentIds.toString());
        row(list(ads), "1.05");
    }

    @Test
    public void publishChecks() {
        mainAs("13800000717");
        // The form is built directly, with no earlier picks, to test each required-field message
        // in turn.
        Activity a = Robolectric.buildActivity(AddAdvertisingActivity.class).setup().get();
        keys(a.findViewById(R.id.et_amount), "5");
        // Typing an amount before any coin is picked shows a toast at once, with no click.
        assertEquals(app().getString(R.string.Select_Currency), toast());
        toastOn(a, R.id.tv_enter, R.string.select_currency);
        click(a, R.id.tv_currency);
        pick(a, "USDT");
        waitUntil(() -> text(a, R.id.tv_value).startsWith("Max sellable"));
        toastOn(a, R.id.tv_enter, R.string.select_fb_currency);
        click(a, R.id.tv_fb);
        pick(a, "CNY");
        toastOn(a, R.id.tv_enter, R.string.input_price_hint);
        type(a, R.id.et_min, "1");
        // Typing a minimum before any price raises its own toast.
        assertEquals(app().getString(R.string.Input_Price), toast());
        type(a, R.id.et_price, "7");
        toastOn(a, R.id.tv_enter, R.string.input_num_hint);
        type(a, R.id.et_amount, "10");
        toastOn(a, R.id.tv_enter, R.string.input_single_minimum_amount);
        type(a, R.id.et_min, "50");
        toastOn(a, R.id.tv_enter, R.string.input_single_max_amount);
        type(a, R.id.et_max, "20");
        toastOn(a, R.id.tv_enter, R.string.single_minimum_cannot_greater_than_single_maximum_amount);
        // Typed limits stop at amount × price (70).
        EditText max = a.findViewById(R.id.et_max);
        max.setText("");
        keys(max, "99");
        // Here the cap is the amount 10 times the price 7, which is 70, so typing 99 leaves 70.00.
        assertEquals("70.00", max.getText().toString());
        toastOn(a, R.id.tv_enter, R.string.choose_payment_method);
        // No check passed, so the user has no ad.
        assertTrue(adsOf("13800000717").isEmpty());

        // Selling with no payment method switched on leads to the payment methods.
        click(a, R.id.tv_type);
        pick(a, "Sell ");
        // Picking the sell type with no payment method switched on shows a dialog, and confirming
        // it opens PayTypeActivity.
        waitUntil(() -> dialog() != null && withText(dialog().getWindow().getDecorView(), app().getString(R.string.add_payment_method_first)) != null);
        confirm();
        assertEquals(PayTypeActivity.class.getName(), started(a));
    }

    /** AdvertisingActivity → the row of the user's ad → AdvertisingDataActivity. */
    static Activity adDetail(String mobile) {
        MainActivity main = mainAs(mobile);
        click(fbTab(main).findViewById(R.id.iv_advertising));
        Activity ads = next(main);
        click(row(list(ads), "USDT/USD"));
        Activity detail = next(ads, AdvertisingDataActivity.class);
        // Waiting for the ad's order list means its rows are in before the caller reads them.
        waitUntil(() -> last("order/getOrderList") != null);
        Screens.run(300);
        return detail;
    }

    @Test
    public void adOrdersPauseAndRevoke() {
        State.Ad ad = merchantAd("13800000708", 2);
        int id = takeAd("13800000718", ad, "1", "15");
        Activity detail = adDetail("13800000708");
        assertEquals(ad.adSn, text(detail, R.id.tv_code));
        assertTrue(shown(detail, R.id.iv_zfb));
        assertFalse(shown(detail, R.id.iv_wx));
        click(row(list(detail), "Awaiting acceptance"));
        assertEquals(id, orderOf(next(detail)));
        // Not while an order is open.
        click(detail, R.id.tv_close);
        waitUntil(() -> "This ad has open orders".equals(toast()));
        // The refused revoke leaves the ad at status 1, active.
        assertEquals(1, ad.status);

        // The pause button toggles the ad between status 2 and status 1, and its label follows the
        // status.
        click(detail, R.id.tv_pause);
        waitUntil(() -> ad.status == 2 && app().getString(R.string.TimeOut_2).equals(text(detail, R.id.tv_pause)));
        click(detail, R.id.tv_pause);
        waitUntil(() -> ad.status == 1 && app().getString(R.string.TimeOut_1).equals(text(detail, R.id.tv_pause)));

        // The buyer's action 2 ends the open order, after which revoking goes through.
        act("13800000718", id, "2");
        BigDecimal frozen = st().frozen("13800000708", "USDT");
        click(detail, R.id.tv_close);
        waitUntil(detail::isFinishing);
        assertEquals(3, ad.status);
        // Revoking lowers the merchant's frozen balance by 500, the ad's full amount.
        same(frozen.subtract(BigDecimal.valueOf(500)).toPlainString(), st().frozen("13800000708", "USDT"));
    }

    @Test
    public void editAd() {
        State.Ad ad = merchantAd("13800000709", 2);
        Activity detail = adDetail("13800000709");
        click(detail, R.id.tv_set);
        Activity edit = next(detail, SetAdvertisingActivity.class);
        // The available amount shows as 500.0 before the form is read.
        waitText(edit, R.id.tv_value, "500.0");
        assertEquals("1", text(edit, R.id.et_price));
        assertEquals("500", text(edit, R.id.et_amount));

        type(edit, R.id.et_price, "");
        // With the price empty, confirming shows the input_amount_hint toast.
        toastOn(edit, R.id.tv_enter, R.string.input_amount_hint);
        type(edit, R.id.et_price, "1.02");
        type(edit, R.id.et_min, "300");
        type(edit, R.id.et_max, "200");
        toastOn(edit, R.id.tv_enter, R.string.single_minimum_cannot_greater_than_single_maximum_amount);
        EditText max = edit.findViewById(R.id.et_max);
        max.setText("");
        keys(max, "999");
        // The max is capped at amount times price: 500 × 1.02 = 510.00.
        assertEquals("510.00", max.getText().toString());
        type(edit, R.id.et_min, "20");
        type(edit, R.id.et_amount, "400");
        submit(edit);
        same("1.02", ad.unitPrice);
        same("400", ad.remaining);
        same("20", ad.quotaMin);
        // 1000 was deposited. Shrinking the ad from 500 to 400 frees 100, which leaves 600
        // available.
        same("600", st().available("13800000709", "USDT"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void paymentMethodsSwitchesAndDefault() {
        String me = "13800000710";
        user(me);
        // Two cards share paymentId 4, so the screen shows them in two slots, the second with the
        // 1 suffix.
        addPayment(me, "paymentId", "4", "account", "6222000011112222", "username", "Me", "bank", "Bank A");
        addPayment(me, "paymentId", "4", "account", "6222000033334444", "username", "Me", "bank", "Bank B");
        addPayment(me, "paymentId", "6", "username", "Me", "account", "me@paypal");
        Activity pay = payTypes(me);
        waitText(pay, R.id.tv_bank_number, "6222000011112222");
        assertEquals("6222000033334444", text(pay, R.id.tv_bank_number1));
        // The first card added is the default, and the second offers a set-default action.
        assertTrue(shown(pay, R.id.text_default_title_bank));
        assertTrue(shown(pay, R.id.text_set_default1));
        assertEquals("me@paypal", text(pay, R.id.tv_pp_number));

        // The default card cannot be switched off.
        CompoundButton first = pay.findViewById(R.id.switch_bank);
        first.setChecked(false);
        assertEquals(app().getString(R.string.disabled_hint), toast());
        assertTrue(first.isChecked());
        // The refused switch-off sends no open request at all.
        assertTrue(st().requests("appApi/userPayment/open").isEmpty());

        ((CompoundButton) pay.findViewById(R.id.switch_pp)).setChecked(false);
        waitUntil(() -> !payment(me, "6").open);
        ((CompoundButton) pay.findViewById(R.id.switch_bank1)).setChecked(false);
        // Index 1 in State's list is the second card.
        waitUntil(() -> !st().payments(me).get(1).open);

        // The second card becomes the default (and is switched on again).
        click(pay, R.id.text_set_default1);
        waitUntil(() -> st().payments(me).get(1).isDefault);
        assertFalse(st().payments(me).get(0).isDefault);
        assertTrue(st().payments(me).get(1).open);
        waitUntil(() -> shown(pay, R.id.text_default_title_bank1));
        assertTrue(shown(pay, R.id.text_set_default));
    }

    /**
     * The run uses the zh qualifier, and the expected toasts still come from getString, so the
     * checks follow whatever locale is loaded.
     */
    @Test
    @Config(qualifiers = "zh")
    public void alipayWithQrImage() throws IOException {
        String me = "13800000711";
        user(me);
        Activity pay = payTypes(me);
        click(pay, R.id.layout_zfb);
        Activity add = next(pay, AddZfbWxActivity.class);

        toastOn(add, R.id.tv_enter, R.string.input_account_hint);
        type(add, R.id.et_number, "me@alipay");
        toastOn(add, R.id.tv_enter, R.string.input_account_name);
        type(add, R.id.et_name, "Me");
        // The account and the name are filled in, but without a QR image the form still refuses.
        toastOn(add, R.id.tv_enter, R.string.input_qrcode);

        // Picking the QR image uploads it.
        assertFalse(shown(add, R.id.iv_qr));
        click(add, R.id.layout_qr_img);
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), pickIntent.getComponent().getClassName());
        // A few header bytes in a temporary file are enough for the picker result and the upload.
        File png = File.createTempFile("qrcode", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(png)));
        // The picker's result is delivered as if the user had chosen the temporary image.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
        waitUntil(() -> last("../attachment/upload") != null && add.findViewById(R.id.iv_delete).isShown());
        // The upload for this form is sent with serviceId 6.
        assertEquals("6", last("../attachment/upload").param("serviceId"));
        submit(add);
        State.Payment alipay = payment(me, "1");
        assertEquals("me@alipay", alipay.account);
        assertTrue(alipay.image.contains("/attachment/file/"));
        waitText(pay, R.id.tv_zfb_number, "me@alipay");

        // Editing keeps the image.
        click(pay, R.id.layout_zfb);
        Activity edit = next(pay);
        assertEquals("me@alipay", text(edit, R.id.et_number));
        type(edit, R.id.et_number, "new@alipay");
        submit(edit);
        assertEquals("new@alipay", payment(me, "1").account);
        // Editing only the account keeps the stored image path unchanged.
        assertEquals(alipay.image, payment(me, "1").image);
    }

    @Test
    public void bankCards() {
        String me = "13800000712";
        user(me);
        Activity pay = payTypes(me);
        click(pay, R.id.layout_bank);
        Activity add = next(pay, AddBankActivity.class);
        // Each confirm checks the next empty field in order: name, number, issuer, then bank.
        toastOn(add, R.id.tv_enter, R.string.Please_inuput_name);
        type(add, R.id.et_name, "Me");
        toastOn(add, R.id.tv_enter, R.string.enter_the_card_number);
        type(add, R.id.et_number, "6222000055556666");
        toastOn(add, R.id.tv_enter, R.string.enter_the_issuing_bank);
        type(add, R.id.et_issuer, "Main Branch");
        toastOn(add, R.id.tv_enter, R.string.enter_the_bank);
        type(add, R.id.et_bank, "Bank C");
        submit(add);
        State.Payment card = payment(me, "4");
        assertEquals("6222000055556666", card.account);
        // The first card a user adds becomes the default.
        assertTrue(card.isDefault);
        waitText(pay, R.id.tv_bank_number, "6222000055556666");

        // Edit the card; the default one cannot be deleted.
        click(pay, R.id.layout_data_bank);
        Activity edit = next(pay);
        waitText(edit, R.id.et_bank, "Bank C");
        // Deleting the default card is refused with a toast.
        toastOn(edit, R.id.titleBar_tv_right, R.string.deleted_hint);
        type(edit, R.id.et_bank, "Bank D");
        submit(edit);
        assertEquals("Bank D", card.bank);

        // A second card can be deleted.
        addPayment(me, "paymentId", "4", "account", "6222000077778888", "username", "Me", "bank", "Bank E");
        // A new PayTypeActivity is built so its list loads again with the card added through api.
        Activity list = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        waitText(list, R.id.tv_bank_number1, "6222000077778888");
        click(list, R.id.layout_data_bank1);
        Activity second = next(list);
        click(second, R.id.titleBar_tv_right);
        confirm();
        waitUntil(second::isFinishing);
        // Deleting the second card leaves only the default one.
        assertEquals(1, st().payments(me).size());

        // At most five cards: the add row goes away.
        for (int i = 0; i < 4; i++) {
            // One card plus these four makes five.
            addPayment(me, "paymentId", "4", "account", "62220000" + i, "username", "Me", "bank", "Bank");
        }
        Activity full = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        waitUntil(() -> !shown(full, R.id.layout_bank));
    }

    @Test
    public void payPalAndCards() {
        String me = "13800000713";
        user(me);
        Activity pay = payTypes(me);
        click(pay, R.id.layout_pp);
        Activity add = next(pay, AddPaypalActivity.class);
        assertEquals("PayPal", text(add, R.id.titleBar_tv_title));
        toastOn(add, R.id.tv_enter, R.string.Please_inuput_name);
        type(add, R.id.et_name, "Me");
        toastOn(add, R.id.tv_enter, R.string.input_account_v1_hint);
        type(add, R.id.et_number, "me@paypal");
        submit(add);
        assertEquals("me@paypal", payment(me, "6").account);
        waitText(pay, R.id.tv_pp_number, "me@paypal");

        click(pay, R.id.layout_pp);
        Activity edit = next(pay);
        assertEquals("me@paypal", text(edit, R.id.et_number));
        type(edit, R.id.et_number, "me2@paypal");
        submit(edit);
        assertEquals("me2@paypal", payment(me, "6").account);
        // Editing updates the same record instead of adding another.
        assertEquals(1, st().payments(me).size());

        click(pay, R.id.layout_visa);
        Activity visa = next(pay);
        assertEquals("Visa", text(visa, R.id.titleBar_tv_title));
        type(visa, R.id.et_name, "Me");
        type(visa, R.id.et_number, "4111111111111111");
        submit(visa);
        // This screen saves the card under paymentId 9.
        assertEquals("4111111111111111", payment(me, "9").account);
        waitText(pay, R.id.tv_visa_number, "4111111111111111");
    }
}

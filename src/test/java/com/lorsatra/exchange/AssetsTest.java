package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsatra.exchange.activity.AddrDataListActivity;
import com.lorsatra.exchange.activity.AddrListActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.PayPwdActivity;
import com.lorsatra.exchange.activity.PutCurrencyActivity;
import com.lorsatra.exchange.activity.PutCurrencyDataActivity;
import com.lorsatra.exchange.activity.RechargeActivity;
import com.lorsatra.exchange.activity.TransferActivity;
import com.lorsatra.exchange.fragment.UserCenterFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorsatra.exchange.server.State;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Assets jobs (jobs.md section F). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AssetsTest extends AppTest {

    /** Lets ButterKnife's click debounce (global) re-arm after a test's last click. */
    @After
    public void settle() {
        Screens.run(100);
    }

    /** Texts of the TextViews with the id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Views with the id under root, in layout order. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Picks an entry of the options picker shown over the activity and confirms it. */
    static void pick(Activity activity, String entry) {
        View decor = activity.getWindow().getDecorView();
        View item = find(decor, entry);
        assertNotNull("no picker entry " + entry, item);
        item.performClick();
        decor.findViewById(R.id.iv_enter).performClick();
    }

    /** The last view (the topmost: the picker lies over the screen) showing the text. */
    static View find(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return root instanceof TextView && ((TextView) root).getText().toString().equals(text) ? root : null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A new user with KYC passed, logged in, with the MainActivity shown. */
    static MainActivity userOnMain(String mobile) {
        loggedIn(mobile, "2");
        return main();
    }

    static void loggedIn(String mobile, String kyc) {
        server.state().registerPhoneUser("86", mobile, "secret99");
        server.state().setKycStatus(mobile, kyc);
        logIn(mobile, "secret99");
    }

    /** The main screen, which reloads the user's details when it shows. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(300);
        // Its start asks for permissions: not a screen of these jobs.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    static UserCenterFragment userTab(MainActivity main) {
        Screens.run(100);
        main.findViewById(R.id.tab_userCenter).performClick();
        Screens.run(main, 300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return (UserCenterFragment) f;
            }
        }
        throw new AssertionError("no user tab");
    }

    @Test
    public void F1_assetListHidesSmallAndAmountsAndFollowsBalancePush() {
        State st = server.state();
        MainActivity main = userOnMain("13800000081");
        st.deposit("13800000081", "USDT", "250");
        st.deposit("13800000081", "LTC", "0.001");
        View tab = userTab(main).getView();
        waitUntil(() -> text(tab, R.id.tv_amount).equals("250.07"));
        Screens.run(main, 300);
        assertEquals(Arrays.asList("USDT", "BTC", "LTC", "ETH", "EOS"), texts(tab, R.id.tv_currency));
        assertEquals("250.00", texts(tab, R.id.tv_available).get(0));
        assertEquals(app().getString(R.string.valuation_format1, "0.07"), texts(tab, R.id.tv_valuation).get(2));

        // The drawer's total, and its hide-amount switch.
        drawer(main);
        assertEquals("250.07 USD", text(main, R.id.asset_btc));
        main.findViewById(R.id.linear_tbtn_top).performClick();
        assertEquals("********", text(main, R.id.asset_btc));
        main.findViewById(R.id.linear_tbtn_top).performClick();
        assertEquals("250.07 USD", text(main, R.id.asset_btc));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawers();

        // Hide small balances (0.1 USD or less): only USDT stays, also after a reload.
        ((CompoundButton) tab.findViewById(R.id.btn_ok)).setChecked(true);
        Screens.run(main, 300);
        assertEquals(Arrays.asList("USDT"), texts(tab, R.id.tv_currency));

        // Hide amounts: totals and rows are masked.
        tab.findViewById(R.id.tbtn_top).performClick();
        Screens.run(main, 300);
        assertEquals("********", text(tab, R.id.tv_amount));
        assertEquals("********", texts(tab, R.id.tv_available).get(0));
        tab.findViewById(R.id.tbtn_top).performClick();
        Screens.run(main, 300);

        // A deposit reaches the app over the userInfo socket (type 2) and the list reloads.
        int loads = st.requests("appApi/myselfAssets/assets").size();
        st.deposit("13800000081", "ETH", "1");
        waitUntil(() -> text(tab, R.id.tv_amount).equals("2530.47"));
        Screens.run(main, 300);
        assertTrue(st.requests("appApi/myselfAssets/assets").size() > loads);
        assertEquals(Arrays.asList("USDT", "ETH"), texts(tab, R.id.tv_currency));
        assertEquals("1.00", texts(tab, R.id.tv_available).get(1));

    }

    @Test
    public void F2_depositShowsAddressQrMemoNoticeAndRecords() {
        State st = server.state();
        MainActivity main = userOnMain("13800000082");
        st.deposit("13800000082", "USDT", "30");
        Activity deposit = rowAction(main, "USDT", R.id.layout_recharge);
        assertEquals(RechargeActivity.class, deposit.getClass());
        String address = st.transfers("13800000082").get(0).address;
        waitUntil(() -> text(deposit, R.id.tv_addr).equals(address) && shown(deposit, R.id.tv_num).size() == 1);
        assertEquals("30.0000", texts(deposit.getWindow().getDecorView(), R.id.tv_num).get(0));
        assertTrue(text(deposit, R.id.tv_hint).startsWith("Only deposit USDT"));
        assertNotNull(((BitmapDrawable) ((ImageView) deposit.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
        assertEquals(View.GONE, deposit.findViewById(R.id.linear_memo).getVisibility());
        assertEquals("1", st.lastRequest("appApi/myselfAssets/addRechargeAddress").param("currencyId"));
        assertEquals("1", st.lastRequest("appApi/recharge/record").param("type"));

        deposit.findViewById(R.id.linear_address).performClick();
        ClipboardManager clip = (ClipboardManager) deposit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clip.getText().toString());
        assertEquals(app().getString(R.string.Successful_copy), ShadowToast.getTextOfLatestToast());

        // Another coin from the picker: EOS shows the shared account and the user's memo.
        Screens.run(100);
        deposit.findViewById(R.id.layout_currency).performClick();
        waitUntil(() -> find(deposit.getWindow().getDecorView(), "EOS") != null);
        pick(deposit, "EOS");
        waitUntil(() -> text(deposit, R.id.tv_addr).equals("lorsatra.deposit"));
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.linear_memo).getVisibility());
        assertEquals(String.valueOf(st.userByAccount("13800000082").id), text(deposit, R.id.tv_memo));
        waitUntil(() -> text(deposit, R.id.tv_hint).contains("memo"));

        // The drawer's deposit asks for the coin first.
        drawer(main).findViewById(R.id.layout_recharge).performClick();
        pick(main, "LTC");
        Activity ltc = started(main);
        waitUntil(() -> text(ltc, R.id.titleBar_tv_title).contains("LTC") && text(ltc, R.id.tv_addr).startsWith("1"));
    }

    /** Taps the action (layout_recharge, layout_put, layout_transfer) of the coin's row on the User tab. */
    static Activity rowAction(MainActivity main, String coin, int action) {
        View tab = userTab(main).getView();
        waitUntil(() -> shown(main, R.id.tv_currency).contains(coin));
        Screens.run(main, 300);
        views(tab, action).get(texts(tab, R.id.tv_currency).indexOf(coin)).performClick();
        return started(main);
    }

    /** The drawer, opened, with the user's assets loaded. */
    static View drawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        Screens.run(main, 1000);
        waitUntil(() -> text(main, R.id.asset_btc).endsWith("USD"));
        return main.findViewById(R.id.layout_menu);
    }

    /** The screen the activity starts next (after a server reply, e.g. the wallet lock check). */
    static Activity started(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    /** The withdraw or transfer screen once it shows the balance. */
    static <T extends Activity> T loaded(T screen) {
        waitUntil(() -> text(screen, R.id.tv_value).contains("."));
        return screen;
    }

    static PutCurrencyActivity withdrawScreen(MainActivity main, String coin) {
        return loaded((PutCurrencyActivity) rowAction(main, coin, R.id.layout_put));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the scanner a back camera and, once its preview runs, one frame (640x480, NV21) showing the
     * QR code of the text; hands the scanner's result to the caller and returns the text it read.
     */
    static String scan(Activity caller, Activity scanner, String text) {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SurfaceView surface = scanner.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        assertEquals(app().getString(R.string.scan_qrcode_hint), text(scanner, R.id.tv_scan_hint));
        byte[] frame = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    frame[(y + 40) * 640 + x + 120] = (byte) (code.get(x, y) ? 0 : 255);
                }
            }
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
        ((Camera.PreviewCallback) scanner).onPreviewFrame(frame, Camera.open(0));
        assertTrue(scanner.isFinishing());
        shadowOf(caller).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return shadowOf(scanner).getResultIntent().getStringExtra("recode");
    }

    /** Confirms the filled withdrawal form with the funding password and an SMS code; waits for success. */
    static void withdrawWithSms(PutCurrencyActivity put, String mobile, String password) {
        Screens.run(5000);
        put.findViewById(R.id.tv_enter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int sent = server.state().requests("appApi/putForward/getCode").size();
        dialog.findViewById(R.id.tv_getcode).performClick();
        waitUntil(() -> server.state().requests("appApi/putForward/getCode").size() > sent);
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.state().lastCode(mobile));
        dialog.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> app().getString(R.string.Successful_withdraw).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void F3_withdrawWithSmsCodeDeductsAmountAndFee() {
        State st = server.state();
        MainActivity main = userOnMain("13800000083");
        st.setSafePassword("13800000083", "654321");
        st.deposit("13800000083", "USDT", "100");
        PutCurrencyActivity put = withdrawScreen(main, "USDT");
        assertEquals(app().getString(R.string.balance) + "100.0000", text(put, R.id.tv_value));
        assertEquals(app().getString(R.string.handling_fee) + "1", text(put, R.id.tv_fee));

        // The address from the scanner: the test plays the camera and shows it the code.
        put.findViewById(R.id.iv_getCode).performClick();
        Activity scanner = Screens.next(put);
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", scan(put, scanner, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT"));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", text(put, R.id.et_code));
        type(put, R.id.et_amount, "20");
        type(put, R.id.et_note, "rent");
        withdrawWithSms(put, "13800000083", "654321");

        assertEquals(0, new BigDecimal("79").compareTo(st.available("13800000083", "USDT")));
        assertEquals(0, new BigDecimal("21").compareTo(st.frozen("13800000083", "USDT")));
        State.Transfer w = st.transfers("13800000083").get(1);
        assertEquals("withdraw", w.kind);
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", w.address);
        assertEquals("rent", w.remark);
        assertEquals("", text(put, R.id.et_amount));
        waitUntil(() -> text(put, R.id.tv_value).endsWith("79.0000") && shown(put, R.id.tv_num).size() == 1);
        assertEquals(Arrays.asList("20.0000"), texts(decor(put), R.id.tv_num));
    }

    static void hint(int res) {
        assertEquals(app().getString(res), ShadowToast.getTextOfLatestToast());
    }

    static void keys(Activity activity, int id, String keys) {
        EditText field = activity.findViewById(id);
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
    }

    @Test
    public void F3_withdrawalInputChecks() {
        State st = server.state();
        loggedIn("13800000084", "1");
        st.setSafePassword("13800000084", "654321");
        st.deposit("13800000084", "ETH", "2");
        MainActivity main = main();
        drawer(main).findViewById(R.id.layout_put).performClick();
        pick(main, "ETH");
        PutCurrencyActivity put = loaded((PutCurrencyActivity) started(main));
        assertEquals("ETH", text(put, R.id.titleBar_tv_title));
        assertEquals(View.GONE, put.findViewById(R.id.layout_memo).getVisibility());

        put.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_address_hint);
        type(put, R.id.et_code, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        Screens.run(100);
        put.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_0x);
        type(put, R.id.et_code, "0x1234");
        Screens.run(100);
        put.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_42_length);
        type(put, R.id.et_code, "0x52908400098527886E0F7030069857D2E4169EE7");
        Screens.run(100);
        put.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_num_hint);

        // At most the balance less the fee (2 - 0.005), with 4 decimals.
        keys(put, R.id.et_amount, "13");
        assertEquals("1.9950", text(put, R.id.et_amount));
        type(put, R.id.et_amount, "");
        keys(put, R.id.et_amount, ".234567");
        assertEquals("0.2345", text(put, R.id.et_amount));
        Screens.run(100);
        put.findViewById(R.id.tv_all).performClick();
        assertEquals("1.9950", text(put, R.id.et_amount));

        // Identity not verified: no code dialog.
        Screens.run(100);
        put.findViewById(R.id.tv_enter).performClick();
        hint(R.string.first_real_name_certification);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // EOS from the coin picker wants a memo while the memo switch is on.
        Screens.run(100);
        put.findViewById(R.id.layout_currency).performClick();
        waitUntil(() -> find(put.getWindow().getDecorView(), "EOS") != null);
        pick(put, "EOS");
        assertEquals("EOS", text(put, R.id.titleBar_tv_title));
        assertEquals(View.VISIBLE, put.findViewById(R.id.layout_memo).getVisibility());
        type(put, R.id.et_code, "eosaccount12");
        type(put, R.id.et_amount, "1");
        Screens.run(100);
        put.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_memo_hint);
        ((CompoundButton) put.findViewById(R.id.btn_ok)).setChecked(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals(View.GONE, put.findViewById(R.id.layout_memo).getVisibility());
        Screens.run(100);
        put.findViewById(R.id.tv_enter).performClick();
        hint(R.string.first_real_name_certification);
        assertEquals(1, st.transfers("13800000084").size());
    }

    @Test
    public void F3_fundingPasswordGoogleCodeAndErrnoBranches() {
        State st = server.state();
        loggedIn("13800000085", "2");
        st.deposit("13800000085", "USDT", "100");
        MainActivity main = main();

        // A locked wallet opens nothing.
        st.setCoinLocked("USDT", true);
        View tab = userTab(main).getView();
        waitUntil(() -> shown(main, R.id.tv_currency).contains("USDT"));
        views(tab, R.id.layout_put).get(0).performClick();
        waitUntil(() -> app().getString(R.string.Wallet_locked).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        st.setCoinLocked("USDT", false);

        // No funding password: the screen insists; cancel closes it, "go" opens the setting.
        PutCurrencyActivity put = withdrawScreen(main, "USDT");
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.set_the_funding_password_first), text(forced.getWindow().getDecorView(), R.id.tv_content));
        forced.findViewById(R.id.tv_cancle).performClick();
        assertTrue(put.isFinishing());
        put = withdrawScreen(main, "USDT");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals(PayPwdActivity.class.getName(), shadowOf(put).getNextStartedActivity().getComponent().getClassName());

        // Submitted anyway: the code dialog checks its fields, the server answers 10106.
        type(put, R.id.et_code, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        type(put, R.id.et_amount, "10");
        put.findViewById(R.id.tv_enter).performClick();
        Dialog sms = ShadowDialog.getLatestDialog();
        sms.findViewById(R.id.tv_enter).performClick();
        hint(R.string.PayPWDAcitity_pwd_1_hint);
        ((EditText) sms.findViewById(R.id.et_pwd)).setText("111111");
        sms.findViewById(R.id.tv_enter).performClick();
        hint(R.string.ChangePayPwdActivity_Toast3);
        ((EditText) sms.findViewById(R.id.et_code)).setText("123456");
        sms.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals(10106, st.lastRequest("appApi/putForward/withdrawal").errno);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals(PayPwdActivity.class.getName(), shadowOf(put).getNextStartedActivity().getComponent().getClassName());

        // With a funding password and Google bound, the Google dialog asks for both.
        st.setSafePassword("13800000085", "654321");
        st.bindGoogle("13800000085");
        MainActivity again = main();
        waitUntil(() -> "1".equals(app().getUserInfo().getBindStatus()));
        put = withdrawScreen(again, "USDT");
        type(put, R.id.et_code, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        type(put, R.id.et_amount, "10");
        Screens.run(5000);
        put.findViewById(R.id.tv_enter).performClick();
        Dialog google = ShadowDialog.getLatestDialog();
        ((EditText) google.findViewById(R.id.et_pay_pwd)).setText("654321");
        google.findViewById(R.id.tv_enter).performClick();
        hint(R.string.Google_verification_code);
        ((EditText) google.findViewById(R.id.et_pay_pwd)).setText("000000");
        ((EditText) google.findViewById(R.id.et_pwd)).setText(st.googleCode("13800000085"));
        google.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> "Wrong funding password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal("100").compareTo(st.available("13800000085", "USDT")));

        type(put, R.id.et_amount, "10");
        Screens.run(5000);
        put.findViewById(R.id.tv_enter).performClick();
        ((EditText) google.findViewById(R.id.et_pay_pwd)).setText("654321");
        ((EditText) google.findViewById(R.id.et_pwd)).setText(st.googleCode("13800000085"));
        google.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> app().getString(R.string.Successful_withdraw).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal("89").compareTo(st.available("13800000085", "USDT")));
    }

    @Test
    public void F4_withdrawalRecordsAndCancelOfPendingOne() {
        State st = server.state();
        MainActivity main = userOnMain("13800000086");
        st.setSafePassword("13800000086", "654321");
        st.deposit("13800000086", "USDT", "100");
        PutCurrencyActivity put = withdrawScreen(main, "USDT");
        for (String amount : new String[] {"30", "20"}) {
            type(put, R.id.et_code, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
            type(put, R.id.et_amount, amount);
            withdrawWithSms(put, "13800000086", "654321");
        }
        st.reviewWithdrawal(st.transfers("13800000086").get(1).id, true, null);
        put = withdrawScreen(main, "USDT");
        PutCurrencyActivity list = put;
        waitUntil(() -> shown(list, R.id.tv_num).size() == 2);
        Screens.run(put, 300);
        assertEquals(Arrays.asList("20.0000", "30.0000"), texts(put.getWindow().getDecorView(), R.id.tv_num));
        assertEquals(Arrays.asList("Pending", "Completed"), texts(put.getWindow().getDecorView(), R.id.tv_status));

        // The completed one: no cancel, its hash opens in the browser.
        ((View) views(put.getWindow().getDecorView(), R.id.tv_num).get(1).getParent()).performClick();
        Activity done = Screens.next(put);
        assertEquals(View.GONE, done.findViewById(R.id.tv_enter).getVisibility());
        done.findViewById(R.id.tv_hash).performClick();
        assertEquals("https://explorer.example/tx/" + st.transfers("13800000086").get(1).hash,
                shadowOf(done).getNextStartedActivity().getData().toString());

        // The pending one: cancel after confirming gives amount and fee back.
        ((View) views(put.getWindow().getDecorView(), R.id.tv_num).get(0).getParent()).performClick();
        Activity pending = Screens.next(put);
        assertEquals(PutCurrencyDataActivity.class, pending.getClass());
        assertEquals("20.00", text(pending, R.id.tv_value));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", text(pending, R.id.tv_address));
        pending.findViewById(R.id.tv_address).performClick();
        assertEquals("https://explorer.example/address/1BoatSLRHtKNngkdXEeobR76b53LETtpyT",
                shadowOf(pending).getNextStartedActivity().getData().toString());
        Screens.run(100);
        pending.findViewById(R.id.tv_enter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        waitUntil(pending::isFinishing);
        assertEquals(3, st.transfers("13800000086").get(2).status);
        assertEquals(0, new BigDecimal("69").compareTo(st.available("13800000086", "USDT")));
        assertEquals(0, BigDecimal.ZERO.compareTo(st.frozen("13800000086", "USDT")));
    }

    @Test
    public void F5_transferToAnotherUserWithFundingPassword() {
        State st = server.state();
        st.registerPhoneUser("86", "13800000088", "secret88");
        MainActivity main = userOnMain("13800000087");
        st.setSafePassword("13800000087", "654321");
        st.deposit("13800000087", "USDT", "50");
        TransferActivity transfer = loaded((TransferActivity) rowAction(main, "USDT", R.id.layout_transfer));
        assertEquals("50.000000", text(transfer, R.id.tv_value));

        type(transfer, R.id.et_code, "13800000088");
        type(transfer, R.id.et_amount, "12.5");
        transfer.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd) != null);
        assertEquals(10103, st.lastRequest("appApi/myselfAssets/userToUser").errno);
        Dialog pwd = ShadowDialog.getLatestDialog();
        pwd.findViewById(R.id.tv_enter).performClick();
        hint(R.string.enter_payment_password);
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("654321");
        pwd.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> app().getString(R.string.Successful_transfer).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("654321", st.lastRequest("appApi/myselfAssets/userToUser").param("code"));
        assertEquals(0, new BigDecimal("37.5").compareTo(st.available("13800000087", "USDT")));
        assertEquals(0, new BigDecimal("12.5").compareTo(st.available("13800000088", "USDT")));
        assertEquals("", text(transfer, R.id.et_amount));
        waitUntil(() -> text(transfer, R.id.tv_value).equals("37.500000"));
    }

    @Test
    public void F5_transferChecksGoogleCodeAndRefusals() {
        State st = server.state();
        st.registerPhoneUser("86", "13800000090", "secret90");
        loggedIn("13800000089", "1");
        st.deposit("13800000089", "BTC", "2");
        // The drawer's transfer takes the drawer's coin, BTC until another is picked.
        MainActivity main = main();
        drawer(main).findViewById(R.id.layout_transfer).performClick();
        TransferActivity transfer = loaded((TransferActivity) started(main));
        assertEquals("BTC" + app().getString(R.string.Transfer), text(transfer, R.id.titleBar_tv_title));

        transfer.findViewById(R.id.tv_enter).performClick();
        hint(R.string.transfer_address_hint);
        type(transfer, R.id.et_code, "13800000090");
        Screens.run(100);
        transfer.findViewById(R.id.tv_enter).performClick();
        hint(R.string.transfer_amount_hint);
        // At most the transfer limit, with 6 decimals.
        keys(transfer, R.id.et_amount, "3");
        assertEquals("2.000000", text(transfer, R.id.et_amount));
        type(transfer, R.id.et_amount, "");
        keys(transfer, R.id.et_amount, ".12345678");
        assertEquals("0.123456", text(transfer, R.id.et_amount));
        Screens.run(100);
        transfer.findViewById(R.id.tv_enter).performClick();
        hint(R.string.first_real_name_certification);
        assertEquals(1, st.transfers("13800000089").size());

        // LTC takes no transfers.
        View tab = userTab(main).getView();
        waitUntil(() -> shown(main, R.id.tv_currency).contains("LTC"));
        views(tab, R.id.layout_transfer).get(texts(tab, R.id.tv_currency).indexOf("LTC")).performClick();
        hint(R.string.Transfer_unavailable);

        // Verified, with a funding password and Google bound: the server asks for the Google code.
        st.setKycStatus("13800000089", "2");
        st.setSafePassword("13800000089", "654321");
        st.bindGoogle("13800000089");
        transfer = loaded((TransferActivity) rowAction(main(), "BTC", R.id.layout_transfer));
        TransferActivity screen = transfer;
        type(transfer, R.id.et_code, "nobody-here");
        type(transfer, R.id.et_amount, "0.5");
        transfer.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> "No user has this address".equals(ShadowToast.getTextOfLatestToast()));
        type(transfer, R.id.et_code, "13800000090");
        Screens.run(5000);
        transfer.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_pwd) != null);
        assertEquals(10102, st.lastRequest("appApi/myselfAssets/userToUser").errno);
        Dialog google = ShadowDialog.getLatestDialog();
        google.findViewById(R.id.tv_enter).performClick();
        hint(R.string.Google_verification_code);
        ((EditText) google.findViewById(R.id.et_pwd)).setText(st.googleCode("13800000089"));
        google.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> app().getString(R.string.Successful_transfer).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal("1.5").compareTo(st.available("13800000089", "BTC")));
        assertEquals(0, new BigDecimal("0.5").compareTo(st.available("13800000090", "BTC")));
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Texts with the id on the activity's screen, after letting it draw a frame (lists lay out their rows). */
    static List<String> shown(Activity activity, int id) {
        Screens.run(50);
        return texts(decor(activity), id);
    }

    /** Drawer "withdrawal addresses": the coin list, loaded. */
    static Activity addressBook(MainActivity main) {
        main.findViewById(R.id.layout_address).performClick();
        Activity coins = Screens.next(main);
        assertEquals(AddrListActivity.class, coins.getClass());
        waitUntil(() -> shown(coins, R.id.tv_name).size() == 5);
        Screens.run(coins, 300);
        return coins;
    }

    /** Taps the row holding the text (a row's views sit directly in the row). */
    static Activity tapRow(Activity list, int id, String text) {
        List<String> shown = texts(decor(list), id);
        assertTrue(text + " in " + shown, shown.contains(text));
        ((View) views(decor(list), id).get(shown.indexOf(text)).getParent()).performClick();
        return Screens.next(list);
    }

    static final String ETH_ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";

    @Test
    public void F6_drawerListsCoinsWithAddressCounts() {
        State st = server.state();
        MainActivity main = userOnMain("13800000091");
        st.addAddress("13800000091", "ETH", ETH_ADDRESS, "cold", null);
        st.addAddress("13800000091", "ETH", "0x0000000000000000000000000000000000000001", "hot", null);
        st.addAddress("13800000091", "BTC", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT", "", null);
        Activity coins = addressBook(main);
        assertEquals(Arrays.asList("USDT", "BTC", "ETH", "EOS", "LTC"), texts(decor(coins), R.id.tv_name));
        assertEquals(Arrays.asList("0", "1", "2", "0", "0"), texts(decor(coins), R.id.tv_addNum));
    }

    @Test
    public void F7_savedAddressIsPickedForWithdrawal() {
        State st = server.state();
        MainActivity main = userOnMain("13800000092");
        st.addAddress("13800000092", "EOS", "exchangewall", "exchange", "7781");
        st.addAddress("13800000092", "ETH", ETH_ADDRESS, "cold", null);
        PutCurrencyActivity put = withdrawScreen(main, "EOS");
        assertEquals(View.VISIBLE, put.findViewById(R.id.layout_memo).getVisibility());

        put.findViewById(R.id.iv_getCode2).performClick();
        waitUntil(() -> shadowOf(put).peekNextStartedActivity() != null);
        Activity book = Screens.next(put);
        assertEquals(AddrDataListActivity.class, book.getClass());
        waitUntil(() -> shown(book, R.id.tv_addr).size() == 1);
        Screens.run(book, 300);
        assertEquals("exchange", texts(decor(book), R.id.tv_hint).get(0));
        ((View) views(decor(book), R.id.tv_addr).get(0).getParent()).performClick();
        assertTrue(book.isFinishing());
        shadowOf(put).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("exchangewall", text(put, R.id.et_code));
        assertEquals("7781", text(put, R.id.et_memo));
        assertEquals("2", st.lastRequest("appApi/addrees/addressList").param("type"));
    }

    @Test
    public void F8_addAddressWithoutThenWithFundingPassword() {
        State st = server.state();
        MainActivity main = userOnMain("13800000093");
        Activity coins = addressBook(main);
        Activity book = tapRow(coins, R.id.tv_name, "ETH");
        assertEquals("ETH" + app().getString(R.string.address), text(book, R.id.titleBar_tv_title));
        book.findViewById(R.id.tv_add).performClick();
        Activity add = Screens.next(book);
        assertEquals(app().getString(R.string.creat_address), text(add, R.id.titleBar_tv_title));
        assertEquals(View.GONE, add.findViewById(R.id.titleBar_tv_right).getVisibility());
        type(add, R.id.et_addr, ETH_ADDRESS);
        type(add, R.id.et_hint, "cold");
        add.findViewById(R.id.tv_enter).performClick();
        waitUntil(add::isFinishing);
        hint(R.string.add_sucess);
        assertEquals(1, st.addresses("13800000093").size());
        assertEquals("cold", st.addresses("13800000093").get(0).remark);
        waitUntil(() -> shown(book, R.id.tv_addr).size() == 1);
        waitUntil(() -> shown(coins, R.id.tv_addNum).get(2).equals("1"));

        // With a funding password set, the add asks for it.
        st.setSafePassword("13800000093", "654321");
        main = main();
        waitUntil(() -> "1".equals(app().getUserInfo().getSafePasswordType()));
        Activity book2 = tapRow(addressBook(main), R.id.tv_name, "EOS");
        book2.findViewById(R.id.tv_add).performClick();
        Activity add2 = Screens.next(book2);
        assertEquals(View.VISIBLE, add2.findViewById(R.id.layout_memo).getVisibility());
        type(add2, R.id.et_addr, "exchangewall");
        type(add2, R.id.et_memo, "7781");
        add2.findViewById(R.id.tv_enter).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        pwd.findViewById(R.id.tv_enter).performClick();
        hint(R.string.PayPWDAcitity_pwd_1_hint);
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("111111");
        pwd.findViewById(R.id.tv_enter).performClick();
        waitUntil(() -> "Wrong funding password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add2.isFinishing());
        Screens.run(100);
        add2.findViewById(R.id.tv_enter).performClick();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("654321");
        pwd.findViewById(R.id.tv_enter).performClick();
        waitUntil(add2::isFinishing);
        assertEquals("7781", st.addresses("13800000093").get(1).memo);
        waitUntil(() -> shown(book2, R.id.tv_addr).equals(Arrays.asList("exchangewall")));
    }

    @Test
    public void F8_addressInputChecks() {
        State st = server.state();
        Activity coins = addressBook(userOnMain("13800000094"));
        Activity book = tapRow(coins, R.id.tv_name, "ETH");
        book.findViewById(R.id.tv_add).performClick();
        Activity add = Screens.next(book);
        add.findViewById(R.id.tv_enter).performClick();
        hint(R.string.enter_the_address);
        type(add, R.id.et_addr, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        Screens.run(100);
        add.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_0x);
        type(add, R.id.et_addr, "0x1234");
        Screens.run(100);
        add.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_42_length);
        add.finish();

        // EOS: the memo is needed while its switch is on.
        book = tapRow(coins, R.id.tv_name, "EOS");
        book.findViewById(R.id.tv_add).performClick();
        add = Screens.next(book);
        type(add, R.id.et_addr, "exchangewall");
        Screens.run(100);
        add.findViewById(R.id.tv_enter).performClick();
        hint(R.string.input_memo_hint);
        assertTrue(st.addresses("13800000094").isEmpty());
        ((CompoundButton) add.findViewById(R.id.btn_ok)).setChecked(false);
        Screens.run(100);
        add.findViewById(R.id.tv_enter).performClick();
        waitUntil(add::isFinishing);
        assertEquals("exchangewall", st.addresses("13800000094").get(0).address);
    }

    @Test
    public void F9_editThenDeleteAddress() {
        State st = server.state();
        MainActivity main = userOnMain("13800000095");
        State.Address saved = st.addAddress("13800000095", "BTC", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT", "cold", null);
        Activity book = tapRow(addressBook(main), R.id.tv_name, "BTC");
        waitUntil(() -> shown(book, R.id.tv_addr).size() == 1);
        Screens.run(book, 300);
        Activity edit = tapRow(book, R.id.tv_hint, "cold");
        assertEquals(app().getString(R.string.edit_address), text(edit, R.id.titleBar_tv_title));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", text(edit, R.id.et_addr));
        type(edit, R.id.et_hint, "paper wallet");
        edit.findViewById(R.id.tv_enter).performClick();
        waitUntil(edit::isFinishing);
        hint(R.string.Successfully_modified);
        assertEquals("paper wallet", saved.remark);
        assertEquals(null, st.lastRequest("appApi/addrees/upAddress").param("code"));
        waitUntil(() -> shown(book, R.id.tv_hint).equals(Arrays.asList("paper wallet")));

        // With a funding password, the edit asks for it.
        st.setSafePassword("13800000095", "654321");
        main = main();
        waitUntil(() -> "1".equals(app().getUserInfo().getSafePasswordType()));
        Activity book2 = tapRow(addressBook(main), R.id.tv_name, "BTC");
        waitUntil(() -> shown(book2, R.id.tv_addr).size() == 1);
        Screens.run(book2, 300);
        edit = tapRow(book2, R.id.tv_hint, "paper wallet");
        type(edit, R.id.et_addr, "3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy");
        edit.findViewById(R.id.tv_enter).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("654321");
        pwd.findViewById(R.id.tv_enter).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy", saved.address);
        assertEquals("654321", st.lastRequest("appApi/addrees/upAddress").param("code"));

        // Delete from the title bar, after confirming.
        waitUntil(() -> shown(book2, R.id.tv_addr).equals(Arrays.asList("3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy")));
        Screens.run(book2, 300);
        Activity del = tapRow(book2, R.id.tv_hint, "paper wallet");
        assertEquals(View.VISIBLE, del.findViewById(R.id.titleBar_tv_right).getVisibility());
        del.findViewById(R.id.titleBar_tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        waitUntil(del::isFinishing);
        hint(R.string.successfully_deleted);
        assertTrue(st.addresses("13800000095").isEmpty());
        waitUntil(() -> shown(book2, R.id.tv_addr).isEmpty());
    }
}

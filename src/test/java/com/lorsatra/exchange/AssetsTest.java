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
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorsatra.exchange.activity.AddrDataListActivity;
import com.lorsatra.exchange.activity.AddrListActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.PayPwdActivity;
import com.lorsatra.exchange.activity.PutCurrencyActivity;
import com.lorsatra.exchange.activity.PutCurrencyDataActivity;
import com.lorsatra.exchange.activity.RechargeActivity;
import com.lorsatra.exchange.activity.TransferActivity;
import com.lorsatra.exchange.fragment.UserCenterFragment;
import com.lorsatra.exchange.server.State;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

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

/** Assets jobs, from the User tab and the drawer. A tall screen shows every asset row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AssetsTest extends AppTest {

    /**
     * Used as the address a scanned code carries and as a withdrawal target; since it does not
     * start with "0x", the ETH checks refuse it with input_0x.
     */
    static final String BTC_ADDR = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT";
    /**
     * "0x" plus 40 hex digits, 42 characters in all, so it passes both ETH address checks that
     * "0x1234" and BTC_ADDR fail.
     */
    static final String ETH_ADDR = "0x52908400098527886E0F7030069857D2E4169EE7";

    /**
     * Lets ButterKnife's click debounce (global) re-arm, and the screens' last requests come back while
     * the server runs, so that no reply of this test lands in the next one.
     */
    @After
    public void settle() {
        // Read once; the condition below polls its counts on each pass of waitUntil.
        Dispatcher calls = app().okHttpClient.dispatcher();
        // Each pass also runs Screens.run(100), so timers and posted work of the open screens keep
        // moving while the test waits for their requests to end.
        waitUntil(() -> {
            Screens.run(100);
            // Socket calls stay running as long as their connection is open, so those under
            // /websocket/ are allowed; any queued call, or any other running call, keeps the wait
            // going until waitUntil's 20 s limit fails the test.
            return calls.queuedCallsCount() == 0 && calls.runningCalls().stream()
                    .allMatch(c -> c.request().url().encodedPath().startsWith("/websocket/"));
        });
    }

    // ------------------------------------------------------------------ screens and views

    static List<View> views(View root, int id) {
        // Collects in pre-order, parent before children and children in layout order, so list rows
        // come out top to bottom and the indexes line up with texts() on the same id.
        List<View> out = new ArrayList<>();
        // The root itself counts, so a search that starts at a matching view returns that view.
        if (root.getId() == id) {
            out.add(root);
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop before any
        // cast is tried.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * Every view with the id must be a TextView; any other view type fails with a
     * ClassCastException.
     */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * The decor view is the root of the whole window, so searches from it also reach pickers and
     * dialogs placed in that window over the content.
     */
    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Texts with the id on the screen, after a frame (lists lay out their rows). */
    static List<String> shown(Activity activity, int id) {
        // Shorthand for shown(View, int) starting from the activity's window root.
        return shown(decor(activity), id);
    }

    static List<String> shown(View root, int id) {
        // Runs the screens for 50 ms first so adapters lay out rows from data that has just
        // arrived; without it, newly loaded rows would be missing from the list.
        Screens.run(50);
        return texts(root, id);
    }

    /**
     * findViewById returns the first match only, so this suits ids that occur once in the tree.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the window root, so views inside pickers over the activity are found as well.
     */
    static String text(Activity activity, int id) {
        return text(decor(activity), id);
    }

    /** The last (topmost: a picker lies over the screen) view showing the text. */
    static View find(View root, String text) {
        // For a leaf the index starts at -1 and the loop is skipped. Otherwise children are
        // searched last to first, and a match inside a child wins over the parent itself, so the
        // view drawn last, on top, is returned.
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            // The recursion goes depth-first into the child before its earlier siblings are tried.
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        // Only an exact match of the whole text counts; "BTC" does not match "BTC Transfer".
        return root instanceof TextView && ((TextView) root).getText().toString().equals(text) ? root : null;
    }

    /** Picks an entry of the options picker shown over the activity and confirms it. */
    static void pick(Activity activity, String entry) {
        // The picker's entries can arrive in a reply, so the test waits until the entry is on
        // screen before tapping it.
        waitUntil(() -> find(decor(activity), entry) != null);
        // The entry is looked up again so the tap goes to the view present now, the topmost match.
        find(decor(activity), entry).performClick();
        // iv_enter is searched from the window root, where the picker lies, and confirms the
        // chosen entry.
        decor(activity).findViewById(R.id.iv_enter).performClick();
    }

    /** A click once ButterKnife's debounce has passed, as a user's next tap is. */
    static void click(View view) {
        // Without this pause a second tap close to the first would be dropped by ButterKnife's
        // debounce and the step would silently do nothing.
        Screens.run(100);
        view.performClick();
    }

    static void click(Activity activity, int id) {
        // The activity's own findViewById searches its content; views in a dialog need the Dialog
        // overload below.
        click(activity.findViewById(id));
    }

    static void click(Dialog dialog, int id) {
        // Dialog fields and buttons live in the dialog's window, not the activity's, so they are
        // looked up there.
        click(dialog.findViewById(id));
    }

    /**
     * setText hands the whole value over at once; use keys() where input filters have to act key
     * by key.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills a field of a dialog; the dialog's button still needs a click afterwards.
     */
    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Typed key by key, so input filters see each key. */
    static void keys(Activity activity, int id, String keys) {
        // Each character is appended to the field's current Editable, so filters can cut or
        // replace the value between keys. For example, after "1" then "3" the withdrawal field
        // holds 1.9950, not 13.
        for (char c : keys.toCharArray()) {
            ((EditText) activity.findViewById(id)).getText().append(String.valueOf(c));
        }
    }

    /**
     * Compares with the most recent toast only, so an earlier toast of the same text would not be
     * enough to pass.
     */
    static void hint(int res) {
        // The expected text comes from the app's resources, so the check holds in whatever
        // language the resources resolve to.
        assertEquals(app().getString(res), ShadowToast.getTextOfLatestToast());
    }

    /** The click shows the hint. */
    static void refused(Activity activity, int id, int res) {
        // The click goes through the debounce pause, so the refusal is the app's reply to this
        // tap.
        click(activity, id);
        // The toast is checked right after the click, so the refusal must be shown at once,
        // without any server reply.
        hint(res);
    }

    static void refusedIn(Dialog dialog, int res) {
        // tv_enter is the confirm button of the code and password dialogs used in these tests.
        click(dialog, R.id.tv_enter);
        // Checked straight after the tap, so the dialog must refuse before it sends anything to
        // the server.
        hint(res);
    }

    /** Waits for the toast (a late reply may show another one after it). */
    static void toast(String text) {
        // Matches any toast shown since the last reset, not only the latest, because a late reply
        // may show another toast after this one.
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    static void amount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "79" matches a balance of 79.0000; BigDecimal.equals would
        // count them as different. The message carries both values for a failure.
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    static Dialog latestDialog() {
        // Robolectric keeps the last dialog created even after it is dismissed, so callers check
        // isShowing() where that matters.
        return ShadowDialog.getLatestDialog();
    }

    // ------------------------------------------------------------------ ways in

    /** A new user (KYC status given) logged in through the log-in screen. */
    static void loggedIn(String mobile, String kyc) {
        // Every user made here has country code "86" and the same password, which logIn then types
        // into the log-in screen.
        server.state().registerPhoneUser("86", mobile, "secret99");
        // The tests use "2" for a verified identity and "1" for one that the withdraw and transfer
        // screens refuse with first_real_name_certification.
        server.state().setKycStatus(mobile, kyc);
        // logIn waits until the log-in screen finishes, so the session is in place before any
        // other screen starts.
        logIn(mobile, "secret99");
    }

    static MainActivity userOnMain(String mobile) {
        // Logs in verified, as most asset jobs need.
        loggedIn(mobile, "2");
        return main();
    }

    /** The main screen, which reloads the user's details when it shows. */
    static MainActivity main() {
        // setup() takes the activity through create, start and resume, so it shows and begins
        // loading data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the first replies 300 ms of screen time before the test goes on.
        Screens.run(300);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        // Later calls to started(main) then see only screens that the test's own taps open.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue; // its start asks for permissions: no screen of these jobs
        }
        return main;
    }

    static View userTab(MainActivity main) {
        // The tab switch goes through click(), so a tab tapped soon after another tap is not lost
        // to the debounce.
        click(main, R.id.tab_userCenter);
        // Lets the fragment transaction run and the tab lay out before its fragment is looked for.
        Screens.run(main, 300);
        // The tab's root view is returned, so later searches and waits stay inside the User tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return f.getView();
            }
        }
        // Reached when the tab tap shows no UserCenterFragment.
        throw new AssertionError("no user tab");
    }

    /** Taps an action (layout_recharge, layout_put, layout_transfer) of the coin's row on the User tab. */
    static void tapRowAction(MainActivity main, String coin, int action) {
        // Opens the tab again each time, so it works from any tab the main screen is on.
        View tab = userTab(main);
        // Waits until the coin's row has been laid out, since assets arrive in a reply.
        waitUntil(() -> shown(tab, R.id.tv_currency).contains(coin));
        // Assumes each row holds one tv_currency and one view of the action id, both in the same
        // order, so the coin's index among the names picks the action of that same row.
        click(views(tab, action).get(texts(tab, R.id.tv_currency).indexOf(coin)));
    }

    static Activity rowAction(MainActivity main, String coin, int action) {
        // The tap may show only a toast, such as a locked wallet; this variant expects a screen to
        // start.
        tapRowAction(main, coin, action);
        // Waits for the screen started after the tap, which can follow a server reply.
        return started(main);
    }

    /** The drawer, opened, with the user's assets loaded. */
    static View drawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // One second for the drawer animation and the requests it fires.
        Screens.run(main, 1000);
        // The total reads as "<amount> USD" only once the assets have loaded; before then the
        // suffix is missing.
        waitUntil(() -> text(main, R.id.asset_btc).endsWith("USD"));
        // Further taps in the drawer are found from this menu view.
        return main.findViewById(R.id.layout_menu);
    }

    /** The screen the activity starts next (after a server reply, e.g. the wallet lock check). */
    static Activity started(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so Screens.next can still take it
        // afterwards.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Only the next queued start is taken, so a screen started earlier and not yet taken would
        // come back instead of the one expected.
        return Screens.next(from);
    }

    /** The withdraw or transfer screen once it shows the balance. */
    static <T extends Activity> T loaded(T screen) {
        // The balance has a decimal point only once it has loaded, for example "100.0000" or
        // "50.000000", so the test waits for it.
        waitUntil(() -> text(screen, R.id.tv_value).contains("."));
        // Hands back the same screen typed as given, so calls can be chained.
        return screen;
    }

    static PutCurrencyActivity withdrawScreen(MainActivity main, String coin) {
        // The cast fails if the withdraw action opens any other screen.
        return loaded((PutCurrencyActivity) rowAction(main, coin, R.id.layout_put));
    }

    /** Taps the list row holding the text (a row's views sit directly in the row). */
    static Activity tapRow(Activity list, int id, String text) {
        // shown() lays out the list first, so rows just loaded are counted.
        List<String> rows = shown(list, id);
        // The message lists the rows shown, so a failure says what was on the list.
        assertTrue(text + " in " + rows, rows.contains(text));
        // The row's text views sit directly inside the row, so the click goes to the text's
        // parent, the view that takes row taps.
        click((View) views(decor(list), id).get(rows.indexOf(text)).getParent());
        // Returns the screen opened by the row tap.
        return Screens.next(list);
    }

    /** Drawer "withdrawal addresses": the coin list, loaded. */
    static Activity addressBook(MainActivity main) {
        // The address book opens from the drawer menu.
        click(main, R.id.layout_address);
        // The next started screen must be the coin list; the assertion below checks that.
        Activity coins = Screens.next(main);
        // Fails with the class actually opened.
        assertEquals(AddrListActivity.class, coins.getClass());
        // The list is loaded once all five coins show: USDT, BTC, ETH, EOS and LTC.
        waitUntil(() -> shown(coins, R.id.tv_name).size() == 5);
        // Callers tap a coin row on this screen to open that coin's addresses.
        return coins;
    }

    // ------------------------------------------------------------------ asset list and deposit

    @Test
    public void assetListHidesSmallAndAmountsAndFollowsBalancePush() {
        // Balances are set on the server state directly; the app learns of them from its own
        // requests.
        State st = server.state();
        // Logs in verified and lands on the main screen.
        MainActivity main = userOnMain("13800000081");
        // Seeded after the main screen has loaded, so the User tab's load picks these balances up.
        st.deposit("13800000081", "USDT", "250");
        // LTC 0.001 is valued 0.07 USD, which puts it under the small-balance limit used below.
        st.deposit("13800000081", "LTC", "0.001");
        // Opening the tab loads the assets that were just seeded.
        View tab = userTab(main);
        // 250 for USDT plus 0.07 for LTC makes 250.07.
        waitUntil(() -> text(tab, R.id.tv_amount).equals("250.07"));
        // This order puts USDT first and the zero-balance coins between the others; the list's
        // order comes from the server's reply.
        assertEquals(Arrays.asList("USDT", "BTC", "LTC", "ETH", "EOS"), shown(tab, R.id.tv_currency));
        // Available amounts show with two decimals.
        assertEquals("250.00", texts(tab, R.id.tv_available).get(0));
        // LTC is the third row, so its valuation is index 2.
        assertEquals(app().getString(R.string.valuation_format1, "0.07"), texts(tab, R.id.tv_valuation).get(2));

        // The drawer's total and its hide-amount switch.
        drawer(main);
        // The drawer shows the same 250.07 total, followed by the unit.
        waitUntil(() -> text(main, R.id.asset_btc).equals("250.07 USD"));
        // linear_tbtn_top toggles between hiding and showing the amount.
        click(main, R.id.linear_tbtn_top);
        // Eight asterisks replace the total while hidden.
        assertEquals("********", text(main, R.id.asset_btc));
        // A second tap shows the amount again.
        click(main, R.id.linear_tbtn_top);
        // The original value comes back.
        assertEquals("250.07 USD", text(main, R.id.asset_btc));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawers();

        // Hide small balances (0.1 USD or less), then hide amounts.
        ((CompoundButton) tab.findViewById(R.id.btn_ok)).setChecked(true);
        // With small balances hidden only USDT is left: LTC at 0.07 USD and the three coins at 0
        // are at or under the 0.1 limit.
        assertEquals(Arrays.asList("USDT"), shown(tab, R.id.tv_currency));
        // tbtn_top hides the amounts on the User tab.
        click(tab.findViewById(R.id.tbtn_top));
        // The tab's total is masked.
        assertEquals("********", text(tab, R.id.tv_amount));
        // The row amounts are masked too.
        assertEquals("********", shown(tab, R.id.tv_available).get(0));
        // Shows the amounts again for the checks below.
        click(tab.findViewById(R.id.tbtn_top));

        // A deposit reaches the app over the userInfo socket (type 2) and the list reloads.
        int loads = st.requests("appApi/myselfAssets/assets").size();
        // The test makes no request itself; the update has to reach the app through the socket.
        st.deposit("13800000081", "ETH", "1");
        // 2530.47 less the earlier 250.07 values 1 ETH at 2280.40.
        waitUntil(() -> text(tab, R.id.tv_amount).equals("2530.47"));
        // The push made the list reload through another assets request.
        assertTrue(st.requests("appApi/myselfAssets/assets").size() > loads);
        // ETH now passes the small-balance limit and shows, while the switch stays on.
        assertEquals(Arrays.asList("USDT", "ETH"), shown(tab, R.id.tv_currency));
        // The amount with two decimals.
        assertEquals("1.00", texts(tab, R.id.tv_available).get(1));
    }

    @Test
    public void depositShowsAddressQrMemoNoticeAndRecords() {
        // Each test uses its own user on the shared server.
        State st = server.state();
        // Logs in verified.
        MainActivity main = userOnMain("13800000082");
        // The deposit is also the user's first transfer record, whose address the check below
        // reads.
        st.deposit("13800000082", "USDT", "30");
        // The deposit screen opens from the USDT row.
        Activity deposit = rowAction(main, "USDT", R.id.layout_recharge);
        // Fails if another screen opened.
        assertEquals(RechargeActivity.class, deposit.getClass());
        // The deposit record carries the user's USDT deposit address.
        String address = st.transfers("13800000082").get(0).address;
        // The address, the records and the notice come in three replies.
        waitUntil(() -> text(deposit, R.id.tv_addr).equals(address) && shown(deposit, R.id.tv_num).size() == 1
                && text(deposit, R.id.tv_hint).startsWith("Only deposit USDT"));
        // Deposit records show four decimals.
        assertEquals("30.0000", texts(decor(deposit), R.id.tv_num).get(0));
        // A bitmap is enough to show the QR code was drawn from the address.
        assertNotNull(((BitmapDrawable) ((ImageView) deposit.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
        // No memo for USDT.
        assertEquals(View.GONE, deposit.findViewById(R.id.linear_memo).getVisibility());
        // The records request asks for type "1" on the deposit screen.
        assertEquals("1", st.lastRequest("appApi/recharge/record").param("type"));

        // Tapping the address row copies the address.
        click(deposit, R.id.linear_address);
        // The clipboard holds the whole address.
        assertEquals(address, ((ClipboardManager) deposit.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // A toast confirms the copy.
        hint(R.string.Successful_copy);

        // Another coin from the picker: EOS shows the shared account and the user's memo.
        click(deposit, R.id.layout_currency);
        // Picks EOS in the coin picker.
        pick(deposit, "EOS");
        // EOS uses a shared account name, and its notice mentions the memo.
        waitUntil(() -> text(deposit, R.id.tv_addr).equals("lorsatra.deposit") && text(deposit, R.id.tv_hint).contains("memo"));
        // The memo row shows for EOS.
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.linear_memo).getVisibility());
        // The memo shown is the user's id from the server state.
        assertEquals(String.valueOf(st.userByAccount("13800000082").id), text(deposit, R.id.tv_memo));

        // The drawer's deposit asks for the coin first.
        click(drawer(main).findViewById(R.id.layout_recharge));
        // LTC is picked over the main screen.
        pick(main, "LTC");
        // The deposit screen for LTC.
        Activity ltc = started(main);
        // Waits for the LTC title and an address starting with "1".
        waitUntil(() -> text(ltc, R.id.titleBar_tv_title).contains("LTC") && text(ltc, R.id.tv_addr).startsWith("1"));

        // A coin whose deposits close while the picker is open says so, and its address is asked for once.
        click(ltc, R.id.layout_currency);
        // The picker has to be showing before deposits are switched off, so the close happens
        // while it is open.
        waitUntil(() -> find(decor(ltc), "BTC") != null);
        // Deposits of BTC are closed on the server.
        st.coin("BTC").recharge = false;
        // The pick gets the closed reply.
        pick(ltc, "BTC");
        // The app shows the server's message for the closed coin.
        toast("Deposits of BTC are closed");
        // Requests for a deposit address so far.
        int asked = st.requests("appApi/myselfAssets/addRechargeAddress").size();
        // Two seconds for any repeat request to go out.
        Screens.run(ltc, 2000);
        // The count is unchanged, so the address was not asked for again.
        assertEquals(asked, st.requests("appApi/myselfAssets/addRechargeAddress").size());
        // Restores BTC deposits on the shared state for the tests that follow.
        st.coin("BTC").recharge = true;
    }

    // ------------------------------------------------------------------ withdrawal and its records

    /**
     * Gives the scanner a back camera and, once its preview runs, one frame (640x480, NV21) showing the
     * QR code of the text; hands the scanner's result back to the caller.
     */
    static void scan(Activity caller, Activity scanner, String text) throws WriterException {
        // Robolectric has no cameras until one is added; id 0 is the one Camera.open(0) opens
        // below.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The scanner's preview surface.
        SurfaceView surface = scanner.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // Calling surfaceCreated by hand starts the scanner's preview, as a real surface would.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // The scan hint shows once the preview has started.
        assertEquals(app().getString(R.string.scan_qrcode_hint), text(scanner, R.id.tv_scan_hint));
        // NV21 holds 640*480 = 307200 luminance bytes followed by half as many chroma bytes,
        // 460800 in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // All white to start with.
        Arrays.fill(frame, (byte) 255);
        // A 400x400 matrix for the text.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        for (int y = 0; y < 400; y++) {
            // Only the luminance plane is drawn on.
            for (int x = 0; x < 400; x++) {
                // Offsets 120 = (640-400)/2 and 40 = (480-400)/2 centre the code, so a module at
                // (0,0) lands at byte 40*640+120 = 25720. Dark modules are 0, light ones 255.
                frame[(y + 40) * 640 + x + 120] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        ((Camera.PreviewCallback) scanner).onPreviewFrame(frame, Camera.open(0));
        // A decoded code finishes the scanner.
        assertTrue(scanner.isFinishing());
        // Robolectric does not pass results between screens built this way, so the scanner's
        // result is handed to the caller by hand.
        shadowOf(caller).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Confirms the filled withdrawal form with the funding password and an SMS code; waits for success. */
    static void withdrawWithSms(PutCurrencyActivity put, String mobile, String password) {
        // The withdraw button counts down before it accepts a tap, so five seconds pass first.
        Screens.run(5000); // the withdraw button's count-down
        // Clears earlier toasts so toast() below matches only this withdrawal's success.
        ShadowToast.reset();
        // Opens the SMS code dialog.
        click(put, R.id.tv_enter);
        // The code dialog just shown.
        Dialog dialog = latestDialog();
        // Counts code requests before the tap.
        int sent = server.state().requests("appApi/putForward/getCode").size();
        // Asks for an SMS code.
        click(dialog, R.id.tv_getcode);
        // Waits until the request has reached the server, so lastCode returns the new code rather
        // than an older one.
        waitUntil(() -> server.state().requests("appApi/putForward/getCode").size() > sent);
        // The funding password.
        type(dialog, R.id.et_pwd, password);
        // The code the server sent for this number.
        type(dialog, R.id.et_code, server.state().lastCode(mobile));
        // Confirms the withdrawal.
        click(dialog, R.id.tv_enter);
        // Waits for the success toast.
        toast(app().getString(R.string.Successful_withdraw));
    }

    @Test
    public void withdrawWithSmsCodeDeductsAmountAndFee() throws WriterException {
        // This user has both a funding password and a balance.
        State st = server.state();
        // Logs in verified.
        MainActivity main = userOnMain("13800000083");
        // Six-digit funding password.
        st.setSafePassword("13800000083", "654321");
        // Deposit of 100 USDT.
        st.deposit("13800000083", "USDT", "100");
        // Withdraw screen from the USDT row.
        PutCurrencyActivity put = withdrawScreen(main, "USDT");
        // The balance with four decimals.
        assertEquals(app().getString(R.string.balance) + "100.0000", text(put, R.id.tv_value));
        // The USDT fee is 1.
        assertEquals(app().getString(R.string.handling_fee) + "1", text(put, R.id.tv_fee));

        // The address from the scanner screen.
        click(put, R.id.iv_getCode);
        // The scanner is the next screen; its result fills the address.
        scan(put, Screens.next(put), BTC_ADDR);
        // The scanned text lands in the address field.
        assertEquals(BTC_ADDR, text(put, R.id.et_code));
        // Amount 20.
        type(put, R.id.et_amount, "20");
        // The remark.
        type(put, R.id.et_note, "rent");
        // Sends with the SMS code.
        withdrawWithSms(put, "13800000083", "654321");

        // 100 less 20 and the fee of 1 leaves 79.
        amount("79", st.available("13800000083", "USDT"));
        // The 21 is frozen, not paid out.
        amount("21", st.frozen("13800000083", "USDT"));
        // Record 0 is the deposit, so record 1 is this withdrawal.
        State.Transfer w = st.transfers("13800000083").get(1);
        // Kind, address and remark as sent.
        assertEquals(Arrays.asList("withdraw", BTC_ADDR, "rent"), Arrays.asList(w.kind, w.address, w.remark));
        // The amount field is cleared after success.
        assertEquals("", text(put, R.id.et_amount));
        // The balance reloads to 79 and the records list shows the withdrawal.
        waitUntil(() -> text(put, R.id.tv_value).endsWith("79.0000") && shown(put, R.id.tv_num).size() == 1);
        // Records show the amount without the fee.
        assertEquals("20.0000", texts(decor(put), R.id.tv_num).get(0));
    }

    @Test
    public void withdrawalInputChecks() {
        // This user is not verified.
        State st = server.state();
        // KYC "1", so the final submit is refused.
        loggedIn("13800000084", "1");
        // Sets a funding password.
        st.setSafePassword("13800000084", "654321");
        // 2 ETH to withdraw from.
        st.deposit("13800000084", "ETH", "2");
        // The main screen.
        MainActivity main = main();
        // The drawer's withdraw asks for the coin first.
        click(drawer(main).findViewById(R.id.layout_put));
        // ETH is picked over the main screen.
        pick(main, "ETH");
        // The withdraw screen once its balance shows.
        PutCurrencyActivity put = loaded((PutCurrencyActivity) started(main));
        // The title is the coin.
        assertEquals("ETH", text(put, R.id.titleBar_tv_title));
        // ETH takes no memo.
        assertEquals(View.GONE, put.findViewById(R.id.layout_memo).getVisibility());

        // An empty address is refused first.
        refused(put, R.id.tv_enter, R.string.input_address_hint);
        // An address that is not ETH.
        type(put, R.id.et_code, BTC_ADDR);
        // Refused for lacking "0x".
        refused(put, R.id.tv_enter, R.string.input_0x);
        // Starts with "0x" but is too short.
        type(put, R.id.et_code, "0x1234");
        // Refused for not having 42 characters.
        refused(put, R.id.tv_enter, R.string.input_42_length);
        // A valid address.
        type(put, R.id.et_code, ETH_ADDR);
        // Now the missing amount is refused.
        refused(put, R.id.tv_enter, R.string.input_num_hint);

        // At most the balance less the fee (2 - 0.005), with 4 decimals.
        keys(put, R.id.et_amount, "13");
        // "1" then "3" would make 13; the field caps it at the most that can go out, 2 - 0.005 =
        // 1.995, shown with four decimals.
        assertEquals("1.9950", text(put, R.id.et_amount));
        // Empties the field for the next case.
        type(put, R.id.et_amount, "");
        // A leading point and six decimals.
        keys(put, R.id.et_amount, ".234567");
        // Decimals past the fourth are dropped, so 0.234567 shows as 0.2345.
        assertEquals("0.2345", text(put, R.id.et_amount));
        // tv_all fills in the most that can be withdrawn.
        click(put, R.id.tv_all);
        // The same cap, 1.9950.
        assertEquals("1.9950", text(put, R.id.et_amount));

        // Identity not verified: no code dialog.
        refused(put, R.id.tv_enter, R.string.first_real_name_certification);
        // The refusal comes before any code dialog is shown.
        assertFalse(latestDialog().isShowing());

        // EOS from the coin picker wants a memo while the memo switch is on.
        click(put, R.id.layout_currency);
        // EOS from the coin picker on this screen.
        pick(put, "EOS");
        // The title follows the pick.
        assertEquals("EOS", text(put, R.id.titleBar_tv_title));
        // The memo row shows.
        assertEquals(View.VISIBLE, put.findViewById(R.id.layout_memo).getVisibility());
        // An EOS account.
        type(put, R.id.et_code, "eosaccount12");
        // Amount 1.
        type(put, R.id.et_amount, "1");
        // The empty memo is refused while the switch is on.
        refused(put, R.id.tv_enter, R.string.input_memo_hint);
        ((CompoundButton) put.findViewById(R.id.btn_ok)).setChecked(false);
        // Turning the switch off shows a dialog whose confirm hides the memo row.
        click(latestDialog(), R.id.tv_enter);
        // The memo row is hidden.
        assertEquals(View.GONE, put.findViewById(R.id.layout_memo).getVisibility());
        // Without the memo the submit reaches the identity check.
        refused(put, R.id.tv_enter, R.string.first_real_name_certification);
        // Only the deposit exists; nothing was withdrawn.
        assertEquals(1, st.transfers("13800000084").size());
    }

    @Test
    public void lockFundingPasswordGoogleCodeAndErrnoBranches() {
        // Verified, with no funding password at first.
        State st = server.state();
        // Verified user.
        loggedIn("13800000085", "2");
        // 100 USDT.
        st.deposit("13800000085", "USDT", "100");
        // The main screen.
        MainActivity main = main();

        // A locked wallet opens nothing.
        st.setCoinLocked("USDT", true);
        // The lock check is answered by the server before any screen opens.
        tapRowAction(main, "USDT", R.id.layout_put);
        // The toast says the wallet is locked.
        toast(app().getString(R.string.Wallet_locked));
        // Nothing started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Unlocks for the rest of the test.
        st.setCoinLocked("USDT", false);

        // No funding password: the screen insists; cancel closes it, "go" opens the setting.
        PutCurrencyActivity put = withdrawScreen(main, "USDT");
        // The dialog's text is read from its window, since tv_content sits inside the dialog.
        assertEquals(app().getString(R.string.set_the_funding_password_first), text(latestDialog().getWindow().getDecorView(), R.id.tv_content));
        // Cancel closes the withdraw screen.
        click(latestDialog(), R.id.tv_cancle);
        // The screen is finishing.
        assertTrue(put.isFinishing());
        // Opens it again.
        put = withdrawScreen(main, "USDT");
        // "Go" this time.
        click(latestDialog(), R.id.tv_enter);
        // The funding password screen is started.
        assertEquals(PayPwdActivity.class.getName(), shadowOf(put).getNextStartedActivity().getComponent().getClassName());

        // Submitted anyway: the code dialog checks its fields, the server answers 10106.
        type(put, R.id.et_code, BTC_ADDR);
        // Amount 10.
        type(put, R.id.et_amount, "10");
        // Opens the SMS dialog.
        click(put, R.id.tv_enter);
        // The code dialog.
        Dialog sms = latestDialog();
        // An empty password is refused first.
        refusedIn(sms, R.string.PayPWDAcitity_pwd_1_hint);
        // A password.
        type(sms, R.id.et_pwd, "111111");
        // An empty code is refused next.
        refusedIn(sms, R.string.ChangePayPwdActivity_Toast3);
        // A code.
        type(sms, R.id.et_code, "123456");
        // Sent to the server.
        click(sms, R.id.tv_enter);
        // The server's error opens a dialog with tv_content; the test waits for it.
        waitUntil(() -> latestDialog().findViewById(R.id.tv_content) != null);
        // The server answered 10106.
        assertEquals(10106, st.lastRequest("appApi/putForward/withdrawal").errno);
        // Its confirm goes to the funding password screen.
        click(latestDialog(), R.id.tv_enter);
        // Funding password screen started.
        assertEquals(PayPwdActivity.class.getName(), shadowOf(put).getNextStartedActivity().getComponent().getClassName());

        // With a funding password and Google bound, the Google dialog asks for both.
        st.setSafePassword("13800000085", "654321");
        // And Google is bound.
        st.bindGoogle("13800000085");
        // A new main screen reloads the user's details.
        MainActivity again = main();
        // The bind status "1" has to be loaded before the withdraw screen picks the dialog.
        waitUntil(() -> "1".equals(app().getUserInfo().getBindStatus()));
        // A fresh withdraw screen.
        put = withdrawScreen(again, "USDT");
        // Address.
        type(put, R.id.et_code, BTC_ADDR);
        // Amount 10.
        type(put, R.id.et_amount, "10");
        // Waits out the button's count-down.
        Screens.run(5000);
        // The Google dialog opens.
        click(put, R.id.tv_enter);
        // The Google dialog.
        Dialog google = latestDialog();
        // A funding password that is wrong.
        type(google, R.id.et_pay_pwd, "000000");
        // An empty Google code is refused.
        refusedIn(google, R.string.Google_verification_code);
        // A valid Google code.
        type(google, R.id.et_pwd, st.googleCode("13800000085"));
        // Sent.
        click(google, R.id.tv_enter);
        // The server refuses the funding password.
        toast("Wrong funding password");
        // Nothing left the balance.
        amount("100", st.available("13800000085", "USDT"));
        // The amount is typed again before the second try.
        type(put, R.id.et_amount, "10");
        // Count-down again.
        Screens.run(5000);
        // The test types into the same dialog object again.
        click(put, R.id.tv_enter);
        // The right funding password.
        type(google, R.id.et_pay_pwd, "654321");
        // A fresh Google code.
        type(google, R.id.et_pwd, st.googleCode("13800000085"));
        // Sent.
        click(google, R.id.tv_enter);
        // Success.
        toast(app().getString(R.string.Successful_withdraw));
        // 100 less 10 and the fee of 1 leaves 89.
        amount("89", st.available("13800000085", "USDT"));
    }

    @Test
    public void withdrawalRecordsAndCancelOfPendingOne() {
        // Two withdrawals from one screen.
        State st = server.state();
        // Logs in verified.
        MainActivity main = userOnMain("13800000086");
        // Funding password.
        st.setSafePassword("13800000086", "654321");
        // 100 USDT.
        st.deposit("13800000086", "USDT", "100");
        // The withdraw screen used for both.
        PutCurrencyActivity first = withdrawScreen(main, "USDT");
        // Each send takes 20 or 30 plus the fee of 1: 100 - 31 - 21 leaves 48.
        for (String amount : new String[] {"30", "20"}) {
            // Same address for both.
            type(first, R.id.et_code, BTC_ADDR);
            type(first, R.id.et_amount, amount);
            // Each send goes through the SMS dialog.
            withdrawWithSms(first, "13800000086", "654321");
        }
        // Record 1 is the 30 withdrawal (record 0 is the deposit); the server approves it.
        st.reviewWithdrawal(st.transfers("13800000086").get(1).id, true, null);
        // A new screen loads the records again.
        PutCurrencyActivity put = withdrawScreen(main, "USDT");
        // Both records shown.
        waitUntil(() -> shown(put, R.id.tv_num).size() == 2);
        // The newest comes first.
        assertEquals(Arrays.asList("20.0000", "30.0000"), texts(decor(put), R.id.tv_num));
        // The 20 one is pending; the 30 one is completed.
        assertEquals(Arrays.asList("Pending", "Completed"), texts(decor(put), R.id.tv_status));

        // The completed one: no cancel, its hash opens in the browser.
        Activity done = tapRow(put, R.id.tv_num, "30.0000");
        // A completed record cannot be cancelled.
        assertEquals(View.GONE, done.findViewById(R.id.tv_enter).getVisibility());
        // The hash links to the explorer.
        click(done, R.id.tv_hash);
        // The browser gets the explorer link for the hash.
        assertEquals("https://explorer.example/tx/" + st.transfers("13800000086").get(1).hash,
                shadowOf(done).getNextStartedActivity().getData().toString());

        // The pending one: its address opens in the browser; cancel, once confirmed, gives amount and fee back.
        Activity pending = tapRow(put, R.id.tv_num, "20.0000");
        // Its detail screen.
        assertEquals(PutCurrencyDataActivity.class, pending.getClass());
        // The amount with two decimals.
        assertEquals("20.00", text(pending, R.id.tv_value));
        // The address also links to the explorer.
        click(pending, R.id.tv_address);
        // The explorer link for the address.
        assertEquals("https://explorer.example/address/" + BTC_ADDR, shadowOf(pending).getNextStartedActivity().getData().toString());
        // Cancel asks to be confirmed.
        click(pending, R.id.tv_enter);
        // Confirms.
        click(latestDialog(), R.id.tv_enter);
        // The screen closes once the cancel succeeds.
        waitUntil(pending::isFinishing);
        // Record 2, the cancelled 20 withdrawal, now has status 3.
        assertEquals(3, st.transfers("13800000086").get(2).status);
        // 48 plus 20 and its fee of 1 gives back 69.
        amount("69", st.available("13800000086", "USDT"));
        // Nothing frozen is left: the completed one was settled and the other returned.
        amount("0", st.frozen("13800000086", "USDT"));
    }

    // ------------------------------------------------------------------ transfer

    @Test
    public void transferToAnotherUserWithFundingPassword() {
        // Registers the payee.
        State st = server.state();
        // Payee number.
        st.registerPhoneUser("86", "13800000088", "secret88");
        // The payer, logged in verified.
        MainActivity main = userOnMain("13800000087");
        // Funding password.
        st.setSafePassword("13800000087", "654321");
        // 50 USDT.
        st.deposit("13800000087", "USDT", "50");
        // The transfer screen from the USDT row.
        TransferActivity transfer = loaded((TransferActivity) rowAction(main, "USDT", R.id.layout_transfer));
        // Transfer balances show six decimals.
        assertEquals("50.000000", text(transfer, R.id.tv_value));

        // The payee's number.
        type(transfer, R.id.et_code, "13800000088");
        // Amount 12.5.
        type(transfer, R.id.et_amount, "12.5");
        // The first submit goes without a password.
        click(transfer, R.id.tv_enter);
        // The password dialog shows after the server's answer.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_getcode) != null);
        // That answer was 10103.
        assertEquals(10103, st.lastRequest("appApi/myselfAssets/userToUser").errno);
        // The password dialog.
        Dialog pwd = latestDialog();
        // An empty password is refused.
        refusedIn(pwd, R.string.enter_payment_password);
        // The right password.
        type(pwd, R.id.et_pwd, "654321");
        // Sent.
        click(pwd, R.id.tv_enter);
        // Success.
        toast(app().getString(R.string.Successful_transfer));

        // The funding password goes in the "code" parameter.
        assertEquals("654321", st.lastRequest("appApi/myselfAssets/userToUser").param("code"));
        // 50 less 12.5 leaves 37.5.
        amount("37.5", st.available("13800000087", "USDT"));
        // The payee got 12.5.
        amount("12.5", st.available("13800000088", "USDT"));
        // Amount cleared.
        assertEquals("", text(transfer, R.id.et_amount));
        // The balance reloads with six decimals.
        waitUntil(() -> text(transfer, R.id.tv_value).equals("37.500000"));
    }

    @Test
    public void transferChecksGoogleCodeAndRefusals() {
        // Payee first.
        State st = server.state();
        // Payee number.
        st.registerPhoneUser("86", "13800000090", "secret90");
        // The payer, not verified.
        loggedIn("13800000089", "1");
        // 2 BTC.
        st.deposit("13800000089", "BTC", "2");
        // The drawer's transfer takes the drawer's coin, BTC until another is picked.
        MainActivity main = main();
        // The drawer's transfer opens without a picker.
        click(drawer(main).findViewById(R.id.layout_transfer));
        // The screen once the balance shows.
        TransferActivity transfer = loaded((TransferActivity) started(main));
        // Title is coin plus "Transfer".
        assertEquals("BTC" + app().getString(R.string.Transfer), text(transfer, R.id.titleBar_tv_title));

        // An empty payee is refused.
        refused(transfer, R.id.tv_enter, R.string.transfer_address_hint);
        // A payee.
        type(transfer, R.id.et_code, "13800000090");
        // An empty amount is refused.
        refused(transfer, R.id.tv_enter, R.string.transfer_amount_hint);
        // At most the transfer limit, with 6 decimals.
        keys(transfer, R.id.et_amount, "3");
        // "3" is capped at the transfer limit of 2, shown with six decimals.
        assertEquals("2.000000", text(transfer, R.id.et_amount));
        // A key typed before the digits counts where it lands: 90.5.
        type(transfer, R.id.et_amount, "0.5");
        ((EditText) transfer.findViewById(R.id.et_amount)).getText().insert(0, "9");
        // A "9" inserted in front makes 90.5, which is over the limit and capped as well.
        assertEquals("2.000000", text(transfer, R.id.et_amount));
        // Clear.
        type(transfer, R.id.et_amount, "");
        // Eight decimals typed.
        keys(transfer, R.id.et_amount, ".12345678");
        // Cut to six.
        assertEquals("0.123456", text(transfer, R.id.et_amount));
        // KYC "1" refuses the transfer.
        refused(transfer, R.id.tv_enter, R.string.first_real_name_certification);
        // Only the deposit exists.
        assertEquals(1, st.transfers("13800000089").size());

        // LTC takes no transfers.
        tapRowAction(main, "LTC", R.id.layout_transfer);
        // Transfer unavailable.
        hint(R.string.Transfer_unavailable);

        // Verified, with a funding password and Google bound: unknown payee, then the Google code.
        st.setKycStatus("13800000089", "2");
        // Funding password.
        st.setSafePassword("13800000089", "654321");
        // Google bound.
        st.bindGoogle("13800000089");
        // A fresh main screen loads the new details; then the BTC transfer screen.
        TransferActivity screen = loaded((TransferActivity) rowAction(main(), "BTC", R.id.layout_transfer));
        // An unknown payee.
        type(screen, R.id.et_code, "nobody-here");
        // Amount 0.5.
        type(screen, R.id.et_amount, "0.5");
        // Sent.
        click(screen, R.id.tv_enter);
        // The server's message.
        toast("No user has this address");
        // The real payee.
        type(screen, R.id.et_code, "13800000090");
        // Count-down.
        Screens.run(5000);
        // Sent again.
        click(screen, R.id.tv_enter);
        // The Google dialog has et_pay_pwd.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.et_pay_pwd) != null);
        // The server answered 10102.
        assertEquals(10102, st.lastRequest("appApi/myselfAssets/userToUser").errno);
        // The dialog.
        Dialog google = latestDialog();
        // An empty code is refused.
        refusedIn(google, R.string.Google_verification_code);
        // A valid code.
        type(google, R.id.et_pwd, st.googleCode("13800000089"));
        // Sent.
        click(google, R.id.tv_enter);
        // Success.
        toast(app().getString(R.string.Successful_transfer));
        // 2 less 0.5 leaves 1.5.
        amount("1.5", st.available("13800000089", "BTC"));
        // The payee got 0.5.
        amount("0.5", st.available("13800000090", "BTC"));
    }

    // ------------------------------------------------------------------ address book

    @Test
    public void drawerListsCoinsWithAddressCounts() {
        // Addresses are stored on the server directly.
        State st = server.state();
        // Logs in verified.
        MainActivity main = userOnMain("13800000091");
        // Two ETH addresses.
        st.addAddress("13800000091", "ETH", ETH_ADDR, "cold", null);
        st.addAddress("13800000091", "ETH", "0x0000000000000000000000000000000000000001", "hot", null);
        // One BTC.
        st.addAddress("13800000091", "BTC", BTC_ADDR, "", null);
        // The coin list.
        Activity coins = addressBook(main);
        // The order the coin list shows.
        assertEquals(Arrays.asList("USDT", "BTC", "ETH", "EOS", "LTC"), texts(decor(coins), R.id.tv_name));
        // Each coin's count of saved addresses.
        assertEquals(Arrays.asList("0", "1", "2", "0", "0"), texts(decor(coins), R.id.tv_addNum));
    }

    @Test
    public void savedAddressIsPickedForWithdrawal() {
        // Saved addresses, one EOS with a memo.
        State st = server.state();
        // Logs in verified.
        MainActivity main = userOnMain("13800000092");
        // EOS with memo 7781.
        st.addAddress("13800000092", "EOS", "exchangewall", "exchange", "7781");
        // ETH, which must not appear for EOS.
        st.addAddress("13800000092", "ETH", ETH_ADDR, "cold", null);
        // The EOS withdraw screen.
        PutCurrencyActivity put = withdrawScreen(main, "EOS");
        // EOS shows the memo.
        assertEquals(View.VISIBLE, put.findViewById(R.id.layout_memo).getVisibility());

        // Opens the saved addresses.
        click(put, R.id.iv_getCode2);
        // The address list.
        Activity book = started(put);
        // Its class.
        assertEquals(AddrDataListActivity.class, book.getClass());
        // Only the EOS address.
        waitUntil(() -> shown(book, R.id.tv_addr).size() == 1);
        // Its remark.
        assertEquals("exchange", texts(decor(book), R.id.tv_hint).get(0));
        // Tapping the row picks it.
        click((View) views(decor(book), R.id.tv_addr).get(0).getParent());
        // The list closes.
        assertTrue(book.isFinishing());
        // The result is handed back by hand.
        shadowOf(put).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // The address fills in.
        assertEquals("exchangewall", text(put, R.id.et_code));
        // The memo fills in.
        assertEquals("7781", text(put, R.id.et_memo));
        // The list request had type "2".
        assertEquals("2", st.lastRequest("appApi/addrees/addressList").param("type"));
    }

    @Test
    public void addAddressWithoutThenWithFundingPassword() {
        // No funding password at first.
        State st = server.state();
        // Logs in verified.
        MainActivity main = userOnMain("13800000093");
        // Coin list.
        Activity coins = addressBook(main);
        // ETH's addresses.
        Activity book = tapRow(coins, R.id.tv_name, "ETH");
        // Title is coin plus "address".
        assertEquals("ETH" + app().getString(R.string.address), text(book, R.id.titleBar_tv_title));
        // Add.
        click(book, R.id.tv_add);
        // The add screen.
        Activity add = Screens.next(book);
        // Its title.
        assertEquals(app().getString(R.string.creat_address), text(add, R.id.titleBar_tv_title));
        // No delete on the add screen.
        assertEquals(View.GONE, add.findViewById(R.id.titleBar_tv_right).getVisibility());
        // Address.
        type(add, R.id.et_addr, ETH_ADDR);
        // Remark.
        type(add, R.id.et_hint, "cold");
        // Saved without any password.
        click(add, R.id.tv_enter);
        // Closes.
        waitUntil(add::isFinishing);
        // Success hint.
        hint(R.string.add_sucess);
        // Stored with its remark.
        assertEquals("cold", st.addresses("13800000093").get(0).remark);
        // The list reloads.
        waitUntil(() -> shown(book, R.id.tv_addr).size() == 1);
        // ETH is the third coin, index 2, now with one address.
        waitUntil(() -> shown(coins, R.id.tv_addNum).get(2).equals("1"));

        // With a funding password set, the add asks for it.
        st.setSafePassword("13800000093", "654321");
        // New main screen.
        MainActivity again = main();
        // The password flag "1" has to be loaded first.
        waitUntil(() -> "1".equals(app().getUserInfo().getSafePasswordType()));
        // EOS addresses.
        Activity eos = tapRow(addressBook(again), R.id.tv_name, "EOS");
        // Add.
        click(eos, R.id.tv_add);
        // Add screen.
        Activity add2 = Screens.next(eos);
        // EOS shows the memo.
        assertEquals(View.VISIBLE, add2.findViewById(R.id.layout_memo).getVisibility());
        // Account.
        type(add2, R.id.et_addr, "exchangewall");
        // Memo.
        type(add2, R.id.et_memo, "7781");
        // The password dialog.
        click(add2, R.id.tv_enter);
        // The dialog.
        Dialog pwd = latestDialog();
        // An empty password is refused.
        refusedIn(pwd, R.string.PayPWDAcitity_pwd_1_hint);
        // A wrong one.
        type(pwd, R.id.et_pwd, "111111");
        // Sent.
        click(pwd, R.id.tv_enter);
        // Refused.
        toast("Wrong funding password");
        // The screen stays open.
        assertFalse(add2.isFinishing());
        // Tapped again.
        click(add2, R.id.tv_enter);
        // The right password.
        type(pwd, R.id.et_pwd, "654321");
        // Sent.
        click(pwd, R.id.tv_enter);
        // Closes.
        waitUntil(add2::isFinishing);
        // Record 1 has the memo.
        assertEquals("7781", st.addresses("13800000093").get(1).memo);
        // The EOS list shows it.
        waitUntil(() -> shown(eos, R.id.tv_addr).equals(Arrays.asList("exchangewall")));
    }

    @Test
    public void addressInputChecks() {
        // Only input checks, then one save.
        State st = server.state();
        // Coin list.
        Activity coins = addressBook(userOnMain("13800000094"));
        // ETH.
        Activity book = tapRow(coins, R.id.tv_name, "ETH");
        // Add.
        click(book, R.id.tv_add);
        // Add screen.
        Activity add = Screens.next(book);
        // An empty address is refused.
        refused(add, R.id.tv_enter, R.string.enter_the_address);
        // No "0x".
        type(add, R.id.et_addr, BTC_ADDR);
        // Refused.
        refused(add, R.id.tv_enter, R.string.input_0x);
        // Too short.
        type(add, R.id.et_addr, "0x1234");
        // Refused.
        refused(add, R.id.tv_enter, R.string.input_42_length);
        // Closes the ETH add screen.
        add.finish();

        // EOS: the memo is needed while its switch is on.
        Activity eos = tapRow(coins, R.id.tv_name, "EOS");
        // Add.
        click(eos, R.id.tv_add);
        // Add screen.
        Activity addEos = Screens.next(eos);
        // Account only.
        type(addEos, R.id.et_addr, "exchangewall");
        // The memo is required.
        refused(addEos, R.id.tv_enter, R.string.input_memo_hint);
        // Nothing saved.
        assertTrue(st.addresses("13800000094").isEmpty());
        // With the switch off, a memo typed before is not sent.
        type(addEos, R.id.et_memo, "7781");
        ((CompoundButton) addEos.findViewById(R.id.btn_ok)).setChecked(false);
        // Saved.
        click(addEos, R.id.tv_enter);
        // Closes.
        waitUntil(addEos::isFinishing);
        // The address.
        assertEquals("exchangewall", st.addresses("13800000094").get(0).address);
        // The memo was not sent, so it is stored empty.
        assertEquals("", st.addresses("13800000094").get(0).memo);
    }

    @Test
    public void editThenDeleteAddress() {
        // Edit, then delete.
        State st = server.state();
        // Logs in verified.
        MainActivity main = userOnMain("13800000095");
        // The saved record is kept so the test can read its fields after each change.
        State.Address saved = st.addAddress("13800000095", "BTC", BTC_ADDR, "cold", null);
        // BTC addresses.
        Activity book = tapRow(addressBook(main), R.id.tv_name, "BTC");
        // One.
        waitUntil(() -> shown(book, R.id.tv_addr).size() == 1);
        // The row tap opens the edit screen.
        Activity edit = tapRow(book, R.id.tv_hint, "cold");
        // Edit title.
        assertEquals(app().getString(R.string.edit_address), text(edit, R.id.titleBar_tv_title));
        // The address is filled in.
        assertEquals(BTC_ADDR, text(edit, R.id.et_addr));
        // A new remark.
        type(edit, R.id.et_hint, "paper wallet");
        // Saved.
        click(edit, R.id.tv_enter);
        // Closes.
        waitUntil(edit::isFinishing);
        // Hint.
        hint(R.string.Successfully_modified);
        // The record has changed.
        assertEquals("paper wallet", saved.remark);
        // No "code" parameter without a funding password.
        assertEquals(null, st.lastRequest("appApi/addrees/upAddress").param("code"));
        // The list shows the new remark.
        waitUntil(() -> shown(book, R.id.tv_hint).equals(Arrays.asList("paper wallet")));

        // With a funding password, the edit asks for it.
        st.setSafePassword("13800000095", "654321");
        // New main screen.
        MainActivity again = main();
        // Flag loaded.
        waitUntil(() -> "1".equals(app().getUserInfo().getSafePasswordType()));
        // BTC addresses again.
        Activity book2 = tapRow(addressBook(again), R.id.tv_name, "BTC");
        // One.
        waitUntil(() -> shown(book2, R.id.tv_addr).size() == 1);
        // Edit.
        Activity edit2 = tapRow(book2, R.id.tv_hint, "paper wallet");
        // A new address.
        type(edit2, R.id.et_addr, "3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy");
        // The password dialog.
        click(edit2, R.id.tv_enter);
        // The password.
        type(latestDialog(), R.id.et_pwd, "654321");
        // Sent.
        click(latestDialog(), R.id.tv_enter);
        // Closes.
        waitUntil(edit2::isFinishing);
        // Address changed.
        assertEquals("3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy", saved.address);
        // The password goes in "code".
        assertEquals("654321", st.lastRequest("appApi/addrees/upAddress").param("code"));

        // Delete from the title bar, once confirmed.
        waitUntil(() -> shown(book2, R.id.tv_addr).equals(Arrays.asList("3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy")));
        // Edit screen again.
        Activity del = tapRow(book2, R.id.tv_hint, "paper wallet");
        // Delete shows in the title bar.
        assertEquals(View.VISIBLE, del.findViewById(R.id.titleBar_tv_right).getVisibility());
        // Delete.
        click(del, R.id.titleBar_tv_right);
        // Confirms.
        click(latestDialog(), R.id.tv_enter);
        // Closes.
        waitUntil(del::isFinishing);
        // Hint.
        hint(R.string.successfully_deleted);
        // No addresses left.
        assertTrue(st.addresses("13800000095").isEmpty());
        // The list is empty.
        waitUntil(() -> shown(book2, R.id.tv_addr).isEmpty());
    }
}

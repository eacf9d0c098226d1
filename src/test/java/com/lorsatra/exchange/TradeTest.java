/*
 * Trading UI tests that open MainActivity's BB tab on Robolectric against a test server whose
 * state the tests set directly (prices, users, deposits, pair settings) and read back (orders,
 * balances, logged requests). Helpers build screens and keep them in screens, so teardown can
 * close them. user() registers, funds and logs in a fresh account, and post()/order() place or
 * cancel orders over HTTP with that account's token. Lookup helpers (own, byText, row, page) find
 * views in the live hierarchy. Each test seeds the BTC/USDT price first; afterwards it closes its
 * screens and cancels every open order of the accounts it created.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorsatra.exchange.activity.EntrustActivity;
import com.lorsatra.exchange.activity.EntrustDataActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.fragment.BBFragment;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_1;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_2;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_3;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_4;
import com.lorsatra.exchange.server.State;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coin trading jobs, from MainActivity's BB tab. A tall screen shows the whole trading page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TradeTest extends AppTest {

    /**
     * Counter behind the account numbers. It is static and never reset, so each user() call in a
     * run gets a new number, even across tests.
     */
    private static int users;
    private MainActivity main;
    /**
     * Every screen a test builds, in the order it was built, so teardown can destroy them.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Accounts made by user() during the current test. Teardown goes through them to cancel their
     * open orders, then empties the list.
     */
    private static final List<String> accounts = new ArrayList<>();

    /** The tests share one market: each starts at the seed's BTC/USDT price. */
    @Before
    public void seedPrice() {
        // Runs before each test, so a price set by an earlier test (setPrice to 44000, 39999,
        // 39500) does not carry over.
        server.state().setPrice("BTC/USDT", "43250.5");
    }

    /**
     * Screens left open would stay subscribed to the app-wide event bus and keep their sockets: close them.
     * Orders left resting would trade with the next test's orders: cancel them.
     */
    @After
    public void closeScreensAndOrders() throws IOException {
        closeOpenScreens();
        // Only accounts made through user() are checked. post() asserts errno 0, so a refused
        // cancel fails the teardown.
        for (String acc : accounts) {
            for (State.Entrust e : server.state().entrusts(acc)) {
                if (e.open()) {
                    post(acc, "entrust/cancelOrder", "orderSns", e.orderSn);
                }
            }
        }
        accounts.clear();
    }

    private void closeOpenScreens() {
        Screens.run(100);  // lets ButterKnife's click guard (app-wide) open again
        // Destroys the screens newest first, so a screen started from another goes before the one
        // that started it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
    }

    /** As Screens.next, keeping the screen to close it after the test. */
    private Activity next(Activity from) {
        // Reads the next intent that was started, or null if none was, and fails with a message in
        // that case.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // Turns the intent's component class name back into an Activity class. A name that
            // does not load becomes an assertion failure.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the new screen through create, start and resume with the original
            // intent, so the screen sees its extras.
            screens.add(Robolectric.buildActivity(type, intent).setup());
            return screens.get(screens.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A new user with the given deposits ("USDT", "1000", ...), logged in through the app. */
    private static String user(String... deposits) {
        // Zero-pads the counter to four digits: the first call makes "13900000001", the twelfth
        // "13900000012".
        String acc = String.format("1390000%04d", ++users);
        server.state().registerPhoneUser("86", acc, "secret88");
        // deposits is read as pairs (currency, amount). An odd count would run past the end of the
        // array on its last step.
        for (int i = 0; i < deposits.length; i += 2) {
            server.state().deposit(acc, deposits[i], deposits[i + 1]);
        }
        // Logs in through the app with the password just registered, so later screens run as this
        // user.
        logIn(acc, "secret88");
        // Recorded after logIn, so an account whose log-in throws is not cancelled in teardown.
        accounts.add(acc);
        return acc;
    }

    /** Sends a request as the user's session does (orders placed or cancelled outside the screen under test). */
    private static void post(String acc, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // form alternates field name and value, the same way deposits does in user().
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + "/appApi/" + path)
                .header("token", server.state().tokenOf(acc)).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The reply must contain "errno":0. Any other reply fails the calling test right here.
            assertTrue(response.body().string().contains("\"errno\":0"));
        }
    }

    private static State.Entrust order(String acc, String type, String amount, String price) throws IOException {
        post(acc, "entrust/addOrder", "symbol", "BTC-USDT", "type", type, "amount", amount, "price", price);
        // Takes the last entry of the account's order list as the order just placed, so the server
        // must append new orders at the end.
        return server.state().entrusts(acc).get(server.state().entrusts(acc).size() - 1);
    }

    private void mainScreen() {
        // Closes any earlier screens first, so screens.get(0) below is the main screen just built.
        closeOpenScreens();
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        // main is the field the other helpers read from, so every test opens the main screen
        // before using them.
        main = (MainActivity) screens.get(0).get();
        // Gives the new screen's start-up work time to run before the tab is clicked.
        Screens.run(500);
    }

    /** MainActivity on its BB tab, showing the given page of the trading tabs (0 limit .. 3 history). */
    private View bb(int page) {
        mainScreen();
        main.findViewById(R.id.tab_bb).performClick();
        Screens.run(1000);
        // Tab titles in page order. A page outside 0..3 throws here.
        int[] titles = {R.string.Limit_trading, R.string.Market_transaction, R.string.My_commission, R.string.Historical_commission};
        View bb = page(BBFragment.class);
        // Finds the tab by its localised title and clicks it. If no view shows that text, byText
        // returns null and the click throws.
        byText(bb.findViewById(R.id.commonTabLayout), main.getString(titles[page])).performClick();
        Screens.run(500);
        return bb;
    }

    private <T extends Fragment> View page(Class<T> type) {
        // Returns the view of the first attached fragment of the given class. The BB page, each
        // trading page and the main screen's fragments all sit in this one manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String ownText(View bb, int id) {
        return ((TextView) own(bb, id)).getText().toString();
    }

    /** A view of the BB page itself (its trading pages below hold views with the same ids). */
    private static View own(View bb, int id) {
        View found = outsidePages(bb, id);
        if (found == null) {
            throw new AssertionError("no view " + id);
        }
        return found;
    }

    private static View outsidePages(View view, int id) {
        // Checks the view itself before its children, so a match at the root wins.
        if (view.getId() == id) {
            return view;
        }
        // Does not descend into frameLayout2, the pager holding the trading pages, so ids that
        // repeat inside those pages cannot match before the BB page's own view.
        if (view instanceof ViewGroup && view.getId() != R.id.frameLayout2) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsidePages(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text; says what it showed if it never does. */
    private static void waitText(View root, int id, String expected) {
        try {
            // A timeout in waitUntil comes out as an AssertionError. It is caught here so
            // assertEquals can report the text that was actually shown.
            waitUntil(() -> text(root, id).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, text(root, id));
        }
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static View byText(View root, String text) {
        // Matches the whole shown text, not part of it. The search is depth-first and returns the
        // first match in child order, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view at a position of a list, laid out as shown. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out 720 wide and up to 40000 tall, so every row has a holder. Without
        // this, a holder can be missing for positions that were never bound, and .itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Rows can change between calls, so each lookup lays the list out again and returns the
        // current holder's view.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap (the book's bars react to touches, not to performClick). */
    private static void tap(View v) {
        // Down then up at (1,1) with zero times is the pair a bar's touch handling reads as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Picks an item of the picker shown over the activity and confirms it. */
    private static void pick(Activity shown, String item) {
        ViewGroup decor = (ViewGroup) shown.getWindow().getDecorView();
        // The picker is taken to be the last view added to the decor, which is where a freshly
        // shown picker sits.
        View picker = decor.getChildAt(decor.getChildCount() - 1);
        byText(picker, item).performClick();
        // The chosen item only takes effect once iv_enter confirms it. The short run then lets the
        // result reach the screen.
        picker.findViewById(R.id.iv_enter).performClick();
        Screens.run(100);
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the newest dialog is the cancel question, so a different dialog cannot be
        // confirmed by mistake.
        assertEquals("Cancel this order?", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.tv_enter).performClick();
    }

    private static String toastAfter(Runnable action) {
        // Runs queued work first so the app's click guard has reopened. The reset then makes sure
        // an earlier toast is not read as the answer.
        Screens.run(100);
        ShadowToast.reset();
        action.run();
        // Waits for any new toast, so an action that shows none fails by timeout.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void same(String expected, BigDecimal actual) {
        // Compares values, not scales: "0.0250" against 0.025 and "400" against 400.0000 both
        // pass, because trailing zeros are dropped on both sides first.
        assertEquals(new BigDecimal(expected).stripTrailingZeros().toPlainString(), actual.stripTrailingZeros().toPlainString());
    }

    @Test
    public void pickPairFromPopup() {
        bb(0);
        // layout_country on the BB page opens the pair list as a PopupWindow, found as the
        // application's latest one.
        page(BBFragment.class).findViewById(R.id.layout_country).performClick();
        PopupWindow popup = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RecyclerView list = content.findViewById(R.id.recyclerView);
        // The quote-currency tabs are the children of tab_left's first child. Each tab's label
        // sits two levels below the clickable tab.
        ViewGroup quotes = (ViewGroup) ((ViewGroup) content.findViewById(R.id.tab_left)).getChildAt(0);
        // Waits until the quote tabs have more than one entry and the list holds all four pairs,
        // so the rows checked below are loaded.
        waitUntil(() -> quotes.getChildCount() > 1 && list.getAdapter().getItemCount() == 4);
        assertEquals("USDT", text(quotes.getChildAt(0), R.id.choose_icon_tab_tv));
        View eos = row(list, 2);
        assertEquals("EOS/USDT 0.7800 +4.00%", text(eos, R.id.tv_currency) + text(eos, R.id.tv_symbol) + " "
                + text(eos, R.id.tv_num) + " " + text(eos, R.id.tv_vol));

        // Search keeps the names containing the upper-cased text; sorting by price goes up, then down.
        type(content, R.id.edit_search, "et");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ETH", text(row(list, 0), R.id.tv_currency));
        type(content, R.id.edit_search, "");
        // The first click sorts by price rising, so EOS is first and BTC is fourth. The second
        // click reverses the order.
        content.findViewById(R.id.linear_price).performClick();
        assertEquals("EOS", text(row(list, 0), R.id.tv_currency));
        assertEquals("BTC", text(row(list, 3), R.id.tv_currency));
        content.findViewById(R.id.linear_price).performClick();
        assertEquals("BTC", text(row(list, 0), R.id.tv_currency));

        // The BTC quote tab lists the pairs traded against BTC.
        ((View) byText(quotes, "BTC").getParent().getParent()).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("/BTC", text(row(list, 0), R.id.tv_symbol));

        // Clears the log, so the requests checked below come from picking the pair.
        server.state().clearRequests();
        // The two BTC-quoted rows may come in either order, so ETH's position is read from the
        // text.
        int eth = "ETH".equals(text(row(list, 0), R.id.tv_currency)) ? 0 : 1;
        row(list, eth).performClick();
        assertFalse(popup.isShowing());
        // The chosen pair is also held app-wide, under a slash-separated name.
        assertEquals("ETH/BTC", app().currency.getName());
        assertEquals("ETH", text(page(BBFragment.class), R.id.tv_currency));
        waitText(page(BBFragment.class), R.id.tv_new_price, "0.052730");
        // Requests name the pair with a dash, "ETH-BTC", while the screen and app state use a
        // slash.
        assertEquals("ETH-BTC", server.state().lastRequest("appApi/market/getSymbolDetail").params.get("symbol"));
        // The open-status request can come after the detail request, so the test waits for it.
        waitUntil(() -> server.state().lastRequest("appApi/market/getSymbolOpenStatus") != null);
        assertEquals("ETH-BTC", server.state().lastRequest("appApi/market/getSymbolOpenStatus").params.get("symbol"));
    }

    @Test
    public void orderBookTickerAndPickers() throws IOException {
        String acc = user("USDT", "100000");
        // Marks the pair as a favourite on the server before the screen opens, so the star must
        // come from what the server replies.
        post(acc, "market/collectSymbol", "symbol", "BTC-USDT");
        View bb = bb(0);
        // The star shows the pair is among the user's favourites.
        ImageView star = (ImageView) own(bb, R.id.iv_collect);
        // The drawable may be wrapped for tinting, so it is unwrapped before its source resource
        // id is compared.
        waitUntil(() -> Shadows.shadowOf((Drawable) DrawableCompat.unwrap(star.getDrawable())).getCreatedFromResId() == R.mipmap.ic_collection1);
        RecyclerView bids = bb.findViewById(R.id.recyclerViewLeft);
        // "--" is the placeholder a row shows before the book arrives. The wait needs 10 rows and
        // a real top price.
        waitUntil(() -> bids.getAdapter().getItemCount() == 10 && !"--".equals(text(row(bids, 0), R.id.tv_price)));
        State.Pair btc = server.state().pair("BTC/USDT");
        // The seeded 43250.5 is shown to two places, the default 0.01 precision, so the top bid
        // one step below it is 43250.49.
        assertEquals("43250.50", text(bb, R.id.tv_new_price));
        assertEquals(btc.high.setScale(2).toPlainString(), text(bb, R.id.tv_high));
        assertEquals(btc.low.setScale(2).toPlainString(), text(bb, R.id.tv_low));
        assertEquals("0.01", ownText(bb, R.id.text_jingdu));
        assertEquals("43250.49", text(row(bids, 0), R.id.tv_price));

        // Tapping the second bid puts its price and the amount of both rows into the limit form.
        View form = page(Fragment_1.class);
        waitText(form, R.id.tv_value_hint, "Balance: 100000.00USDT");
        // Row amounts are read before the tap, so the expected sum uses the same figures the app
        // adds up.
        String first = text(row(bids, 0), R.id.tv_number);
        String second = text(row(bids, 1), R.id.tv_number);
        tap(row(bids, 1).findViewById(R.id.progress));
        // The second bid is 43250.48. It becomes the form's price, and the amount becomes the sum
        // of rows 0 and 1.
        assertEquals("43250.48", text(form, R.id.et_price));
        // The app sums the rows as doubles and cuts to the pair's 4 places, which may lose the last unit.
        BigDecimal sum = new BigDecimal(first).add(new BigDecimal(second));
        // Accepts a difference of at most 0.0001, one unit of the pair's fourth decimal.
        assertTrue(sum + " ~ " + text(form, R.id.et_number),
                sum.subtract(new BigDecimal(text(form, R.id.et_number))).abs().compareTo(new BigDecimal("0.0001")) <= 0);

        // A new price reaches the header and the book through the two sockets.
        int bookRequests = server.state().requests("appApi/market/getNewPriceList").size();
        server.state().setPrice("BTC/USDT", "44000");
        // With the 0.01 step, 44000 shows as "44000.00" in the header and "43999.99" as the top
        // bid.
        waitUntil(() -> text(bb, R.id.tv_new_price).equals("44000.00") && text(row(bids, 0), R.id.tv_price).equals("43999.99"));
        assertEquals(bookRequests, server.state().requests("appApi/market/getNewPriceList").size());

        // Precision: the book is asked for again with it and its socket follows it.
        own(bb, R.id.linear_jingdu).performClick();
        pick(main, "0.1");
        assertEquals("0.1", ownText(bb, R.id.text_jingdu));
        // At 0.1 precision the top bid becomes 43999.9. The new book request carries depth 0.1,
        // and a socket opens for that precision.
        waitUntil(() -> text(row(bids, 0), R.id.tv_price).equals("43999.9"));
        assertEquals("0.1", server.state().lastRequest("appApi/market/getNewPriceList").params.get("depth"));
        waitUntil(() -> server.state().lastRequest("websocket/depth/BTC-USDT/0.1") != null);

        // Levels: the book shows as many rows as chosen.
        own(bb, R.id.linear_dangwei).performClick();
        pick(main, "20");
        assertEquals("20", ownText(bb, R.id.text_dangwei));
        // The adapter count follows the chosen level count straight away, with no wait.
        assertEquals(20, bids.getAdapter().getItemCount());
    }

    @Test
    public void noPrecisionOptions() {
        // Keeps a copy of the shared pair's precision list and empties it. The finally block
        // restores it, so later tests see the full list again.
        List<String> depths = new ArrayList<>(server.state().pair("BTC/USDT").depths);
        server.state().pair("BTC/USDT").depths.clear();
        try {
            ShadowToast.reset();
            View bb = bb(0);
            // BB and its limit form each say so: wait for BB's own reply, which empties its precision.
            waitUntil(() -> "No precision options available".equals(ShadowToast.getTextOfLatestToast())
                    && ownText(bb, R.id.text_jingdu).isEmpty());
            // Counts depth requests so far. Tapping the empty precision control must show the
            // loading toast and ask again.
            int asked = server.state().requests("appApi/market/getSymbolDepth").size();
            assertEquals("Loading, please wait", toastAfter(() -> own(bb, R.id.linear_jingdu).performClick()));
            waitUntil(() -> server.state().requests("appApi/market/getSymbolDepth").size() > asked);
        } finally {
            server.state().pair("BTC/USDT").depths.addAll(depths);
        }
    }

    @Test
    public void limitBuyAndSell() {
        String acc = user("USDT", "1000", "BTC", "0.5");
        bb(0);
        View form = page(Fragment_1.class);
        waitText(form, R.id.tv_value_hint, "Balance: 1000.00USDT");
        assertEquals("Buy BTC", text(form, R.id.tv_enter));

        type(form, R.id.et_price, "40000");
        waitText(form, R.id.text_price_cny, "≈284000.00 CNY");
        // "All" on the buy side divides the balance by the price: 1000 / 40000 = 0.025, shown to
        // four places as "0.0250".
        form.findViewById(R.id.text_all).performClick();
        assertEquals("0.0250", text(form, R.id.et_number));
        type(form, R.id.et_number, "0.01");
        assertEquals("Order placed", toastAfter(() -> form.findViewById(R.id.tv_enter).performClick()));
        State.Logged sent = server.state().lastRequest("appApi/entrust/addOrder");
        assertEquals("buy-limit 0.01 40000 BTC-USDT", sent.params.get("type") + " " + sent.params.get("amount") + " "
                + sent.params.get("price") + " " + sent.params.get("symbol"));
        // 0.01 at 40000 freezes 400 USDT, which leaves 600 shown as available.
        same("400", server.state().frozen(acc, "USDT"));
        assertTrue(server.state().entrusts(acc).get(0).open());
        waitText(form, R.id.tv_value_hint, "Balance: 600.00USDT");
        // The price field is emptied once the order is placed.
        assertEquals("", text(form, R.id.et_price));

        // Selling spends BTC: "All" is the whole BTC balance.
        ((TabLayout) form.findViewById(R.id.tab_buy)).getTabAt(1).select();
        // Waits for the BTC balance on the sell tab. Only its start and end are checked, so the
        // number of decimals it shows does not matter.
        waitUntil(() -> text(form, R.id.tv_value_hint).startsWith("Balance: 0.5") && text(form, R.id.tv_value_hint).endsWith("BTC"));
        assertEquals(main.getString(R.string.sell) + " BTC", text(form, R.id.tv_enter));
        type(form, R.id.et_price, "50000");
        form.findViewById(R.id.text_all).performClick();
        // "All" on the sell side is the whole BTC balance and needs no price.
        same(text(form, R.id.et_number), new BigDecimal("0.5"));
        assertEquals("Order placed", toastAfter(() -> form.findViewById(R.id.tv_enter).performClick()));
        assertEquals("sell-limit", server.state().lastRequest("appApi/entrust/addOrder").params.get("type"));
        same("0.5", server.state().frozen(acc, "BTC"));
        same("0", server.state().available(acc, "BTC"));
    }

    @Test
    public void marketBuyAndSell() {
        String acc = user("USDT", "1000", "BTC", "0.5");
        bb(1);
        View form = page(Fragment_2.class);
        waitText(form, R.id.tv_value_hint, "Balance: 1000.00USDT");
        assertEquals("Buy BTC", text(form, R.id.tv_enter));
        form.findViewById(R.id.text_all).performClick();
        // A market buy's amount is in USDT, so "All" is the whole 1000.
        same(text(form, R.id.et_number), new BigDecimal("1000"));
        type(form, R.id.et_number, "432.505");
        assertEquals("Order placed", toastAfter(() -> form.findViewById(R.id.tv_enter).performClick()));
        State.Logged sent = server.state().lastRequest("appApi/entrust/addOrder");
        // A market order sends an empty price, which is why the expected text ends in a space.
        assertEquals("buy-market 432.505 ", sent.params.get("type") + " " + sent.params.get("amount") + " " + sent.params.get("price"));
        // Filled at once at the last price: 0.01 BTC less the 0.2 % fee.
        same("567.495", server.state().available(acc, "USDT"));
        same("0.50998", server.state().available(acc, "BTC"));
        // The shown balance is cut to two places, 567.49, not rounded up to 567.50.
        waitText(form, R.id.tv_value_hint, "Balance: 567.49USDT");

        ((TabLayout) form.findViewById(R.id.tab_buy)).getTabAt(1).select();
        waitUntil(() -> text(form, R.id.tv_value_hint).endsWith("BTC"));
        type(form, R.id.et_number, "0.1");
        assertEquals("Order placed", toastAfter(() -> form.findViewById(R.id.tv_enter).performClick()));
        assertEquals("sell-market", server.state().lastRequest("appApi/entrust/addOrder").params.get("type"));
        // Selling 0.1 takes the BTC balance from 0.50998 to 0.40998.
        same("0.40998", server.state().available(acc, "BTC"));
    }

    @Test
    public void orderChecksSendNothing() {
        user("USDT", "1000");
        // On a device set to a language that writes 1.000,00 the figures keep their form.
        Locale before = Locale.getDefault();
        // Only the screen's set-up runs under the German locale. The finally block restores the
        // default even if set-up fails.
        Locale.setDefault(Locale.GERMANY);
        View limit;
        try {
            bb(0);
            limit = page(Fragment_1.class);
            waitText(limit, R.id.tv_value_hint, "Balance: 1000.00USDT");
        } finally {
            Locale.setDefault(before);
        }
        // With the log cleared, the checks at the end catch any order request sent after this
        // point.
        server.state().clearRequests();
        assertEquals("Please enter the price", toastAfter(() -> limit.findViewById(R.id.tv_enter).performClick()));
        // A negative price is refused as typed, so the field stays empty.
        type(limit, R.id.et_price, "-5");
        assertEquals("", text(limit, R.id.et_price));
        // Deleting the digit before the point is refused rather than leaving a bare point.
        type(limit, R.id.et_price, "1.");
        ((EditText) limit.findViewById(R.id.et_price)).getText().delete(0, 1);
        assertEquals("1.", text(limit, R.id.et_price));
        type(limit, R.id.et_price, "40000");
        assertEquals("Please enter the quantity", toastAfter(() -> limit.findViewById(R.id.tv_enter).performClick()));
        // The amount is cut to what the balance buys at the price.
        type(limit, R.id.et_number, "1");
        // The balance buys at most 1000 / 40000 = 0.025 at this price, so an amount of 1 is cut to
        // "0.0250".
        assertEquals("0.0250", text(limit, R.id.et_number));
        // "All" on the buy side needs a price.
        type(limit, R.id.et_price, "");
        type(limit, R.id.et_number, "");
        limit.findViewById(R.id.text_all).performClick();
        assertEquals("", text(limit, R.id.et_number));

        byText(page(BBFragment.class).findViewById(R.id.commonTabLayout), "Market").performClick();
        View market = page(Fragment_2.class);
        assertEquals("Please enter the quantity", toastAfter(() -> market.findViewById(R.id.tv_enter).performClick()));
        assertNull(server.state().lastRequest("appApi/entrust/addOrder"));

        // A pair closed for trading: both forms say so when opened and refuse.
        server.state().pair("BTC/USDT").tradeable = false;
        try {
            bb(0);
            View closed = page(Fragment_1.class);
            View closedMarket = page(Fragment_2.class);
            // Both forms must refuse. The wait allows for their trade-status replies to arrive.
            waitUntil(() -> refuses(closed) && refuses(closedMarket));
            // The refusal comes before the other checks.
            type(closed, R.id.et_price, "40000");
            type(closed, R.id.et_number, "0.01");
            type(closedMarket, R.id.et_number, "10");
            // Filled-in fields still get the refusal, so the tradeability check runs before the
            // field checks.
            assertTrue(refuses(closed) && refuses(closedMarket));
        } finally {
            server.state().pair("BTC/USDT").tradeable = true;
        }
        assertNull(server.state().lastRequest("appApi/entrust/addOrder"));
    }

    /** Whether the form's button refuses the pair (the answer to the stand-in's trade status may still be on its way). */
    private static boolean refuses(View form) {
        // Lets the click guard reopen and clears old toasts, so only this click's toast counts.
        Screens.run(100);
        ShadowToast.reset();
        form.findViewById(R.id.tv_enter).performClick();
        return "Trading is not allowed for this pair".equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutAsksForLogIn() {
        server.state().clearRequests();
        View bb = bb(0);
        View limit = page(Fragment_1.class);
        // Without a logged-in user, the limit form's button reads "Log in" and starts
        // LoginActivity.
        assertEquals("Log in", text(limit, R.id.tv_enter));
        limit.findViewById(R.id.tv_enter).performClick();
        assertEquals(LoginActivity.class, next(main).getClass());
        // Runs queued work between clicks, so the app-wide click guard lets the next click
        // through.
        Screens.run(100);
        page(Fragment_2.class).findViewById(R.id.tv_enter).performClick();
        assertEquals(LoginActivity.class, next(main).getClass());
        // The open-orders tab needs a user: log-in opens and the form stays.
        Screens.run(100);
        byText(bb.findViewById(R.id.commonTabLayout), "Open orders").performClick();
        assertEquals(LoginActivity.class, next(main).getClass());
        // The pager stays on page 0 and no open-orders list is requested, so the tab switch was
        // blocked.
        assertEquals(0, ((ViewPager) bb.findViewById(R.id.frameLayout2)).getCurrentItem());
        assertTrue(server.state().requests("appApi/entrust/getCurrentList").isEmpty());
    }

    @Test
    public void currentEntrustsCancelAndOpen() throws IOException {
        String acc = user("USDT", "2000");
        // Freezes 400 + 780 USDT of the 2000 for the two orders.
        State.Entrust first = order(acc, "buy-limit", "0.01", "40000");
        State.Entrust second = order(acc, "buy-limit", "0.02", "39000");
        bb(2);
        View page = page(Fragment_3.class);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Newest first: the second order, at 39000, is on top.
        View top = row(rows, 0);
        assertEquals("Buy BTC/USDT 39000.00 0.0200", text(top, R.id.tv_type) + " " + text(top, R.id.tv_symbol) + " "
                + text(top, R.id.tv_price) + " " + text(top, R.id.tv_number));

        top.findViewById(R.id.text_cancel).performClick();
        assertEquals("Order cancelled", toastAfter(TradeTest::confirmLatestDialog));
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Cancelling the second order unfreezes its 780, leaving 400 frozen and 1600 available.
        assertEquals(6, second.status);
        same("400", server.state().frozen(acc, "USDT"));
        same("1600", server.state().available(acc, "USDT"));

        row(rows, 0).performClick();
        Activity detail = next(main);
        assertEquals(EntrustDataActivity.class, detail.getClass());
        assertEquals(first.orderSn, text(detail.getWindow().getDecorView(), R.id.tv_code));
        // The open order's detail screen shows its cancel button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_enter).getVisibility());

        Screens.run(100);
        // The run before this click lets the click guard reopen. Coming from the open-orders page,
        // the screen opens on tab 0.
        page.findViewById(R.id.tv_more).performClick();
        Activity all = next(main);
        assertEquals(EntrustActivity.class, all.getClass());
        assertEquals(0, ((TabLayout) all.findViewById(R.id.tab_top)).getSelectedTabPosition());
    }

    @Test
    public void cancelBranches() throws IOException {
        String acc = user("USDT", "1000");
        State.Entrust open = order(acc, "buy-limit", "0.01", "40000");
        bb(2);
        RecyclerView rows = page(Fragment_3.class).findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Declining the question sends nothing.
        server.state().clearRequests();
        row(rows, 0).findViewById(R.id.text_cancel).performClick();
        // tv_cancle is the dialog's decline button. After a run, no cancel request was logged and
        // the order is still open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        Screens.run(100);
        assertNull(server.state().lastRequest("appApi/entrust/cancelOrder"));
        assertTrue(open.open());
        // Filled meanwhile: the stand-in refuses and its message shows.
        server.state().setPrice("BTC/USDT", "39999");
        row(rows, 0).findViewById(R.id.text_cancel).performClick();
        assertEquals("This order can no longer be cancelled", toastAfter(TradeTest::confirmLatestDialog));
        assertEquals(3, open.status);
    }

    @Test
    public void entrustHistory() throws IOException {
        String acc = user("USDT", "1000");
        // Nine orders, each placed at 30000 and cancelled at once.
        for (int i = 0; i < 9; i++) {
            post(acc, "entrust/cancelOrder", "orderSns", order(acc, "buy-limit", "0.001", "30000").orderSn);
        }
        // A bid of 44000 is above the seeded 43250.5, so it fills when placed. The later 30000
        // order stays open and is left out of the history.
        State.Entrust filled = order(acc, "buy-limit", "0.01", "44000");
        assertEquals(3, filled.status);
        order(acc, "buy-limit", "0.01", "30000");
        bb(3);
        View page = page(Fragment_4.class);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Nine cancelled plus one filled makes ten, one page of 10. The filled order is newest, so
        // it shows first.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("Filled", text(row(rows, 0), R.id.status));
        assertEquals("Cancelled", text(row(rows, 1), R.id.status));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.text_cancel).getVisibility());
        assertEquals("10", server.state().lastRequest("appApi/entrust/getHistoryList").params.get("pageSize"));

        // A full page offers the whole history.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_more).getVisibility());
        page.findViewById(R.id.tv_more).performClick();
        Activity all = next(main);
        assertEquals(EntrustActivity.class, all.getClass());
        assertEquals(1, ((TabLayout) all.findViewById(R.id.tab_top)).getSelectedTabPosition());
    }

    @Test
    public void entrustScreenPushCancelAndPaging() throws IOException {
        String acc = user("USDT", "2000");
        // 21 cancelled orders, so the history needs a second page of 20.
        for (int i = 0; i < 21; i++) {
            post(acc, "entrust/cancelOrder", "orderSns", order(acc, "buy-limit", "0.001", "30000").orderSn);
        }
        order(acc, "buy-limit", "0.01", "40000");
        mainScreen();
        main.findViewById(R.id.layout_commission).performClick();
        // Runs queued work after clicking layout_commission, before the screen it started is read.
        Screens.run(1100);
        Activity entrusts = next(main);
        assertEquals(EntrustActivity.class, entrusts.getClass());
        RecyclerView list = entrusts.findViewById(R.id.recyclerView);
        // The count runs two above the order rows: 3 items for the one open order, 4 once the
        // pushed order arrives. The newest order is at position 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // An order placed elsewhere arrives through the user socket.
        State.Entrust pushed = order(acc, "buy-limit", "0.02", "39000");
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // The pushed 39000 order is shown at position 1, above the 40000 one.
        assertEquals("39000", text(row(list, 1), R.id.tv_price));

        row(list, 1).findViewById(R.id.text_cancel).performClick();
        assertEquals("Order cancelled", toastAfter(TradeTest::confirmLatestDialog));
        assertEquals(6, pushed.status);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("40000", text(row(list, 1), R.id.tv_price));

        // History: pages of 20, the next one when scrolled to the end.
        ((TabLayout) entrusts.findViewById(R.id.tab_top)).getTabAt(1).select();
        // 22 cancelled orders now, with the pushed one. The first page of 20 gives 22 items, and
        // the next page adds the last 2 for 24.
        waitUntil(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("Cancelled", text(row(list, 1), R.id.status));
        Screens.run(entrusts, 200);
        // Scrolls to the last item so the list asks for pageNo 2.
        list.scrollToPosition(21);
        Screens.run(entrusts, 200);
        waitUntil(() -> list.getAdapter().getItemCount() == 24);
        assertEquals("2", server.state().lastRequest("appApi/entrust/getHistoryList").params.get("pageNo"));
        // A finished order's details offer no cancelling.
        row(list, 1).performClick();
        Activity detail = next(entrusts);
        assertEquals(EntrustDataActivity.class, detail.getClass());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_enter).getVisibility());
    }

    @Test
    public void detailFillsAndCancel() throws IOException {
        String acc = user("USDT", "500000");
        // 10 BTC at 40000 does not fill at the seeded price. Dropping the price to 39500 fills it,
        // and its one fill row shows 39500.00.
        State.Entrust filled = order(acc, "buy-limit", "10", "40000");
        server.state().setPrice("BTC/USDT", "39500");
        // A bid of 30000 stays open, so the history holds only the filled order.
        State.Entrust open = order(acc, "buy-limit", "0.02", "30000");
        bb(3);
        RecyclerView history = page(Fragment_4.class).findViewById(R.id.recyclerView);
        waitUntil(() -> history.getAdapter().getItemCount() == 1);
        row(history, 0).performClick();
        Activity detail = next(main);
        View d = detail.getWindow().getDecorView();
        assertEquals("Buy BTC/USDT Filled " + filled.orderSn, text(d, R.id.tv_type) + " " + text(d, R.id.tv_symbol) + " "
                + text(d, R.id.tv_status) + " " + text(d, R.id.tv_code));
        assertEquals("10.0000 10.0000 40000.00", text(d, R.id.tv_number) + " " + text(d, R.id.tv_number2) + " " + text(d, R.id.tv_price));
        // The fee is shown cut down to two places, so the expected text applies the same cut to
        // the order's fee.
        assertEquals("Fee (BTC) " + filled.fee.setScale(2, java.math.RoundingMode.DOWN).toPlainString(), text(d, R.id.tv_fee_hint) + " " + text(d, R.id.tv_fee));
        RecyclerView fills = detail.findViewById(R.id.recyclerView);
        waitUntil(() -> fills.getAdapter().getItemCount() == 1);
        assertEquals("39500.00 10.0000", text(row(fills, 0), R.id.tv_price) + " " + text(row(fills, 0), R.id.tv_number));
        assertEquals(filled.orderSn, server.state().lastRequest("appApi/entrust/getOrderDetail").params.get("orderSn"));
        // No cancel button for a finished order; its handler says why.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_enter).getVisibility());
        // The hidden button's click handler still runs and answers with a toast.
        assertEquals("This order cannot be cancelled", toastAfter(() -> detail.findViewById(R.id.tv_enter).performClick()));

        // An open order is cancelled from its detail screen, which then closes.
        byText(page(BBFragment.class).findViewById(R.id.commonTabLayout), "Open orders").performClick();
        RecyclerView current = page(Fragment_3.class).findViewById(R.id.recyclerView);
        waitUntil(() -> current.getAdapter().getItemCount() == 1);
        row(current, 0).performClick();
        Activity cancel = next(main);
        cancel.findViewById(R.id.tv_enter).performClick();
        assertEquals("Order cancelled", toastAfter(TradeTest::confirmLatestDialog));
        assertEquals(6, open.status);
        // A successful cancel from the detail screen finishes that screen, and the open-orders
        // list then empties.
        assertTrue(cancel.isFinishing());
        waitUntil(() -> current.getAdapter().getItemCount() == 0);
    }
}

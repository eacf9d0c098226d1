/*
 * Robolectric tests that drive the app's promotion, partner and VIP screens against the fake
 * server reached through server.state(). Each test seeds that state with users, invitee links,
 * deposits, a price and market sells, then logs in, opens a screen or clicks to it, and checks
 * shown texts, clipboard, toasts, saved files, broadcasts and the requests the server received.
 * The helpers share one pattern: act, let time pass with Screens.run or poll with waitUntil, then
 * read views. drawerOf keeps its activity controller in the static mainScreen so a later step can
 * pause and resume that same activity.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.user.LeaderBoardActivity;
import com.lorsatra.exchange.activity.user.MinePromotionActivity;
import com.lorsatra.exchange.activity.user.MinePromotionUserActivity;
import com.lorsatra.exchange.activity.user.MinePromotionUserV2Activity;
import com.lorsatra.exchange.activity.user.MineVIPActivity;
import com.lorsatra.exchange.activity.user.PartnerActivity;
import com.lorsatra.exchange.activity.user.RegistrationRewardActivity;
import com.lorsatra.exchange.activity.user.RewardDistributionRecordActivity;
import com.lorsatra.exchange.fragment.HomeFragment;
import com.lorsatra.exchange.server.State;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Promotion, partner and VIP jobs. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends AppTest {

    /**
     * Every test user is registered with this password, and logIn is called with it too, so each
     * login matches its registration.
     */
    private static final String PW = "secret77";

    /**
     * An inviter and one invitee registered with the inviter's code; the invitee sells 0.5 BTC at
     * 50000, a 50 USDT fee of which 20 % (10 USDT) goes to the inviter.
     */
    private static State.User inviterWithTradingInvitee(String inviter, String invitee) {
        State st = server.state();
        State.User me = st.registerPhoneUser("86", inviter, PW);
        // The invitee link is set on the returned user before the invitee trades, and
        // rewards(inviter) is read right after the order.
        st.registerPhoneUser("86", invitee, PW).inviterId = me.id;
        st.deposit(invitee, "BTC", "0.5");
        st.setPrice("BTC/USDT", "50000");
        st.placeOrder(invitee, "BTC/USDT", "sell-market", "0.5", null);
        // Traced: 0.5 BTC × 50000 = 25000 USDT sold, and the 50 USDT fee is 0.2 % of that. The
        // reward has eight decimals here, while the screens show four. Asserting it here makes a
        // changed reward rule fail during setup rather than later on a screen text.
        assertEquals("10.00000000", st.rewards(inviter).get(0).amount.toPlainString());
        return me;
    }

    /**
     * Overwritten by each drawerOf call and shared across tests, so it refers only to the screen
     * built by the current test's last drawerOf.
     */
    private static ActivityController<MainActivity> mainScreen;

    /** Logs in, opens MainActivity's drawer from the Home title bar as a user does. */
    private static MainActivity drawerOf(String account) {
        logIn(account, PW);
        // setup() takes the activity through create, start and resume, so its first requests go
        // out with the session from logIn.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        Screens.run(500);
        // The drawer button sits in HomeFragment's title bar rather than in the activity layout,
        // so the fragments are searched for it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.titleBar_iv_left).performClick();
            }
        }
        Screens.run(main, 1000);
        // Drawer items are clicked afterwards, so the drawer must be open at the start edge before
        // returning.
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
        return main;
    }

    /** Clicks a view and returns the screen it starts. */
    private static Activity click(Activity from, int id) {
        // The short wait before the click and the longer one after let the click land on a settled
        // screen and give the started activity time to come up before Screens.next reads it.
        Screens.run(100);
        from.findViewById(id).performClick();
        Screens.run(1100);
        return Screens.next(from);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of every TextView of the list's row at position, once the list has that many rows. */
    private static List<String> row(Activity a, int position) {
        // The tests read from position 1 and expect one more row than entries, such as 2 rows for
        // one invitee or 21 for a first page of 20, so position 0 is a leading row and not an
        // entry.
        RecyclerView list = a.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view first.
        list.scrollToPosition(position);
        Screens.run(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        List<String> texts = new ArrayList<>();
        collect(holder.itemView, texts);
        return texts;
    }

    /**
     * Depth-first, so texts come out in view order. A TextView is recorded and its subclasses
     * count as well; any other ViewGroup is searched.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Drags a finger down (dy > 0, pull to refresh, from the top of the list) or up (dy < 0, load more). */
    private static void pull(Activity a, int dy) {
        // A downward drag only refreshes from the top of the list, so the list is scrolled to
        // position 0 first.
        if (dy > 0) {
            ((RecyclerView) a.findViewById(R.id.recycler)).scrollToPosition(0);
            Screens.run(100);
        }
        View refresh = a.findViewById(R.id.refresh);
        float x = 50;
        // The finger starts near the top for a pull down and low for a pull up, then moves in ten
        // 16 ms steps. For dy = 600 from y = 10, that is 70, 130 … 610, with the finger lifted at
        // 200 ms.
        float y = dy > 0 ? 10 : 1000;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        Screens.run(100);
    }

    /** Scrolls the list to its end, which loads more when the list is longer than the screen, and pulls up. */
    private static void loadMore(Activity a) {
        ((RecyclerView) a.findViewById(R.id.recycler)).scrollBy(0, 100_000);
        // The oversized scrollBy always reaches the end, whatever the row heights are.
        Screens.run(100);
        pull(a, -600);
    }

    private static String decodeQr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // The pixels are copied row-major with stride width, which is the layout
        // RGBLuminanceSource expects.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The app draws the code without a quiet zone, so it is read as a pure barcode.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void myPromotionShowsCodeLinkQrRulesAndTotals() throws Exception {
        State.User me = inviterWithTradingInvitee("13900000101", "13900000102");
        // External storage must be mounted for the QR save to succeed;
        // vipTopLevelAndQrSaveWithoutStorage removes it and gets "Save failed".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = drawerOf("13900000101");
        // A user whose isPartner was never set sees layout_tuiguang and not layout_hehuoren.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tuiguang).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_hehuoren).getVisibility());

        Activity promo = click(main, R.id.layout_tuiguang);
        assertEquals(MinePromotionActivity.class, promo.getClass());
        // The screen fills its texts after a request, so the test polls until the count shows the
        // single invitee. The amount is then the 10 USDT reward at four decimals, shown here with
        // a space before the unit.
        waitUntil(() -> text(promo, R.id.text_promotion_num).equals("1"));
        assertEquals("10.0000", text(promo, R.id.text_promotion_amount));
        assertEquals("10.0000 USDT", text(promo, R.id.text_wait_amount));

        // Code tab: the code, copied; the link, copied; the QR code of the link, saved.
        ClipboardManager clipboard = (ClipboardManager) promo.getSystemService(Context.CLIPBOARD_SERVICE);
        // The shown code, the clipboard after tv_enter, and the QR content must all match this
        // link built from the user's invitationCode.
        String link = "https://invite.example/register/index.html?key=" + me.invitationCode;
        assertEquals(me.invitationCode, text(promo, R.id.code));
        promo.findViewById(R.id.code).performClick();
        assertEquals(me.invitationCode, clipboard.getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        Screens.run(100);
        promo.findViewById(R.id.tv_enter).performClick();
        assertEquals(link, clipboard.getText().toString());
        assertEquals(link, decodeQr(promo.findViewById(R.id.iv_qrcode)));
        Screens.run(100);
        promo.findViewById(R.id.iv_qrcode).performClick();
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        // The saved image is named by user id followed by "promotion.jpg" in the external cache
        // directory.
        File saved = new File(promo.getExternalCacheDir(), me.id + "promotion.jpg");
        assertTrue(saved.length() > 0);
        // The latest broadcast is read, so it must be the media scanner request sent for the saved
        // image.
        Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        // Rules tab: article type 3 in the web view.
        assertEquals("3", server.state().lastRequest("appApi/article/details").param("type"));
        for (Fragment f : ((MinePromotionActivity) promo).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lorsatra.exchange.fragment.PromotionRuleFragment) {
                // The fragment's root is a web view wrapper; its getView gives the platform
                // WebView that shadowOf can inspect.
                WebView web = ((com.tencent.smtt.sdk.WebView) f.getView()).getView();
                waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                        && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Invite friends with your code"));
            }
        }
    }

    @Test
    public void myInviteesFromAmountAndCount() {
        inviterWithTradingInvitee("13900000201", "13900000202");
        logIn("13900000201", PW);
        // Opened directly rather than through the drawer; logIn first makes its requests run as
        // the inviter.
        Activity promo = Robolectric.buildActivity(MinePromotionActivity.class).setup().get();
        waitUntil(() -> text(promo, R.id.text_promotion_num).equals("1"));

        Activity users = click(promo, R.id.promotion_num);
        assertEquals(MinePromotionUserActivity.class, users.getClass());
        // Traced: 13900000202 is shown as 139****0202, keeping the first three and last four
        // digits.
        List<String> row = row(users, 1);
        assertTrue(row.toString(), row.contains("139****0202"));
        assertTrue(row.toString(), row.contains("10.0000USDT"));
        assertTrue(row.toString(), row.contains("Locked"));
        assertEquals(2, rows(users));
        // The amount tile opens the same invitee list as the count tile on this screen.
        assertEquals(MinePromotionUserActivity.class, click(promo, R.id.promotion_amount).getClass());
    }

    @Test
    public void partnerDashboardFromDrawer() {
        State.User me = inviterWithTradingInvitee("13900000301", "13900000302");
        // isPartner "1" swaps the drawer entry to layout_hehuoren and titles the screen
        // "Second-level partner"; "2" gives "First-level partner".
        me.isPartner = "1";
        MainActivity main = drawerOf("13900000301");
        assertEquals(View.GONE, main.findViewById(R.id.layout_tuiguang).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_hehuoren).getVisibility());

        Activity partner = click(main, R.id.layout_hehuoren);
        assertEquals(PartnerActivity.class, partner.getClass());
        assertEquals("Second-level partner", text(partner, R.id.tv_symbol));
        waitUntil(() -> text(partner, R.id.text_promotion_num).equals("1"));
        assertEquals("10.0000", text(partner, R.id.text_promotion_amount));
        // Unlike MinePromotionActivity, the wait amount here has no space before the unit.
        assertEquals("10.0000USDT", text(partner, R.id.text_wait_amount));
        assertEquals(me.invitationCode, text(partner, R.id.code));
    }

    @Test
    public void rankingRefreshesAndHasNoMorePages() {
        State st = server.state();
        State.User me = inviterWithTradingInvitee("13900000401", "13900000402");
        // The nickname is what rankingRow searches for, so it must be unique in the ranking.
        me.isPartner = "2";
        me.nickname = "Ranker";
        logIn("13900000401", PW);
        Activity partner = Robolectric.buildActivity(PartnerActivity.class).setup().get();

        Activity board = click(partner, R.id.titleBar_iv_right);
        assertEquals(LeaderBoardActivity.class, board.getClass());
        waitUntil(() -> rows(board) > 1);
        // The ranking row shows the nickname, the invitee count, and the reward with no decimals.
        assertEquals(Arrays.asList("Ranker", "1", "10 USDT"), rankingRow(board));

        // A second invitee: pulling down reloads the ranking.
        st.registerPhoneUser("86", "13900000403", PW).inviterId = me.id;
        // The request count is taken before the pull, so only the refresh is counted.
        int asked = st.requests("appApi/popularize/ranking").size();
        pull(board, 600);
        // rankingRow returns an empty list while the list reloads, so waitUntil keeps polling
        // through that state.
        waitUntil(() -> rankingRow(board).equals(Arrays.asList("Ranker", "2", "10 USDT")));
        assertEquals(asked + 1, st.requests("appApi/popularize/ranking").size());

        // One list, no pages: pulling up asks nothing.
        loadMore(board);
        Screens.run(500);
        // The count stays at asked + 1 after the load-more gesture, which shows the ranking sends
        // no page request.
        assertEquals(asked + 1, st.requests("appApi/popularize/ranking").size());
    }

    private static List<String> rankingRow(Activity board) {
        // Starts at 1 to skip the leading row. Only the first row containing the nickname is used,
        // and it yields the three texts starting from it.
        for (int i = 1; i < rows(board); i++) {
            List<String> row = row(board, i);
            if (row.contains("Ranker")) {
                return row.subList(row.indexOf("Ranker"), row.indexOf("Ranker") + 3);
            }
        }
        // Not (yet) in the list, as while it reloads.
        return Collections.emptyList();
    }

    @Test
    public void rewardRecords() {
        State.User me = inviterWithTradingInvitee("13900000501", "13900000502");
        me.isPartner = "1";
        logIn("13900000501", PW);
        Activity partner = Robolectric.buildActivity(PartnerActivity.class).setup().get();

        // On the partner screen the amount tile opens the reward records, while on
        // MinePromotionActivity it opens the invitee list.
        Activity records = click(partner, R.id.promotion_amount);
        assertEquals(RewardDistributionRecordActivity.class, records.getClass());
        List<String> row = row(records, 1);
        assertTrue(row.toString(), row.contains("10.0000 USDT"));
        assertTrue(row.toString(), row.contains("Promotion reward"));
        assertEquals(2, rows(records));
        // One reward on the server and two rows on screen: the leading row plus the single record.
        assertEquals(1, server.state().rewards("13900000501").size());
    }

    @Test
    public void inviteesV2AndRegistrationRewards() {
        State st = server.state();
        State.User me = inviterWithTradingInvitee("13900000601", "13900000602");
        me.isPartner = "1";
        logIn("13900000601", PW);
        Activity partner = Robolectric.buildActivity(PartnerActivity.class).setup().get();

        Activity users = click(partner, R.id.promotion_num);
        // A partner's count tile opens the V2 invitee list rather than MinePromotionUserActivity.
        assertEquals(MinePromotionUserV2Activity.class, users.getClass());
        // Name, last month's and this month's trading, what the inviter earned.
        assertEquals(Arrays.asList("139****0602", "0.00 USDT", "25000.00 USDT", "10.00 USDT"), row(users, 1));

        Activity rewards = click(users, R.id.tv_right);
        assertEquals(RegistrationRewardActivity.class, rewards.getClass());
        List<String> row = row(rewards, 1);
        assertTrue(row.toString(), row.contains("10.0000USDT"));
        // The last text of the row is the registration-reward flag, which is "No" before the KYC
        // change.
        assertEquals("No", row.get(row.size() - 1));

        // The invitee passes KYC; a pull down shows the registration reward as given.
        st.setKycStatus("13900000602", "2");
        pull(rewards, 600);
        waitUntil(() -> {
            List<String> r = row(rewards, 1);
            return r.get(r.size() - 1).equals("Yes");
        });
        // The row count is still 2 after the refresh, so the pull replaced the row instead of
        // appending one.
        assertEquals(2, rows(rewards));
    }

    @Test
    public void vipLevelBenefitsAndArticle() {
        State st = server.state();
        st.registerPhoneUser("86", "13900000701", PW);
        st.deposit("13900000701", "BTC", "1.2");
        st.setPrice("BTC/USDT", "50000");
        // Traced: 1.2 BTC × 50000 = 60000 USDT traded.
        st.placeOrder("13900000701", "BTC/USDT", "sell-market", "1.2", null);
        MainActivity main = drawerOf("13900000701");

        Activity vip = click(main, R.id.img_vip);
        assertEquals(MineVIPActivity.class, vip.getClass());
        ProgressBar progress = vip.findViewById(R.id.progress);
        // The checks below fit a next threshold of 200000: 60000 + 140000 = 200000, and 60000 /
        // 200000 is the 30 % bar.
        waitUntil(() -> progress.getProgress() == 30);
        assertEquals(2, st.userByAccount("13900000701").level);
        List<String> texts = new ArrayList<>();
        // Reading the whole window catches the benefit texts wherever they sit in the layout.
        collect(vip.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("My fee rate: 0.18%"));
        assertTrue(texts.toString(), texts.contains("Trade 140000.0000 more this month to reach the next level"));

        // The article and its script bridge: after the page, the app asks the page for its height
        // through "App", and resize sets the web view's height.
        WebView web = vip.findViewById(R.id.web);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Higher levels pay lower trading fees"));
        assertEquals("4", st.lastRequest("appApi/article/details").param("type"));
        // The test calls onPageFinished itself; the app answers by loading a javascript URL that
        // reports the body height to App.resize.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("App.resize(document.body.getBoundingClientRect().height)"));
        // The activity itself is registered as "App", so calling resize on it is the call the page
        // would make.
        assertSame(vip, shadowOf(web).getJavascriptInterface("App"));
        ((MineVIPActivity) vip).resize(600);
        Screens.run(100);
        float density = vip.getResources().getDisplayMetrics().density;
        // resize(600) yields 650 × density pixels, so 50 is added to the reported height and
        // converted from dp; the delta of 1 allows for rounding.
        assertEquals(Math.round(650 * density), web.getLayoutParams().height, 1);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void isPartnerPicksDrawerEntryAndPartnerTitle() {
        State st = server.state();
        State.User me = st.registerPhoneUser("86", "13900000801", PW);
        MainActivity main = drawerOf("13900000801");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tuiguang).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_hehuoren).getVisibility());

        // Made a first-level partner: the app reads it with the user's details on resume.
        me.isPartner = "2";
        // The existing activity is paused and resumed rather than rebuilt. That fetches the user
        // details again and picks up the changed isPartner.
        mainScreen.pause().resume();
        waitUntil(() -> main.findViewById(R.id.layout_hehuoren).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.layout_tuiguang).getVisibility());
        Activity partner = click(main, R.id.layout_hehuoren);
        assertEquals("First-level partner", text(partner, R.id.tv_symbol));
    }

    @Test
    public void inviteeListPagesUntilTotalPage() {
        State st = server.state();
        State.User me = st.registerPhoneUser("86", "13900000901", PW);
        for (int i = 0; i < 21; i++) {
            // The format gives the accounts 13900001000 to 13900001020, 21 numbers distinct from
            // the inviter's.
            st.registerPhoneUser("86", String.format("139000010%02d", i), PW).inviterId = me.id;
        }
        logIn("13900000901", PW);
        Activity users = Robolectric.buildActivity(MinePromotionUserActivity.class).setup().get();
        // 21 rows is the first page of 20 invitees plus the leading row.
        waitUntil(() -> rows(users) == 21);

        // 21 invitees are two pages of 20: one load more, then no more.
        int asked = st.requests("appApi/popularize/list").size();
        loadMore(users);
        waitUntil(() -> rows(users) > 21);
        assertEquals(22, rows(users));
        // The second page holds the one remaining invitee, for 22 rows in all.
        assertEquals("2", st.lastRequest("appApi/popularize/list").param("pageNo"));
        assertEquals(asked + 1, st.requests("appApi/popularize/list").size());
        loadMore(users);
        Screens.run(500);
        // The page count is reached, so a further load-more sends no request.
        assertEquals(asked + 1, st.requests("appApi/popularize/list").size());

        // Pulling down starts over at page 1: the list is replaced, not extended.
        pull(users, 600);
        // The list falls back to 21 rows, the first page again, which shows the refresh replaced
        // the list.
        waitUntil(() -> rows(users) == 21);
        assertEquals(asked + 2, st.requests("appApi/popularize/list").size());
    }

    @Test
    public void vipTopLevelAndQrSaveWithoutStorage() {
        State st = server.state();
        st.registerPhoneUser("86", "13900001101", PW);
        st.deposit("13900001101", "BTC", "5");
        st.setPrice("BTC/USDT", "50000");
        // Traced: 5 BTC × 50000 = 250000 USDT, above the 200000 reached by the level-2 user's
        // 60000 + 140000.
        st.placeOrder("13900001101", "BTC/USDT", "sell-market", "5", null);
        logIn("13900001101", PW);

        // 250000 USDT in 30 days is the highest level: full bar, no amount to go.
        Activity vip = Robolectric.buildActivity(MineVIPActivity.class).setup().get();
        waitUntil(() -> ((ProgressBar) vip.findViewById(R.id.progress)).getProgress() == 100);
        List<String> texts = new ArrayList<>();
        collect(vip.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("You have reached the highest level"));
        assertTrue(texts.toString(), texts.contains("My fee rate: 0.15%"));
        assertEquals(3, st.userByAccount("13900001101").level);

        // No external storage: the QR code is not saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity promo = Robolectric.buildActivity(MinePromotionActivity.class).setup().get();
        // The wait lets the screen build its QR image before the click tries to save it.
        Screens.run(500);
        promo.findViewById(R.id.iv_qrcode).performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        // No file under the user's id is left behind after the failed save.
        assertEquals(false, new File(promo.getExternalCacheDir(),
                st.userByAccount("13900001101").id + "promotion.jpg").exists());
    }
}

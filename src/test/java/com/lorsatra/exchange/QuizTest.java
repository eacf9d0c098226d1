package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.PrivacyActivity;
import com.lorsatra.exchange.activity.quiz.HistoricalBettingActivity;
import com.lorsatra.exchange.activity.quiz.SceneDetailActivity;
import com.lorsatra.exchange.bean.BetResultListModel;
import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.binding.MarketDetailBinding;
import com.lorsatra.exchange.fragment.QuizFragment;
import com.lorsatra.exchange.fragment.quiz.BettingQuizFragment;
import com.lorsatra.exchange.fragment.quiz.BettingSituationFragment;
import com.lorsatra.exchange.fragment.quiz.HistoryRecordFragment;
import com.lorsatra.exchange.fragment.quiz.LotteryResultFragment;
import com.lorsatra.exchange.server.State;
import com.lorsatra.exchange.utils.CountdownManager;
import com.lorsatra.exchange.utils.ExpiryCountdown;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

/** Quiz and betting jobs, from MainActivity's Quiz tab. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTest {

    /** Screens this test started; Back closes them at its end, so their polling and sockets stop. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * The app's countdowns (one-second timers and their values) live as long as the process.
     * Robolectric empties the main looper between tests, which stalls a timer's delivery for good,
     * so each test starts them afresh, as a new process would.
     */
    @Before
    public void freshCountdowns() throws ReflectiveOperationException {
        Field timer = CountdownManager.class.getDeclaredField("subscription");
        timer.setAccessible(true);
        if (timer.get(null) != null) {
            ((Subscription) timer.get(null)).unsubscribe();
            timer.set(null, null);
        }
        Field instance = CountdownManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ExpiryCountdown.getInstance().stopTimer();
        ExpiryCountdown.getInstance().clear();
    }

    @After
    public void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A new user holding the given USDT, logged in through the log-in screen. */
    private static String userWith(String usdt) {
        String account = String.format("1391000%04d", server.state().users().size());
        server.state().registerPhoneUser("86", account, "secret12");
        server.state().deposit(account, "USDT", usdt);
        logIn(account, "secret12");
        return account;
    }

    /** Moves the stand-in's clock to the given second of the next round of a slot; returns the round's start. */
    private static long intoRound(long slotSeconds, long second) {
        long length = slotSeconds * 1000;
        long start = (server.state().now() / length + 1) * length;
        server.state().setTime(start + second * 1000);
        return start;
    }

    /** The app started on the Quiz tab; the terms hint is accepted unless kept. */
    private MainActivity quizTab(boolean accept) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        MainActivity main = c.get();
        Screens.run(300);
        main.findViewById(R.id.tab_quiz).performClick();
        Screens.run(300);
        if (accept) {
            hint().findViewById(R.id.tv_enter).performClick();
        }
        return main;
    }

    /** The quiz terms hint shown last, or null. */
    private static Dialog hint() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.text_nso) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static QuizFragment quiz(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuizFragment) {
                return (QuizFragment) f;
            }
        }
        throw new AssertionError("no quiz fragment");
    }

    /** A list laid out on a tall screen, so that every row has a view. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static RecyclerView sceneRows(MainActivity main) {
        RecyclerView list = quiz(main).getView().findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return laidOut(list);
    }

    /** Taps a scene row and starts the screen it asks for; the controller finishes it as Back does. */
    private ActivityController<SceneDetailActivity> openScene(MainActivity main, int row) {
        return openScene(sceneRows(main).getChildAt(row), main);
    }

    /** Taps a view (a scene row or one of its pair chips) and starts the scene screen it asks for. */
    private ActivityController<SceneDetailActivity> openScene(View tapped, MainActivity main) {
        tapped.performClick();
        ActivityController<SceneDetailActivity> c = Robolectric.buildActivity(SceneDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        started.add(c);
        MarketDetailBinding b = binding(c.get());
        waitUntil(() -> b.viewPager.findViewById(R.id.up_recycle) != null
                && ((RecyclerView) b.viewPager.findViewById(R.id.up_recycle)).getAdapter().getItemCount() > 0);
        return c;
    }

    private static MarketDetailBinding binding(Activity scene) {
        return DataBindingUtil.getBinding(((ViewGroup) scene.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The list on a page of the scene's pager: 0 bet (rise odds), 1 current bets, 2 history, 3 results. */
    private static RecyclerView page(Activity scene, int page) {
        Class<?>[] pages = {BettingQuizFragment.class, BettingSituationFragment.class, HistoryRecordFragment.class, LotteryResultFragment.class};
        for (Fragment f : ((FragmentActivity) scene).getSupportFragmentManager().getFragments()) {
            if (pages[page].isInstance(f)) {
                return laidOut(f.getView().findViewById(page == 0 ? R.id.up_recycle : R.id.recycler));
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static void tab(Activity scene, int index) {
        ((ViewGroup) binding(scene).slidingTabLayout.getChildAt(0)).getChildAt(index).performClick();
        Screens.run(300);
    }

    /** Taps an odds entry of the bet page (rise list); the balance is fetched and the bet dialog shows. */
    private static Dialog tapOdds(Activity scene, int index) {
        String balance = "appApi/myselfAssets/getMyAseetByCurrencyId";
        int asked = server.state().requests(balance).size();
        laidOut(page(scene, 0)).getChildAt(index).performClick();
        waitUntil(() -> server.state().requests(balance).size() > asked && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog bet, String amount) {
        ((EditText) bet.findViewById(R.id.et_number)).setText(amount);
        bet.findViewById(R.id.tv_confirm).performClick();
    }

    /** Bets an amount on the first "rise" entry, as the user does. */
    private static State.Bet placeBet(Activity scene, String account, String amount) {
        return placeBet(tapOdds(scene, 0), account, amount);
    }

    private static State.Bet placeBet(Dialog bet, String account, String amount) {
        int before = server.state().bets(account).size();
        confirm(bet, amount);
        waitUntil(() -> !bet.isShowing());
        assertEquals(app().getString(R.string.successful_bet), ShadowToast.getTextOfLatestToast());
        List<State.Bet> bets = server.state().bets(account);
        assertEquals(before + 1, bets.size());
        return bets.get(bets.size() - 1);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static int columns(List<BetResultModel> results) {
        int columns = 0;
        int run = 0;
        for (int i = 0; i < results.size(); i++) {
            if (i == 0 || run == 6 || results.get(i).getUpOrDown() != results.get(i - 1).getUpOrDown()) {
                columns++;
                run = 0;
            }
            run++;
        }
        return columns;
    }

    private static String webText(Activity privacy) {
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) privacy.findViewById(R.id.web)).getView();
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static Map<String, String> params(String path) {
        return server.state().lastRequest(path).params;
    }

    private static boolean socketOpened(String path) {
        return !server.state().requests("websocket/" + path).isEmpty();
    }

    /** As waitUntil, for a round's draw that may be up to 20 s away. */
    private static void waitForDraw(BooleanSupplier condition) {
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            waitUntil(condition);
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void acceptQuizTermsAndReadThem() {
        MainActivity main = quizTab(false);
        Dialog hint = hint();
        assertTrue(hint.isShowing());

        // Cancel stores nothing: the hint comes back when the tab is shown again.
        hint.findViewById(R.id.tv_cancle).performClick();
        assertFalse(hint.isShowing());
        main.findViewById(R.id.tab_home).performClick();
        Screens.run(300);
        main.findViewById(R.id.tab_quiz).performClick();
        Screens.run(300);
        assertTrue(hint.isShowing());

        // The terms open over the hint, with the stand-in's type-5 article.
        hint.findViewById(R.id.text_nso).performClick();
        Activity terms = Screens.next(main);
        assertEquals(PrivacyActivity.class, terms.getClass());
        assertEquals(app().getString(R.string.NSO_Terms_of_Use), ((TextView) terms.findViewById(R.id.titleBar_tv_title)).getText().toString());
        waitUntil(() -> webText(terms).contains("Bets are final once placed."));
        assertEquals("5", params("appApi/article/details").get("type"));
        assertTrue(hint.isShowing());

        hint.findViewById(R.id.tv_enter).performClick();
        assertFalse(hint.isShowing());

        // The help button shows the type-2 article.
        quiz(main).getView().findViewById(R.id.img_doubt).performClick();
        Activity help = Screens.next(main);
        assertEquals(app().getString(R.string.tab_quiz), ((TextView) help.findViewById(R.id.titleBar_tv_title)).getText().toString());
        waitUntil(() -> webText(help).contains("Pick up or down for a round"));
        assertEquals("2", params("appApi/article/details").get("type"));

        // Accepting is remembered: the next start shows no hint.
        quizTab(false);
        assertEquals(hint, hint());
    }

    @Test
    public void scenesWithCountdownsPolledWhileShown() {
        server.state().clearRequests();
        intoRound(60, 10); // the 1 min round takes bets for 38 s more
        MainActivity main = quizTab(true);
        RecyclerView rows = sceneRows(main);

        List<String> first = texts(rows.getChildAt(0));
        assertTrue(first.toString(), first.contains("1min NSO") && first.contains("BTC/USDT"));
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(2)).contains("15min NSO"));
        // The 1 min round taking bets (its first 48 s) is drawn at its end.
        List<State.Logged> asked = server.state().requests("appApi/scene/sceneList");
        long from = asked.get(0).time / 1000;
        long to = asked.get(asked.size() - 1).time / 1000;
        long draw = (from / 60 + (from % 60 < 48 ? 1 : 2)) * 60;
        String start = ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getText().toString();
        long left = Long.parseLong(start.substring(0, 2)) * 60 + Long.parseLong(start.substring(3));
        assertTrue(start + " for " + (draw - from), left <= draw - from && left >= draw - to - 3);
        waitUntil(() -> !texts(laidOut(rows).getChildAt(0)).contains(start));

        // Polled every 6 s while the tab is shown.
        int polls = server.state().requests("appApi/scene/sceneList").size();
        waitUntil(() -> server.state().requests("appApi/scene/sceneList").size() > polls);

        // A poll drops a scene that the server no longer lists and shows it again when it is back.
        JsonArray times = server.state().sceneTimes();
        JsonElement last;
        synchronized (server.state()) {
            last = times.remove(2);
        }
        try {
            waitUntil(() -> laidOut(rows).getChildCount() == 2);
        } finally {
            synchronized (server.state()) {
                times.add(last);
            }
        }
        waitUntil(() -> laidOut(rows).getChildCount() == 3 && texts(rows.getChildAt(2)).contains("15min NSO"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sceneDetailWithPricesChartResultsAndPairSwitch() {
        MainActivity main = quizTab(true);
        RecyclerView chips = sceneRows(main).getChildAt(0).findViewById(R.id.recycler);
        chips.scrollToPosition(1);
        View eth = laidOut(chips).getChildAt(0);
        assertTrue(texts(eth).contains("ETH/USDT"));
        Activity scene = openScene(eth, main).get();
        MarketDetailBinding b = binding(scene);
        waitUntil(() -> b.kChartView.getItemCount() > 0 && b.recyclerDetail.getAdapter().getItemCount() > 0
                && b.recyclerView.getAdapter().getItemCount() > 0);

        assertEquals("ETH/USDT", b.textTitle.getText().toString());
        assertEquals("1min NSO", b.textChange.getText().toString());
        // No result is picked yet, so its labels are not shown.
        ArrayList<View> labels = new ArrayList<>();
        scene.getWindow().getDecorView().findViewsWithText(labels, scene.getString(R.string.time_colons, "").trim(), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(labels.isEmpty());
        assertEquals("1", params("appApi/scene/sceneDetail").get("timeId"));
        assertEquals("2", params("appApi/scene/sceneDetail").get("pairId"));
        assertFalse(server.state().requests("appApi/scene/pairList").isEmpty());
        // Latest price: the headline quote (type 6) and three of the five reference exchanges.
        assertEquals("2", params("appApi/scene/getNewPrice").get("pairId"));
        assertEquals(3, b.recyclerDetail.getAdapter().getItemCount());
        // K-line: 200 candles of 5 min.
        assertEquals("ETH/USDT", params("appApi/scene/getKline").get("symbol"));
        assertEquals("5min", params("appApi/scene/getKline").get("period"));
        assertTrue(b.kChartView.getItemCount() >= 200);
        // Result grid from one day of rounds.
        assertTrue(server.state().requests("appApi/scene/getResultList").stream().anyMatch(r -> "288".equals(r.params.get("pageSize"))));
        // Grouped in order: a column holds up to six like results, a group as many columns as fit in six.
        List<?> groups = ((MultiTypeAdapter) b.recyclerView.getAdapter()).getItems();
        int shown = 0;
        for (int g = 0; g < groups.size(); g++) {
            List<BetResultModel> group = new ArrayList<>(((BetResultListModel) groups.get(g)).mCirclList);
            assertTrue(columns(group) <= 6);
            if (g + 1 < groups.size()) {
                group.add(((BetResultListModel) groups.get(g + 1)).mCirclList.get(0));
                assertEquals(7, columns(group));
            }
            shown += ((BetResultListModel) groups.get(g)).mCirclList.size();
        }
        assertEquals(288, shown);
        waitUntil(() -> socketOpened("newPrice/ETH-USDT/1min") && socketOpened("optionKline/ETH-USDT/5min")
                && socketOpened("result/2/1") && socketOpened("odds/1/2"));
        // The sockets push: the running candle is updated and the quotes move.
        List<String> quotes = texts(laidOut(b.recyclerDetail));
        Object candle = b.kChartView.getItem(b.kChartView.getItemCount() - 1);
        waitUntil(() -> b.kChartView.getItem(b.kChartView.getItemCount() - 1) != candle && !texts(laidOut(b.recyclerDetail)).equals(quotes));

        // The chart and its interval tabs show on the first tap of the K-line switch, and hide on the next.
        View[] chart = {b.kChartView, b.frameLayout, b.commonTabLayout};
        for (int tap = 0; tap < 3; tap++) {
            for (View part : chart) {
                assertEquals(tap == 1, part.isShown());
            }
            assertEquals(tap == 1 ? R.mipmap.ic_k_blue : R.mipmap.ic_k, shadowOf(b.imageView.getDrawable()).getCreatedFromResId());
            b.imageView.performClick();
        }
        // The period tabs read whole on a phone.
        Screens.run(scene, 100);
        assertTrue(Screens.labelsWhole(b.tabLayout));
        // Another chart interval.
        ((ViewGroup) b.commonTabLayout.getChildAt(0)).getChildAt(2).performClick();
        waitUntil(() -> "15min".equals(params("appApi/scene/getKline").get("period")) && socketOpened("optionKline/ETH-USDT/15min"));

        // Switch pair through the picker.
        scene.findViewById(R.id.linear_symbol).performClick();
        View decor = scene.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, "BTC/USDT", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        decor.findViewById(R.id.iv_enter).performClick();
        waitUntil(() -> "1".equals(params("appApi/scene/sceneDetail").get("pairId"))
                && "1".equals(params("appApi/scene/getOddsList").get("pairId"))
                && "1".equals(params("appApi/scene/getResultList").get("pairId")));
        // The title and the chart follow with the replies.
        waitUntil(() -> "BTC/USDT".equals(b.textTitle.getText().toString())
                && "BTC/USDT".equals(params("appApi/scene/getKline").get("symbol")));
        waitUntil(() -> socketOpened("newPrice/BTC-USDT/1min") && socketOpened("result/1/1") && socketOpened("odds/1/1"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void placeBetTakesTheStake() {
        String account = userWith("50");
        long start = intoRound(300, 3);
        MainActivity main = quizTab(true);
        Activity scene = openScene(main, 1).get();
        // On a phone the odds and the pages' tabs are on screen or brought there by scrolling.
        Screens.run(scene, 100);
        assertTrue(Screens.shownWhole(((RecyclerView) scene.findViewById(R.id.up_recycle)).getChildAt(0)));
        assertTrue(Screens.shownWhole(scene.findViewById(R.id.tabLayout_content)));
        Dialog dialog = tapOdds(scene, 0);
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Rise") && shown.contains("1.950"));

        State.Bet bet = placeBet(dialog, account, "10");
        assertEquals("10", params("appApi/scene/bet").get("betAmount"));
        assertEquals("1.95", params("appApi/scene/bet").get("odds"));
        assertTrue(bet.up);
        assertEquals(2, bet.timeId);
        assertEquals(start / 1000 / 300, Long.parseLong(String.valueOf(bet.sceneId).substring(1)));
        assertEquals(0, new java.math.BigDecimal("40").compareTo(server.state().available(account, "USDT")));
    }

    @Test
    public void betAmountRules() {
        String account = userWith("50");
        intoRound(300, 3);
        MainActivity main = quizTab(true);
        Activity scene = openScene(main, 1).get();
        Dialog bet = tapOdds(scene, 0);
        EditText amount = bet.findViewById(R.id.et_number);
        int bets = server.state().requests("appApi/scene/bet").size();

        confirm(bet, "");
        assertEquals(app().getString(R.string.input_bet_number), ShadowToast.getTextOfLatestToast());
        confirm(bet, "0.5");
        assertEquals(app().getString(R.string.bet_limit, "1.0-1000.0"), ShadowToast.getTextOfLatestToast());
        // Input is capped at the balance when it is below the maximum; "all" fills that cap.
        amount.setText("70");
        assertEquals("50.0", amount.getText().toString());
        amount.setText("");
        bet.findViewById(R.id.text_all).performClick();
        assertEquals("50.0", amount.getText().toString());
        // One decimal place, as the minimum bet 1.0 has; the expected profit is amount x odds.
        amount.setText("12.34");
        assertEquals("", amount.getText().toString());
        amount.setText("10");
        String profit = app().getString(R.string.yujishouyi_format, "19.5");
        waitUntil(() -> profit.equals(((TextView) bet.findViewById(R.id.text_yujishouyi)).getText().toString()));
        assertTrue(bet.isShowing());
        assertEquals(bets, server.state().requests("appApi/scene/bet").size());

        // With more than the maximum, the maximum is the cap.
        bet.dismiss();
        server.state().deposit(account, "USDT", "5000");
        Dialog again = tapOdds(scene, 0);
        again.findViewById(R.id.text_all).performClick();
        assertEquals("1000.0", ((EditText) again.findViewById(R.id.et_number)).getText().toString());
    }

    @Test
    public void loggedOutOddsAndBetsAskForLogIn() {
        MainActivity main = quizTab(true);
        Activity scene = openScene(main, 0).get();
        server.state().clearRequests();

        laidOut(page(scene, 0)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class, Screens.next(scene).getClass());
        tab(scene, 1);
        assertEquals(LoginActivity.class, Screens.next(scene).getClass());
        assertEquals(0, binding(scene).viewPager.getCurrentItem());
        Screens.run(500);
        assertTrue(server.state().requests("appApi/myselfAssets/getMyAseetByCurrencyId").isEmpty());
        assertTrue(server.state().requests("appApi/scene/getCurrentBetList").isEmpty());
    }

    @Test
    public void currentBetsWithCountdown() {
        String account = userWith("30");
        intoRound(300, 3);
        MainActivity main = quizTab(true);
        Activity scene = openScene(main, 1).get();
        placeBet(scene, account, "12");

        tab(scene, 1);
        RecyclerView bets = page(scene, 1);
        waitUntil(() -> laidOut(bets).getChildCount() == 1);
        List<String> row = texts(bets.getChildAt(0));
        assertTrue(row.toString(), row.contains("Rise") && row.contains("5min - "));
        TextView countdown = bets.getChildAt(0).findViewById(R.id.text_lotteryTime);
        waitUntil(() -> laidOut(bets).getChildCount() == 1 && countdown.getText().toString().matches("0[0-4]:\\d\\d"));
    }

    @Test
    public void betHistoryAndOneBet() {
        String account = userWith("30");
        intoRound(300, 3);
        MainActivity main = quizTab(true);
        Activity scene = openScene(main, 1).get();
        State.Bet bet = placeBet(scene, account, "8");

        tab(scene, 2);
        RecyclerView history = page(scene, 2);
        waitUntil(() -> laidOut(history).getChildCount() == 1);
        assertEquals("1", params("appApi/scene/getBetHistoryList").get("pageNo"));
        assertTrue(texts(history.getChildAt(0)).contains(bet.sceneSn));
        // One bet is a short page: "No more data" stands under the list in place of "Load more".
        ArrayList<View> end = new ArrayList<>();
        ((View) history.getParent()).findViewsWithText(end, app().getString(R.string.no_more_data), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, end.size());
        assertFalse(((View) history.getParent()).findViewById(R.id.tv_more).isShown());
        shownUnder(scene, history, end.get(0));

        history.getChildAt(0).performClick();
        Activity one = Screens.next(scene);
        assertEquals(HistoricalBettingActivity.class, one.getClass());
        List<String> shown = texts(one.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(bet.betSn) && shown.contains("8") && shown.contains("1.95") && shown.contains("Rise"));
        one.findViewById(R.id.titleBar_iv_left).performClick();
        assertTrue(one.isFinishing());
    }

    @Test
    public void lotteryResultsPaged() {
        intoRound(60, 5); // no round is drawn (and pushed to the list) while the pages load
        MainActivity main = quizTab(true);
        Activity scene = openScene(main, 0).get();
        // The page loads when it is made and again when it is shown: each reply is in before the next step.
        RecyclerView results = page(scene, 3);
        waitUntil(() -> results.getAdapter().getItemCount() == 10);
        Object first = ((MultiTypeAdapter) results.getAdapter()).getItems().get(0);
        tab(scene, 3);
        waitUntil(() -> ((MultiTypeAdapter) results.getAdapter()).getItems().get(0) != first);
        assertEquals(10, results.getAdapter().getItemCount());
        assertEquals("10", params("appApi/scene/getResultList").get("pageSize"));
        // Newest first: the 1 min round drawn last before the request.
        long drawn = server.state().lastRequest("appApi/scene/getResultList").time / 60_000 - 1;
        assertTrue(texts(laidOut(results).getChildAt(0)).contains(oneMinuteSn(drawn)));

        View loadMore = ((View) results.getParent()).findViewById(R.id.tv_more);
        shownUnder(scene, results, loadMore);
        loadMore.performClick();
        waitUntil(() -> results.getAdapter().getItemCount() == 20);
        assertEquals("2", params("appApi/scene/getResultList").get("pageNo"));
        long more = server.state().lastRequest("appApi/scene/getResultList").time / 60_000 - 1;
        assertTrue(texts(laidOut(results).getChildAt(10)).contains(oneMinuteSn(more - 10)));
    }

    /** A line ending a page's list stands under it and is brought on screen by scrolling the scene. */
    private static void shownUnder(Activity scene, RecyclerView list, View line) {
        list.requestLayout();
        Screens.run(scene, 100);
        assertTrue(line.getTop() >= list.getBottom());
        assertTrue(Screens.shownWhole(line));
    }

    /** The serial number of the 1 min round starting at the given minute. */
    private static String oneMinuteSn(long minute) {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT).format(new Date(minute * 60_000)) + "-1";
    }

    @Test
    public void countdownsCloseBettingThenDrawAndSettle() {
        String account = userWith("100");
        long start = intoRound(60, 3);
        MainActivity main = quizTab(true);
        ActivityController<SceneDetailActivity> first = openScene(main, 0);
        State.Bet bet = placeBet(first.get(), account, "5");
        first.pause().stop().destroy();
        started.remove(first);

        // Back on the same round 2 s before its bets close and 14 s before its draw.
        server.state().setTime(start + 46_000);
        Activity scene = openScene(main, 0).get();
        MarketDetailBinding b = binding(scene);
        String closed = app().getString(R.string.Pending_purchase);
        waitUntil(() -> texts(b.viewPager).toString().contains(closed));
        Dialog late = tapOdds(scene, 0);
        confirm(late, "5");
        waitUntil(() -> "Betting for this round is closed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(late.isShowing());
        assertEquals(1, server.state().bets(account).size());
        late.dismiss();

        tab(scene, 1);
        waitUntil(() -> laidOut(page(scene, 1)).getChildCount() == 1);
        tab(scene, 0);

        // The draw: the countdown ends, the round's result shows in the grid, the bet settles.
        // 00:02 shows with up to 3 s left: the clock moves past the end and the bets page, shown again,
        // asks at once, so a request settles the round before the stand-in's once-a-second tick does.
        waitForDraw(() -> b.textPrice.getText().toString().compareTo("00:02") <= 0);
        server.state().advance(3000);
        tab(scene, 1);
        waitForDraw(() -> b.recyclerOrder.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(bet.sceneId), params("appApi/scene/getScenePairResult").get("sceneId"));
        waitUntil(() -> bet.status != 0 && laidOut(page(scene, 1)).getChildCount() == 0);
        String result = String.join("", texts(laidOut(b.recyclerOrder)));
        // The round's result frame comes on its own socket and goes to the top of the results, once.
        waitUntil(() -> texts(page(scene, 3).getChildAt(0)).contains(bet.sceneSn));
        assertTrue(texts(page(scene, 3).getChildAt(0)).toString(), texts(page(scene, 3).getChildAt(0)).contains(result));

        // Five seconds later the grid gives way to the next round.
        Screens.run(5500);
        assertEquals(View.GONE, b.recyclerOrder.getVisibility());
        waitUntil(() -> !b.textPrice.getText().toString().isEmpty() && b.textPrice.getText().toString().compareTo("00:40") > 0);

        tab(scene, 2);
        RecyclerView history = page(scene, 2);
        java.math.BigDecimal profit = bet.settle.subtract(bet.amount).stripTrailingZeros();
        String paid = (profit.signum() > 0 ? "+" : "") + profit.toPlainString() + "USDT";
        waitUntil(() -> laidOut(history).getChildCount() == 1 && texts(history.getChildAt(0)).contains(paid));
        assertTrue(texts(history.getChildAt(0)).contains(app().getString(R.string.Delivered)));

        // Once the stand-in's once-a-second tick has seen the round closed too, the results still show it once.
        waitUntil(() -> server.state().now() > start + 63_000);
        assertTrue(texts(page(scene, 3).getChildAt(0)).contains(bet.sceneSn));
        assertFalse(texts(page(scene, 3).getChildAt(1)).contains(bet.sceneSn));
    }
}

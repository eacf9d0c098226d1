package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.entity.KLineEntity;
import com.lorsatra.exchange.activity.KDataActivity;
import com.lorsatra.exchange.activity.KDataV2Activity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.MessageDataActivity;
import com.lorsatra.exchange.fragment.BBFragment;
import com.lorsatra.exchange.fragment.HomeCurrencyListFragment;
import com.lorsatra.exchange.fragment.HomeFragment;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_1;
import com.lorsatra.exchange.server.State;
import com.lorsatra.exchange.view.DepthMapView;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Market jobs, from MainActivity's Home tab. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends AppTest {


    // ------------------------------------------------------------------ jobs

    @Test
    public void homeShowsBannersHotPairsAndNoticesAndFollowsTheMarket() {
        server.state().setPrice("BTC/USDT", "43250.5");
        MainActivity main = startMain().get();
        View refresh = home(main).getView().findViewById(R.id.refresh);
        RecyclerView recycler = home(main).getView().findViewById(R.id.recycler);

        // One banner tab per slide of the stand-in; a hot-pair tile per hot pair, with its price.
        assertEquals(2, ((android.support.design.widget.TabLayout) recycler.getChildAt(0).findViewById(R.id.tab_top)).getTabCount());
        View hot = recycler.getChildAt(1);
        assertNotNull(byText(hot, "BTC/USDT"));
        assertNotNull(byText(hot, "43250.50"));

        // The symbolList websocket moves the hot pair's price and change.
        server.state().setPrice("BTC/USDT", "50000");
        waitUntil(() -> byText(hot, "50000.00") != null);
        assertNotNull(byText(hot, server.state().pair("BTC/USDT").increase()));

        // Pull to refresh loads the notices again: a new one comes first in the scrolling notices.
        State.Notice notice = server.state().addNotice(2, "Market hours extended", "<p>Trading now runs all day.</p>");
        int loads = server.state().requests("appApi/notice/list").size();
        pullDown(refresh);
        waitUntil(() -> server.state().requests("appApi/notice/list").size() > loads);
        recycler.scrollToPosition(2);
        waitUntil(() -> {
            Screens.run(main, 50);
            RecyclerView.ViewHolder ticker = recycler.findViewHolderForAdapterPosition(2);
            return ticker != null && ((ViewGroup) ticker.itemView.findViewById(R.id.flipper_title)).getChildCount() == 4;
        });
        ViewFlipper notices = recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.flipper_title);
        assertEquals(4, notices.getChildCount());
        assertEquals("Market hours extended", ((TextView) notices.getCurrentView()).getText().toString());

        // Tapping the notice opens it with its text.
        notices.performClick();
        Activity detail = Screens.next(main);
        assertEquals(MessageDataActivity.class, detail.getClass());
        assertEquals("" + notice.id, detail.getIntent().getStringExtra("messageId"));
        android.webkit.WebView content = detail.findViewById(R.id.tv_content);
        waitUntil(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Trading now runs all day."));
    }

    @Test
    public void marketListsAndTheirTabs() throws IOException {
        // Logged out there are no favourites: the first load moves to the Rising list.
        MainActivity main = startMain().get();
        HomeFragment home = home(main);
        waitUntil(() -> currentList(home(main)) == 1);
        // Rising: biggest change first; Trading: most traded first (in USDT), as the stand-in has them now.
        assertSorted(names(page(home, 1)), p -> p.price.subtract(p.open).divide(p.open, 8, RoundingMode.HALF_UP));
        assertSorted(names(page(home, 2)), p -> p.vol.multiply(server.state().pair(p.base + "/USDT").price));
        tapListTab(home, 2);
        assertEquals(2, currentList(home));

        // Favourites asks a logged-out user to log in and stays where it was.
        tapListTab(home, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, currentList(home));

        // With a favourite the app starts on Favourites, which lists just that pair.
        server.state().registerPhoneUser("86", "13800000061", "secret61");
        post("13800000061", "appApi/market/collectSymbol", "symbol", "ETH-USDT");
        logIn("13800000061", "secret61");
        home = home(startMain().get());
        HomeFragment shown = home;
        waitUntil(() -> rows(page(shown, 0)) > 0);
        assertEquals(0, currentList(home));
        assertEquals("ETH/USDT", names(page(home, 0)));
    }

    @Test
    public void favouriteFromAListRow() {
        server.state().registerPhoneUser("86", "13800000062", "secret62");
        logIn("13800000062", "secret62");
        HomeFragment home = home(startMain().get());

        View rising = row(page(home, 1), "EOS/USDT");
        rising.findViewById(R.id.linear_collection).performClick();
        waitUntil(() -> server.state().favourites("13800000062").contains("EOS/USDT"));
        assertEquals(R.drawable.ic_collection1, imageRes(row(page(home, 1), "EOS/USDT").findViewById(R.id.img_collection)));

        tapListTab(home, 0);
        assertEquals(0, currentList(home));
        waitUntil(() -> row(page(home, 0), "EOS/USDT") != null);

        // Un-starring in Favourites takes the row away at once, and the stand-in forgets it.
        Screens.run(100);
        row(page(home, 0), "EOS/USDT").findViewById(R.id.linear_collection).performClick();
        Screens.run(300);
        assertEquals(0, rows(page(home, 0)));
        waitUntil(() -> server.state().favourites("13800000062").isEmpty());
    }

    @Test
    public void favouriteFromTheBBHeaderAndThePairDetail() {
        server.state().registerPhoneUser("86", "13800000063", "secret63");
        logIn("13800000063", "secret63");
        MainActivity main = startMain().get();
        main.findViewById(R.id.tab_bb).performClick();
        Screens.run(main, 500);

        View bbView = bb(main).getView();
        bbView.findViewById(R.id.iv_collect).performClick();
        waitUntil(() -> server.state().favourites("13800000063").contains("BTC/USDT"));
        assertEquals(R.mipmap.ic_collection1, imageRes(bbView.findViewById(R.id.iv_collect)));

        // The chart button opens the pair's detail, whose star reads the stand-in's favourites.
        Screens.run(100);
        bbView.findViewById(R.id.iv_k).performClick();
        Activity detail = Screens.next(main);
        assertEquals(KDataV2Activity.class, detail.getClass());
        ImageView star = detail.findViewById(R.id.titleBar_iv_right);
        waitUntil(() -> imageRes(star) == R.mipmap.ic_collection1);
        star.performClick();
        waitUntil(() -> server.state().favourites("13800000063").isEmpty());
        assertEquals(R.mipmap.ic_collection, imageRes(star));
    }

    @Test
    public void starRules() {
        // Logged out, a star asks for log-in and sends nothing.
        HomeFragment home = home(startMain().get());
        server.state().clearRequests();
        row(page(home, 1), "BTC/USDT").findViewById(R.id.linear_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        Activity detail = openDetail("BTC/USDT");
        detail.findViewById(R.id.titleBar_iv_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state().requests("appApi/market/collectSymbol").isEmpty());

        // Outside Favourites a second tap on the same star takes the favourite back.
        server.state().registerPhoneUser("86", "13800000064", "secret64");
        logIn("13800000064", "secret64");
        HomeFragment shown = home(startMain().get());
        row(page(shown, 2), "LTC/USDT").findViewById(R.id.linear_collection).performClick();
        waitUntil(() -> server.state().favourites("13800000064").contains("LTC/USDT"));
        Screens.run(100);
        row(page(shown, 2), "LTC/USDT").findViewById(R.id.linear_collection).performClick();
        waitUntil(() -> server.state().favourites("13800000064").isEmpty());
        assertEquals(R.drawable.ic_collection, imageRes(row(page(shown, 2), "LTC/USDT").findViewById(R.id.img_collection)));
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pairDetailFromAHotPair() throws IOException {
        server.state().setPrice("ETH/USDT", "2300");
        MainActivity main = startMain().get();
        RecyclerView recycler = home(main).getView().findViewById(R.id.recycler);
        int depthSockets = server.state().requests("websocket/depth/ETH-USDT/0.01").size();
        ((View) byText(recycler.getChildAt(1), "ETH/USDT").getParent()).performClick();
        Activity detail = Screens.next(main);
        assertEquals(KDataV2Activity.class, detail.getClass());
        waitUntil(() -> server.state().requests("websocket/depth/ETH-USDT/0.01").size() > depthSockets);
        KChartView chart = detail.findViewById(R.id.kchart);
        RecyclerView bids = detail.findViewById(R.id.recyclerView_sell);
        // The price, the candles and the book come in their own replies and pushes.
        waitUntil(() -> {
            Screens.run(detail, 50);
            return text(detail, R.id.tv_new_price).equals("2300.00USDT") && chart.getAdapter().getCount() == 200
                    && bids.getChildCount() > 0 && chartRows(detail, "buyBeans") == 10 && chartRows(detail, "sellBeans") == 10;
        });

        // Header, 200 one-minute candles ending at the last price, the book at the default precision.
        assertEquals("ETH/USDT", text(detail, R.id.titleBar_tv_title));
        assertEquals("2300.00USDT", text(detail, R.id.tv_new_price));
        assertEquals(200, chart.getAdapter().getCount());
        assertEquals("1min", server.state().lastRequest("appApi/market/getKline").params.get("period"));
        assertEquals("0.01", text(detail, R.id.text_jingdu));
        assertEquals("2299.99", ((TextView) bids.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // The depth chart keeps the rows of both sides (ten a side at the default level).
        assertEquals(10, chartRows(detail, "buyBeans"));
        assertEquals(10, chartRows(detail, "sellBeans"));
        // A book row is one line; the book tab's label shows once; the day's high, low and volume have labels.
        View row = bids.getChildAt(0);
        assertEquals(row.findViewById(R.id.tv_num).getTop(), row.findViewById(R.id.tv_price).getTop());
        assertEquals(row.findViewById(R.id.tv_number).getTop(), row.findViewById(R.id.tv_price).getTop());
        ArrayList<View> bookLabels = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(bookLabels, app().getString(R.string.order_book), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, bookLabels.size());
        int[][] labelled = {{R.id.tv_high, R.string.high}, {R.id.tv_low, R.string.low}, {R.id.tv_num, R.string.volume_24h}};
        for (int[] value : labelled) {
            ViewGroup pair = (ViewGroup) detail.findViewById(value[0]).getParent();
            assertEquals(app().getString(value[1]), ((TextView) pair.getChildAt(0)).getText().toString());
        }
        // The period tabs read whole on a narrow phone.
        assertTrue(Screens.labelsWhole(detail.findViewById(R.id.tabLayout)));

        // The kline, symbolDetail and depth sockets follow a price move.
        server.state().setPrice("ETH/USDT", "2400");
        waitUntil(() -> text(detail, R.id.tv_new_price).equals("2400.00USDT"));
        waitUntil(() -> ((TextView) bids.getChildAt(0).findViewById(R.id.tv_price)).getText().toString().equals("2399.99"));
        KLineEntity last = (KLineEntity) chart.getAdapter().getItem(chart.getAdapter().getCount() - 1);
        assertEquals(2400f, last.getClosePrice(), 0.001f);

        // Another period reloads the candles and their socket.
        ViewGroup periods = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.commonTabLayout)).getChildAt(0);
        periods.getChildAt(1).performClick();
        waitUntil(() -> !server.state().requests("websocket/kline/ETH-USDT/5min").isEmpty());
        assertEquals("5min", server.state().lastRequest("appApi/market/getKline").params.get("period"));

        // Latest trades: another user's market buy arrives on the trade socket.
        Screens.run(100);
        detail.findViewById(R.id.layout_chenjiao).performClick();
        TextView tradesTab = detail.findViewById(R.id.layout_chenjiao).findViewById(R.id.tv_chenjiao);
        assertEquals(app().getColor(R.color.colorTextBlue), tradesTab.getCurrentTextColor());
        waitUntil(() -> !server.state().requests("websocket/trade/ETH-USDT").isEmpty());
        server.state().registerPhoneUser("86", "13800000065", "secret65");
        server.state().deposit("13800000065", "USDT", "1000");
        post("13800000065", "appApi/entrust/addOrder", "symbol", "ETH-USDT", "type", "buy-market", "amount", "100");
        RecyclerView deals = detail.findViewById(R.id.recyclerView_chenjiao);
        waitUntil(() -> deals.getChildCount() == 1);
        Screens.run(detail, 100);
        assertEquals(app().getString(R.string.buy), ((TextView) deals.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("2400.00", ((TextView) deals.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        // The coin's introduction.
        Screens.run(100);
        detail.findViewById(R.id.layout_jianjie).performClick();
        waitUntil(() -> text(detail, R.id.text_title).equals("Ethereum"));
        assertEquals("A programmable blockchain.", text(detail, R.id.text_bizhongziliao));
    }

    @Test
    public void precisionRules() {
        // The picked precision regroups the book and reopens the depth socket with it.
        // The picker holds the stand-in's choices once this screen's socket opens at the default one.
        server.state().setPrice("BTC/USDT", "43250.5");
        int opened = server.state().requests("websocket/depth/BTC-USDT/0.01").size();
        int reopened = server.state().requests("websocket/depth/BTC-USDT/1").size();
        KDataV2Activity detail = openDetail("BTC/USDT");
        waitUntil(() -> server.state().requests("websocket/depth/BTC-USDT/0.01").size() > opened);
        detail.findViewById(R.id.linear_jingdu).performClick();
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        View picker = decor.getChildAt(decor.getChildCount() - 1);
        byText(picker, "1").performClick();
        picker.findViewById(R.id.iv_enter).performClick();
        waitUntil(() -> server.state().requests("websocket/depth/BTC-USDT/1").size() > reopened);
        assertEquals("1", text(detail, R.id.text_jingdu));
        RecyclerView bids = detail.findViewById(R.id.recyclerView_sell);
        waitUntil(() -> {
            Screens.run(detail, 50);
            return bids.getChildCount() > 0
                    && ((TextView) bids.getChildAt(0).findViewById(R.id.tv_price)).getText().toString().equals("43250");
        });

        // The level choice shows that many rows a side, from the book already held.
        assertEquals(10, bids.getAdapter().getItemCount());
        Screens.run(100);
        detail.findViewById(R.id.linear_dangwei).performClick();
        View levels = decor.getChildAt(decor.getChildCount() - 1);
        byText(levels, "20").performClick();
        levels.findViewById(R.id.iv_enter).performClick();
        assertEquals("20", text(detail, R.id.text_dangwei));
        assertEquals(20, bids.getAdapter().getItemCount());

        // A pair without precision options says so, and asks for the book without one.
        server.state().pair("LTC/BTC").depths.clear();
        KDataV2Activity bare = openDetail("LTC/BTC");
        waitUntil(() -> app().getString(R.string.No_available_accuracy).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(bare, R.id.text_jingdu));
        waitUntil(() -> server.state().requests("appApi/market/getNewPriceList").stream()
                .anyMatch(r -> "LTC-BTC".equals(r.params.get("symbol")) && "".equals(r.params.get("depth"))));
    }

    @Test
    public void olderDetailScreenLoadsItsWebChartFromTheServerSetting() {
        // Nothing in the app starts KDataActivity; it opens for a pair as KDataV2Activity.start would.
        Intent intent = new Intent(app(), KDataActivity.class).putExtra("currencyList", "ETH/BTC");
        Activity old = Robolectric.buildActivity(KDataActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView web = findWeb(old.getWindow().getDecorView());
        assertEquals(server.url() + "/mkline/index.html?currency1=ETH&currency2=BTC", shadowOf(web.getView()).getLastLoadedUrl());
        assertEquals("ETH/BTC", text(old, R.id.titleBar_tv_title));
        // Its ticker's CNY line is the pair's price in CNY (at the seed's 7.10 CNY a USDT).
        State st = server.state();
        BigDecimal cny = st.pair("ETH/BTC").price.multiply(st.pair("BTC/USDT").price).multiply(new BigDecimal("7.10"));
        String shown = cny.setScale(2, RoundingMode.HALF_UP).setScale(6) + "CNY";
        waitUntil(() -> shown.equals(text(old, R.id.tv_cny)));
    }

    @Test
    public void buyOrTradeFromAPairOpensTheBBTabOnIt() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        HomeFragment home = home(main);

        // "Trade now" in a list row.
        row(page(home, 1), "EOS/USDT").findViewById(R.id.text_trade_now).performClick();
        Screens.run(main, 500);
        assertTrue(main.findViewById(R.id.tab_bb).isSelected());
        assertTrue(bb(main).isVisible());
        assertEquals("EOS", ((TextView) bb(main).getView().findViewById(R.id.tv_currency)).getText().toString());
        waitUntil(() -> !server.state().requests("websocket/symbolDetail/EOS-USDT").isEmpty());

        // Sell from a pair's detail screen: it closes and Main comes back on BB with that pair.
        main.findViewById(R.id.tab_home).performClick();
        Screens.run(main, 500);
        row(page(home, 1), "ETH/USDT").findViewById(R.id.linear_quotes).performClick();
        controller.pause().stop();
        Activity detail = Screens.next(main);
        assertEquals("ETH/USDT", detail.getIntent().getStringExtra("currencyList"));
        detail.findViewById(R.id.btn_sell).performClick();
        assertTrue(detail.isFinishing());
        controller.restart().resume();
        Screens.run(main, 500);
        assertTrue(main.findViewById(R.id.tab_bb).isSelected());
        assertTrue(bb(main).isVisible());
        assertEquals("ETH", ((TextView) bb(main).getView().findViewById(R.id.tv_currency)).getText().toString());
        assertEquals("ETH/USDT", app().currency.getName());

        // BB's limit form (its first tab) is on sell, and its BUY/SELL strip shows SELL; tapping BUY goes back to buy.
        View form = fragment(main, Fragment_1.class).getView();
        android.support.design.widget.TabLayout strip = form.findViewById(R.id.tab_buy);
        TextView amountHint = form.findViewById(R.id.tv_amount_hint);
        assertEquals(1, strip.getSelectedTabPosition());
        assertEquals(app().getString(R.string.sell_num_format, "ETH"), amountHint.getText().toString());
        ((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, strip.getSelectedTabPosition());
        assertEquals(app().getString(R.string.buy_num_format, "ETH"), amountHint.getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** MainActivity as the launcher leaves it, once Home's overview and its three lists have loaded. */
    private static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> page(home(main.get()), 1) != null && rows(page(home(main.get()), 1)) > 0
                && rows(page(home(main.get()), 2)) > 0 && homeItems(main.get()) == 3);
        Screens.run(main.get(), 300);
        // Its start asks for permissions; the screens a test opens come after that.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** The main screen's fragment of a type (its tabs' pages and BB's order forms). */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static HomeFragment home(MainActivity main) {
        return fragment(main, HomeFragment.class);
    }

    private static BBFragment bb(MainActivity main) {
        return fragment(main, BBFragment.class);
    }

    /** How many rows of one side ("buyBeans" or "sellBeans") the detail screen's depth chart keeps to draw. */
    private static int chartRows(Activity detail, String side) {
        try {
            java.lang.reflect.Field rows = DepthMapView.class.getDeclaredField(side);
            rows.setAccessible(true);
            return ((List<?>) rows.get(detail.findViewById(R.id.depth_view))).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int homeItems(MainActivity main) {
        RecyclerView recycler = home(main).getView().findViewById(R.id.recycler);
        return recycler.getAdapter().getItemCount();
    }

    /** The market list page of the given type: 0 favourites, 1 rising, 2 trading. */
    private static HomeCurrencyListFragment page(HomeFragment home, int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeCurrencyListFragment && f.getArguments().getString("type").equals("" + type)) {
                return (HomeCurrencyListFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView list(HomeCurrencyListFragment page) {
        return page.getView().findViewById(R.id.recycler);
    }

    private static int rows(HomeCurrencyListFragment page) {
        return page.getView() == null ? 0 : list(page).getChildCount();
    }

    /** The pair names a list shows, top to bottom. */
    private static String names(HomeCurrencyListFragment page) {
        StringBuilder out = new StringBuilder();
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's first text, its pair name.
            View first = list.getChildAt(i);
            while (first instanceof ViewGroup) {
                first = ((ViewGroup) first).getChildAt(0);
            }
            out.append(out.length() == 0 ? "" : ",").append(((TextView) first).getText());
        }
        return out.toString();
    }

    private static void assertSorted(String shown, Function<State.Pair, BigDecimal> key) {
        List<String> expected = new ArrayList<>(Arrays.asList(shown.split(",")));
        expected.sort((a, b) -> key.apply(server.state().pair(b)).compareTo(key.apply(server.state().pair(a))));
        assertEquals(6, expected.size());
        assertEquals(String.join(",", expected), shown);
    }

    private static View row(HomeCurrencyListFragment page, String pair) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (byText(list.getChildAt(i), pair) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The tab strip of Home's market lists: a user's tap on a title. */
    private static void tapListTab(HomeFragment home, int position) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.commonTabLayout)).getChildAt(0);
        strip.getChildAt(position).performClick();
        Screens.run(300);
    }

    private static int currentList(HomeFragment home) {
        return ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** A finger pulling the view down from its top, as a user refreshes. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 450; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    /** Another client of the stand-in (e.g. another user trading), straight over HTTP. */
    private static void post(String account, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        String token = server.state().issueToken(server.state().userByAccount(account));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/" + path)
                .header("token", token).post(body.build()).build()).execute()) {
            assertTrue(r.body().string().contains("\"errno\":0"));
        }
    }

    private static com.tencent.smtt.sdk.WebView findWeb(View root) {
        if (root instanceof com.tencent.smtt.sdk.WebView) {
            return (com.tencent.smtt.sdk.WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            com.tencent.smtt.sdk.WebView found = findWeb(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static KDataV2Activity openDetail(String pair) {
        Intent intent = new Intent(app(), KDataV2Activity.class).putExtra("currencyList", pair);
        return Robolectric.buildActivity(KDataV2Activity.class, intent).setup().get();
    }
}

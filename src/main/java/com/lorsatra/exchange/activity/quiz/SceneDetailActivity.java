/*
 * Shows one betting scene for one trading pair: the scene countdown and details, a list of
 * exchange prices, a candlestick chart, a grid of recent bet results and four pager fragments for
 * betting. initContent reads the scene and the optional pair from the intent, builds the adapters,
 * interval tabs and fragments, and then calls loadPairs. If no pair was passed in, loadPairs takes
 * the first pair from the list and starts every loader. The chart, bet-result and price loaders
 * each fetch a snapshot over HTTP and then open a websocket, which pushes updates into the same
 * lists and adapters. A websocket opens only while its Subscription field is null, so each switch
 * of pair or interval must unsubscribe and null that field before the loader runs again. EventBus
 * delivers bet-result and logout events, and onDestroy cancels every subscription and pending
 * callback.
 */
package com.lorsatra.exchange.activity.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.BetLastestResultBinder;
import com.lorsatra.exchange.adapter.BetResultListBinder;
import com.lorsatra.exchange.adapter.ExchangeListBinder;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.BetLastestResult;
import com.lorsatra.exchange.bean.BetResultListModel;
import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.bean.Constant;
import com.lorsatra.exchange.bean.DealPairEvent;
import com.lorsatra.exchange.bean.ExchangeListModel;
import com.lorsatra.exchange.bean.ExchangeModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.KLineModel;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.bean.ScenePairResultModel;
import com.lorsatra.exchange.bean.TimesharingModel;
import com.lorsatra.exchange.bean.WebSockectModel;
import com.lorsatra.exchange.binding.MarketDetailBinding;
import com.lorsatra.exchange.event.BetResultEvent;
import com.lorsatra.exchange.event.LogoutEvent;
import com.lorsatra.exchange.fragment.quiz.BettingQuizFragment;
import com.lorsatra.exchange.fragment.quiz.BettingSituationFragment;
import com.lorsatra.exchange.fragment.quiz.HistoryRecordFragment;
import com.lorsatra.exchange.fragment.quiz.LotteryResultFragment;
import com.lorsatra.exchange.utils.CountdownManager;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dhh.websocket.WebSocketSubscriber2;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartAdapter;
import com.github.tifezh.kchartlib.chart.entity.KLineEntity;
import com.github.tifezh.kchartlib.chart.formatter.DateFormatter;
import com.github.tifezh.kchartlib.utils.DateUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns all scene state in fields that the HTTP callbacks, websocket handlers and UI listeners
 * share; every reload path below reads the current pair and timesharing fields rather than taking
 * parameters.
 */
public class SceneDetailActivity extends BaseActivity {
    /**
     * Scene passed in through the intent; loadSceneDetail overwrites its sceneSn, sceneId,
     * lotteryTime and time strings in place, so later reads see the latest scene.
     */
    private TimesharingModel timesharing;
    /**
     * Currently selected pair, null until the intent supplies one or loadPairs picks the first;
     * most loaders return early while it is null.
     */
    private PairModel pair;
    /**
     * Holds only the most recent scene-detail request, reassigned on each call of loadSceneDetail.
     */
    private Subscription sceneSubscription;
    /**
     * Main-thread handler for the delayed scene reloads; onDestroy clears all of its callbacks.
     */
    private Handler handler;
    /**
     * Built by showPairPicker only after pairs arrive, so it stays null while pairNames is empty.
     */
    private OptionsPickerView pickerView;
    private MarketDetailBinding binding;
    /**
     * exchangeAdapter shows exchangeModels, latestResultAdapter shows latestResults, and
     * betResultAdapter shows betResultLists; each list is changed in place and then the adapter is
     * notified.
     */
    private MultiTypeAdapter exchangeAdapter, latestResultAdapter, betResultAdapter;
    /**
     * Exchange rows other than the header entry; loadNewPrice refills the list and the price
     * socket patches its prices.
     */
    private List<ExchangeModel> exchangeModels;
    private ExchangeListBinder exchangeListBinder;
    /**
     * One tab entry per chart interval, in the same order as klineTimes, so a tab position is also
     * an index into klineTimes.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * One item per character of the latest scene result string.
     */
    private List<BetLastestResult> latestResults;
    /**
     * 是否打开k线
     */
    private boolean klineVisible;
    /**
     * Bet results, newest first, trimmed to 24 * 12 = 288 entries by buildBetResultLists.
     */
    private List<BetResultModel> betResults;
    /**
     * Groups of results built from betResults; each group holds up to six direction columns.
     */
    private List<BetResultListModel> betResultLists;
    /**
     * K线相关
     */
    private KChartAdapter kChartAdapter;
    /**
     * klineTimeId is the interval id used by the chart request and the chart socket path;
     * klineInterval comes from the scene's shortName and goes into the price socket path.
     */
    private String changeRate = "+130.01%", klineTimeId, klineInterval;
    private List<KLineEntity> klineEntities;
    private List<Constant.KlineTime> klineTimes;
    /**
     * A non-null value means that socket is open; connectKlineSocket, connectPriceSocket and
     * connectResultSocket do nothing while their field is set.
     */
    private Subscription klineSubscription, priceSubscription, resultSubscription;
    private List<PairModel> pairs;
    private List<String> tabTitles, pairNames;
    /**
     * Pager pages in the same order as tabTitles; the adapter indexes both lists with the same
     * position.
     */
    private List<BaseLazyFragment> fragments;
    private BettingQuizFragment bettingQuizFragment;
    private BettingSituationFragment bettingSituationFragment;
    private HistoryRecordFragment historyRecordFragment;
    private LotteryResultFragment lotteryResultFragment;
    private QuizFragmentPagerAdapter pagerAdapter;
    private Subscription klineTimeSubscription, pairSubscription;
    /**
     * Last sliding tab that was allowed; it is used to jump back when a login-only tab is refused.
     */
    private int selectedTab;
    /**
     * Exchange entry of type "6", shown separately in the header binding.
     */
    private ExchangeModel currentExchange;
    private ScenePairResultModel sceneResult;
    /**
     * Index of the first entry in betResults not yet placed in a group; it must be reset to 0
     * whenever betResultLists is cleared.
     */
    private int betResultIndex;

    /**
     * The pair is optional; when it is omitted the activity falls back to the first pair returned
     * by loadPairs. Both extras are read back with getSerializableExtra.
     */
    public static void launch(Activity activity, TimesharingModel timesharing, @Nullable PairModel pair) {
        Intent intent = new Intent();
        intent.setClass(activity, SceneDetailActivity.class);
        intent.putExtra("timesharingModel", timesharing);
        if (pair != null) {
            intent.putExtra("pairModel", pair);
        }
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initContent, which writes to its views straight away.
        binding = (MarketDetailBinding) android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_scene_detail);
        mContext = this;
        initContent();
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler stops pending scene reloads from firing after destroy; each
        // unsubscribe below stops a request or closes a socket.
        super.onDestroy();
        klineLoading = false;
        handler.removeCallbacksAndMessages(null);
        if (sceneSubscription != null) {
            sceneSubscription.unsubscribe();
            sceneSubscription = null;
        }
        if (klineTimeSubscription != null) {
            klineTimeSubscription.unsubscribe();
            klineTimeSubscription = null;
        }
        if (pairSubscription != null) {
            pairSubscription.unsubscribe();
            pairSubscription = null;
        }
        if (klineSubscription != null) {
            klineSubscription.unsubscribe();
            klineSubscription = null;
        }
        if (priceSubscription != null) {
            priceSubscription.unsubscribe();
            priceSubscription = null;
        }
        if (resultSubscription != null) {
            resultSubscription.unsubscribe();
            resultSubscription = null;
        }
        // Matches the register call in initContent; without it the bus would keep delivering
        // events to a dead activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Pauses the floating view together with this activity and resumes it in onResume.
        FloatingViewManager.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        FloatingViewManager.getInstance().resume();
        super.onResume();
    }

    /**
     * Reports the outcome of a bet. On success the banner is shown only if it is hidden, together
     * with a single hide after 2000 ms; later successes inside that window only change its content
     * and do not push the hide back. A failure hides the banner at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBetResult(BetResultEvent betResultEvent) {
        if (betResultEvent.success) {
            if (binding.layoutSecond.getVisibility() != View.VISIBLE) {
                binding.layoutSecond.setVisibility(View.VISIBLE);
                binding.layoutSecond.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.layoutSecond.setVisibility(View.GONE);
                    }
                }, 2000);
            }
            binding.setBetResult(betResultEvent.result);
        } else {
            binding.layoutSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each logout event. When the countdown for the current scene has reached zero, the
     * entry is removed and the result for the pair is loaded; with no pair the method returns
     * before the timesharing is bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(LogoutEvent logout) {
        if (CountdownManager.getInstance().getRemaining(timesharing.sceneId) <= 0) {
            CountdownManager.getInstance().remove(timesharing.sceneId);
            if (pair == null) return;
            loadScenePairResult(timesharing.sceneId, pair.getPairId());
        }
        binding.setTimesharing(timesharing);
    }

    /**
     * Fetches the result string of a finished scene and turns each of its characters into an item
     * of the latest-result grid. The up flag for every item is taken from the first character
     * being "+": for "+12" the three items "+", "1" and "2" are all marked up. Request errors are
     * ignored.
     */
    private void loadScenePairResult(String sceneId, String pairId) {
        // Both ids are needed to build the request; an empty one skips the call.
        if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(pairId)) return;
        ScenePairResultModel.getScenePairResult(sceneId, pairId, new Subscriber<HttpResult<ScenePairResultModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ScenePairResultModel> info) {
                if (info.getErrno() == 0) {
                    sceneResult = info.getData();
                    if (!TextUtils.isEmpty(sceneResult.getResult())) {
                        String orderStr = sceneResult.getResult();
                        latestResults.clear();
                        // The loop rebuilds latestResults from scratch after the clear above,
                        // giving one item per character.
                        for (int i = 0; i < orderStr.length(); i++) {
                            String upOrDown = String.valueOf(orderStr.charAt(0));
                            latestResults.add(new BetLastestResult(upOrDown.equals("+"), String.valueOf(orderStr.charAt(i))));
                        }
                        // The column count equals the string length, so the whole result fits in a
                        // single row.
                        binding.recyclerOrder.setLayoutManager(new GridLayoutManager(mContext, orderStr.length()));
                        binding.recyclerOrder.setVisibility(View.VISIBLE);
                        binding.textPrice.setVisibility(View.GONE);
                        latestResultAdapter.notifyDataSetChanged();
                    }
                    // This runs even when the result string is empty. After 5000 ms the grid is
                    // hidden and the next scene is fetched; hiding it first also lets
                    // loadSceneDetail poll again if no scene is open.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.recyclerOrder.setVisibility(View.GONE);
                            loadSceneDetail();
                        }
                    }, 5000);
                } else {
                    ToastUtils.showError(mContext, info.getErrmsg());
                }
            }
        });
    }

    private void initContent() {
        // 配置 WebSocket
        com.dhh.websocket.RxWebSocket.setConfig(
                new com.dhh.websocket.Config.Builder()
                        .setShowLog(true)
                        .setClient(WxApplication.getInstance().okHttpClient)
                        .setShowLog(true, "WebSocketClient")
                        .setReconnectInterval(2L, TimeUnit.SECONDS)
                        .build());
        // The handler and the bus registration must exist before any loader below can post delayed
        // work or receive events.
        handler = new Handler();
        EventBus.getDefault().register(this);
        // The default interval is five minutes, which matches setCurrentTab(1) further down
        // because klineTimes holds five_min at index 1.
        klineTimeId = Constant.KlineTime.five_min.getId();
        Intent intent = getIntent();
        // 初始化最近开奖结果
        latestResults = new ArrayList<>();
        // 初始化K线
        klineEntities = new ArrayList<>();
        // A missing scene extra would fail on the next line, since the scene is read without a
        // null check.
        timesharing = (TimesharingModel) intent.getSerializableExtra("timesharingModel");
        binding.textChange.setText(timesharing.getShortName());
        // The scene's shortName becomes the interval segment of the price socket path.
        klineInterval = timesharing.shortName;
        // With a pair in the intent, the scene, the chart and the bet results load at once;
        // otherwise loadPairs chooses a pair and starts them.
        if (intent.getSerializableExtra("pairModel") != null) {
            pair = (PairModel) intent.getSerializableExtra("pairModel");
            loadSceneDetail();
            loadKline();
            loadBetResults();
            binding.setPair(pair);
        }
        binding.setTimesharing(timesharing);
        pairNames = new ArrayList<>();
        exchangeModels = new ArrayList<>();
        betResults = new ArrayList<>();
        betResultLists = new ArrayList<>();
        pairs = new ArrayList<>();
        // 交易所
        binding.recyclerDetail.setLayoutManager(new GridLayoutManager(mContext, 3));
        exchangeAdapter = new MultiTypeAdapter(exchangeModels);
        exchangeListBinder = new ExchangeListBinder(mContext);
        exchangeAdapter.register(ExchangeModel.class, exchangeListBinder);
        binding.recyclerDetail.setAdapter(exchangeAdapter);
        // K-Line
        kChartAdapter = new KChartAdapter();
        binding.kChartView.setAdapter(kChartAdapter);
        binding.kChartView.setDateTimeFormatter(new DateFormatter());
        // Draws a 4 by 4 background grid on the chart.
        binding.kChartView.setGridRows(4);
        binding.kChartView.setGridColumns(4);
        // Selecting a candle only logs its index and close price.
        binding.kChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                KLineEntity data = (KLineEntity) point;
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + data.getClosePrice());
            }
        });
        // This order sets the tab indices for both interval tab bars; a commonTabLayout position
        // is looked up directly in klineTimes.
        klineTimes = new ArrayList<>();
        klineTimes.add(Constant.KlineTime.one_min);
        klineTimes.add(Constant.KlineTime.five_min);
        klineTimes.add(Constant.KlineTime.fifteen_min);
        klineTimes.add(Constant.KlineTime.thirty_min);
        klineTimes.add(Constant.KlineTime.one_hour);
        klineTimes.add(Constant.KlineTime.one_day);
        klineTimes.add(Constant.KlineTime.one_week);
        // The entries carry titles only; an icon id of 0 means no tab icons.
        for (int i = 0; i < klineTimes.size(); i++) {
            final int index = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return klineTimes.get(index).getValue();
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // Each TabLayout tab stores its interval id as the tag, which onTabSelected reads back
        // instead of using an index.
        for (Constant.KlineTime klineTime : klineTimes) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(klineTime.getValue()).setTag(klineTime.getId()));
        }
        // 下注奖选项Fragments
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.betting_quiz));
        tabTitles.add(getString(R.string.betting_situation));
        tabTitles.add(getString(R.string.betting_record));
        tabTitles.add(getString(R.string.lottery_result));
        // The indicator is first sized to the title of tab 1, the tab selected by default.
        binding.commonTabLayout.setIndicatorWidth(TextFormat.measureTextWidth(tabEntities.get(1).getTabTitle()));
        binding.commonTabLayout.setTabData(tabEntities);
        binding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.commonTabLayout.setIndicatorWidth(TextFormat.measureTextWidth(tabEntities.get(position).getTabTitle()));
                // KLineEntity.currentFormat is static, so the choice affects how every candle
                // formats its date: day and week intervals use the date format, and all others use
                // the shorter time format.
                KLineEntity.currentFormat = (tabEntities.get(position).getTabTitle().equals(Constant.KlineTime.one_day.getValue()) | tabEntities.get(position).getTabTitle().equals(Constant.KlineTime.one_week.getValue())) ? DateUtil.DateFormat : DateUtil.midTimeFormat;
                klineTimeId = klineTimes.get(position).getId();
                // The field must be nulled, or connectKlineSocket would keep the old interval's
                // socket and skip opening a new one.
                if (klineSubscription != null) {
                    klineSubscription.unsubscribe();
                    klineSubscription = null;
                }
                loadKline();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Index 1 is the five-minute interval, matching the klineTimeId set earlier in this
        // method.
        binding.commonTabLayout.setCurrentTab(1);
        fragments = new ArrayList<>();
        // Each fragment is bound to its pager position 0 to 3, the same order as tabTitles.
        bettingQuizFragment = new BettingQuizFragment();
        bettingQuizFragment.bindPager(binding.viewPager, 0);
        fragments.add(bettingQuizFragment);
        bettingSituationFragment = new BettingSituationFragment();
        bettingSituationFragment.bindPager(binding.viewPager, 1);
        fragments.add(bettingSituationFragment);
        historyRecordFragment = new HistoryRecordFragment();
        historyRecordFragment.bindPager(binding.viewPager, 2);
        fragments.add(historyRecordFragment);
        lotteryResultFragment = new LotteryResultFragment();
        lotteryResultFragment.setViewPager(binding.viewPager, 3);
        fragments.add(lotteryResultFragment);
        pagerAdapter = new QuizFragmentPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps all four pages alive, so switching pages does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }


            @Override
            public void onPageSelected(int i) {
                // Passes the selected page index on to the custom pager.
                binding.viewPager.setCurrentPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        // Pages 1 and 2 need a logged-in user. When the check fails, selectedTab keeps its old
        // value and the tab bar is reset to it; for example, tapping tab 2 while logged out on tab
        // 0 leaves tab 0 selected.
        binding.slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 1:
                    case 2:
                        // 需要登录才能切换到这两页
                        if (WxApplication.getInstance().checkLogin(SceneDetailActivity.this, true)) {
                            selectedTab = position;
                        }
                        // This runs on both branches, so the tab bar always ends on the allowed
                        // tab.
                        binding.slidingTabLayout.setCurrentTab(selectedTab);
                        break;

                    default:
                        selectedTab = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        binding.viewPager.setScrollble(false);
        // Links the tab titles from the pager adapter to the sliding tab bar.
        binding.slidingTabLayout.setViewPager(binding.viewPager);

        // Does the same as the commonTabLayout listener above, but takes the interval id from the
        // tab tag instead of from klineTimes.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KLineEntity.currentFormat = (tab.getText().toString().equals(Constant.KlineTime.one_day.getValue()) | tab.getText().toString().equals(Constant.KlineTime.one_week.getValue())) ? DateUtil.DateFormat : DateUtil.midTimeFormat;
                klineTimeId = (String) tab.getTag();
                if (klineSubscription != null) {
                    klineSubscription.unsubscribe();
                    klineSubscription = null;
                }
                loadKline();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The chart shows its loading state until the first candles arrive.
        binding.kChartView.showLoading();
        // Starts the pair request; its callback may choose a pair and trigger the other loaders.
        loadPairs();
        // 初始化最近开奖结果
        latestResultAdapter = new MultiTypeAdapter(latestResults);
        latestResultAdapter.register(BetLastestResult.class, new BetLastestResultBinder(mContext));
        binding.recyclerOrder.setAdapter(latestResultAdapter);
        // 最近下注记录
        betResultAdapter = new MultiTypeAdapter(betResultLists);
        betResultAdapter.register(BetResultListModel.class, new BetResultListBinder(mContext));
        // reverseLayout is true, so item 0, the group with the newest results, sits at the right
        // end of the horizontal list.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
        binding.recyclerView.setAdapter(betResultAdapter);
    }

    /**
     * Replaces the pair list. If no pair was chosen yet, the first one is selected and the scene,
     * chart and result loaders start with the old chart and result sockets closed. It then always
     * updates the betting fragment, the currency and the symbol, restarts the price feed, rebuilds
     * pairNames and builds a new picker. Request errors are only logged.
     */
    private void loadPairs() {
        PairModel.getPairList(new Subscriber<HttpResult<List<PairModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                com.common.log.Logger.d(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<List<PairModel>> info) {
                if (info.getErrno() == 0) {
                    pairs.clear();
                    pairs.addAll(info.getData());
                    // Only the first load without an intent pair picks a pair; when the list is
                    // reloaded, the current pair stays selected.
                    if (pair == null) {
                        pair = pairs.get(0);
                        loadSceneDetail();
                        if (klineSubscription != null) {
                            klineSubscription.unsubscribe();
                            klineSubscription = null;
                        }
                        loadKline();
                        if (resultSubscription != null) {
                            resultSubscription.unsubscribe();
                            resultSubscription = null;
                        }
                        loadBetResults();
                        binding.setPair(pair);
                        bettingQuizFragment.loadOdds(true);
                    }
                    // This runs on every successful load, so the fragment and the labels match the
                    // current pair even when it came from the intent.
                    bettingQuizFragment.updatePair(pair);
                    exchangeListBinder.setCurrency(pair.getPairName());
                    binding.setSymbol(pair.getPairName());
                    // The price subscription is nulled first so that loadNewPrice can open a fresh
                    // price socket for this pair.
                    if (priceSubscription != null) {
                        priceSubscription.unsubscribe();
                        priceSubscription = null;
                    }
                    loadNewPrice();
                    // pairNames follows the order of pairs, so a picker index is also an index
                    // into pairs.
                    pairNames.clear();
                    for (PairModel pairModel : pairs) {
                        pairNames.add(pairModel.getPairName());
                    }
                    // The picker is built only here, after pairNames is filled, which is why
                    // onClick can test pairNames before calling show.
                    showPairPicker();
                } else {
                    ToastUtils.showError(mContext, info.getErrmsg());
                }
            }
        });
    }

    /**
     * Called after loadBetResults finishes, whether it succeeded or failed.
     */
    private void ensureResultSocket() {
        connectResultSocket();
    }

    /**
     * 初始化选择交易对
     */
    private void showPairPicker() {
        // 条件选择器初始化
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            // Choosing a pair switches the whole screen: it rebinds the pair, reloads the odds and
            // the scene, closes the chart, result and price sockets by nulling their fields before
            // each loader opens a new one, and then posts DealPairEvent for other subscribers.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                pair = pairs.get(options1);
                binding.setPair(pair);
                bettingQuizFragment.loadOdds(true);
                exchangeListBinder.setCurrency(pair.getPairName());
                binding.setSymbol(pair.getPairName());
                bettingQuizFragment.updatePair(pair);
                loadSceneDetail();
                if (klineSubscription != null) {
                    klineSubscription.unsubscribe();
                    klineSubscription = null;
                }
                loadKline();
                if (resultSubscription != null) {
                    resultSubscription.unsubscribe();
                    resultSubscription = null;
                }
                loadBetResults();
                if (priceSubscription != null) {
                    priceSubscription.unsubscribe();
                    priceSubscription = null;
                }
                loadNewPrice();
                EventBus.getDefault().post(new DealPairEvent());
            }
        })
                .setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel buttons and a
                        // title.
                        ImageView tvSubmit = (ImageView) v.findViewById(R.id.iv_enter);
                        ImageView tvCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                        tvTitle.setText(R.string.Select_deal_pair);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel position to the select
                                // listener above before the picker closes; cancel closes the
                                // picker without it.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.colorNoBg))
                .setLineSpacingMultiplier(2.0F)
                .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                .setTextColorOut(getResources().getColor(R.color.color_31355b))
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(pairNames.indexOf(pair.getPairName()), 0, 0)
                .isRestoreItem(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Only the first wheel is used; the second and third option lists are null.
        pickerView.setPicker(pairNames, null, null);
    }


    /**
     * 获取场次详情
     */
    private void loadSceneDetail() {
        // Fetches the open scene for this time slot and pair. When the response has a sceneId, its
        // fields are copied into timesharing and the detail layouts are shown; otherwise they are
        // hidden and the request repeats every 1000 ms. Request errors are ignored.
        if (pair == null) return;
        // The returned subscription replaces the previous one, so onDestroy can cancel only the
        // latest request.
        sceneSubscription = TimesharingModel.getSceneDetail(timesharing.timeId, pair.getPairId(), new Subscriber<HttpResult<TimesharingModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<TimesharingModel> info) {
                // A non-zero errno is shown as an error toast and nothing is changed.
                if (info.getErrno() == 0) {
                    binding.recyclerOrder.setVisibility(View.GONE);
                    // Only the scene fields are copied into the shared timesharing object, so the
                    // ids used by later requests and countdowns follow the current scene.
                    if (!TextUtils.isEmpty(info.getData().sceneId)) {
                        timesharing.sceneSn = info.getData().sceneSn;
                        timesharing.sceneId = info.getData().sceneId;
                        timesharing.lotteryTime = info.getData().lotteryTime;
                        timesharing.beginTimeStr = info.getData().beginTimeStr;
                        timesharing.endTimeStr = info.getData().endTimeStr;
                        binding.setTimesharing(info.getData());
                        binding.layoutFirst.setVisibility(View.VISIBLE);
                        binding.layoutThird.setVisibility(View.VISIBLE);
                        binding.textVolume.setVisibility(View.VISIBLE);
                        binding.textPrice.setVisibility(View.VISIBLE);
                    } else {
                        // No open scene yet: the scene views stay hidden until a later call finds
                        // one.
                        binding.layoutFirst.setVisibility(View.GONE);
                        binding.layoutThird.setVisibility(View.GONE);
                        binding.textVolume.setVisibility(View.GONE);
                        binding.textPrice.setVisibility(View.GONE);
                        // Polling waits while the latest-result grid is visible; the delayed task
                        // in loadScenePairResult hides the grid and restarts the polling.
                        if (binding.recyclerOrder.getVisibility() == View.GONE) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadSceneDetail();
                                }
                            }, 1000);
                        }
                    }
                    // Registers lotteryTime under the current sceneId; update(LogoutEvent) reads
                    // the remaining time for that sceneId from the same manager.
                    if (!TextUtils.isEmpty(timesharing.sceneId) && !TextUtils.isEmpty("" + timesharing.lotteryTime)) {
                        CountdownManager.getInstance().start();
                        CountdownManager.getInstance().putTime(timesharing.sceneId, Long.valueOf(timesharing.lotteryTime));
                    }
                } else {
                    ToastUtils.showError(mContext, info.getErrmsg());
                }
            }
        });
    }

    private boolean klineLoading = true;

    /**
     * 初始化k线图
     */
    private void loadKline() {
        // Requests 200 candles for the current pair and interval on an IO thread and handles the
        // result on the main thread. The chart socket is opened after a successful response and
        // also after an error.
        klineLoading = false;
        if (pair == null) return;
        ApiProvider.getSceneApi()
                .getKline(pair.getPairName(), klineTimeId, "200")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<KLineModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The socket is still opened after a failed request, so live candles can fill
                    // the chart even without the history.
                    @Override
                    public void onError(Throwable e) {
                        klineLoading = true;
                        ensureKlineSocket();
                    }

                    @Override
                    public void onNext(HttpResult<KLineModel> info) {
                        // Success is judged by comparing errno with the ordinal of the SUCCESS
                        // result code.
                        if (info.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                            klineEntities.clear();
                            klineEntities.addAll(info.getData().data);
                            // Sorts the candles with KLineEntity's natural ordering before they
                            // are handed to the chart adapter.
                            Collections.sort(klineEntities);
                            kChartAdapter.addData(klineEntities);
                            binding.kChartView.startAnimation();
                            binding.kChartView.refreshEnd();
                            binding.kChartView.isPress = false;
                            klineLoading = true;
                            ensureKlineSocket();
                        }
                    }
                });
    }

    /**
     * Called from both outcomes of loadKline.
     */
    private void ensureKlineSocket() {
        connectKlineSocket();
    }

    /**
     * 交易所列表
     */
    private void ensurePriceSocket() {
        // Called only after a successful price fetch in loadNewPrice.
        connectPriceSocket();
    }

    /**
     * Loads the latest exchange prices and splits them. The first entry of type "6" goes into the
     * header binding, and the list keeps every entry whose type is not 2, 3 or 6; for types 1, 2,
     * 3, 4 and 6 the header gets 6 and the list gets 1 and 4. The pair must already be set.
     */
    private void loadNewPrice() {
        ExchangeListModel.getNewPrice(timesharing.timeId, pair.getPairId(), new Subscriber<HttpResult<List<ExchangeModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<List<ExchangeModel>> info) {
                if (info.getErrno() == 0) {
                    // get(0) takes the first entry of type "6".
                    currentExchange = FilterUtils.filterList(info.getData(), new Filter<ExchangeModel>() {
                        @Override
                        public boolean filter(ExchangeModel item) {
                            return item.getType().equals("6");
                        }
                    }).get(0);
                    binding.setExchange(currentExchange);
                    exchangeModels.clear();
                    // The list is rebuilt in place, because exchangeAdapter keeps a reference to
                    // this same exchangeModels list.
                    exchangeModels.addAll(FilterUtils.filterList(info.getData(), new Filter<ExchangeModel>() {
                        @Override
                        public boolean filter(ExchangeModel item) {
                            return !item.getType().equals("3") && !item.getType().equals("6") && !item.getType().equals("2");
                        }
                    }));
                    exchangeAdapter.notifyDataSetChanged();
                    // The socket opens only after the list exists, so its updates have rows to
                    // patch.
                    ensurePriceSocket();
                } else {
                    ToastUtils.showError(mContext, info.getErrmsg());
                }
            }
        });
    }

    /**
     * Gives access to the same timesharing object that loadSceneDetail updates in place.
     */
    public TimesharingModel getTimesharing() {
        return timesharing;
    }

    public PairModel getPair() {
        return pair;
    }

    /**
     * Opens the live price feed only when none is open. The socket path is built from the pair
     * name, with "/" replaced by "-", and from klineInterval; for example "BTC/USDT" becomes
     * "BTC-USDT".
     */
    public void connectPriceSocket() {
        if (priceSubscription == null) {
            priceSubscription = com.dhh.websocket.RxWebSocket.get(AppConstants.server(String.format("wss://option.trading.example/websocket/newPrice/%1$s/%2$s", pair.getPairName().replace("/", "-"), klineInterval))).subscribe(new WebSocketSubscriber2<WebSockectModel<ExchangeModel>>() {
                @Override
                protected void onReconnect() {
                    super.onReconnect();
                }

                @Override
                protected void onMessage(WebSockectModel<ExchangeModel> message) {
                    com.common.log.Logger.d("WebSocketClientJiaoYiSuo:" + message.getData());
                    ExchangeModel model = message.getData();
                    // A type "6" message replaces the header entry. Any other type updates the new
                    // price, the increase and the increase text of every list row with the same
                    // type.
                    switch (model.getType()) {
                        case "6":
                            currentExchange = model;
                            binding.setExchange(currentExchange);
                            break;
                        default:
                            for (ExchangeModel item : exchangeModels) {
                                if (item.getType().equals(model.getType())) {
                                    item.setNewPrice(model.getNewPrice());
                                    item.setIncrease(model.getIncrease());
                                    item.setIncreaseStr(model.getIncreaseStr());
                                }
                            }
                            // Every row is notified with the "price" payload, so the binder can
                            // apply a partial update instead of a full rebind.
                            for (int i = 0; i < exchangeModels.size(); i++) {
                                exchangeAdapter.notifyItemChanged(i, "price");
                            }
                    }
                }

                @Override
                protected void onOpen(@NonNull WebSocket webSocket) {
                    super.onOpen(webSocket);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Opens the live candle feed for the current pair and interval only when none is open;
     * changing the interval therefore needs the field cleared first, as the tab listeners do.
     */
    public void connectKlineSocket() {
        if (klineSubscription == null) {
            klineSubscription = com.dhh.websocket.RxWebSocket.get(AppConstants.server(String.format("wss://option.trading.example/websocket/optionKline/%1$s/%2$s", pair.getPairName().replace("/", "-"), klineTimeId))).subscribe(new WebSocketSubscriber2<WebSockectModel<KLineEntity>>() {
                @Override
                protected void onReconnect() {
                    super.onReconnect();
                }

                @Override
                protected void onMessage(WebSockectModel<KLineEntity> message) {
                    com.common.log.Logger.d("WebSocketClientKline:" + message.getData());
                    // The animation starts only when the first candle arrives on an empty chart;
                    // later candles just refresh it.
                    boolean wasEmpty = kChartAdapter.getCount() == 0;
                    // Each message is added at the end of the adapter's data as the newest candle.
                    kChartAdapter.addFooterData(message.getData());
                    if (wasEmpty) {
                        binding.kChartView.startAnimation();
                    }
                    binding.kChartView.refreshEnd();
                }

                @Override
                protected void onOpen(@NonNull WebSocket webSocket) {
                    super.onOpen(webSocket);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Opens the live bet-result feed keyed by pair id and time slot id. Each message is added as
     * the newest result, posted on the bus as a BetResultModel, and all the groups are rebuilt
     * from scratch.
     */
    public void connectResultSocket() {
        if (resultSubscription == null) {
            resultSubscription = com.dhh.websocket.RxWebSocket.get(AppConstants.server(String.format("wss://option.trading.example/websocket/result/%1$s/%2$s", getPair().getPairId(), getTimesharing().timeId))).subscribe(new WebSocketSubscriber2<WebSockectModel<BetResultModel>>() {
                @Override
                protected void onReconnect() {
                    super.onReconnect();
                }

                @Override
                protected void onMessage(WebSockectModel<BetResultModel> message) {
                    com.common.log.Logger.d("WebSocketClientOptionResult:" + message.getData());
                    // Clearing the groups and resetting betResultIndex to 0 makes
                    // buildBetResultLists regroup the whole history; without the reset the new
                    // result would not be placed.
                    betResultLists.clear();
                    betResultIndex = 0;
                    // Index 0 is the newest result; the list is trimmed back to 288 inside
                    // buildBetResultLists.
                    betResults.add(0, message.getData());
                    // The result is also posted on the bus for any subscriber.
                    EventBus.getDefault().post(message.getData());
                    buildBetResultLists();
                }

                @Override
                protected void onOpen(@NonNull WebSocket webSocket) {
                    super.onOpen(webSocket);
                }

                @Override
                public void onError(Throwable e) {
                    com.common.log.Logger.d("WebSocketClientOptionResult:onError");
                    super.onError(e);
                }
            });
        }
    }

    /**
     * 重新加载下注结果
     */
    public void loadBetResults() {
        // Without a time slot id or a pair there is nothing to request.
        if (TextUtils.isEmpty(getTimesharing().timeId) || getPair() == null) return;
        klineLoading = false;
        // Requests page 1 with 24 * 12 = 288 results, the same limit that buildBetResultLists
        // trims to.
        BetResultModel.getResultList(getTimesharing().timeId, getPair().getPairId(), 1, 24 * 12, new Subscriber<HttpResult<ListModel<BetResultModel>>>() {
            @Override
            public void onCompleted() {

            }

            // The socket is still opened after a failed request, so new results continue to
            // arrive.
            @Override
            public void onError(Throwable e) {
                klineLoading = true;
                ensureResultSocket();
            }

            @Override
            public void onNext(HttpResult<ListModel<BetResultModel>> info) {
                if (info.getErrno() == 0) {
                    // All three pieces of state are reset together so the regrouping starts from
                    // an empty list and index 0.
                    betResults.clear();
                    betResultLists.clear();
                    betResultIndex = 0;
                    betResults.addAll(info.getData().getList());
                    buildBetResultLists();
                    klineLoading = true;
                    ensureResultSocket();
                } else {
                    ToastUtils.showError(mContext, info.getErrmsg());
                }
            }
        });
    }

    /**
     * Groups betResults into display groups of up to six columns. A column is a run of results
     * with the same direction, up to six long; a longer run or a change of direction starts the
     * next column. Items are stored in each group in their original order.
     */
    public void buildBetResultLists() {
        // Keeps only the newest 288 results; clearing the sublist removes the tail from betResults
        // itself.
        if (betResults.size() > 24 * 12) {
            betResults.subList(24 * 12, betResults.size()).clear();
        }
        // 每组最多6列，同方向的连续结果排在同一列，每列最多6个
        while (betResultIndex <= betResults.size() - 1) {
            // Each pass of the while loop builds one group that starts at the first result not yet
            // placed.
            List<BetResultModel> betResultModels = new ArrayList<>();
            // column counts from start, so a group may use column values from start to start + 5.
            int column = betResultIndex;
            int start = betResultIndex;
            int curLength = 0;
            for (int i = start; i < betResults.size(); i++) {
                if (i != start) {
                    // maxColumn = start + 6 marks the seventh column, which ends the group.
                    int maxColumn = start + 6;
                    // Once the seventh column is reached, the rest of the items are skipped; the
                    // next pass of the while loop places them in a new group.
                    if (column >= maxColumn) {
                        continue;
                    }
                    // A full column of six, or a change from the previous result's direction,
                    // starts a new column. For example U U D D D U from start 0 gives the columns
                    // UU, DDD and U, all six items in one group.
                    if (curLength == 6 || betResults.get(i).getUpOrDown() != betResults.get(i - 1).getUpOrDown()) {
                        // Within six columns, the item opens the next column. Otherwise column now
                        // equals maxColumn, and every later item in this pass is skipped by the
                        // check above.
                        if (++column < maxColumn) {
                            betResultIndex++;
                            betResultModels.add(betResults.get(i));
                            curLength = 1;
                            continue;
                        }
                        // The item that would open a seventh column is left unplaced, so
                        // betResultIndex stops just before it; for seven alternating results, six
                        // go in the first group and the seventh starts the next.
                        curLength = 0;
                        continue;
                    }
                }
                // Reached for the first item of the group and for each item that extends the
                // current column.
                betResultIndex++;
                betResultModels.add(betResults.get(i));
                curLength++;
            }
            // betResultIndex has moved past every item placed, so the while loop ends once every
            // result belongs to a group.
            betResultLists.add(new BetResultListModel(betResultModels));

        }
        // Logs each group as JSON.
        for (int i = 0; i < betResultLists.size(); i++) {
            com.common.log.Logger.d("BetResultListModel" + i + ":" + new Gson().toJson(betResultLists.get(i)));
        }
        // One full refresh after the regrouping, because the groups are rebuilt from scratch.
        betResultAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the back button, the chart toggle and the pair selector.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.img_kline:
                // The chart, its interval tabs and its frame are shown and hidden together, and
                // the icon changes to match the state.
                if (klineVisible) {
                    binding.imageView.setImageResource(R.mipmap.ic_k);
                    binding.commonTabLayout.setVisibility(View.GONE);
                    binding.frameLayout.setVisibility(View.GONE);
                    binding.kChartView.setVisibility(View.GONE);
                } else {
                    binding.imageView.setImageResource(R.mipmap.ic_k_blue);
                    binding.kChartView.setVisibility(View.VISIBLE);
                    binding.frameLayout.setVisibility(View.VISIBLE);
                    binding.commonTabLayout.setVisibility(View.VISIBLE);
                }
                klineVisible = !klineVisible;
                break;
            case R.id.linear_symbol:
                // An empty pairNames means the pair list never loaded and the picker was never
                // built, so the list is requested again and a loading message is shown instead.
                if (pairNames.size() == 0) {
                    loadPairs();
                    ToastUtils.showMessage(mContext, R.string.loading);
                    return;
                }
                pickerView.show();
                break;
        }
    }

    /**
     * 注单FragmentPagerAdapter
     */
    public class QuizFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Serves the four fragments built in initContent, in their fixed order.
         */
        public QuizFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, which always holds the four pages added
            // in initContent.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tabTitles, whose order matches the fragments list.
            return tabTitles.get(position);
        }
    }
}

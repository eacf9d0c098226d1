/*
 * Shows one trading pair's market screen: a candlestick chart with selectable periods, a price
 * header, and a lower section that switches between the order book with a depth chart, recent
 * trades and an intro for the base currency. Each data set is first fetched over HTTP, and the
 * success handler then opens a websocket stream that keeps it current. Every stream lives in a
 * Subscription field that is null when closed, and its subscribe method opens a stream only while
 * that field is null. onPause closes the trade and depth streams, onResume reloads the section
 * named by detailTab, and onDestroy closes all four streams.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.Constant;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.CurrencyDetailModel;
import com.lorsatra.exchange.bean.DepthModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.KLineModel;
import com.lorsatra.exchange.bean.OrderFormBean;
import com.lorsatra.exchange.bean.WebSockectModel;
import com.lorsatra.exchange.event.FlagEvent;
import com.lorsatra.exchange.event.ResetEvent;
import com.lorsatra.exchange.event.SymbolChangeEvent;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.CustomizedProgressBarV2;
import com.lorsatra.exchange.view.DepthMapView;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.common.log.Logger;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartAdapter;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.entity.KLineEntity;
import com.github.tifezh.kchartlib.chart.formatter.DateFormatter;
import com.github.tifezh.kchartlib.utils.DateUtil;
import com.google.gson.Gson;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KDataV2Activity extends BaseActivity {


    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_CNY)
    TextView tvCny;
    @BindView(R.id.titleBar_iv_right)
    ImageView ivRight;
    @BindView(R.id.mDepthView)
    DepthMapView mDepthView;
    @BindView(R.id.mKChartView)
    KChartView mKChartView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layout_chenjiao)
    RelativeLayout layoutChenjiao;
    @BindView(R.id.tv_chenjiao)
    TextView tvChenjiao;
    @BindView(R.id.layout_guadan)
    RelativeLayout layoutGuadan;
    @BindView(R.id.tv_guagan)
    TextView tvGuagan;
    @BindView(R.id.tv_newPrice)
    TextView tvNewPrice;
    @BindView(R.id.tv_zhangdiefu)
    TextView tvZhangdiefu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_guohu)
    TextView tvLow;
    @BindView(R.id.tv_cuangjian)
    TextView tvHight;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_hint3)
    TextView tvHint3;
    @BindView(R.id.recyclerViewSell)
    RecyclerView recyclerViewSell;
    @BindView(R.id.recyclerViewBuy)
    RecyclerView recyclerViewBuy;
    @BindView(R.id.tv_dangwei)
    TextView tvdangwei;
    @BindView(R.id.tv_jingdu)
    TextView tvjingdu;
    @BindView(R.id.layout_data_guadan)
    LinearLayout layoutDataGuadan;
    @BindView(R.id.layout_data_chenjiao)
    LinearLayout layoutDataChenjiao;
    @BindView(R.id.recyclerView_chenjiap)
    RecyclerView recyclerViewChenjiap;
    @BindView(R.id.tv_jianjie)
    TextView tvJianJie;
    @BindView(R.id.linear_jianjie)
    LinearLayout linearjianjie;
    @BindView(R.id.tv_jianjie_tile)
    TextView tvJianJieTitle;
    @BindView(R.id.tv_biZhongZiLiao)
    TextView tvBiZhongZiLiao;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * buyAdapter and sellAdapter render topAsks and topBids in place, and tradeAdapter renders
     * recentOrders. Those lists are therefore changed in place and followed by
     * notifyDataSetChanged, and never replaced.
     */
    BaseQuickRecycleAdapter sellAdapter;
    BaseQuickRecycleAdapter buyAdapter;
    BaseQuickRecycleAdapter tradeAdapter;

    /**
     * Pair in slash form, e.g. "BTC/USDT". Requests use it with "/" replaced by "-", which gives
     * "BTC-USDT".
     */
    private String symbol;
    private String pendingCurrency = "";
    boolean initialized=true;
    /**
     * Lower section on screen: 0 is the order book, 1 is recent trades, 2 is the intro.
     * onViewClicked sets it, and onResume reads it to choose what to reload.
     */
    int detailTab = 0;
    /**
     * onPause and ResetEvent clear it, and onResume sets it again. loadDepth and loadTrades open
     * their streams only while it is true.
     */
    boolean resumed=true;

    /**
     * Split from symbol in initViews: "BTC/USDT" gives base "BTC" and quote "USDT".
     */
    private String baseCurrency;
    private String quoteCurrency;


    /**
     * The seven periods behind both tab widgets, in the same order, so a tab position indexes this
     * list directly.
     */
    private List<Constant.KlineTime> klineTimes;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Id of the selected period. It is sent with the kline request and fixed into the kline stream
     * URL.
     */
    private String klineTimeId;

    private KChartAdapter kChartAdapter;

    /**
     * Reused across loads: loadKLine clears and refills it, so initViews must create it before the
     * first loadKLine reply arrives.
     */
    private List<KLineEntity> klineEntities;
    private LinearLayoutManager chenjiaoLayoutManager;

    /**
     * 打开本页面
     *
     * @param context
     * @param currencyName 交易对，如 BTC/USDT
     */
    public static void start(Activity context, String currencyName) {
        // The pair travels under the key "currencyList", which initViews reads. Without that extra
        // the screen falls back to the application's current currency.
        Intent intent = new Intent();
        intent.setClass(context, KDataV2Activity.class);
        intent.putExtra("currencyList", currencyName);
        ActivityCompat.startActivity(context, intent, null);
    }

    /**
     * Replaces the whole book in place. Only asks and bids change here, so refreshDepthViews must
     * run afterwards to rebuild the shown rows and the depth chart.
     */
    private void setDepthData(BuyBean buyBean) {
        asks.clear();
        bids.clear();
        asks.addAll(buyBean.getAsks());
        bids.addAll(buyBean.getBids());
    }

    /**
     * Built in initPickers. The precision picker must exist before loadPrecisionOptions calls
     * setSelectOptions on it.
     */
    com.bigkoo.pickerview.view.OptionsPickerView precisionPicker, quantityPicker;
    private int sortType = 1;
    private int sortOrder = 1;
    private int filterType = 1;

    /**
     * Starts at "0.000001", which is index 6 of the built-in precision list and matches the
     * picker's initial setSelectOptions(6, 0, 0).
     */
    private String precision="0.000001";
    /**
     * Rows shown per side, kept as a string from levelOptions and parsed each time
     * refreshDepthViews runs. "10" is index 0, the level picker's initial selection.
     */
    private String depthLevels="10";

    ArrayList<String> precisionOptions = new ArrayList<>();
    ArrayList<String> levelOptions = new ArrayList<>();

    private boolean klineReady = true;
    /**
     * Index of the chosen precision option. With the built-in list the index equals the decimal
     * count, e.g. index 2 is "0.01". Only the row log lines read it.
     */
    private int priceScale = 6;

    /**
     * Replaces the precision choices with the server's list for this pair and picks a default. It
     * then always loads the book, whether the request failed, returned a nonzero errno or
     * succeeded.
     */
    private void loadPrecisionOptions() {
        DepthModel.getSymbolDepth(symbol.replaceAll("/", "-"),new Subscriber(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request still loads the book at whatever precision is current.
                loadDepth();
            }

            @Override
            public void onNext(Object data) {
                this.handleResult((HttpResult<List<DepthModel>>)data);
            }

            public void handleResult(HttpResult<List<DepthModel>> data) {
              if(data.getErrno()==0){
                  precisionOptions.clear();
                  // -1 means no option is flagged as default. When several are flagged the loop
                  // keeps the last one, e.g. flags at 1 and 3 give position 3.
                  int isDefaultPos=-1;
                  for (int i=0;i<data.getData().size();i++)
                  {
                      if(data.getData().get(i).getIsDefault()==1)
                      {
                          isDefaultPos=i;
                       }
                      // Options keep the server's order, so the picker position matches the index
                      // into data.getData().
                      precisionOptions.add(data.getData().get(i).getDepth());
                  }
                  if(precisionOptions.size()>0)
                  {
                      if(isDefaultPos!=-1)
                      {
                          precision=data.getData().get(isDefaultPos).getDepth();
                          precisionPicker.setSelectOptions(isDefaultPos);
                      }else{
                          precision=data.getData().get(0).getDepth();
                          precisionPicker.setSelectOptions(0);
                      }
                  }else{
                      // An empty list leaves precision empty, so both the book request and the
                      // depth stream URL receive an empty precision.
                      precision="";
                      ToastUtils.showRes(KDataV2Activity.this, R.string.No_available_accuracy);
                      precisionPicker.setSelectOptions(0);
                  }
                  // Reached only with a zero errno. Any other errno leaves the previous options
                  // and precision as they were.
                  precisionPicker.setPicker(precisionOptions, null, null);
                  tvjingdu.setText(precision);
                  }
              // Runs after precision is settled so the book request uses the new value.
              loadDepth();
            }
        });
    }
    /**
     * Builds both bottom pickers on the same custom layout and fills them with built-in options.
     * loadPrecisionOptions may later swap in the server's precision options.
     */
    private void initPickers() {
        precisionPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(KDataV2Activity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                priceScale = i;
                // precisionOptions may already hold the server list, so the index is looked up in
                // the current list and not in the built-in one.
                precision = precisionOptions.get(i);
                tvjingdu.setText(precision);
                // The precision is fixed into the depth stream URL, so the old stream is closed
                // and nulled first. Without this, subscribeDepth would keep it open and ignore the
                // new precision.
                if (depthSocket != null){
                    depthSocket.unsubscribe();
                    depthSocket = null;
                }
                loadDepth();
            }
        })
                .setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        final ImageView tvEnter = (ImageView) view.findViewById(R.id.iv_enter);
                        final ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
                        final TextView tvPickTitle = (TextView) view.findViewById(R.id.tv_picker_title);
                        tvPickTitle.setText(R.string.select_jingdu);
                        tvEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel position to onOptionsSelect
                                // above. Cancel only dismisses the picker, so precision stays as
                                // it was.
                                precisionPicker.returnData();
                                precisionPicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                precisionPicker.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.colorNoBg))
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                .setTextColorOut(getResources().getColor(R.color.color_31355b))
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(6, 0, 0)
                .isRestoreItem(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        quantityPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(KDataV2Activity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                // The level count changes only how many rows are shown, so the rows are rebuilt
                // from the current book with no new request or stream.
                depthLevels = levelOptions.get(i);
                tvdangwei.setText("" + depthLevels);
                refreshDepthViews();
            }
        })
                .setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        final ImageView tvEnter = (ImageView) view.findViewById(R.id.iv_enter);
                        final ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
                        final TextView tvPickTitle = (TextView) view.findViewById(R.id.tv_picker_title);

                        tvPickTitle.setText(R.string.select_dangwei);
                        tvEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm passes the wheel position to the level listener above.
                                // Cancel leaves depthLevels unchanged.
                                quantityPicker.returnData();
                                quantityPicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                quantityPicker.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.colorNoBg))
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                .setTextColorOut(getResources().getColor(R.color.color_31355b))
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .isRestoreItem(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        // Seven options from "1" down to "0.000001". Each index equals its decimal count.
        precisionOptions.add("1");
        precisionOptions.add("0.1");
        precisionOptions.add("0.01");
        precisionOptions.add("0.001");
        precisionOptions.add("0.0001");
        precisionOptions.add("0.00001");
        precisionOptions.add("0.000001");

        // Rows per side. Each value must parse as an int, because refreshDepthViews calls
        // Integer.parseInt on it.
        levelOptions.add("10");
        levelOptions.add("20");
        levelOptions.add("50");
        precisionPicker.setPicker(precisionOptions, null, null);
        quantityPicker.setPicker(levelOptions, null, null);
    }

    /**
     * Fetches 200 candles for the pair and the selected period, replaces the chart data, and then
     * opens the kline stream.
     */
    private void loadKLine() {
        klineReady = false;
        // The pair is sent as "BTC-USDT" and the count as the string "200". The call runs on an io
        // thread and the callbacks on the main thread, because they touch views.
        ApiProvider.getAppApi().getKline(baseCurrency + "-" + quoteCurrency, klineTimeId, "200")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still opens the stream, so live candles can arrive even
                        // though no history loaded. A nonzero errno in onNext opens no stream.
                        mLoadingDialog.dismiss();
                        klineReady = true;
                        refreshKLineSocket();
                    }

                    @Override
                    public void onNext(Object data) {
                        this.handleResult((HttpResult<KLineModel>) data);
                    }

                    public void handleResult(HttpResult<KLineModel> data) {
                        if (data.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                            klineEntities.clear();
                            klineEntities.addAll(data.getData().data);
                            // Sorted by KLineEntity's own ordering before it is handed to the
                            // chart.
                            Collections.sort(klineEntities);
                            // A fresh adapter drops every candle of the previous period. The
                            // stream handler in subscribeKLine appends to whichever adapter this
                            // field holds when a message arrives.
                            kChartAdapter = new KChartAdapter();
                            mKChartView.setAdapter(kChartAdapter);
                            kChartAdapter.addData(klineEntities);
                            mKChartView.startAnimation();
                            mKChartView.refreshEnd();
                            mKChartView.isPress = false;
                            klineReady = true;
                            refreshKLineSocket();
                        }

                    }
                });
    }

    /**
     * subscribeKLine does nothing while kLineSocket is set, so any caller that changes the period
     * nulls that field first.
     */
    private void refreshKLineSocket() {

        subscribeKLine();
    }

    /**
     * Fetches the user's saved pairs. It sets the star icon and the shared
     * mWxApplication.isStarted flag by whether symbol is among them. A failure or a nonzero errno
     * leaves both unchanged.
     */
    private void checkFavorite() {
          ApiProvider.getAppApi().getCollectSymbolList(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object data) {
                      this.handleResult((HttpResult<List<CurrencyBean>>) data);
                    }

                    public void handleResult(HttpResult<List<CurrencyBean>> data) {
                        if (data.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                            boolean foundFavorite = false;
                            for (int i = 0; i < data.getData().size(); i++) {
                                // Compares against the slash form, e.g. "BTC/USDT", and stops at
                                // the first match.
                                if (data.getData().get(i).getCurrency().equals(symbol)) {
                                    foundFavorite = true;
                                    break;
                                }
                            }
                            if (foundFavorite) {
                                mWxApplication.isStarted = true;
                                ivRight.setImageResource(R.mipmap.ic_collection1);
                                WxApplication.tintImage(ivRight, R.color.colorFall);
                            } else {
                                mWxApplication.isStarted = false;
                                ivRight.setImageResource(R.mipmap.ic_collection);
                            }
                        }
                    }
                });
    }

    /**
     * topAsks and topBids hold up to depthLevels rows per side, padded with empty BuyBean rows.
     * depthAsks and depthBids are Gson copies of them for the depth chart. asks and bids hold the
     * full book from the last response or stream message.
     */
    ArrayList<BuyBean> topAsks = new ArrayList<>();
    ArrayList<BuyBean> topBids = new ArrayList<>();

    ArrayList<BuyBean> depthAsks = new ArrayList<>();
    ArrayList<BuyBean> depthBids = new ArrayList<>();

    ArrayList<BuyBean> bids = new ArrayList<>();
    ArrayList<BuyBean> asks = new ArrayList<>();


    /**
     * orders is the working trade list that the stream prepends to. recentOrders holds its first
     * 10 entries and is what tradeAdapter shows.
     */
    ArrayList<OrderFormBean> orders = new ArrayList<>();
    ArrayList<OrderFormBean> recentOrders = new ArrayList<>();
    /**
     * Rebuilds both sides from asks and bids. Example with depthLevels "10": 15 bids keep the
     * first 10; 4 bids keep all 4 and get 6 empty rows added. Every kept row on a side gets the
     * same total number, the largest getDoubleNumber on that side, formatted for the pair. Padding
     * rows are added after that and get no total.
     */
    private void refreshDepthViews() {
        topAsks.clear();
        topBids.clear();
        if(bids.size()>Integer.parseInt(depthLevels))
        {
            // addAll copies the references out of the subList, so topBids holds the same objects
            // as bids, and setTotalNumber below changes those objects too.
            topBids.addAll(bids.subList(0,Integer.parseInt(depthLevels)));

        }else{
            topBids.addAll(bids);
        }
        double maxValBids=0;
        for (BuyBean item: topBids
                ) {
            // Starts from 0, so a side with no rows leaves a maximum of 0.
            maxValBids=Math.max(maxValBids,item.getDoubleNumber());
        }
        for (BuyBean item: topBids
                ) {
            // The maximum goes to formatByPair as text, e.g. 12.5 becomes "12.5", together with
            // the pair "BTC/USDT".
            item.setTotalNumber(TextFormat.formatByPair(maxValBids+"",baseCurrency+ "/"+quoteCurrency));
        }
        // Pads to exactly depthLevels rows, so each side shows the full count even when the book
        // is short.
        if(topBids.size()<Integer.parseInt(depthLevels))
        {
            int differenceValue=Integer.parseInt(depthLevels)-topBids.size();
             for (int i=0;i<differenceValue;i++)
             {
                 topBids.add(new BuyBean());
             }
        }

        if(asks.size()>Integer.parseInt(depthLevels))
        {
            topAsks.addAll(asks.subList(0,Integer.parseInt(depthLevels)));

        }else{
            topAsks.addAll(asks);
        }
        double maxValAsks=0;
        for (BuyBean item: topAsks
             ) {
            maxValAsks=Math.max(maxValAsks,item.getDoubleNumber());
        }
        for (BuyBean item: topAsks
                ) {
            item.setTotalNumber(TextFormat.formatByPair(maxValAsks+"",baseCurrency+ "/"+quoteCurrency));
        }
        if(topAsks.size()<Integer.parseInt(depthLevels))
        {
            int differenceValue=Integer.parseInt(depthLevels)-topAsks.size();
            for (int i=0;i<differenceValue;i++)
            {
                topAsks.add(new BuyBean());
            }
        }

        // 通过Gson深拷贝一份数据给深度图使用
        BuyBean buyBean=new BuyBean();
        buyBean.setAsks(topAsks);
        buyBean.setBids(topBids);
        Gson gson=new Gson();
        String json= gson.toJson(buyBean);
        // After this round trip the chart holds separate objects. The currency fields set below,
        // and later edits to topAsks and topBids, do not reach the chart.
        BuyBean buyBean_=gson.fromJson(json,BuyBean.class);
        depthAsks.clear();
        depthBids.clear();
        depthAsks.addAll(buyBean_.getAsks());
        depthBids.addAll(buyBean_.getBids());
        // Bids first, then asks, in the order of setData's parameters.
        mDepthView.setData(depthBids, depthAsks);
        for (BuyBean item:topAsks
             ) {
            // Rows get the pair's currencies after the copy, so only the adapter rows carry them.
            item.setCurrency1(baseCurrency);
            item.setCurrency2(quoteCurrency);
        }
        for (BuyBean item:topBids
                ) {
            item.setCurrency1(baseCurrency);
            item.setCurrency2(quoteCurrency);
        }
        // Both adapters read the top lists in place, so notifying them is enough to redraw.
        buyAdapter.notifyDataSetChanged();
        sellAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the book at the current precision, then shows it and, if resumed, opens the depth
     * stream. Only ERROR-type failures show a toast, and a failure opens no stream.
     */
    private void loadDepth() {
        // The book request carries the current precision, which loadPrecisionOptions or the
        // precision picker sets beforehand.
        mWxAPI.getNewPriceList(symbol.replaceAll("/", "-"),precision).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultBean<BuyBean>) response);
            }

            @Override
            public void onFailed(int respCode, String errMsg, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showText(mContext, errMsg);
                }
            }

            public void handleResult(ResultBean<BuyBean> data) {
                // The book is replaced, and the rows and chart rebuilt, before the stream opens,
                // so the first redraw comes from the HTTP data.
                setDepthData(data.getResult());
                refreshDepthViews();
                // resumed is false after onPause or a ResetEvent, so a reply that arrives then
                // opens no stream.
                if (resumed) subscribeDepth();
            }
        });
    }

    /**
     * Fills the header from one detail request and then opens the detail stream, which updates the
     * same views. A failure leaves the header as it is and opens no stream.
     */
    private void loadTicker() {
        mWxAPI.getSymbolDetail(symbol.replaceAll("/", "-")).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultBean<CurrencyBean>) response);
            }

            @Override
            public void onFailed(int respCode, String errMsg, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showText(mContext, errMsg);
                }
            }

            public void handleResult(ResultBean<CurrencyBean> data) {
                // Currency fields are set before getVol and the other getters run, as the stream
                // handler also does.
                data.getResult().setCurrency1(baseCurrency);
                data.getResult().setCurrency2(quoteCurrency);
                tvNum.setText(data.getResult().getVol(baseCurrency+ "/"+quoteCurrency));
                tvLow.setText(data.getResult().getLowPrice());
                tvHight.setText(data.getResult().getHighPrice());
                // The CNY value gets a "CNY" suffix, and the latest price gets the quote currency,
                // e.g. "USDT".
                tvCny.setText(data.getResult().getCurrencyExCNY()+"CNY");
                tvNewPrice.setText(data.getResult().getNewPrice()+quoteCurrency);
                tvNewPrice.setTextColor(data.getResult().getCurrencyColor());
                tvZhangdiefu.setTextColor(data.getResult().getCurrencyColor());
                tvZhangdiefu.setText(data.getResult().getIncrease());
                // Not gated on resumed, and onPause does not close this stream. Only initViews and
                // onDestroy reset it.
                subscribeSymbolDetail();
            }
        });
    }

    /**
     * Keeps at most the first 10 trades from the response and shows them. It then opens the trade
     * stream (only if resumed), which adds newer trades at the head.
     */
    private void loadTrades() {
        mWxAPI.getRealTimeDeals(symbol.replaceAll("/", "-")).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                handleResult((ListResultBean<OrderFormBean>) response);
            }

            @Override
            public void onFailed(int respCode, String errMsg, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showText(mContext, errMsg);
                }
            }

            public void handleResult(ListResultBean<OrderFormBean> data) {
                orders.clear();
                // Example: a response of 25 trades keeps the first 10, and a response of 6 keeps
                // all 6.
                if(data.getResult().size()>10)
                {
                    for (int i=0;i<10;i++)
                    {
                        orders.add(data.getResult().get(i));
                    }
                }else{
                    orders.addAll(data.getResult());
                }

                // recentOrders is the list tradeAdapter shows, rebuilt from orders in place.
                recentOrders.clear();
                if(orders.size()>10)
                {
                    recentOrders.addAll(orders.subList(0,10));
                }else{
                    recentOrders.addAll(orders);
                }
                tradeAdapter.notifyDataSetChanged();
                // If tradeSocket is already open, subscribeTrades keeps it, and this load only
                // refreshes the list.
                if (resumed) subscribeTrades();
            }
        });
    }

    /**
     * Flips the star and the shared isStarted flag before the request so the tap shows at once.
     * The server reply sets the final state, and a failure flips it back.
     */
    private void toggleFavorite() {
        if (!mWxApplication.isStarted) {
            mWxApplication.isStarted = true;
            ivRight.setImageResource(R.mipmap.ic_collection1);
            WxApplication.tintImage(ivRight, R.color.colorFall);
        } else if (mWxApplication.isStarted) {
            mWxApplication.isStarted = false;
            ivRight.setImageResource(R.mipmap.ic_collection);
        }
        mWxAPI.collectSymbol(symbol.replaceAll("/", "-")).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultBean2) response);
            }

            @Override
            public void onFailed(int respCode, String errMsg, int errorType) {
                // Undoes the early flip: the flag returns to its value before the tap, and the
                // icon follows it.
                mWxApplication.isStarted = !mWxApplication.isStarted;
                if (mWxApplication.isStarted) {
                    ivRight.setImageResource(R.mipmap.ic_collection1);
                    WxApplication.tintImage(ivRight, R.color.colorFall);
                } else {
                    ivRight.setImageResource(R.mipmap.ic_collection);
                }
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showText(mContext, errMsg);
                }
                mLoadingDialog.dismiss();
            }

            public void handleResult(ResultBean2 data) {
                mLoadingDialog.dismiss();
                // "1" marks the pair as saved and "0" as removed. Any other value keeps the
                // flipped state.
                if (data.getResult().equals("1")) {
                    mWxApplication.isStarted = true;
                    ivRight.setImageResource(R.mipmap.ic_collection1);
                    WxApplication.tintImage(ivRight, R.color.colorFall);
                } else if (data.getResult().equals("0")) {
                    mWxApplication.isStarted = false;
                    ivRight.setImageResource(R.mipmap.ic_collection);
                }
            }
        });
    }

    /**
     * Sets up views, pickers, adapters and chart, reads the pair, and starts the first loads:
     * one-minute candles, the ticker, and the precision list, which then loads the book. Order
     * matters: initPickers must run before loadPrecisionOptions uses the precision picker, and
     * klineEntities must exist before loadKLine replies.
     */
    public void initViews() {
            FloatingViewManager.get().remove();
        // Each section's hint view is sized to the measured width of its label text, e.g. tvHint1
        // to the text of tvGuagan.
        ViewGroup.LayoutParams layoutParamsGuaDan = tvHint1.getLayoutParams();
        int dpWidthGuaDan = TextFormat.measureTextWidthDp(tvGuagan.getText().toString());
        layoutParamsGuaDan.width=dpWidthGuaDan;
        tvHint1.setLayoutParams(layoutParamsGuaDan);

        ViewGroup.LayoutParams layoutParamsChenJiao = tvHint2.getLayoutParams();
        int dpWidthChengJiao = TextFormat.measureTextWidthDp(tvChenjiao.getText().toString());
        layoutParamsChenJiao.width=dpWidthChengJiao;
        tvHint2.setLayoutParams(layoutParamsChenJiao);
        initPickers();
        // The intent extra takes priority over the application's current currency.
        if(getIntent().getStringExtra("currencyList")!=null)
        {
         symbol=getIntent().getStringExtra("currencyList");
        }else{
          symbol=mWxApplication.currency.getName();
        }
        // The pair must contain "/". Otherwise indexOf returns -1 and substring(0, -1) throws.
        // "ETH/BTC" gives "ETH" and "BTC".
        baseCurrency=symbol.substring(0,symbol.indexOf("/"));
        quoteCurrency=symbol.substring(symbol.indexOf("/")+1);
        mKChartView.setCurrency(symbol);
        mDepthView.setCurrency1(baseCurrency);
        mDepthView.setCurrency2(quoteCurrency);


        // When the language is not Chinese, the intro label is rebuilt from the base currency,
        // e.g. "About BTC". Its hint width is measured afterwards so it fits the new text.
        if(!WxApplication.getInstance().isChineseLanguage())
        {
            tvJianJie.setText("About "+baseCurrency);
        }
        ViewGroup.LayoutParams layoutParams = tvHint3.getLayoutParams();
            int dpWidthJianJie = TextFormat.measureTextWidthDp(tvJianJie.getText().toString());
            layoutParams.width=dpWidthJianJie;
            tvHint3.setLayoutParams(layoutParams);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);

        ivRight.setVisibility(View.VISIBLE);
        // Only a logged-in user has a favorites list to query. Otherwise the empty star is shown.
        if (mWxApplication.getUserInfo() != null) {
            checkFavorite();
        } else {
            ivRight.setImageResource(R.mipmap.ic_collection);
        }
        tvTitle.setText(symbol);


        // buyAdapter is bound to topAsks and colored colorFall. sellAdapter below is bound to
        // topBids, colored colorRise and drawn reversed. Each is bound once and reads its list in
        // place.
        buyAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_transferfragment_v1, topAsks) {
            @Override
            protected void convert(BaseViewHolder holder, final BuyBean item, int position) {
                // Rows are numbered from 1, including padding rows.
                holder.setText(R.id.tv_num, (position+1)+"");
                TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                CustomizedProgressBarV2 pb = (CustomizedProgressBarV2) holder.getView(R.id.progress);
                pb.setPrimaryColor(getResources().getColor(R.color.color_6c383b));
                pb.setClickColor(getResources().getColor(R.color.color_996c383b));
                pb.setClickable(false);
                // Padding rows from refreshDepthViews are empty BuyBean objects and go through
                // this same code.
                pb.setMax(item.getMax());
                pb.setProgress(item.getProgress());



                Logger.d("Progress2Price:"+item.getPrice(priceScale));
                Logger.d("Progress2Progress:"+item.getProgress());
                Logger.d("Progress2Max:"+item.getMax());
                Logger.d("Progress2item:"+item.getProgress()/item.getMax());

                tvNumber.setText(item.getNumber());
                tvNumber.setTextColor(getResources().getColor(R.color.colorFall));
                tvPrice.setText(item.getOgrinPrice());
                tvPrice.setTextColor(getResources().getColor(R.color.colorFall));
            }
        };
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        recyclerViewBuy.setNestedScrollingEnabled(false);
        recyclerViewBuy.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewBuy.setAdapter(buyAdapter);
        buyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });


        sellAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_transferfragment, topBids) {
            @Override
            protected void convert(BaseViewHolder holder, final BuyBean item, int position) {
                holder.setText(R.id.tv_num, (position+1)+"");
                TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                CustomizedProgressBarV2 pb = (CustomizedProgressBarV2) holder.getView(R.id.progress);


                pb.setPrimaryColor(getResources().getColor(R.color.color_2d483a));
                pb.setClickColor(getResources().getColor(R.color.color_992d483a));
                pb.setMax(item.getMax());
                pb.setProgress(item.getProgress());
                pb.setReverse(true);
                pb.setClickable(false);

                Logger.d("Progress3Price:"+item.getPrice(priceScale));
                Logger.d("Progress3Progress:"+item.getProgress());
                Logger.d("Progress3Max:"+item.getMax());
                Logger.d("Progress3item:"+item.getProgress()/item.getMax());

                tvNumber.setText(item.getNumber());
                tvNumber.setTextColor(getResources().getColor(R.color.colorRise));
                tvPrice.setText(item.getOgrinPrice());
                tvPrice.setTextColor(getResources().getColor(R.color.colorRise));

            }
        };
        recyclerViewSell.setNestedScrollingEnabled(false);
        recyclerViewSell.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewSell.setAdapter(sellAdapter);
        sellAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

         tradeAdapter = new BaseQuickRecycleAdapter<OrderFormBean>(R.layout.layout_item_entrust_v2, recentOrders) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderFormBean item, int position) {
                ImageView ivType = (ImageView) helper.getView(R.id.iv_type);
                TextView tvType = (TextView) helper.getView(R.id.tv_type);
                // Any value other than "buy" is shown as a sell.
                if (item.getBuyOrSell().equals("buy")) {
                    ivType.setImageResource(R.mipmap.ic_buy);
                    tvType.setText(R.string.buy);
                    tvType.setTextColor(getResources().getColor(R.color.colorRise));
                } else {
                    ivType.setImageResource(R.mipmap.ic_sell);
                    tvType.setText(R.string.sell);
                    tvType.setTextColor(getResources().getColor(R.color.colorFall));
                }
                helper.setText(R.id.tv_time, item.getTime());
                // Price and amount are formatted for the pair. The unit hints name the quote and
                // base currency.
                helper.setText(R.id.tv_price, TextFormat.formatAmount(item.getPrice(), baseCurrency+ "/"+quoteCurrency));
                helper.setText(R.id.tv_number, TextFormat.formatByPair(item.getNumber(), baseCurrency+ "/"+quoteCurrency));
                helper.setText(R.id.tv_price_hint,String.format(getString(R.string.unit_price_format), quoteCurrency));
                helper.setText(R.id.tv_number_hint, String.format(getString(R.string.num_format), baseCurrency));
            }
        };
        recyclerViewChenjiap.setHasFixedSize(true);
        recyclerViewChenjiap.setNestedScrollingEnabled(false);
         chenjiaoLayoutManager = new LinearLayoutManager(mContext);
        chenjiaoLayoutManager.setSmoothScrollbarEnabled(true);
        chenjiaoLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewChenjiap.setLayoutManager(chenjiaoLayoutManager);
        recyclerViewChenjiap.setAdapter(tradeAdapter);
        tradeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // An empty adapter is set first so the chart has one before the first load. loadKLine
        // later replaces it.
        klineEntities = new ArrayList<>();
        kChartAdapter = new KChartAdapter();
        mKChartView.setAdapter(kChartAdapter);
        mKChartView.setDateTimeFormatter(new DateFormatter());
        mKChartView.setGridRows(4);
        mKChartView.setGridColumns(4);

        //设置指标滑动监听
        mKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                KLineEntity point1 = (KLineEntity) point;
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + point1.getClosePrice());
            }
        });
        klineTimes = new ArrayList<>();
        klineTimes.add(Constant.KlineTime.one_min);
        klineTimes.add(Constant.KlineTime.five_min);
        klineTimes.add(Constant.KlineTime.fifteen_min);
        klineTimes.add(Constant.KlineTime.thirty_min);
        klineTimes.add(Constant.KlineTime.one_hour);
        klineTimes.add(Constant.KlineTime.one_day);
        klineTimes.add(Constant.KlineTime.one_week);

        // Both tab widgets are built from klineTimes in the same order, so position i in either
        // one maps to klineTimes.get(i).
        for (int i=0;i<klineTimes.size();i++) {
            final int finalI = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return klineTimes .get(finalI).getValue();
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

        for (Constant.KlineTime klineTime : klineTimes) {
            // Each tab carries its period id as its tag, and the listener below reads it back.
            tabLayout.addTab(tabLayout.newTab().setText(klineTime.getValue()).setTag(klineTime.getId()));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Day and week periods switch the shared candle date format to DateFormat; every
                // other period uses midTimeFormat. The static field is set before loading, so the
                // new candles use it.
                KLineEntity.currentFormat=(tab.getText().toString().equals(Constant.KlineTime.one_day.getValue())|tab.getText().toString().equals(Constant.KlineTime.one_week.getValue()))? DateUtil.DateFormat:DateUtil.midTimeFormat;
                klineTimeId = (String)tab.getTag();
                // The period is fixed into the stream URL, so the old stream is closed and nulled.
                // loadKLine then reopens it for the new klineTimeId.
                if (kLineSocket != null){
                    kLineSocket.unsubscribe();
                    kLineSocket = null;
                }
                loadKLine();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        /**
         *  添加另一种选项卡集样式
         */

        commonTabLayout.setTabData(tabEntities);
        // The indicator width follows the selected label's text width: the one-minute label first,
        // then each new selection.
        commonTabLayout.setIndicatorWidth(TextFormat.measureTextWidth(klineTimes.get(0).getValue()));
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                commonTabLayout.setIndicatorWidth(TextFormat.measureTextWidth(klineTimes.get(position).getValue()));
                KLineEntity.currentFormat=(tabEntities.get(position).getTabTitle().equals(Constant.KlineTime.one_day.getValue())|tabEntities.get(position).getTabTitle().equals(Constant.KlineTime.one_week.getValue()))?DateUtil.DateFormat:DateUtil.midTimeFormat;
                klineTimeId = klineTimes.get(position).getId();
                if (kLineSocket != null){
                    kLineSocket.unsubscribe();
                    kLineSocket = null;
                }
                loadKLine();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mKChartView.showLoading();

        // Starts on one minute, matching tab position 0 in both widgets.
        klineTimeId = Constant.KlineTime.one_min.getId();
        loadKLine();

        // Every stream opens after this config is set, because streams start only from callbacks
        // or onResume, and both run after initViews returns. Streams use the application's OkHttp
        // client with a 2-second reconnect interval.
        com.dhh.websocket.RxWebSocket.setConfig(new com.dhh.websocket.Config.Builder()
                .setShowLog(true)
                .setClient(WxApplication.getInstance().okHttpClient)
                .setShowLog(true, "WebSocketClient")
                .setReconnectInterval(2L, TimeUnit.SECONDS)
                .build()
        );

        // Clears any earlier detail stream so the subscribe call after the ticker load opens a new
        // one.
        if (symbolDetailSocket != null) {
            symbolDetailSocket.unsubscribe();
            symbolDetailSocket = null;
        }
        loadTicker();

        // Loads the precision list, which then loads the book and opens the depth stream.
        loadPrecisionOptions();

    }
    /**
     * 连接websocket 取得SymbolDetail
     */
    private Subscription symbolDetailSocket;
    /**
     * Opens the ticker stream once; further calls do nothing while symbolDetailSocket is set. Each
     * message updates the same header views as loadTicker.
     */
    public void subscribeSymbolDetail(){
        if(symbolDetailSocket == null) {
            symbolDetailSocket = com.dhh.websocket.RxWebSocket.get(String.format(AppConstants.server("wss://api.market.example/websocket/symbolDetail/%s"),baseCurrency + "-" + quoteCurrency ,"1min") )
                    .subscribe(new com.dhh.websocket.WebSocketSubscriber2<WebSockectModel<CurrencyBean>>() {
                        @Override
                        protected void onReconnect() {
                            super.onReconnect();
                        }

                        @Override
                        protected void onMessage(WebSockectModel<CurrencyBean>currencyBeanWebSockectModel) {
                            Logger.d("WebSocketClient:connectSymbolDetail:"+String.valueOf(currencyBeanWebSockectModel.getData()));
                            // Currency fields are set on each message before its getters run.
                            currencyBeanWebSockectModel.getData().setCurrency1(baseCurrency);
                            currencyBeanWebSockectModel.getData().setCurrency2(quoteCurrency);
                            tvNum.setText(currencyBeanWebSockectModel.getData().getVol(baseCurrency + "/" + quoteCurrency));
                            tvLow.setText(currencyBeanWebSockectModel.getData().getLowPrice());
                            tvHight.setText(currencyBeanWebSockectModel.getData().getHighPrice());
                            tvCny.setText(currencyBeanWebSockectModel.getData().getCurrencyExCNY() + "CNY");
                            tvNewPrice.setText(currencyBeanWebSockectModel.getData().getNewPrice() + quoteCurrency);
                            tvNewPrice.setTextColor(currencyBeanWebSockectModel.getData().getCurrencyColor());
                            tvZhangdiefu.setTextColor(currencyBeanWebSockectModel.getData().getCurrencyColor());
                            tvZhangdiefu.setText(currencyBeanWebSockectModel.getData().getIncrease());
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
     * 连接websocket 取得K线数据
     */

    private Subscription kLineSocket;
    /**
     * Opens the candle stream for the pair and the current klineTimeId. The id is fixed into the
     * URL, so a new period needs kLineSocket closed and nulled first.
     */
    public void subscribeKLine(){
        if(kLineSocket == null) {
                kLineSocket = com.dhh.websocket.RxWebSocket.get(String.format(AppConstants.server("wss://api.market.example/websocket/kline/%1$s/%2$s"),baseCurrency + "-" + quoteCurrency ,klineTimeId) )
                        .subscribe(new com.dhh.websocket.WebSocketSubscriber2<WebSockectModel<KLineEntity>>() {
                            @Override
                            protected void onReconnect() {
                                super.onReconnect();
                            }

                            @Override
                            protected void onMessage(WebSockectModel<KLineEntity> kLineEntity) {
                                Logger.d("WebSocketClientKline:"+String.valueOf(kLineEntity.getData()));
                                // Checked before appending. If the chart was empty, e.g. because
                                // the history load failed, the first streamed candle also starts
                                // the chart animation.
                                boolean wasEmpty = kChartAdapter.getCount() == 0;
                                // Appends to kChartAdapter as it is now, which may be a newer
                                // adapter set by a later loadKLine.
                                kChartAdapter.addFooterData(kLineEntity.getData());
                                if(wasEmpty){
                                    mKChartView.startAnimation();
                                }
                                mKChartView.refreshEnd();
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
     * 连接websocket 取得深度数据
     */
    private Subscription depthSocket;
    /**
     * Opens the book stream at the current precision, which is fixed into the URL, so a precision
     * change must close and null depthSocket first. Each message replaces the whole book and
     * rebuilds the rows and chart.
     */
    public void subscribeDepth(){
        if(depthSocket == null) {
            depthSocket = com.dhh.websocket.RxWebSocket.get(String.format(AppConstants.server("wss://api.market.example/websocket/depth/%1$s/%2$s"),baseCurrency + "-" + quoteCurrency , precision))
                    .subscribe(new com.dhh.websocket.WebSocketSubscriber2<WebSockectModel<BuyBean>>(){
                        @Override
                        protected void onReconnect() {
                            super.onReconnect();
                        }

                        @Override
                        protected void onMessage(@NonNull WebSockectModel<BuyBean> buyBeanWebSockectModel) {
                            Logger.d("WebSocketClientNewPriceList:"+String.valueOf(buyBeanWebSockectModel.getData()));
                            setDepthData(buyBeanWebSockectModel.getData());
                            refreshDepthViews();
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
     * 连接websocket 取得最新成交
     */
    private Subscription tradeSocket;
    /**
     * Opens the trade stream once. Each message replaces the head of orders when its id equals the
     * head's id; otherwise it is inserted at the head. Example: with orders [id 7, id 5], a
     * message with id 7 gives [new 7, 5], and one with id 8 gives [8, 7, 5].
     */
    public void subscribeTrades(){

        if(tradeSocket == null) {
            // This URL uses symbol in dash form, while the other streams join base and quote. Both
            // give "BTC-USDT".
            tradeSocket = com.dhh.websocket.RxWebSocket.get(String.format(AppConstants.server("wss://api.market.example/websocket/trade/%s"),symbol.replaceAll("/", "-")) )
                    .subscribe(new com.dhh.websocket.WebSocketSubscriber2<WebSockectModel<OrderFormBean>>(){
                        @Override
                        protected void onReconnect() {
                            super.onReconnect();
                        }

                        @Override
                        protected void onMessage(WebSockectModel<OrderFormBean> orderFormBeanWebSockectModel) {
                            Logger.d("WebSocketClientDeal:"+String.valueOf(orderFormBeanWebSockectModel.getData()));
                            // isEmpty is checked first so the head lookup cannot fail on an empty
                            // list.
                            if(!orders.isEmpty() && orders.get(0).getId().equals(orderFormBeanWebSockectModel.getData().getId()))
                            {
                                orders.set(0,orderFormBeanWebSockectModel.getData());
                            }else{
                                orders.add(0,orderFormBeanWebSockectModel.getData());
                            }

                            // Only the first 10 of orders are copied for display.
                            recentOrders.clear();
                            if(orders.size()>10)
                            {
                                recentOrders.addAll(orders.subList(0,10));
                            }else{
                                recentOrders.addAll(orders);
                            }
                            tradeAdapter.notifyDataSetChanged();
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
     * Fetches the full name and description of the base currency for the intro section. A nonzero
     * errno shows the server's message, and a failure only dismisses the loading dialog.
     */
    public void loadCurrencyIntro(){
        CurrencyDetailModel.currencyDetail(baseCurrency).subscribe(new Subscriber(){

            @Override
            public void onCompleted() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onNext(Object data) {
               this.handleResult((HttpResult<CurrencyDetailModel>)data);
            }

            public void handleResult(HttpResult<CurrencyDetailModel> data) {
                if(data.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()){
                    tvJianJieTitle.setText(data.getData().getFullName());
                    tvBiZhongZiLiao.setText(data.getData().getDescribe());
                }else{
                    ToastUtils.showText(mContext, data.getErrmsg());
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initViews, which reads every bound view.
        setContentView(R.layout.activity_kdata_v2);
         ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (kLineSocket != null){
            kLineSocket.unsubscribe();
            kLineSocket = null;
        }
        if (tradeSocket != null){
            tradeSocket.unsubscribe();
            tradeSocket = null;
        }
        if (depthSocket != null){
            depthSocket.unsubscribe();
            depthSocket = null;
        }
        if (symbolDetailSocket != null){
            symbolDetailSocket.unsubscribe();
            symbolDetailSocket = null;
        }
    }

    @Override
    protected void onPause() {
        // With resumed false, loadDepth and loadTrades replies that arrive while paused do not
        // reopen the streams closed here.
        super.onPause();
        resumed=false;
        klineReady = false;

        if (tradeSocket != null){
            tradeSocket.unsubscribe();
            tradeSocket = null;
        }
        if (depthSocket != null){
            depthSocket.unsubscribe();
            depthSocket = null;
        }


    }

        @Override
        protected void onResume() {
            super.onResume();
           FloatingViewManager.get().remove();
            resumed=true;
        klineReady = true;
        if (kLineSocket == null){
            subscribeKLine();
        }
            switch (detailTab){
                case 0:
                    // Closed and nulled so the stream that loadDepth reopens uses the current
                    // precision.
                    if (depthSocket != null){
                        depthSocket.unsubscribe();
                        depthSocket = null;
                    }
                    loadPrecisionOptions();
                    break;
                case 1:
                    if (tradeSocket != null){
                        tradeSocket.unsubscribe();
                        tradeSocket = null;
                    }
                    loadTrades();
                    break;

            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(ResetEvent event) {
        resumed=false;
        klineReady = false;
    }

    @OnClick({R.id.titleBar_iv_right, R.id.titleBar_iv_left, R.id.layout_jianjie, R.id.layout_chenjiao,
            R.id.layout_guadan,R.id.linear_jingdu,R.id.linear_dangwei,R.id.btn_buy,R.id.btn_sell})
    public void onViewClicked(View view) {
        // Buy and sell post the side and the pair on EventBus and then close this screen.
        switch (view.getId()) {
            case R.id.btn_buy:
                // FlagEvent carries true for buy and false for sell. SymbolChangeEvent carries the
                // base, the quote and the slash form.
                EventBus.getDefault().post(new FlagEvent(true));
                EventBus.getDefault().post(new SymbolChangeEvent(baseCurrency,quoteCurrency,symbol));
                finish();
                break;
            case R.id.btn_sell:
               EventBus.getDefault().post(new FlagEvent(false));
               EventBus.getDefault().post(new SymbolChangeEvent(baseCurrency,quoteCurrency,symbol));
                finish();
                break;
            case R.id.layout_guadan:
                // The scroll to 560 dp and the panel swap happen 400 ms later, while the label
                // colors and hints change at once.
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(560.0F));
                        layoutDataGuadan.setVisibility(View.VISIBLE);
                        layoutDataChenjiao.setVisibility(View.INVISIBLE);
                        linearjianjie.setVisibility(View.INVISIBLE);
                    }
                }, 400);

               tvChenjiao.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvJianJie.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvGuagan.setTextColor(getResources().getColor(R.color.colorTextBlue));

                tvHint1.setVisibility(View.VISIBLE);
                tvHint2.setVisibility(View.GONE);
                tvHint3.setVisibility(View.GONE);
                // Section 0: the depth stream is reset and the book reloaded at the current
                // precision.
                detailTab = 0;
                if (depthSocket != null){
                depthSocket.unsubscribe();
                depthSocket = null;
                }
                loadDepth();
                break;
            case R.id.layout_chenjiao:
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(560.0F));
                        layoutDataGuadan.setVisibility(View.INVISIBLE);
                        layoutDataChenjiao.setVisibility(View.VISIBLE);
                        linearjianjie.setVisibility(View.INVISIBLE);
                    }
                }, 400);


                tvChenjiao.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tvJianJie.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvGuagan.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvHint1.setVisibility(View.GONE);
                tvHint2.setVisibility(View.VISIBLE);
                tvHint3.setVisibility(View.GONE);
                detailTab = 1;
                // If the trade stream is already open it stays open, and loadTrades only refreshes
                // the list.
                loadTrades();
                break;
            case R.id.layout_jianjie:
                scrollView.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(560.0F));
                        layoutDataGuadan.setVisibility(View.INVISIBLE);
                        layoutDataChenjiao.setVisibility(View.INVISIBLE);
                        linearjianjie.setVisibility(View.VISIBLE);
                    }
                }, 400);
                tvChenjiao.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvJianJie.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tvGuagan.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvHint1.setVisibility(View.GONE);
                tvHint2.setVisibility(View.GONE);
                tvHint3.setVisibility(View.VISIBLE);
                detailTab = 2;
                // The intro section opens no stream and leaves any open depth or trade stream
                // running.
                loadCurrencyIntro();
                break;

            case R.id.linear_jingdu:
               precisionPicker.show();
                break;
            case R.id.linear_dangwei:
                quantityPicker.show();
                break;
            case R.id.titleBar_iv_right:
                // Favorites need a logged-in user. Otherwise the login screen opens and nothing
                // changes here.
                if (WxApplication.getInstance().getUserInfo() == null) {
                    LoginActivity.start(KDataV2Activity.this);
                    return;
                }
                toggleFavorite();
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

}

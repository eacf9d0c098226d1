/*
 * Shows the market screen for one currency pair: an embedded web chart, a ticker row, and three
 * tabs for order-book depth, recent deals and a currency introduction. initViews derives the pair,
 * builds the precision picker and the three list adapters, and loads the chart page; it needs the
 * views that ButterKnife.bind has already bound. The ticker, depth and deals loops each fetch once
 * and then post themselves again one second after either success or failure. A loop ends when
 * visible is false (set in onPause) or when tabIndex no longer names its tab, and onResume
 * restarts the ticker and the current tab's loop. The buy and sell buttons post two EventBus
 * events and close the screen.
 */
package com.lorsatra.exchange.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.CurrencyDetailModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.OrderFormBean;
import com.lorsatra.exchange.event.FlagEvent;
import com.lorsatra.exchange.event.SymbolChangeEvent;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.view.CustomizedProgressBarV2;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.just.agentwebX5.AgentWebX5;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the raw depth lists, the six-row page built from them, the deals list, and the flags that
 * the polling loops check before each request.
 */
public class KDataActivity extends BaseActivity {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.layout_guadan)
    RelativeLayout layoutGuadan;
    @BindView(R.id.layout_chenjiao)
    RelativeLayout layoutChenjiao;
    @BindView(R.id.recycler_view_buy)
    RecyclerView recyclerViewBuy;
    @BindView(R.id.recycler_view_sell)
    RecyclerView recyclerViewSell;
    @BindView(R.id.recycler_view_chenjiap)
    RecyclerView recyclerViewChenjiap;
    @BindView(R.id.tv_guagan)
    TextView tvGuagan;
    @BindView(R.id.tv_chenjiao)
    TextView tvChenjiao;
    @BindView(R.id.tv_jianJie)
    TextView tvJianJie;
    @BindView(R.id.linear_jianjie)
    LinearLayout linearjianjie;
    @BindView(R.id.tv_biZhong_ziLiao)
    TextView tvBiZhongZiLiao;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_hint3)
    TextView tvHint3;
    @BindView(R.id.layout_data_chenjiao)
    LinearLayout layoutDataChenjiao;
    @BindView(R.id.layout_data_guadan)
    LinearLayout layoutDataGuadan;
    @BindView(R.id.tv_newPrice)
    TextView tvNewPrice;
    @BindView(R.id.tv_cny)
    TextView tvCny;
    @BindView(R.id.tv_zhangdiefu)
    TextView tvZhangdiefu;
    @BindView(R.id.tv_hight)
    TextView tvHight;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_jianJie_title)
    TextView tvJianJieTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_jingdu)
    TextView tvjingdu;
    @BindView(R.id.tv_dangwei)
    TextView tvdangwei;

    /**
     * asks and bids hold the whole depth lists from the last response; applyDepth refills them,
     * and refreshDepthLists reads them to build one page.
     */
    ArrayList<BuyBean> asks = new ArrayList<>();
    ArrayList<BuyBean> bids = new ArrayList<>();
    /**
     * sellItems and buyItems are what the sell and buy adapters display: always exactly six rows
     * after refreshDepthLists, padded with empty BuyBean objects.
     */
    ArrayList<BuyBean> sellItems = new ArrayList<>();
    ArrayList<BuyBean> buyItems = new ArrayList<>();
    /**
     * The deals shown on tab 1, at most ten, refilled in place by pollOrders.
     */
    ArrayList<OrderFormBean> orders = new ArrayList<>();
    BaseQuickRecycleAdapter orderAdapter;
    BaseQuickRecycleAdapter buyAdapter;
    BaseQuickRecycleAdapter sellAdapter;

    AgentWebX5 agentWeb;
    private String currencyPair, baseCurrency, quoteCurrency;
    private String pageUrl = "";
    /**
     * visible is false between onPause and onResume, and every polling loop checks it before
     * making a request.
     */
    boolean autoLoad = true;
    private LinearLayoutManager orderLayoutManager;
    /**
     * Selects the tab (0, 1 or 2); pollDepth and pollOrders only run while it matches their tab.
     */
    int tabIndex = 0;
    boolean visible = true;
    /**
     * maxPageCount is the larger of the two side page counts but never below 1; bidPageCount and
     * askPageCount can be 0 when a side is empty.
     */
    private int maxPageCount=1;
    private int bidPageCount=1,askPageCount=1;
    /**
     * The depth page being shown, starting at 1; the img_sub and img_add clicks keep it between 1
     * and maxPageCount.
     */
    private int currentPage=1;

    /**
     * Sent as the second argument of getNewPriceList; its default is the first picker option,
     * which matches setSelectOptions(0, 0, 0).
     */
    private String precision="0.000001";
    ArrayList<String> precisionOptions = new ArrayList<>();
    OptionsPickerView pricePicker;

    /**
     * Builds the precision picker. The option strings are added only after build(), and setPicker
     * must be called after they are added, or the wheel would be empty.
     */
    private void initPicker() {

        pricePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes precisionOptions, so the chosen string becomes the request
                // precision, is shown in tvjingdu, and triggers one depth reload at once instead
                // of waiting for the next poll.
                precision=precisionOptions.get(options1);
                tvjingdu.setText(precision);
                loadDepth();
            }
        })
                .setLayoutRes(R.layout.pickerview_1, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView ivSure = v.findViewById(R.id.iv_enter);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        TextView tv_title = v.findViewById(R.id.tv_picker_title);
                        tv_title.setText(R.string.select_jingdu);
                        ivSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel position to
                                // onOptionsSelect before the picker closes; the cancel button only
                                // dismisses, so the precision stays unchanged.
                                pricePicker.returnData();
                                pricePicker.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pricePicker.dismiss();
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

        precisionOptions.add("0.000001");
        precisionOptions.add("0.00001");
        precisionOptions.add("0.0001");
        precisionOptions.add("0.001");
        precisionOptions.add("0.01");
        precisionOptions.add("0.1");
        precisionOptions.add("1");

        // Only the first wheel is used; the second and third option lists are null.
        pricePicker.setPicker(precisionOptions, null, null);
    }
    /**
     * Reads the pair, splits it into base and quote currencies, sets up the title bar, the chart
     * web view and the three lists, and checks the favourite state only when a user is logged in.
     */
    public void initViews() {
        initPicker();
        // The intent extra wins when present; otherwise the application's current currency name is
        // used.
        currencyPair = getIntent().getStringExtra("currencyList") != null ? getIntent().getStringExtra("currencyList") : mWxApplication.currency.getName();
        // The pair must contain "/": for "ABC/XYZ", baseCurrency becomes "ABC" and quoteCurrency
        // "XYZ". Without a slash, indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        baseCurrency = currencyPair.substring(0, currencyPair.indexOf("/"));
        quoteCurrency = currencyPair.substring(currencyPair.indexOf("/") + 1);

        // The chart page gets the base currency as the first format argument and the quote
        // currency as the second.
        pageUrl = String.format(AppConstants.server("http://10.0.0.40:40090/mkline/index.html?currency1=%1$s&currency2=%2$s"), baseCurrency, quoteCurrency);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        ivRight.setVisibility(View.VISIBLE);
        // With no logged-in user the star is set at once to the unstarred icon; otherwise
        // checkFavorite sets it when its response arrives.
        if(mWxApplication.getUserInfo() != null){
            checkFavorite();
        }else {
            ivRight.setImageResource(R.mipmap.ic_collection);
        }
        tvTitle.setText(currencyPair);

        // The -1, -1 layout params are MATCH_PARENT in both directions, so the web view fills
        // linearLayout.
        agentWeb = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(pageUrl);

        //买入
        buyAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_transferfragment, buyItems) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, BuyBean bean, int position) {
                // Row numbers are positions within the current six-row page, so each page counts
                // from 1 again.
                baseViewHolder.setText(R.id.tv_num, position + 1 + "");
                TextView tvNumber = baseViewHolder.getView(R.id.tv_number);
                TextView tvprice = baseViewHolder.getView(R.id.tv_price);
                CustomizedProgressBarV2 progressBar = baseViewHolder.getView(R.id.progress);
                progressBar.setPrimaryColor(getResources().getColor(R.color.color_2d483a));
                progressBar.setMax(bean.getMax());
                progressBar.setProgress(bean.getProgress());
                // Buy rows draw their depth bar reversed and sell rows do not; apart from that and
                // the colours, the two adapters bind rows the same way.
                progressBar.setReverse(true);
                tvNumber.setText(bean.getNumber());
                tvNumber.setTextColor(KDataActivity.this.getResources().getColor(R.color.colorRise));
                tvprice.setText(bean.getPrice());
                tvprice.setTextColor(KDataActivity.this.getResources().getColor(R.color.colorRise));

            }
        };
        // Nested scrolling is turned off on each list so the list does not take part in scrolling
        // with a parent view.
        recyclerViewBuy.setNestedScrollingEnabled(false);
        recyclerViewBuy.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewBuy.setAdapter(buyAdapter);
        buyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
            }
        });

        //   卖出
        sellAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_transferfragment, sellItems) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, BuyBean bean, int position) {
                baseViewHolder.setText(R.id.tv_num, position + 1 + "");
                TextView tvNumber = baseViewHolder.getView(R.id.tv_number);
                TextView tvprice = baseViewHolder.getView(R.id.tv_price);
                CustomizedProgressBarV2 progressBar = baseViewHolder.getView(R.id.progress);
                progressBar.setPrimaryColor(getResources().getColor(R.color.color_6c383b));
                progressBar.setMax(bean.getMax());
                progressBar.setProgress(bean.getProgress());
                tvNumber.setText(bean.getNumber());
                tvNumber.setTextColor(KDataActivity.this.getResources().getColor(R.color.colorFall));
                tvprice.setText(bean.getPrice());
                tvprice.setTextColor(KDataActivity.this.getResources().getColor(R.color.colorFall));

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

        //  成交列表
        orderAdapter = new BaseQuickRecycleAdapter<OrderFormBean>(R.layout.layout_item_entrust, orders) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, OrderFormBean item, int position) {
                ImageView imgType = baseViewHolder.getView(R.id.iv_type);
                TextView tvType = baseViewHolder.getView(R.id.tv_type);
                // Any value other than "buy" is shown as a sell.
                if ((item.getBuyOrSell()).equals("buy")) {
                    imgType.setImageResource(R.mipmap.ic_buy);
                    tvType.setText(R.string.buy);
                    tvType.setTextColor(getResources().getColor(R.color.colorGreen));
                } else {
                    imgType.setImageResource(R.mipmap.ic_sell);
                    tvType.setText(R.string.sell);
                    tvType.setTextColor(getResources().getColor(R.color.colorRed));
                }
                baseViewHolder.setText(R.id.tv_time, item.getTime());
                baseViewHolder.setText(R.id.tv_price, item.getPrice());
                // The amount string is parsed with Double.valueOf and shown with six decimals, so
                // it must be numeric.
                baseViewHolder.setText(R.id.tv_number, DecimalUtils.formatDecimal(Double.valueOf(item.getNumber()), 6));
                // The column hints name the quote currency for price and the base currency for
                // amount.
                baseViewHolder.setText(R.id.tv_price_hint, String.format(getString(R.string.unit_price_format), quoteCurrency));
                baseViewHolder.setText(R.id.tv_number_hint, String.format(getString(R.string.num_format), baseCurrency));
            }
        };
        recyclerViewChenjiap.setHasFixedSize(true);
        recyclerViewChenjiap.setNestedScrollingEnabled(false);
        orderLayoutManager = new LinearLayoutManager(mContext);
        orderLayoutManager.setSmoothScrollbarEnabled(true);
        orderLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewChenjiap.setLayoutManager(orderLayoutManager);
        recyclerViewChenjiap.setAdapter(orderAdapter);

        orderAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and ButterKnife.bind must come before initViews, which uses the bound
        // views straight away.
        setContentView(R.layout.activity_kdata);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.btn_buy, R.id.btn_sell, R.id.layout_guadan, R.id.layout_chenjiao, R.id.layout_jianjie,
            R.id.titleBar_iv_left, R.id.titleBar_iv_right, R.id.img_sub, R.id.img_add,R.id.linear_jingdu})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // 买入
            case R.id.btn_buy:
                // The side flag and the pair are posted before finish so that whoever receives
                // them gets both the side and the pair this screen showed.
                EventBus.getDefault().post(new FlagEvent(true));
                EventBus.getDefault().post(new SymbolChangeEvent(baseCurrency, quoteCurrency, currencyPair));
                finish();
                break;
            // 卖出
            case R.id.btn_sell:
                EventBus.getDefault().post(new FlagEvent(false));
                EventBus.getDefault().post(new SymbolChangeEvent(baseCurrency, quoteCurrency, currencyPair));
                finish();
                break;
            // 挂单
            case R.id.layout_guadan:
                tvChenjiao.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvJianJie.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvGuagan.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tvHint1.setVisibility(View.VISIBLE);
                tvHint2.setVisibility(View.GONE);
                tvHint3.setVisibility(View.GONE);
                layoutDataGuadan.setVisibility(View.VISIBLE);
                layoutDataChenjiao.setVisibility(View.GONE);
                linearjianjie.setVisibility(View.GONE);
                tabIndex = 0;
                pollDepth();
                break;
            // 成交
            case R.id.layout_chenjiao:
                tvChenjiao.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tvJianJie.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvGuagan.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvHint1.setVisibility(View.GONE);
                tvHint2.setVisibility(View.VISIBLE);
                tvHint3.setVisibility(View.GONE);
                layoutDataGuadan.setVisibility(View.GONE);
                layoutDataChenjiao.setVisibility(View.VISIBLE);
                linearjianjie.setVisibility(View.GONE);
                tabIndex = 1;
                pollOrders();
                break;
            // 简介
            case R.id.layout_jianjie:
                tvChenjiao.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvJianJie.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tvGuagan.setTextColor(getResources().getColor(R.color.colorTextHint));
                tvHint1.setVisibility(View.GONE);
                tvHint2.setVisibility(View.GONE);
                tvHint3.setVisibility(View.VISIBLE);
                layoutDataGuadan.setVisibility(View.GONE);
                layoutDataChenjiao.setVisibility(View.GONE);
                linearjianjie.setVisibility(View.VISIBLE);
                tabIndex = 2;
                // The intro is fetched once on each click on this tab; it is not polled and
                // onResume does not reload it.
                loadIntro();
                break;
            case R.id.linear_jingdu:
                pricePicker.show();
                break;
            // 返回
            case R.id.titleBar_iv_left:
                finish();
                break;
            // 收藏(星标)
            case R.id.titleBar_iv_right:
                // Without a logged-in user the star opens login instead of toggling.
                if(WxApplication.getInstance().getUserInfo()==null){
                    LoginActivity.start(this);
                }else {
                    fetchFavorite();
                }
                break;
            // 档位-
            case R.id.img_sub:
                // Paging only rebuilds the six-row lists from the stored asks and bids; no request
                // is made.
                if(currentPage>1){
                    currentPage--;
                    tvdangwei.setText(currentPage+"");
                    refreshDepthLists();
                }
                break;
            // 档位+
            case R.id.img_add:
                if(currentPage<maxPageCount){
                    currentPage++;
                    tvdangwei.setText(currentPage+"");
                    refreshDepthLists();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // agentWeb is created in initViews, so its lifecycle calls here and in onPause and
        // onResume depend on initViews having run in onCreate.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing visible stops every polling loop at its next scheduled tick.
        visible = false;
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
        visible = true;
        // The ticker restarts for every tab, but only tabs 0 and 1 have a loop to restart; tab 2
        // keeps what it last loaded.
        pollTicker();

        switch (tabIndex){
            case 0:
                pollDepth();
                break;
            case 1:
                pollOrders();
                break;
        }
    }

    /**
     * Stores both sides and counts six-row pages per side. For example, 14 bids give ceil(14 /
     * 6.0) = 3 pages and 0 asks give 0 pages, so maxPageCount = 3. An empty response on both sides
     * still leaves maxPageCount at 1.
     */
    private void applyDepth(ResultBean<BuyBean> buyBeanResultBean){
        asks.clear();
        bids.clear();

        asks.addAll(buyBeanResultBean.getResult().getAsks());
        bids.addAll(buyBeanResultBean.getResult().getBids());

        // Dividing by 6d forces floating-point division; integer division would round 14/6 down to
        // 2 before ceil could round it up.
        bidPageCount = (int) Math.ceil(bids.size()/6d);
        askPageCount = (int) Math.ceil(asks.size()/6d);
        maxPageCount = Math.max(Math.max(bidPageCount,askPageCount),1);
    }

    /**
     * Builds exactly six rows per side for currentPage from the stored lists, then tells both
     * adapters to redraw.
     */
    private void refreshDepthLists() {
        buyItems.clear();
        sellItems.clear();

        //先买
        if(currentPage>bidPageCount){
            for(int i=0;i<6;i++){
                buyItems.add(new BuyBean());
            }
        }else if(currentPage==bidPageCount) {
            // Since currentPage equals bidPageCount here, the start index (currentPage - 1) * 6 is
            // below bids.size(), so subList stays in range.
            buyItems.addAll(bids.subList((currentPage-1)*6, bids.size()));
            int size=buyItems.size();
            for(int i=0;i<6-size;i++){
            buyItems.add(new BuyBean());
            }
        }else {
            buyItems.addAll(bids.subList((currentPage-1)*6, currentPage*6));
        }

        //卖
        if(currentPage>askPageCount){
            for(int i=0;i<6;i++){
                sellItems.add(new BuyBean());
            }
        }else if(currentPage==askPageCount) {
            sellItems.addAll(asks.subList((currentPage-1)*6, asks.size()));
            int size=sellItems.size();
            for(int i=0;i<6-size;i++){
                sellItems.add(new BuyBean());
            }
        }else {
            sellItems.addAll(asks.subList((currentPage-1)*6, currentPage*6));
        }

        buyAdapter.notifyDataSetChanged();
        sellAdapter.notifyDataSetChanged();
    }

    /**
     * One-off depth reload after a precision change. Unlike pollDepth it ignores failures and does
     * not reschedule. It uses this screen's currency pair.
     */
    private void loadDepth(){
        mWxAPI.getNewPriceList(currencyPair.replaceAll("/", "-"),precision).enqueue(new BaseCallback<ResultBean<BuyBean>>(mContext) {
            @Override
            public void onFailed(int code, String errMsg, int errorType) {

            }

            @Override
            public void onSuccess(ResultBean<BuyBean> buyBeanResultBean) {
                // currentPage is not reset. If a new precision leaves fewer pages, for example
                // currentPage 3 with only 5 bids, so bidPageCount is 1, that side shows six empty
                // rows until the user pages back.
                applyDepth(buyBeanResultBean);
                refreshDepthLists();
            }
        });
    }


    //点击盘口显示
    private void pollDepth() {
        if(tabIndex==0 && visible){
            mWxAPI.getNewPriceList(currencyPair.replaceAll("/", "-"),precision).enqueue(new BaseCallback<ResultBean<BuyBean>>(mContext) {
                @Override
                public void onFailed(int code, String errMsg, int errorType) {
                    // Only errors of type ERROR are toasted; other error types retry without
                    // telling the user.
                    if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                        ToastUtils.show(mContext, errMsg);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollDepth();
                        }
                    },1000);
                }

                @Override
                public void onSuccess(ResultBean<BuyBean> buyBeanResultBean) {
                    applyDepth(buyBeanResultBean);
                    refreshDepthLists();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollDepth();
                        }
                    },1000);
                }
            });
        }
    }

    /**
     * Refreshes volume, low, high, the CNY value, the last price and the change roughly once per
     * second while the screen is visible, whatever tab is selected.
     */
    private void pollTicker(){
        if(visible){
            mWxAPI.getSymbolDetail(currencyPair.replaceAll("/","-")).enqueue(new BaseCallback<ResultBean<CurrencyBean>>(mContext) {
                @Override
                public void onFailed(int code, String errMsg, int errorType) {
                    if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                        ToastUtils.show(mContext, errMsg);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollTicker();
                        }
                    },1000);
                }

                @Override
                public void onSuccess(ResultBean<CurrencyBean> currencyBeanResultBean) {
                    // The ticker fields are parsed with Double.valueOf and must be numeric
                    // strings. A null or non-numeric value throws; BaseCallback passes it to
                    // onFailed, which polls again after one second.
                    tvNum.setText(DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getVol()), 6) + baseCurrency);
                    tvLow.setText(getString(R.string.low) + DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getLowPrice()), 6));
                    tvHight.setText(getString(R.string.high) + DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getHighPrice()), 6));
                    tvCny.setText(DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getCurrencyExCNY()), 6) + "CNY");
                    tvNewPrice.setText(DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getNewPrice()), 6) + quoteCurrency);
                    // The price and the change share the colour returned by getCurrencyColor,
                    // applied as a colour int.
                    tvNewPrice.setTextColor(currencyBeanResultBean.getResult().getCurrencyColor());
                    tvZhangdiefu.setText(currencyBeanResultBean.getResult().getIncrease());
                    tvZhangdiefu.setTextColor(currencyBeanResultBean.getResult().getCurrencyColor());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollTicker();
                        }
                    },1000);
                }
            });
        }
    }

    /**
     * Fetches real-time deals while tab 1 is shown and visible, keeps at most the first ten, and
     * reschedules itself after one second on success or failure.
     */
    private void pollOrders(){
        if(tabIndex==1 && visible){
            mWxAPI.getRealTimeDeals(currencyPair.replaceAll("/", "-")).enqueue(new BaseCallback<ListResultBean<OrderFormBean>>(mContext) {
                @Override
                public void onFailed(int code, String errMsg, int errorType) {
                    if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                        ToastUtils.show(mContext, errMsg);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollOrders();
                        }
                    },1000);
                }

                @Override
                public void onSuccess(ListResultBean<OrderFormBean> orderFormBeanListResultBean) {
                    orders.clear();
                    // For example, 25 deals keep the first 10 in response order, and 7 deals keep
                    // all 7.
                    if (orderFormBeanListResultBean.getResult().size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            orders.add(orderFormBeanListResultBean.getResult().get(i));
                        }
                    } else {
                        orders.addAll(orderFormBeanListResultBean.getResult());
                    }
                    orderAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollOrders();
                        }
                    },1000);
                }
            });
        }
    }

    /**
     * Looks for this pair, in its slash form, among the user's collected symbols and sets the star
     * icon and mWxApplication.isStarted to match. Errors and non-success codes leave both
     * unchanged.
     */
    private void checkFavorite(){
        ApiProvider.getAppApi().getCollectSymbolList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<CurrencyBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<CurrencyBean>> result) {
                        if (result.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                            boolean found=false;
                            // Matching uses exact string equality with currencyPair, so the entry
                            // must use the same "/" form and letter case.
                            for(int i=0;i<result.getData().size();i++){
                                if(result.getData().get(i).getCurrency().equals(currencyPair)){
                                    found =true;
                                    break;
                                }
                            }
                            if(found){
                                mWxApplication.isStarted = true;
                                ivRight.setImageResource(R.mipmap.ic_collection1);
                            }else {
                                mWxApplication.isStarted = false;
                                ivRight.setImageResource(R.mipmap.ic_collection);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the favourite request for this pair and sets the star from the answer: "1" means
     * starred and "0" unstarred. Any other value leaves the icon and the flag unchanged, and the
     * loading dialog closes in every case.
     */
    private void fetchFavorite(){
        mLoadingDialog.show();
        mWxAPI.collectSymbol(currencyPair.replaceAll("/","-")).enqueue(new BaseCallback<ResultBean2>(mContext) {
            @Override
            public void onSuccess(ResultBean2 resultBean) {
                mLoadingDialog.dismiss();
                if (resultBean.getResult().equals("1")) {
                    mWxApplication.isStarted = true;
                    ivRight.setImageResource(R.mipmap.ic_collection1);
                } else if (resultBean.getResult().equals("0")) {
                    mWxApplication.isStarted = false;
                    ivRight.setImageResource(R.mipmap.ic_collection);
                }
            }

            @Override
            public void onFailed(int code, String errMsg, int errorType) {
                // On failure the icon falls back to unstarred while isStarted is left as it was.
                ivRight.setImageResource(R.mipmap.ic_collection);
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.show(mContext, errMsg);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the full name and description of the base currency into the intro panel. The loading
     * dialog is dismissed on completion or error, and a non-success code shows the server's error
     * message instead.
     */
    public void loadIntro() {
        // 载入币种信息
        mLoadingDialog.show();
        CurrencyDetailModel.currencyDetail(baseCurrency).subscribe(new Subscriber<HttpResult<CurrencyDetailModel>>() {
            @Override
            public void onCompleted() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onNext(HttpResult<CurrencyDetailModel> result) {
                if (result.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                    tvJianJieTitle.setText(result.getData().getFullName());
                    tvBiZhongZiLiao.setText(result.getData().getDescribe());
                } else {
                    ToastUtils.show(mContext,result.getErrmsg());
                }
            }
        });
    }
}

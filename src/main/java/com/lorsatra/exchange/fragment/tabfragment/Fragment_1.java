/*
 * Drives a spot-trading screen for one currency pair, with a buy/sell limit-order form beside a
 * live order book and depth chart. Each refresh of pair or user sends asynchronous requests for
 * the trade status, the balance (a currency-id lookup followed by an asset lookup), the CNY rate,
 * the depth precisions and then the order book. Book data lands in asksData/bidsData, and
 * refreshOrderBook trims or pads it to selectedLevel rows in asks/bids for the two adapters, with
 * a separate copy for the chart. The balance caps the amount field: balance divided by price when
 * buying, the balance itself when selling. EventBus messages keep book, balance, pickers, tab and
 * ticker in step after initViews registers the fragment.
 */
package com.lorsatra.exchange.fragment.tabfragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.binding.TradeFormBinding;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.BalanceModel;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.DepthModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.event.CurrencyEvent;
import com.lorsatra.exchange.event.FlagEvent;
import com.lorsatra.exchange.event.OptionItem;
import com.lorsatra.exchange.event.PlainEvent;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DecimalMath;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.CustomKeyboardEditText;
import com.lorsatra.exchange.view.CustomKeyboardEditText2;
import com.lorsatra.exchange.view.CustomizedProgressBarV2;
import com.lorsatra.exchange.view.ToastUtils;
import com.google.gson.Gson;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses mWxApplication, mWxAPI, mContext, mLoadingDialog and isVisible, which are not declared here
 * and so are inherited; mWxApplication.currency.getName() is expected to be a "BASE/QUOTE" pair
 * name throughout.
 */
public class Fragment_1 extends BaseLazyFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_amount_hint)
    TextView tvAmountHint;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.tv_value_hint)
    TextView tvValueHint;
    @BindView(R.id.text_all)
    TextView tvAll;
    @BindView(R.id.et_price)
    CustomKeyboardEditText2 etPrice;
    @BindView(R.id.et_number)
    CustomKeyboardEditText etNumber;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.divider1)
    View divider1;
    /**
     * True while the buy tab is active; it decides which side of the pair the balance belongs to
     * and how the amount cap is computed.
     */
    private boolean buyMode = true;
    /**
     * -1 means unknown and is set again at the start of every checkTradeable call, 1 means open
     * and 0 means closed; only 0 blocks submission in onViewClicked.
     */
    private int tradeState = -1;
    /**
     * Server id of the balance currency, looked up by loadCurrencyCode; update(BalanceModel)
     * matches pushes against it, and it is null after a failed lookup, so no push matches then.
     */
    private String currencyCode;
    /**
     * Buying holds the quote currency balance and selling holds the base currency balance, rounded
     * to 6 decimals; 0 makes the buy cap 0.
     */
    private double balance = 0;
    /**
     * Rebuilt in resetInputs with a single DecimalInputFilter that is applied to the price field
     * only.
     */
    private List<InputFilter> inputFilters = new ArrayList<>();
    /**
     * Shared by both book lists; its cap for view type 0 starts at 10 and follows selectedLevel in
     * update(OptionItem).
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private TradeFormBinding binding;

    /**
     * Empty until a depth list has been loaded; lazyLoad skips the book request while it is empty,
     * and it is sent as the depth parameter of getNewPriceList.
     */
    private String selectedDepth = "";
    /**
     * Rows shown per side; it is read with Integer.parseInt everywhere, so it must stay a numeric
     * string like the picker values.
     */
    private String selectedLevel = "10";
    com.bigkoo.pickerview.view.OptionsPickerView depthPicker, levelPicker;
    /**
     * Starts with the seven defaults from initPickers and is replaced by the server list when a
     * depth response has errno 0.
     */
    ArrayList<String> depthOptions = new ArrayList<>();
    ArrayList<String> levelOptions = new ArrayList<>();
    /**
     * Full bid and ask sides from the last book response or BuyBean push, before trimming.
     */
    ArrayList<BuyBean> bidsData = new ArrayList<>();
    ArrayList<BuyBean> asksData = new ArrayList<>();
    /**
     * Backing lists of askAdapter and bidAdapter, always exactly selectedLevel rows after
     * refreshOrderBook.
     */
    ArrayList<BuyBean> asks = new ArrayList<>();
    ArrayList<BuyBean> bids = new ArrayList<>();
    /**
     * Chart data kept as separate objects, so edits to the adapter rows never reach the chart.
     */
    ArrayList<BuyBean> asksCopy = new ArrayList<>();
    ArrayList<BuyBean> bidsCopy = new ArrayList<>();
    BaseQuickRecycleAdapter askAdapter, bidAdapter;
    /**
     * Quote-to-CNY rate as a string; it stays "0" until loadExchangeRate succeeds, so the price
     * estimate shows 0 CNY before that.
     */
    private String exchangeRate = "0";

    /**
     * Runs on every onCreateView; the isRegistered check is there because the cached rootView lets
     * this run again while the fragment is still registered. updateHints, checkTradeable,
     * resetInputs and loadExchangeRate start the header, status, balance and rate work before the
     * tabs, lists and pickers are built.
     */
    private void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateHints();
        checkTradeable();
        resetInputs();
        loadExchangeRate();
        // Dropping the old listener before the tabs are recreated keeps a second initViews call
        // from adding a second listener.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.buy)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.sell)));
        // Position 0 is buy and 1 is sell; every callback, including unselect and reselect, posts
        // a PlainEvent.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        setBuyMode(true);
                        break;
                    case 1:
                        setBuyMode(false);
                        break;
                }
                EventBus.getDefault().post(new PlainEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new PlainEvent());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new PlainEvent());
            }
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Buying caps the amount at balance / price, with a price of 0 divided as 1; for
                // example a balance of 100 at price 2.5 gives 40, rounded to the pair precision.
                // Selling caps it at the balance itself.
                if (buyMode) {
                    // A zero balance or an empty price field gives a cap of 0.
                    if (balance != 0 && !TextUtils.isEmpty(s.toString())) {
                        etNumber.setMaxValue(Double.parseDouble(TextFormat.formatScaled(DecimalMath.divide2("" + balance, Double.parseDouble(s.toString()) == 0 ? "1" : s.toString()) + "", TextFormat.getPrecisionForPair(mWxApplication.currency.getName()))), TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
                    } else {
                        etNumber.setMaxValue(0d, TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
                    }
                } else {
                    etNumber.setMaxValue(balance, TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
                }
                // The estimate is price × exchangeRate to 2 decimals; for example 2.5 at a rate of
                // 6.9 shows ≈17.25 CNY.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.tvPriceCny.setText("≈0 CNY");
                } else {
                    binding.tvPriceCny.setText("≈" + TextFormat.formatScaled(DecimalMath.multiply2(s.toString(), exchangeRate).toString(), 2) + " CNY");
                }
            }
        });
        // Highlights the price divider while the field has focus.
        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider1.setBackgroundResource(R.color.color_43cbeb);
                } else {
                    divider1.setBackgroundResource(R.color.color_393e64);
                }
            }
        });
        // Recomputes the same cap when the amount field gains focus, so a balance that arrived
        // after the last price edit is taken into account.
        etNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider.setBackgroundResource(R.color.color_43cbeb);
                    if (buyMode) {
                        etNumber.setMaxValue(balance == 0 || TextUtils.isEmpty(etPrice.getText().toString()) ? 0d : DecimalMath.divide2("" + balance, Double.parseDouble(etPrice.getText().toString()) == 0 ? "1" : etPrice.getText().toString()), TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
                    } else {
                        etNumber.setMaxValue(balance, TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
                    }
                } else {
                    divider.setBackgroundResource(R.color.color_393e64);
                }
            }
        });
        // Ask rows show index + 1, amount and price in the fall color; a tap on a row's progress
        // bar fills the form from that row.
        askAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_bbfragment, asks) {
            @Override
            protected void convert(BaseViewHolder helper, BuyBean item, int position) {
                helper.setText(R.id.tv_num, position + 1 + "");
                TextView tv_number = (TextView) helper.getView(R.id.tv_number);
                TextView tv_price = (TextView) helper.getView(R.id.tv_price);
                CustomizedProgressBarV2 progressBar = (CustomizedProgressBarV2) helper.getView(R.id.progress);
                progressBar.setPrimaryColor(getResources().getColor(R.color.color_6c383b));
                progressBar.setClickColor(getResources().getColor(R.color.color_996c383b));
                progressBar.setClickable(false);
                progressBar.setMax(item.getMax());
                progressBar.setProgress(item.getProgress());
                tv_number.setText(item.getNumber());
                tv_number.setTextColor(getResources().getColor(R.color.colorFall));
                tv_price.setText(item.getOgrinPrice());
                tv_price.setTextColor(getResources().getColor(R.color.colorFall));
                progressBar.setOnClickListener(view -> {
                    onPriceClick(item, position, view);
                });
            }

            // Placeholder rows have "--" as the amount, which setNumber ignores, so only the price
            // changes. Otherwise the amounts of rows 0..position are summed; with amounts 1, 2 and
            // 3, tapping the third row sets 6.
            private void onPriceClick(BuyBean item, int position, View view) {
                setPrice(item.getPrice());
                if (item.getNumber().equals("--")) {
                    setNumber(item.getNumber());
                } else {
                    // cumulative amount from the top of the book down to the clicked level
                    double c = 0;
                    for (int i = 0; i <= position; i++) {
                        // Indexes into asks directly because adapter positions match that list.
                        c += asks.get(i).getDoubleNumber();
                    }
                    setNumber("" + c);
                }
            }
        };
        binding.recyclerAsks.setNestedScrollingEnabled(false);
        // reverseLayout is true, so ask index 0 is drawn at the bottom, nearest the bids list,
        // while its row number still reads 1.
        binding.recyclerAsks.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        binding.recyclerAsks.setAdapter(askAdapter);
        // Keeps the list from taking focus away from the input fields.
        binding.recyclerAsks.setFocusableInTouchMode(false);
        binding.recyclerAsks.setFocusable(false);
        // The row count is fixed at selectedLevel, so data changes never resize the list.
        binding.recyclerAsks.setHasFixedSize(true);

        // Mirrors askAdapter in the rise colors over bids.
        bidAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_bbfragment, bids) {
            @Override
            protected void convert(BaseViewHolder helper, BuyBean item, int position) {
                helper.setText(R.id.tv_num, position + 1 + "");
                TextView tv_number = (TextView) helper.getView(R.id.tv_number);
                TextView tv_price = (TextView) helper.getView(R.id.tv_price);
                CustomizedProgressBarV2 progressBar = (CustomizedProgressBarV2) helper.getView(R.id.progress);
                progressBar.setPrimaryColor(getResources().getColor(R.color.color_2d483a));
                progressBar.setClickColor(getResources().getColor(R.color.color_992d483a));
                progressBar.setMax(item.getMax());
                progressBar.setProgress(item.getProgress());
                progressBar.setClickable(false);
                tv_number.setText(item.getNumber());
                tv_number.setTextColor(getResources().getColor(R.color.colorRise));
                tv_price.setText(item.getOgrinPrice());
                tv_price.setTextColor(getResources().getColor(R.color.colorRise));
                progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setPrice(item.getPrice());
                        if (item.getNumber().equals("--")) {
                            setNumber(item.getNumber());
                        } else {
                            // Sums bid amounts from index 0 to the tapped row, the same way asks
                            // are summed.
                            double c = 0;
                            for (int i = 0; i <= position; i++) {
                                c += bids.get(i).getDoubleNumber();
                            }
                            setNumber("" + c);
                        }
                    }
                });
            }
        };
        binding.recyclerBids.setNestedScrollingEnabled(false);
        // Default top-to-bottom order, so bid index 0 sits directly under the asks.
        binding.recyclerBids.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerBids.setAdapter(bidAdapter);

        // Both lists inflate the same row layout, so one pool can serve both. The initial cap of
        // 10 matches the default level "10".
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);
        binding.recyclerAsks.setRecycledViewPool(recycledViewPool);
        binding.recyclerBids.setRecycledViewPool(recycledViewPool);

        // The response handler uses depthPicker, which initPickers creates right after this
        // request has been sent.
        loadDepthOptions();
        initPickers();
    }

    /**
     * Replaces only the raw data and leaves the views alone; every caller follows it with
     * refreshOrderBook. getAsks and getBids must be non-null, because addAll throws on null.
     */
    private void updateOrderBook(BuyBean item) {
        asksData.clear();
        bidsData.clear();
        asksData.addAll(item.getAsks());
        bidsData.addAll(item.getBids());
    }

    /**
     * The pair name is sent with "/" replaced by "-". Success and error both end in loadOrderBook,
     * so the book still loads with the previous selectedDepth if depths fail.
     */
    private void loadDepthOptions() {
        DepthModel.getSymbolDepth(mWxApplication.currency.getName().replaceAll("/", "-"),  new Subscriber() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadOrderBook();
            }

            @Override
            public void onNext(Object o) {
                handleDepths((HttpResult<List<DepthModel>>) o);
            }

            private void handleDepths(HttpResult<List<DepthModel>> o) {
                // A non-zero errno leaves the options and selection as they were.
                if (o.getErrno() == 0) {
                    depthOptions.clear();
                    int index = -1;
                    // If several entries are flagged default, the last one wins because index is
                    // overwritten on each match.
                    for (int i = 0; i < o.getData().size(); i++) {
                        if (o.getData().get(i).getIsDefault() == 1) {
                            index = i;
                        }
                        depthOptions.add(o.getData().get(i).getDepth());
                    }
                    // Without a default entry the first depth is used; an empty list clears
                    // selectedDepth and shows a hint.
                    if (depthOptions.size() > 0) {
                        if (index != -1) {
                            selectedDepth = o.getData().get(index).getDepth();
                            depthPicker.setSelectOptions(index);
                        } else {
                            selectedDepth = o.getData().get(0).getDepth();
                            depthPicker.setSelectOptions(0);
                        }
                    }else {
                        selectedDepth = "";
                        ToastUtils.showHint(getContext(), R.string.No_available_accuracy);
                        depthPicker.setSelectOptions(0);
                    }
                    depthPicker.setPicker(depthOptions, null, null);
                    binding.tvDepth.setText(selectedDepth);
                }
                loadOrderBook();
            }
        });
    }

    /**
     * First step of the balance chain: turns a currency name into currencyCode, then calls
     * loadBalance. On failure the balance is cleared and the loading dialog is dismissed here,
     * because loadBalance never runs.
     */
    private void loadCurrencyCode(String currency) {
        mWxAPI.getCurrencyIdByName(currency).enqueue(new BaseCallback(mContext) {

            @Override
            public void onSuccess(Object baseResponse) {
                handleCurrencyCode((ResultBean2) baseResponse);
            }

            private void handleCurrencyCode(ResultBean2 baseResponse) {
                currencyCode = baseResponse.getResult();
                loadBalance();
            }

            @Override
            public void onFailed(int errType, String errMsg, int errCount) {

                // Shows a toast only when errCount equals the ordinal of ERROR; other failures
                // stay silent.
                if (errCount == ErrorType.ERROR.ordinal()) {

                    ToastUtils.showError(mContext, errMsg);
                }
                currencyCode = null;
                clearBalance();

                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests the book for the current pair at selectedDepth. A failure is ignored, so the
     * previous rows stay on screen.
     */
    private void loadOrderBook() {
        mWxAPI.getNewPriceList(mWxApplication.currency.getName().replaceAll("/", "-"), selectedDepth).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object baseResponse) {
                handleOrderBook((ResultBean<BuyBean>) baseResponse);
            }

            private void handleOrderBook(ResultBean<BuyBean> baseResponse) {
                updateOrderBook(baseResponse.getResult());
                refreshOrderBook();
                // This fragment is subscribed too, so update(OptionItem) receives this post,
                // applies the depth and level it carries, sets needsScroll and refreshes the lists
                // a second time.
                EventBus.getDefault().post(new OptionItem(selectedDepth, selectedLevel, true));
            }

            @Override
            public void onFailed(int errType, String errMsg, int errCount) {
            }
        });
    }

    /**
     * When true, the next refreshOrderBook scrolls once and clears it; update(OptionItem) sets it
     * and onHiddenChanged clears it.
     */
    public boolean needsScroll = true;

    /**
     * For each side, a raw list longer than the level is cut to its first selectedLevel entries;
     * otherwise it is taken whole and padded with empty BuyBeans up to the level. For example,
     * level 10 with bid amounts 1, 3, 2 and 0.5 sets total 3 on those four and appends six blanks.
     * The rows are then copied for the chart, given the currency names and redrawn.
     */
    private void refreshOrderBook() {
        bids.clear();
        asks.clear();
        // A side exactly as long as the level takes the else branch and adds no padding.
        if (bidsData.size() > Integer.parseInt(selectedLevel)) {
            // subList shares its objects with bidsData, so setTotalNumber also changes the raw
            // entries.
            bids.addAll(bidsData.subList(0, Integer.parseInt(selectedLevel)));
            double total = 0;
            for (BuyBean obj : bids) {
                // total holds the largest single amount on the shown rows, not a sum.
                total = Math.max(total, obj.getDoubleNumber());
            }
            for (BuyBean obj : bids) {
                obj.setTotalNumber(TextFormat.formatByPair(total + "", mWxApplication.currency.getName()));
            }
        } else {
            bids.addAll(bidsData);
            double total = 0;
            for (BuyBean obj : bids) {
                total = Math.max(total, obj.getDoubleNumber());
            }
            for (BuyBean obj : bids) {
                obj.setTotalNumber(TextFormat.formatByPair(total + "", mWxApplication.currency.getName()));
            }
            int size = bids.size();
            // Padding comes after the total is written, so blank rows get no total.
            for (int i = 0; i < Integer.parseInt(selectedLevel) - size; i++) {
                bids.add(new BuyBean());
            }
        }
        if (asksData.size() > Integer.parseInt(selectedLevel)) {
            asks.addAll(asksData.subList(0, Integer.parseInt(selectedLevel)));
            double total = 0;
            for (BuyBean obj : asks) {
                total = Math.max(total, obj.getDoubleNumber());
            }
            for (BuyBean obj : asks) {
                obj.setTotalNumber(TextFormat.formatByPair(total + "", mWxApplication.currency.getName()));
            }
        } else {
            asks.addAll(asksData);
            double total = 0;
            for (BuyBean obj : asks) {
                total = Math.max(total, obj.getDoubleNumber());
            }
            for (BuyBean obj : asks) {
                obj.setTotalNumber(TextFormat.formatByPair(total + "", mWxApplication.currency.getName()));
            }
            int size = asks.size();
            for (int i = 0; i < Integer.parseInt(selectedLevel) - size; i++) {
                asks.add(new BuyBean());
            }
        }
        // deep copy of the shown levels for the depth chart
        BuyBean copyObj = new BuyBean();
        copyObj.setAsks(asks);
        copyObj.setBids(bids);
        Gson gson = new Gson();
        String jsonText = gson.toJson(copyObj);
        // The Gson round trip gives the chart new objects, so the setCurrency1/2 calls below reach
        // only the adapter rows.
        BuyBean lengthObj = gson.fromJson(jsonText, BuyBean.class);
        asksCopy.clear();
        bidsCopy.clear();
        asksCopy.addAll(lengthObj.getAsks());
        bidsCopy.addAll(lengthObj.getBids());
        binding.depthChart.setData(bidsCopy, asksCopy);
        // The pair name must contain "/"; otherwise currencies[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] currencies = mWxApplication.currency.getName().split("/");
        for (BuyBean obj : asks) {
            obj.setCurrency1(currencies[0]);
            obj.setCurrency2(currencies[1]);
        }
        for (BuyBean obj : bids) {
            obj.setCurrency1(currencies[0]);
            obj.setCurrency2(currencies[1]);
        }
        bidAdapter.notifyDataSetChanged();
        askAdapter.notifyDataSetChanged();
        // The outer scroll runs after 100 ms instead of in the same pass as the notify calls
        // above, then stays off until needsScroll is set again.
        if (needsScroll) {
            needsScroll = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, 100);
            binding.recyclerBids.smoothScrollToPosition(0);
        }
    }

    /**
     * Kept across view re-creation so the same inflated tree is reused; binding and initViews
     * still run on each onCreateView.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment1, container, false);
        }
        ButterKnife.bind(this, rootView);
        // The same root is bound by both ButterKnife and data binding; the @BindView fields and
        // binding refer to views in this tree.
        binding = (TradeFormBinding) DataBindingUtil.bind(rootView);
        initViews();
        return rootView;
    }

    /**
     * Builds the depth and level pickers on the same custom layout. The confirm icon calls
     * returnData, which passes the current wheel position to the select listener; cancel just
     * dismisses.
     */
    private void initPickers() {
        depthPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new depth is broadcast with false as the third argument and the book is
                // fetched again at that precision.
                selectedDepth = depthOptions.get(options1);
                EventBus.getDefault().post(new OptionItem(selectedDepth, selectedLevel, false));
                loadOrderBook();
            }
        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final ImageView iv_enter = (ImageView) v.findViewById(R.id.iv_enter);
                final ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
                TextView pickerTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                pickerTitle.setText(R.string.select_jingdu);
                iv_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        depthPicker.returnData();
                        depthPicker.dismiss();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        depthPicker.dismiss();
                    }
                });
            }
        }).setDividerColor(getResources().getColor(R.color.colorNoBg)).setLineSpacingMultiplier(2f).setTextColorCenter(getResources().getColor(R.color.colorTextBlue)).setTextColorOut(getResources().getColor(R.color.color_31355b)).setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(6, 0, 0).isRestoreItem(false).isDialog(false).setOutSideCancelable(true).build();
        levelPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new level needs no request; the broadcast comes back through
                // update(OptionItem), which slices the existing raw data again.
                selectedLevel = levelOptions.get(options1);
                EventBus.getDefault().post(new OptionItem(selectedDepth, selectedLevel, false));
            }
        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final ImageView iv_enter = (ImageView) v.findViewById(R.id.iv_enter);
                final ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
                TextView pickerTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                pickerTitle.setText(R.string.select_dangwei);
                iv_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        levelPicker.returnData();
                        levelPicker.dismiss();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        levelPicker.dismiss();
                    }
                });
            }
        }).setDividerColor(getResources().getColor(R.color.colorNoBg)).setLineSpacingMultiplier(2f).setTextColorCenter(getResources().getColor(R.color.colorTextBlue)).setTextColorOut(getResources().getColor(R.color.color_31355b)).setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(0, 0, 0).isRestoreItem(false).isDialog(false).setOutSideCancelable(true).build();
        depthOptions.clear();
        depthOptions.add("1");
        depthOptions.add("0.1");
        depthOptions.add("0.01");
        depthOptions.add("0.001");
        depthOptions.add("0.0001");
        depthOptions.add("0.00001");
        depthOptions.add("0.000001");
        // Level values must stay integer strings because selectedLevel is parsed with
        // Integer.parseInt.
        levelOptions.clear();
        levelOptions.add("10");
        levelOptions.add("20");
        levelOptions.add("50");
        depthPicker.setPicker(depthOptions, null, null);
        levelPicker.setPicker(levelOptions, null, null);
    }

    @OnClick({R.id.linear_dangwei, R.id.linear_jingdu, R.id.text_all, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_jingdu:
                // An empty depth list means the server returned none, so the list is requested
                // again instead of opening an empty picker.
                if (depthOptions.size() == 0){
                    ToastUtils.showHint(getContext(), R.string.loading);
                    loadDepthOptions();
                    return;
                }
                depthPicker.show();
                break;
            case R.id.linear_dangwei:
                levelPicker.show();
                break;
            // Fills the amount with the full balance: balance / price when buying (100 at price 4
            // gives 25) or the balance itself when selling. Buying with an empty price does
            // nothing, and selling with a zero balance does nothing. Any exception is printed and
            // ignored.
            case R.id.text_all:
                try {
                    if (buyMode) {
                        if (TextUtils.isEmpty(etPrice.getText().toString())) return;
                        etNumber.setText(TextFormat.formatByPair(DecimalMath.divide2("" + balance, etPrice.getText().toString()) + "", mWxApplication.currency.getName()));
                    } else {
                        if (balance == 0) return;
                        etNumber.setText(TextFormat.formatByPair(balance + "", mWxApplication.currency.getName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_enter:
                // Checks run in order: login, trade status, price, amount. A logged-out tap opens
                // the login screen instead.
                if (mWxApplication.getUserInfo() == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Only an explicit 0 blocks the order; while the status request is pending (-1),
                // submission goes ahead.
                if (tradeState == 0) {
                    ToastUtils.showText(mContext, (CharSequence) getString(R.string.Prohibit_trading));
                    return;
                }
                if (etPrice.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_price_hint);
                    etPrice.requestFocus();
                    return;
                }
                if (etNumber.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_num_hint);
                    etNumber.requestFocus();
                    return;
                }
                submitOrder();
                break;
        }
    }

    /**
     * For a pair "ABC/XYZ", the amount hint uses ABC and the price hint uses XYZ. The button reads
     * login, buy ABC or sell ABC, and any later call replaces the not-tradeable label that
     * checkTradeable sets.
     */
    private void updateHints() {
        if (buyMode) {
            tvAmountHint.setText(String.format(getString(R.string.buy_num_format), mWxApplication.currency.getName().substring(0, mWxApplication.currency.getName().indexOf("/"))));
            tvPriceHint.setText(String.format(getString(R.string.buy_price_format), mWxApplication.currency.getName().substring(mWxApplication.currency.getName().indexOf("/") + 1)));
        } else {
            tvAmountHint.setText(getString(R.string.sell_num_format, mWxApplication.currency.getName().substring(0, mWxApplication.currency.getName().indexOf("/"))));
            tvPriceHint.setText(getString(R.string.sell_price_format, mWxApplication.currency.getName().substring(mWxApplication.currency.getName().indexOf("/") + 1)));
        }
        if (mWxApplication.getUserInfo() == null) {
            tvEnter.setText(getString(R.string.please_log_in_first));
            tvEnter.setBackgroundResource(R.drawable.btn_jianbian);
        } else if (buyMode) {
            tvEnter.setText(getString(R.string.buy) + " " + mWxApplication.currency.getName().substring(0, mWxApplication.currency.getName().indexOf("/")));
            tvEnter.setBackgroundResource(R.drawable.layer_bg_green_5);
        } else {
            tvEnter.setText(getString(R.string.sell) + " " + mWxApplication.currency.getName().substring(0, mWxApplication.currency.getName().indexOf("/")));
            tvEnter.setBackgroundResource(R.drawable.layer_bg_red_5);
        }
    }

    /**
     * tradeState is reset before the request so the previous pair's status does not apply while it
     * runs. Only the strings "true" and "false" change it; an empty or other result leaves -1.
     */
    private void checkTradeable() {
        tradeState = -1;
        mWxAPI.getSymbolOpenStatus(mWxApplication.currency.getName().replaceAll("/", "-")).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object baseResponse) {
                handleTradeable((ResultBean2) baseResponse);
            }

            private void handleTradeable(ResultBean2 baseResponse) {
                if (!TextUtils.isEmpty(baseResponse.getResult())) {
                    if (baseResponse.getResult().equals("true")) {
                        tradeState = 1;
                    } else if (baseResponse.getResult().equals("false")) {
                        // Only a closed market changes the button, to a disabled-looking label and
                        // background.
                        tvEnter.setText(getString(R.string.Not_tradeable));
                        tvEnter.setBackgroundResource(R.drawable.layer_bg_btn_no);
                        tradeState = 0;
                    }
                }
            }

            @Override
            public void onFailed(int errType, String errMsg, int errCount) {

                if (errCount == ErrorType.ERROR.ordinal()) {

                    ToastUtils.showError(mContext, errMsg);
                }
            }
        });
    }

    /**
     * Second step of the balance chain, keyed by currencyCode. The cap is first set to the raw
     * balance in both modes; in buy mode the price watcher and focus listener later replace it
     * with balance / price. The label suffix is the quote currency when buying and the base
     * currency when selling.
     */
    private void loadBalance() {
        mWxAPI.getMyAssetByCurrencyId(currencyCode).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object baseResponse) {
                handleBalance((ResultBean<CurrencyBean>) baseResponse);
            }

            private void handleBalance(ResultBean<CurrencyBean> baseResponse) {
                mLoadingDialog.dismiss();
                // The server balance is parsed, rounded to 6 decimals and parsed again as a
                // double.
                balance = Double.valueOf(DecimalUtils.formatDecimal(Double.valueOf(baseResponse.getResult().getBalance()), 6));
                etNumber.setMaxValue(balance, TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
                if (buyMode) {
                    tvValueHint.setText(getString(R.string.balance) + TextFormat.formatAmount(balance + "", mWxApplication.currency.getName()) + mWxApplication.currency.getName().substring(mWxApplication.currency.getName().indexOf("/") + 1));
                } else {
                    tvValueHint.setText(getString(R.string.balance) + TextFormat.formatAmount(balance + "", mWxApplication.currency.getName()) + mWxApplication.currency.getName().substring(0, mWxApplication.currency.getName().indexOf("/")));
                }
            }

            @Override
            public void onFailed(int errType, String errMsg, int errCount) {

                if (errCount == ErrorType.ERROR.ordinal()) {

                    ToastUtils.showError(mContext, errMsg);
                }
                clearBalance();
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Called when the balance chain fails, leaving a zero cap and an empty label.
     */
    private void clearBalance() {
        balance = 0;
        tvValueHint.setText("");
        etNumber.setMaxValue(0, TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
    }

    /**
     * Sends a buy-limit or sell-limit order with the amount and price strings exactly as typed.
     * Success clears the form and reloads the balance through resetInputs, while failure keeps the
     * inputs.
     */
    private void submitOrder() {
        mLoadingDialog.show();
        mWxAPI.addEntrustOrder(mWxApplication.currency.getName().replaceAll("/", "-"), buyMode ? "buy-limit" : "sell-limit", etNumber.getText().toString(), etPrice.getText().toString()).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object baseResponse) {
                handleSubmit((BaseResponse) baseResponse);
            }

            private void handleSubmit(BaseResponse baseResponse) {
                mLoadingDialog.dismiss();
                // Clearing the price fires its watcher, which drops the buy cap to 0 and resets
                // the CNY estimate.
                etPrice.setText("");
                etNumber.setText("");
                ToastUtils.showMessage(mContext, getString(R.string.Suspension_of_success));
                resetInputs();
            }

            @Override
            public void onFailed(int errType, String errMsg, int errCount) {

                if (errCount == ErrorType.ERROR.ordinal()) {

                    ToastUtils.showError(mContext, errMsg);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Clears both fields and installs the pair's decimal limit on the price field. A logged-in
     * user gets the balance currency looked up (quote when buying, base when selling), which
     * chains into loadBalance; a logged-out user just gets an empty label, and balance keeps its
     * last value.
     */
    private void resetInputs() {
        etNumber.setText("");
        etPrice.setText("");
        inputFilters.clear();
        // A sign argument of 0 means no minus sign is accepted.
        inputFilters.add(new DecimalInputFilter(0, TextFormat.getDigitsForPair(mWxApplication.currency.getName())));
        etPrice.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        if (mWxApplication.getUserInfo() != null) {
            loadCurrencyCode(buyMode ? mWxApplication.currency.getName().substring(mWxApplication.currency.getName().indexOf("/") + 1) : mWxApplication.currency.getName().substring(0, mWxApplication.currency.getName().indexOf("/")));
        } else {
            tvValueHint.setText("");
        }
    }

    /**
     * Fetches the CNY rate of the quote currency on the io scheduler and handles it on the main
     * thread. Errors and a non-zero errno keep the previous rate.
     */
    public void loadExchangeRate() {
        String[] currencies = mWxApplication.currency.getName().split("/");
        ApiProvider.getAppApi().getCurrencyExCny(currencies[1])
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
                    public void onNext(Object o) {
                        handleExchangeRate((HttpResult<String>) o);
                    }

                    private void handleExchangeRate(HttpResult<String> o) {
                        if (o.getErrno() == 0) {
                            exchangeRate = o.getData();
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set here, before onCreateView, so the adapters and callbacks built in
        // initViews have it.
        mContext = getContext();
    }

    /**
     * etNumber is null until onCreateView has bound the views, so nothing runs before then. After
     * that it refreshes the inputs and balance and the rate, and reloads the book only once a
     * depth is known.
     */
    @Override
    protected void lazyLoad() {
        if (etNumber != null) {
            mWxApplication = WxApplication.getInstance();
            resetInputs();
            loadExchangeRate();
            if (!TextUtils.isEmpty(selectedDepth)) {
                loadOrderBook();
            }
        }
    }

    /**
     * Called from row taps; does nothing while the views are unbound.
     */
    public void setPrice(String price) {
        if (etPrice != null) {
            etPrice.setText(price);
        }
    }

    /**
     * Does nothing when the mode is unchanged; otherwise hints are rewritten and resetInputs
     * fetches the balance of the other currency.
     */
    public void setBuyMode(boolean buyMode) {
        boolean newMode = buyMode;
        if (buyMode) {
            if (this.buyMode) return;
        } else {
            if (!this.buyMode) return;
        }
        this.buyMode = newMode;
        updateHints();
        resetInputs();
    }

    /**
     * "--" marks an empty placeholder row and leaves the field untouched; other values are
     * formatted to the pair precision.
     */
    public void setNumber(String number) {
        if (etNumber != null && !number.equals("--")) {
            etNumber.setText(TextFormat.formatByPair(number, mWxApplication.currency.getName()));
        }
    }

    @Override
    protected void stopLoad() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in initViews, so the fragment stays subscribed across view
        // re-creation until here.
        EventBus.getDefault().unregister(this);
    }

    // Accepts only decimal input with at most the given number of fraction digits
    private static final class DecimalInputFilter implements InputFilter {
        private final Pattern pattern;

        /**
         * With decimals 2 the pattern is ^[0-9]*\.?[0-9]{0,2}$, so "12.34" matches and "12.345"
         * does not; decimals 0 allows any number of fraction digits.
         */
        DecimalInputFilter(int sign, int decimals) {
            pattern = Pattern.compile(
                    "^" + (sign < 0 ? "-?" : "") + "[0-9]*\\.?[0-9]" + (decimals > 0 ? "{0," + decimals + "}$" : "*")
            );
        }

        @Override
        public CharSequence filter(CharSequence source, int s, int e, Spanned d, int ds, int de) {
            // A dot typed at the start of the field is inserted as "0." instead.
            if (source.equals(".") && ds == 0) source = "0.";
            // Typing "0" when the whole field is "0" is refused, which blocks "00".
            if (source.equals("0") && d.toString().equals("0")) return "";
            // Builds the text as it would be after the edit by replacing ds..de with the input,
            // then refuses the edit by returning "" if that text fails the pattern.
            StringBuilder builder = new StringBuilder(d);
            builder.delete(ds, de).insert(ds, source);
            if (!pattern.matcher(builder.toString()).matches()) return "";
            // Returning the replaced range leaves the field unchanged when the result would be a
            // lone dot.
            if (builder.toString().equals(".")) return d.subSequence(ds, de);
            if (!TextUtils.isEmpty(builder)) {
                Double.parseDouble(builder.toString());
            }
            // Returning source, possibly rewritten to "0.", accepts the edit.
            return source;
        }


    }

    /**
     * Has no threadMode, so EventBus's default POSTING mode runs it on whichever thread posted the
     * string. A pair change reloads everything including status and depths; a user-info change
     * reloads the rate, hints and balance only.
     */
    @Subscribe
    public void onEventMainThread(String res) {
        if (res.equals(AppConstants.METHOD_SET_CURRENCY_ID)) {
            loadExchangeRate();
            updateHints();
            resetInputs();
            checkTradeable();
            loadDepthOptions();
        } else if (res.equals(AppConstants.METHOD_GET_USER_INFO)) {
            loadExchangeRate();
            updateHints();
            resetInputs();
        }
    }

    /**
     * Applied only when the push is for currencyCode and its status is "1"; it rounds and labels
     * the balance the same way loadBalance does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BalanceModel model) {
        if (model.getCurrency().equals(currencyCode) && model.getStatus().equals("1")) {
            balance = Double.valueOf(DecimalUtils.formatDecimal(Double.valueOf(model.getBalance()), 6));
            etNumber.setMaxValue(balance, TextFormat.getPrecisionForPair(mWxApplication.currency.getName()));
            if (buyMode) {
                tvValueHint.setText(getString(R.string.balance) + TextFormat.formatAmount(balance + "", mWxApplication.currency.getName()) + mWxApplication.currency.getName().substring(mWxApplication.currency.getName().indexOf("/") + 1));
            } else {
                tvValueHint.setText(getString(R.string.balance) + TextFormat.formatAmount(balance + "", mWxApplication.currency.getName()) + mWxApplication.currency.getName().substring(0, mWxApplication.currency.getName().indexOf("/")));
            }
        }
    }

    /**
     * Receives this fragment's own broadcasts as well as outside ones. It syncs both pickers to
     * the carried values (indexOf gives -1 for a value not in the list), sets needsScroll, resizes
     * the shared pool and slices the existing data again. The carried level must parse as an
     * integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OptionItem item) {
        selectedDepth = item.name;
        binding.tvDepth.setText(selectedDepth);
        depthPicker.setSelectOptions(depthOptions.indexOf(selectedDepth));
        selectedLevel = item.value;
        levelPicker.setSelectOptions(levelOptions.indexOf(selectedLevel));
        needsScroll = true;
        // The pool cap for view type 0 becomes the rows per list, for example 50 at level "50".
        recycledViewPool.setMaxRecycledViews(0, Integer.parseInt(selectedLevel));
        binding.recyclerAsks.setRecycledViewPool(recycledViewPool);
        binding.recyclerBids.setRecycledViewPool(recycledViewPool);
        binding.tvLevel.setText("" + selectedLevel);
        refreshOrderBook();
    }

    /**
     * Live book pushes replace the data only while the fragment is visible; hidden pushes are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyBean item) {
        if (isVisible) {
            updateOrderBook(item);
            refreshOrderBook();
        }
    }

    /**
     * An enabled flag selects the buy tab and a disabled one selects sell. Selecting runs the tab
     * listener, while an already selected tab only posts a PlainEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(FlagEvent res) {
        tabLayout.getTabAt(res.isEnabled() ? 0 : 1).select();
    }

    /**
     * Ticker header with the latest price, its color and the CNY text from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(CurrencyEvent event) {
        binding.tvNewPrice.setText(event.currency.getNewPrice());
        binding.tvNewPrice.setTextColor(event.currency.getCurrencyColor());
        binding.tvCnyPrice.setText(event.currency.getCurrencyExCNYText());
    }

    /**
     * Becoming visible again clears needsScroll so the next refresh does not jump, then reloads
     * the balance and rate.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            needsScroll = false;
            resetInputs();
            loadExchangeRate();
        }
    }
}

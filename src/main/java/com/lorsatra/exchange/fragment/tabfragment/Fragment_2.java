/*
 * Drives a market-order trading screen that shows a live order book for the current trading pair
 * and sends buy or sell market orders. Creating the view runs init(), which registers with
 * EventBus, builds the buy/sell tabs, the two order-book lists and the two pickers, then starts
 * the network loads. Depth options from the server set the precision (depth), which loadOrderBook
 * sends with its request; each result or pushed BuyBean is copied into asks/bids and then cut,
 * padded and displayed by refreshBook(). The mode (buyMode) picks which side of the pair name
 * "BASE/QUOTE" supplies the balance, the labels and the input's decimal limit, and resetInput()
 * re-fetches that balance through fetchCurrencyCode and then loadBalance. EventBus events keep
 * depth, row count, price header and balance in sync with other screens.
 */
package com.lorsatra.exchange.fragment.tabfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.binding.Fragment2Binding;
import com.lorsatra.exchange.bean.BalanceModel;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.DepthModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.event.CurrencyEvent;
import com.lorsatra.exchange.event.OptionItem;
import com.lorsatra.exchange.event.PlainEvent;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.CustomKeyboardEditText;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseLazyFragment; lazyLoad() at the end of the class refreshes the input, the balance
 * and the book.
 */
public class Fragment_2 extends BaseLazyFragment {
    /**
     * Kept across view recreation so onCreateView inflates the layout only once and then re-binds
     * the same view tree.
     */
    View rootView;

    /**
     * Handles the precision picker, the row-count picker, the "all" shortcut and the submit
     * button.
     */
    @OnClick({R.id.linear_jingdu, R.id.linear_dangwei, R.id.text_all, R.id.tv_enter})
    public void onViewClicked(View view) {
        com.bigkoo.pickerview.view.OptionsPickerView pickerView;
        switch (view.getId()) {
            case R.id.linear_jingdu:
                // depthOptions is empty only after a depth response with errno 0 returned no
                // entries, so the click retries the load instead of opening an empty picker.
                if (depthOptions.size() == 0) {
                    ToastUtils.showResource(getContext(), R.string.loading);
                    loadDepthOptions();
                    return;
                }
                pickerView = jingduPicker;
                pickerView.show();
                return;
            case R.id.linear_dangwei:
                pickerView = dangweiPicker;
                pickerView.show();
                return;
            case R.id.text_all:
                try {
                    // A zero balance means it was never loaded, was cleared by clearBalance, or
                    // really is zero; in each case the input is left as it is.
                    if (balance == 0)
                        return;

                    // balance holds the quote-currency asset in buy mode and the base-currency
                    // asset in sell mode, so this fills the whole available amount, formatted for
                    // the current pair.
                    etNumber.setText(buyMode ? TextFormat.formatNumber("" + balance, mWxApplication.currentPair.getName()) :
                            TextFormat.formatNumber("" + balance, mWxApplication.currentPair.getName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_enter:
                // A logged-out user is sent to login instead of ordering, which matches the
                // "please log in first" label set by updateTitles.
                if (mWxApplication.getUserInfo() == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Only a confirmed 0 blocks the order; -1 (status not yet known) and 1 both let it
                // through.
                if (tradeStatus == 0) {
                    ToastUtils.showResource(mContext, R.string.Prohibit_trading);
                    return;
                }
                if (etNumber.getText().toString().length() == 0) {
                    ToastUtils.showResource(mContext, R.string.input_num_hint);
                    etNumber.requestFocus();
                    return;
                }
                // The amount is sent as typed; submitOrder adds no price because these are market
                // orders.
                submitOrder();
                break;
        }
    }

    /**
     * Custom keyboard input whose allowed maximum and decimal count are set from the fetched
     * balance by setMaxValue.
     */
    @BindView(R.id.et_number)
    CustomKeyboardEditText etNumber;


    /**
     * true for the buy tab (position 0), false for the sell tab (position 1); changed only through
     * setBuyMode.
     */
    public boolean buyMode = true;
    /**
     * Tri-state, written by loadTradeable: -1 not yet queried, 1 tradeable, 0 not tradeable.
     */
    private int tradeStatus = -1; //-1:未查询，1：可交易， 0：不可交易；

    /**
     * Receives plain string notifications; only the two AppConstants method names are acted on,
     * any other string is ignored.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        // A new trading pair needs new input, balance, depth options, order book, labels and trade
        // status, because every one of them depends on currentPair.
        if (event.equals(AppConstants.METHOD_SET_CURRENCY_ID)) {
            resetInput();
            loadDepthOptions();
            updateTitles();
            loadTradeable();
        } else if (event.equals(AppConstants.METHOD_GET_USER_INFO)) {
            resetInput();
            updateTitles();
        }
    }

    @Override
    protected void stopLoad() {
    }

    /**
     * Returns early when the mode is unchanged so reselecting a tab does not clear the input or
     * re-fetch the balance.
     */
    public void setBuyMode(boolean mode) {
        if (mode) {
            if (buyMode)
                return;
            buyMode = true;
        } else {
            if (!buyMode)
                return;
            buyMode = false;
        }
        updateTitles();
        resetInput();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: the balance may have changed while hidden, so it is re-fetched, and
        // firstLoad is cleared so the next book refresh keeps the current scroll position.
        if (!hidden) {
            firstLoad = false;
            resetInput();
        }
    }

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_enter)
    TextView tvEnter;


    /**
     * Called from onCreateView on every view creation, so every step here must tolerate running
     * more than once on the same cached rootView.
     */
    private void init() {
        // The guard stops a second registration when init runs again; unregistering happens only
        // in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The divider under the amount field changes color while the field has focus.
        etNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                divider.setBackgroundResource(b ? R.color.color_43cbeb : R.color.color_393e64);
            }
        });
        updateTitles();
        loadTradeable();
        // Old listeners and tabs are removed first, otherwise a second init on the cached rootView
        // would add another buy/sell pair and a second listener.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.buy)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.sell)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        setBuyMode(true);
                        break;
                    case 1:
                        setBuyMode(false);
                        break;
                    default:
                        break;
                }
                // A PlainEvent is posted on select, unselect and reselect, so one tab change
                // produces two posts.
                EventBus.getDefault().post(new PlainEvent());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                EventBus.getDefault().post(new PlainEvent());
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                EventBus.getDefault().post(new PlainEvent());
            }
        });
        resetInput();

        // Ask rows: row number is position + 1, and number, price and progress bar come from the
        // padded askRows; padding rows are default BuyBean instances.
        askAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_bbfragment, askRows) {
            @Override
            protected void convert(BaseViewHolder helper, BuyBean item, final int position) {
                long mPosition = position + 1;
                helper.setText(R.id.tv_num, "" + mPosition);
                TextView tvNumber = (TextView) helper.getView(R.id.tv_number);
                TextView tvPrice = (TextView) helper.getView(R.id.tv_price);

                CustomizedProgressBarV2 progressBar = (CustomizedProgressBarV2) helper.getView(R.id.progress);
                progressBar.setPrimaryColor(getResources().getColor(R.color.color_6c383b));
                progressBar.setClickColor(getResources().getColor(R.color.color_996c383b));
                progressBar.setClickable(false);
                progressBar.setMax(item.getMax());
                progressBar.setProgress(item.getProgress());
                tvNumber.setText(item.getNumber());
                tvNumber.setTextColor(getResources().getColor(R.color.colorFall));
                tvPrice.setText(item.getOgrinPrice());
                tvPrice.setTextColor(getResources().getColor(R.color.colorFall));
            }
        };
        binding.recyclerAsks.setNestedScrollingEnabled(false);
        // reverseLayout true draws askRows item 0 at the bottom of the ask list, so the ask rows
        // read upward from the first row.
        binding.recyclerAsks.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        binding.recyclerAsks.setAdapter(askAdapter);
        binding.recyclerAsks.setFocusableInTouchMode(false);
        binding.recyclerAsks.setFocusable(false);
        binding.recyclerAsks.setHasFixedSize(true);

        bidAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_bbfragment, bidRows) {
            @Override
            protected void convert(BaseViewHolder helper, BuyBean item, final int position) {
                long mPosition = position + 1;
                helper.setText(R.id.tv_num, "" + mPosition);
                TextView tvNumber = (TextView) helper.getView(R.id.tv_number);
                TextView tvPrice = (TextView) helper.getView(R.id.tv_price);

                CustomizedProgressBarV2 progressBar = (CustomizedProgressBarV2) helper.getView(R.id.progress);
                progressBar.setPrimaryColor(getResources().getColor(R.color.color_2d483a));
                progressBar.setClickColor(getResources().getColor(R.color.color_992d483a));
                progressBar.setMax(item.getMax());
                progressBar.setProgress(item.getProgress());
                progressBar.setClickable(false);
                tvNumber.setText(item.getNumber());
                tvNumber.setTextColor(getResources().getColor(R.color.colorRise));
                tvPrice.setText(item.getOgrinPrice());
                tvPrice.setTextColor(getResources().getColor(R.color.colorRise));
            }
        };
        binding.recyclerBids.setNestedScrollingEnabled(false);
        // Bids use a normal layout, so bidRows item 0 is at the top of the bid list.
        binding.recyclerBids.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerBids.setAdapter(bidAdapter);

        // Both lists share one pool because both adapters inflate the same item layout; it starts
        // at 10 views of type 0, the default row count.
        recycledPool = new RecyclerView.RecycledViewPool();
        recycledPool.setMaxRecycledViews(0, 10);

        binding.recyclerAsks.setRecycledViewPool(recycledPool);
        binding.recyclerBids.setRecycledViewPool(recycledPool);
        // Starts the depth-option request, whose handler always goes on to loadOrderBook.
        loadDepthOptions();


        // Builds both pickers and fills them with a fixed precision list and the row counts 10, 20
        // and 50; the depth handler above uses jingduPicker and replaces that list with the
        // server's.
        initPickers();
    }

    /**
     * Replaces the raw book with the lists of a REST response or a pushed update; refreshBook must
     * follow before anything on screen changes.
     */
    private void updateDepthBook(BuyBean response) {
        asks.clear();
        bids.clear();

        BuyBean model = response;

        asks.addAll(model.getAsks());
        bids.addAll(model.getBids());
    }

    /**
     * Shared between the two lists; its capacity for view type 0 follows quantityLimit in
     * update(OptionItem).
     */
    private RecyclerView.RecycledViewPool recycledPool;
    /**
     * The adapters keep askRows and bidRows as their data, so those lists are cleared and refilled
     * in place, never replaced.
     */
    BaseQuickRecycleAdapter askAdapter, bidAdapter;

    /**
     * Precision strings shown in jingduPicker; the chosen entry becomes depth.
     */
    ArrayList<String> depthOptions = new ArrayList<>();
    /**
     * Row-count strings for dangweiPicker; each must parse as an int because refreshBook calls
     * Integer.parseInt on quantityLimit.
     */
    ArrayList<String> dangweiOptions = new ArrayList<>();
    ArrayList<BuyBean> bids = new ArrayList<>(); //数据，初始化结构
    ArrayList<BuyBean> asks = new ArrayList<>();
    ArrayList<BuyBean> askRows = new ArrayList<>(); //table数据
    ArrayList<BuyBean> bidRows = new ArrayList<>();
    /**
     * Chart copies made by refreshBook, kept apart from the rows the adapters show.
     */
    ArrayList<BuyBean> askCopy = new ArrayList<>();
    ArrayList<BuyBean> bidCopy = new ArrayList<>();

    /**
     * depth stays "" until loadDepthOptions or an OptionItem sets it, and lazyLoad skips the book
     * load while it is empty; quantityLimit is the number of rows drawn per side.
     */
    private String depth = "", quantityLimit = "10"; //10 20 50
    private String amount = "0";

    com.bigkoo.pickerview.view.OptionsPickerView jingduPicker, dangweiPicker;

    /**
     * Requests the precision levels for the pair, with "/" replaced by "-" in the name, e.g.
     * "BTC/USDT" becomes "BTC-USDT".
     */
    private void loadDepthOptions() {
        DepthModel.getSymbolDepth(mWxApplication.currentPair.getName().replaceAll("/", "-"),
                new Subscriber() {

                    // Called from onNext with the response cast to HttpResult.
                    public void handleResult(HttpResult<List<DepthModel>> response) {
                        HttpResult<List<DepthModel>> data = response;
                        if (response.getErrno() == 0) {
                            depthOptions.clear();
                            // Ends as the index of the last entry flagged isDefault == 1, because
                            // later matches overwrite earlier ones; it stays -1 when none is
                            // flagged.
                            int defaultPosition = -1;
                            for (int i = 0; i < data.getData().size(); i++) {
                                if (data.getData().get(i).getIsDefault() == 1)
                                    defaultPosition = i;
                                depthOptions.add(data.getData().get(i).getDepth());
                            }
                            // Example: server list ["0.01", "0.001"] with the second flagged gives
                            // depth "0.001" and picker index 1; with none flagged it gives "0.01"
                            // and index 0.
                            if (depthOptions.size() > 0) {
                                if (defaultPosition != -1) {
                                    depth = data.getData().get(defaultPosition).getDepth();
                                    jingduPicker.setSelectOptions(defaultPosition);
                                } else {
                                    depth = data.getData().get(0).getDepth();
                                    jingduPicker.setSelectOptions(0);
                                }
                            } else {
                                // With no options depth becomes "", and the following
                                // loadOrderBook sends that empty depth.
                                depth = "";
                                ToastUtils.showResource(getContext(), R.string.No_available_accuracy);
                                jingduPicker.setSelectOptions(0);
                            }

                            jingduPicker.setPicker(depthOptions, null, null);
                            binding.tvDepth.setText(depth);

                        }
                        // Runs for every response, including a non-zero errno, so the book always
                        // loads with whatever depth is current.
                        loadOrderBook();
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failed depth request still loads the book with the depth already held.
                        loadOrderBook();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object data) {
                        handleResult((HttpResult) data);
                    }
                });

    }

    //查询交易状态
    private void loadTradeable() {
        // Reset before the request so a stale status from the previous pair cannot block or allow
        // orders while the new answer is pending.
        tradeStatus = -1;
        mWxAPI.getSymbolOpenStatus(mWxApplication.currentPair.getName().replaceAll("/", "-")).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                onResult((ResultBean2) response);
            }

            public void onResult(ResultBean2 response) {
                // Only the exact strings "true" and "false" change the status; any other value
                // leaves -1, which still lets orders through.
                if (!TextUtils.isEmpty(response.getResult())) {

                    if (response.getResult().equals("true")) {
                        tradeStatus = 1;
                    } else if (response.getResult().equals("false")) {
                        tradeStatus = 0;
                        // Only the non-tradeable case rewrites the button; the tradeable case
                        // keeps the label from updateTitles.
                        tvEnter.setText(R.string.Not_tradeable);
                        tvEnter.setBackgroundResource(R.drawable.layer_bg_btn_no);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                // Only errors of type ERROR are shown to the user; other failure types pass
                // silently.
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, msg);
                }
            }
        });
    }

    /**
     * Fetches the order book for the current pair at the current depth.
     */
    private void loadOrderBook() {
        mWxAPI.getNewPriceList(mWxApplication.currentPair.getName().replaceAll("/", "-"), depth).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                onResult((ResultBean<BuyBean>) response);
            }

            public void onResult(ResultBean<BuyBean> response) {
                updateDepthBook(response.getResult());
                refreshBook();
                // This fragment is itself subscribed to OptionItem, so this post also re-enters
                // update(OptionItem), which sets firstLoad and rebuilds the book again, besides
                // informing other subscribers.
                EventBus.getDefault().post(new OptionItem(depth, quantityLimit, true));
            }

            @Override
            public void onFailed(int code, String msg, int type) {

            }
        });
    }

    /**
     * When true, the next refreshBook scrolls the page to the bottom and the bid list to its first
     * row, then clears the flag.
     */
    public boolean firstLoad = true; //下次刷新时滚动到初始位置

    /**
     * Cuts each side to quantityLimit rows, scales their progress bars, pads short sides, and
     * hands copies to the depth chart.
     */
    private void refreshBook() {
        bidRows.clear();
        askRows.clear();

        // More bids than the limit: only the first quantityLimit are shown, e.g. 25 bids with
        // limit 10 shows bids 0 to 9.
        if (bids.size() > Integer.parseInt(quantityLimit)) {
            bidRows.addAll(bids.subList(0, Integer.parseInt(quantityLimit)));
            double max = 0.0;
            for (BuyBean b : bidRows
            ) {
                // Finds the largest amount among the shown rows only; with no rows it stays 0.0.
                max = max > b.getDoubleNumber() ? max : b.getDoubleNumber();
            }
            for (BuyBean b : bidRows
            ) {
                // Every shown row gets the same total, the side's largest amount, as the shared
                // reference for its progress bar.
                b.setTotalNumber(TextFormat.formatNumber("" + max, mWxApplication.currentPair.getName()));
            }
        } else {
            bidRows.addAll(bids);
            double max = 0.0;
            for (BuyBean b : bidRows
            ) {
                max = max > b.getDoubleNumber() ? max : b.getDoubleNumber();
            }
            for (BuyBean b : bidRows
            ) {
                b.setTotalNumber(TextFormat.formatNumber("" + max, mWxApplication.currentPair.getName()));
            }
            // Padding keeps exactly quantityLimit rows, e.g. 7 bids and limit 10 gives 7 real rows
            // plus 3 empty BuyBean rows.
            int size = bidRows.size();
            for (int i = 0; i < Integer.parseInt(quantityLimit) - size; i++) {
                bidRows.add(new BuyBean());
            }
        }
        // Asks follow the same cut, scale and pad rules as bids, with their own maximum.
        double askMax = 0.0;
        if (asks.size() > Integer.parseInt(quantityLimit)) {
            askRows.addAll(asks.subList(0, Integer.parseInt(quantityLimit)));
            for (BuyBean b : askRows
            ) {
                askMax = askMax > b.getDoubleNumber() ? askMax : b.getDoubleNumber();
            }
            for (BuyBean b : askRows
            ) {
                b.setTotalNumber(TextFormat.formatNumber("" + askMax, mWxApplication.currentPair.getName()));
            }
        } else {
            askRows.addAll(asks);
            for (BuyBean b : askRows
            ) {
                askMax = askMax > b.getDoubleNumber() ? askMax : b.getDoubleNumber();
            }
            for (BuyBean b : askRows
            ) {
                b.setTotalNumber(TextFormat.formatNumber("" + askMax, mWxApplication.currentPair.getName()));
            }
            int size = askRows.size();
            for (int i = 0; i < Integer.parseInt(quantityLimit) - size; i++) {
                askRows.add(new BuyBean());

            }
        }

        // The padded rows, including empty ones, are wrapped in one BuyBean so Gson can copy both
        // sides in a single round trip.
        BuyBean bean = new BuyBean();
        bean.setAsks(askRows);
        bean.setBids(bidRows);

        // deep copy through JSON so the chart gets its own instances
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        BuyBean cBean = gson.fromJson(s, BuyBean.class);

        askCopy.clear();
        bidCopy.clear();
        askCopy.addAll(cBean.getAsks());
        bidCopy.addAll(cBean.getBids());

        binding.depthChart.setData(bidCopy, askCopy);

        // Pair "BTC/USDT" gives currency1 "BTC" and currency2 "USDT" on every shown row; a name
        // without "/" would fail at index 1.
        String[] price = mWxApplication.currentPair.getName().split("/");
        for (BuyBean data :
                askRows) {
            data.setCurrency1(price[0]);
            data.setCurrency2(price[1]);
        }
        for (BuyBean data :
                bidRows) {
            data.setCurrency1(price[0]);
            data.setCurrency2(price[1]);
        }
        // Currency names are set after the chart copy, so only the displayed rows carry them.
        bidAdapter.notifyDataSetChanged();
        askAdapter.notifyDataSetChanged();
        if (firstLoad) {
            firstLoad = false;
            // The 100 ms delay lets the lists lay out their new rows before the page is scrolled
            // to the bottom.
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
     * Pushed depth update; it is dropped while the fragment is not visible, and lazyLoad loads a
     * fresh book when it becomes visible again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyBean model) {
        //更新深度推送

        if (!isVisible) return;

        updateDepthBook(model);
        refreshBook();
    }

    /**
     * Both pickers use the same custom layout with confirm and cancel icons; only the confirm icon
     * calls returnData, which fires the select listener.
     */
    private void initPickers() {
        // Precision picker: a selection sets depth, posts the new options and reloads the book
        // from the server at that precision.
        jingduPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //精度选择
                depth = depthOptions.get(options1);
                // The false flag marks a change made by the user, while loadOrderBook posts true
                // after a load.
                EventBus.getDefault().post(new OptionItem(depth, quantityLimit, false));
                loadOrderBook();
            }
        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {

                final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                final ImageView ivEnter = (ImageView) v.findViewById(R.id.iv_enter);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                tvTitle.setText(R.string.select_jingdu);
                ivEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jingduPicker.returnData();
                        jingduPicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jingduPicker.dismiss();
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
                .setSelectOptions(6, 0, 0)
                .isRestoreItem(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        // Row-count picker: a selection only re-cuts the book already held, through the OptionItem
        // round trip, without a new request.
        dangweiPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //档位选择
                quantityLimit = dangweiOptions.get(options1);
                EventBus.getDefault().post(new OptionItem(depth, quantityLimit, false));
            }
        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {

                final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                final ImageView ivEnter = (ImageView) v.findViewById(R.id.iv_enter);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                tvTitle.setText(R.string.select_dangwei);
                ivEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dangweiPicker.returnData();
                        dangweiPicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dangweiPicker.dismiss();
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
                .setSelectOptions(0, 0, 0)
                .isRestoreItem(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Fallback precision list used until a depth response with errno 0 replaces it; the
        // builder's preselected index 6 is its last entry, "0.000001".
        depthOptions.clear();
        depthOptions.add("1");
        depthOptions.add("0.1");
        depthOptions.add("0.01");
        depthOptions.add("0.001");
        depthOptions.add("0.0001");
        depthOptions.add("0.00001");
        depthOptions.add("0.000001");
        dangweiOptions.clear();
        dangweiOptions.add("10");
        dangweiOptions.add("20");
        dangweiOptions.add("50");

        jingduPicker.setPicker(depthOptions, null, null);
        dangweiPicker.setPicker(dangweiOptions, null, null);
    }

    /**
     * Last fetched or pushed balance, rounded to 6 decimals; 0 after clearBalance or before any
     * load.
     */
    private double balance = 0;
    /**
     * Asset id for the currency whose balance is shown; null after a failed lookup, so pushed
     * BalanceModel events no longer match it.
     */
    private String currencyCode; //当前交易对应余额code

    /**
     * Updates the latest-price header from a currency event; the book itself is not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(CurrencyEvent event) {
        binding.tvNewPrice.setText(event.currency.getNewPrice());
        binding.tvNewPrice.setTextColor(event.currency.getCurrencyColor());
        binding.tvCnyPrice.setText(event.currency.getCurrencyExCNYText());
    }

    /**
     * Applies precision and row count from an OptionItem, whether posted by this fragment or by
     * another subscriber, then rebuilds the book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OptionItem event) {

        depth = event.name;
        binding.tvDepth.setText(depth);
        // indexOf gives -1 when the value is not in the current option list; the picker selection
        // is then passed -1.
        jingduPicker.setSelectOptions(depthOptions.indexOf(depth));

        quantityLimit = event.value;
        dangweiPicker.setSelectOptions(dangweiOptions.indexOf(quantityLimit));
        // Set so the rebuilt book scrolls back to its starting position.
        firstLoad = true;
        // The shared pool grows to hold one full side at the new row count, e.g. 50 views for
        // "50".
        recycledPool.setMaxRecycledViews(0, Integer.parseInt(quantityLimit));
        binding.recyclerAsks.setRecycledViewPool(recycledPool);
        binding.recyclerBids.setRecycledViewPool(recycledPool);
        binding.tvDepthCount.setText("" + quantityLimit);
        refreshBook();
    }

    /**
     * Caches the context that the network callbacks and toasts use.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is reused, but ButterKnife, data binding and init still run each time,
        // so every bound field points at this tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment2, container, false);
        }


        ButterKnife.bind(this, rootView);
        // Data binding gives access to the lists, chart, scroll view and price labels that are not
        // bound through ButterKnife.
        binding = (Fragment2Binding) android.databinding.DataBindingUtil.bind(rootView);
        init();
        return rootView;
    }

    /**
     * Pushed balance change: applied only to the shown currency and only when the status is "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BalanceModel model) {
        if (model.getCurrency().equals(currencyCode) && model.getStatus().equals("1")) {
            balance = Double.valueOf(model.getBalance());
            // Rounding to 6 decimals keeps the same precision as loadBalance, e.g. 0.12345678
            // becomes about 0.123457 if formatDecimal rounds.
            balance = Double.valueOf(DecimalUtils.formatDecimal(balance, 6));
            if (buyMode) {
                // In buy mode the amount is in the quote currency: 6 decimals when that is "BTC",
                // otherwise 4; e.g. "ETH/BTC" allows 6.
                etNumber.setMaxValue(balance, mWxApplication.currentPair.getName().substring(mWxApplication.currentPair.getName().indexOf("/") + 1).equals("BTC") ? 6 : 4);
                tvValueHint.setText(getString(R.string.balance) + TextFormat.formatBalance(balance + "", mWxApplication.currentPair.getName())
                        + mWxApplication.currentPair.getName().substring(mWxApplication.currentPair.getName().indexOf("/") + 1));
            } else {
                // In sell mode the amount is in the base currency, so the decimal count comes from
                // TextFormat for the pair.
                etNumber.setMaxValue(balance, TextFormat.getDecimalCount(mWxApplication.currentPair.getName()));
                tvValueHint.setText(getString(R.string.balance) + TextFormat.formatBalance(balance + "", mWxApplication.currentPair.getName())
                        + mWxApplication.currentPair.getName().substring(0, mWxApplication.currentPair.getName().indexOf("/")));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than when the view goes, so the fragment keeps
        // receiving events while its view is recreated.
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.tv_amount_hint)
    TextView tvAmountHint;

    @BindView(R.id.text_all)
    TextView tvAll;
    @BindView(R.id.tv_value_hint)
    TextView tvValueHint;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private Fragment2Binding binding;
    /**
     * Sets the price and amount labels for the mode and the submit label; each reads currentPair's
     * name split at "/".
     */
    private void updateTitles() {
        if (buyMode) {
            tvPrice.setText(R.string.Buy_at_the_best_market_price);
            tvAmountHint.setText(String.format(getString(R.string.Transaction_Amount_format), mWxApplication.currentPair.getName().substring(mWxApplication.currentPair.getName().indexOf("/") + 1)));
            tvPriceHint.setText(String.format(getString(R.string.buy_price_format), mWxApplication.currentPair.getName().substring(mWxApplication.currentPair.getName().indexOf("/") + 1)));

        } else {
            tvPrice.setText(R.string.Sold_at_the_best_market_price);
            tvAmountHint.setText(String.format(getString(R.string.sell_num_format), mWxApplication.currentPair.getName().substring(0, mWxApplication.currentPair.getName().indexOf("/"))));
            tvPriceHint.setText(String.format(getString(R.string.sell_price_format), mWxApplication.currentPair.getName().substring(mWxApplication.currentPair.getName().indexOf("/") + 1)));
        }

        // Logged out: the button asks for login, which matches the check in onViewClicked.
        if (mWxApplication.getUserInfo() == null) {
            tvEnter.setText(R.string.please_log_in_first);
            tvEnter.setBackgroundResource(R.drawable.btn_jianbian);
        } else {
            if (buyMode) {
                // For "BTC/USDT" this shows the buy label followed by "BTC", since the button
                // always names the base currency.
                tvEnter.setText(getString(R.string.buy) + " " + mWxApplication.currentPair.getName().substring(0, mWxApplication.currentPair.getName().indexOf("/")));
                tvEnter.setBackgroundResource(R.drawable.layer_bg_green_5);
            } else {
                tvEnter.setText(getString(R.string.sell) + " " + mWxApplication.currentPair.getName().substring(0, mWxApplication.currentPair.getName().indexOf("/")));
                tvEnter.setBackgroundResource(R.drawable.layer_bg_red_5);
            }
        }


    }

    /**
     * Looks up the asset id for a currency symbol and chains into loadBalance; a failure clears
     * the shown balance.
     */
    private void fetchCurrencyCode(String currencyName) {
        mWxAPI.getCurrencyIdByName(currencyName).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                onResult((ResultBean2) response);
            }

            public void onResult(ResultBean2 response) {
                currencyCode = response.getResult();
                loadBalance();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, msg);
                }
                // Clearing currencyCode here means later BalanceModel pushes are ignored until a
                // lookup succeeds.
                currencyCode = null;
                clearBalance();
                // The dialog is dismissed on every exit, so a lookup started by submitOrder's
                // resetInput never leaves it open.
                mLoadingDialog.dismiss();

            }
        });
    }

    /**
     * Requires currencyCode from fetchCurrencyCode, which is the only caller here.
     */
    private void loadBalance() {
        mWxAPI.getMyAssetByCurrencyId(currencyCode).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                onResult((ResultBean<CurrencyBean>) response);
            }

            public void onResult(ResultBean<CurrencyBean> response) {
                mLoadingDialog.dismiss();

                // Parsing and rounding follow the same rules as update(BalanceModel), so pushed
                // and fetched balances show alike.
                balance = Double.valueOf(response.getResult().getBalance());
                balance = Double.valueOf(DecimalUtils.formatDecimal(balance, 6));
                if (buyMode) {
                    // The maximum uses the same decimal rule as the pushed update: 6 for a "BTC"
                    // quote in buy mode, 4 otherwise.
                    etNumber.setMaxValue(balance != 0 ?
                            balance : 0, mWxApplication.currentPair.getName().substring(mWxApplication.currentPair.getName().indexOf("/") + 1).equals("BTC")
                            ? 6 : 4);

                    tvValueHint.setText(getString(R.string.balance) + TextFormat
                            .formatBalance(balance + "",
                                    mWxApplication.currentPair.getName()) + mWxApplication.currentPair.getName().substring
                            (mWxApplication
                                            .currentPair
                                            .getName()
                                            .indexOf("/")
                                    + 1));
                } else {
                    // Sell mode caps the amount at the base-currency balance, using the pair's
                    // decimal count.
                    etNumber.setMaxValue(balance != 0 ?
                            balance : 0, TextFormat.getDecimalCount(mWxApplication.currentPair.getName()));
                    tvValueHint.setText(getString(R.string.balance) + TextFormat
                            .formatBalance(balance + "", mWxApplication.currentPair.getName()) + mWxApplication.currentPair.getName().substring(0, mWxApplication
                            .currentPair.getName().indexOf("/")));
                }
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, msg);
                }
                clearBalance();
                mLoadingDialog.dismiss();

            }
        });
    }

    /**
     * Resets balance, hint and input limit to zero, keeping the decimal rule of the current mode.
     */
    private void clearBalance() {
        String name = mWxApplication.currentPair.getName();
        balance = 0;
        tvValueHint.setText("");
        etNumber.setMaxValue(0, buyMode ? (name.substring(name.indexOf("/") + 1).equals("BTC") ? 6 : 4)
                : TextFormat.getDecimalCount(name));
    }

    /**
     * Places a market order: "buy-market" or "sell-market" with the typed amount for the current
     * pair.
     */
    private void submitOrder() {
        mLoadingDialog.show();
        // The pair is sent with "-" in place of "/", as in the other requests.
        mWxAPI.addEntrustOrder(mWxApplication.currentPair.getName().replaceAll("/", "-"),
                buyMode ? "buy-market" : "sell-market", etNumber.getText().toString(),
                "").enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                onResult((BaseResponse) response);
            }

            public void onResult(BaseResponse response) {
                mLoadingDialog.dismiss();
                // Success clears the amount; resetInput then clears it again and re-fetches the
                // now reduced balance.
                etNumber.setText("");
                ToastUtils.showResource(mContext, R.string.Suspension_of_success);
                resetInput();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, msg);
                }
                // On failure the typed amount is kept so the user can retry.
                mLoadingDialog.dismiss();
            }
        });

    }


    /**
     * Clears the amount and, when logged in, re-fetches the balance of the currency spent by the
     * current mode; for "BTC/USDT" that is "USDT" in buy mode and "BTC" in sell mode.
     */
    private void resetInput() {
        etNumber.setText("");
        if (mWxApplication.getUserInfo() != null) {
            if (buyMode) {
                fetchCurrencyCode(mWxApplication.currentPair.getName().substring(mWxApplication.currentPair.getName().indexOf("/") + 1));
            } else {
                fetchCurrencyCode(mWxApplication.currentPair.getName().substring(0, mWxApplication.currentPair.getName().indexOf("/")));
            }
        } else {
            // Logged out there is no balance to show, so only the hint is cleared.
            tvValueHint.setText("");
        }
    }


    /**
     * Refresh when the fragment becomes visible to the user, as driven by BaseLazyFragment.
     */
    @Override
    protected void lazyLoad() {
        if (mWxApplication != null) {
            resetInput();
            // Without a depth the book request would have no precision, so it waits for
            // loadDepthOptions, which loads the book itself.
            if (!TextUtils.isEmpty(depth)) {
                loadOrderBook();
            }
        }
    }
}

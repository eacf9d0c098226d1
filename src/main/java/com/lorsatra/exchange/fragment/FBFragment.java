/*
 * Drives a screen for trading a coin against a legal currency. It has a header with a quick order
 * form, a paged list of advertisements below that header, and a bottom popup for ordering against
 * one chosen advertisement. Startup runs loadCurrencies, which picks the default legal currency
 * and hands off to loadCurrency; that picks the first coin and loads its price, the user's holding
 * and page one of the list. The shared currency object, buyMode, pageIndex, advertisement, balance
 * and maxAmount carry state between these asynchronous steps. Each path that reloads from the
 * start sets pageIndex to 1 before calling loadAdvertisingList, while load-more keeps the counter.
 */
package com.lorsatra.exchange.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.AdvertisingActivity;
import com.lorsatra.exchange.activity.FBOrderFormActivity;
import com.lorsatra.exchange.activity.FBStatusActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseFragment;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.bean.BalanceModel;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.binding.AbstractMerchantBinding;
import com.lorsatra.exchange.binding.AbstractTradeBinding;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.utils.ImageLoader2;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose network callbacks all write into fields and views of this one instance, so the
 * order in which responses arrive decides what is shown.
 */
public class FBFragment extends BaseFragment {

    /**
     * Cached across view recreations: onCreateView inflates it once and reuses it afterwards.
     */
    View rootView;
    private LayoutInflater layoutInflater;
    View headerView;
    LinearLayout layout;
    ImageView rightIcon;
    RelativeLayout statusLayout;
    TabLayout topTabs;
    LRecyclerView recyclerView;
    /**
     * Item adapter for the advertisement list; it is wrapped by an LRecyclerViewAdapter that adds
     * the header, and its item list is the data source that the click handler and convert read by
     * position.
     */
    BaseQuickLRecyclerAdapter<AdvertisingBean> listAdapter;
    SwipeRefreshLayout swipeRefresh;
    ImageView advertisingIcon;
    /**
     * The ButterKnife fields from here down are bound against headerView, not rootView, so they
     * are the quick-order form that scrolls as the list header.
     */
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_to_price)
    TextView tvToPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_value_hint)
    TextView tvValueHint;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Holds the current unit price as plain text; the quick-form watchers and the order button
     * parse it with Double.valueOf, so an empty value or zero blocks conversion and ordering.
     */
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_unit_price_hint)
    TextView tvUnitPriceHint;
    /**
     * Besides opening the picker, this header view is the anchor that showPopup passes to
     * showAtLocation.
     */
    @BindView(R.id.layout_country)
    LinearLayout layoutCountry;
    /**
     * Built once in initPopup and reused for every advertisement; item clicks are ignored while it
     * is showing.
     */
    PopupWindow popupWindow;
    View popupView;
    private ImageView avatarIcon;
    ImageView bankIcon,alipayIcon,wechatIcon,paypalIcon;
    TextView typeText,telText,statusText,enterText,numberHintText,priceText,priceHintText,
            minMaxText,minMaxHintText,amountText,amountHintText,onlineText,allText,valueHintText;
    ImageView backIcon;
    EditText numberEdit;
    TabLayout buyTabs;
    /**
     * Data-binding handle for the popup layout, used for the payment icons that have no
     * findViewById field.
     */
    private  AbstractTradeBinding popupBinding;

    /**
     * Read from the application instance when the fragment object is constructed, so the texts
     * follow the language active at that moment.
     */
    String[] tabTitles={WxApplication.getInstance().getString(R.string.buy_fb),
            WxApplication.getInstance().getString(R.string.sell_fb)};
    /**
     * True for the first top tab and false for the second; it selects hint texts and the type
     * codes sent to the server, and those codes differ by call (loadPrice and placeOrder send 1
     * when true, the list request sends 2).
     */
    private boolean buyMode = true;
    /**
     * Next page to request from the list API, starting at 1; it is advanced only by a successful,
     * non-stale list response.
     */
    private int pageIndex = 1;
    /**
     * Legal currency symbols, filled in the same loop and order as legalCurrencies, so the
     * picker's second index addresses both lists.
     */
    ArrayList<String> symbols=new ArrayList<>();
    /**
     * Coin names, kept index-parallel with currencies for the picker's first column.
     */
    ArrayList<String> currencyNames=new ArrayList<>();
    ArrayList<CurrencyBean> currencies=new ArrayList<>();
    ArrayList<CurrencyBean> legalCurrencies=new ArrayList<>();
    /**
     * Current selection: currencyId and symbol identify the coin, while legalCurrencyId and
     * currencyStr identify the legal currency. Most request and label code reads from this one
     * object.
     */
    CurrencyBean currency = new CurrencyBean();
    /**
     * Legal symbol chosen by the default path in loadCurrencies and reused by loadCurrency(false)
     * to build the pair label.
     */
    private String legalSymbol = "";
    /**
     * Coin id that loadBalance queries, and that update compares incoming BalanceModel events
     * against; it must be set before loadBalance runs.
     */
    private String currencyId;
    /**
     * Titles for the popup's two tabs, rebuilt on each showPopup for the current buy or sell mode.
     */
    ArrayList<String> tabNames=new ArrayList<>();
    /**
     * True when the popup's first tab is selected, meaning the typed number is a coin quantity;
     * false means it is a money value that gets divided by the unit price.
     */
    private boolean byAmount = true;
    /**
     * Upper bound for the popup input. In quantity mode it is in coin units, and in value mode it
     * is in legal currency. It is recomputed on every popup tab selection.
     */
    private double maxAmount = 0;
    /**
     * Kept as the raw string from the getMargin response and parsed each time a limit is computed;
     * it is one of the bounds on maxAmount.
     */
    private String balance = "0";
    /**
     * Advertisement whose popup is open; it is set together with balance before showPopup, because
     * the popup tab listener reads both.
     */
    private AdvertisingBean advertisement;
    /**
     * Quick-order block in the header, shown only when the coin name is AQ or USDT.
     */
    private LinearLayout quickLayout;
    /**
     * Two-column picker, recreated on each picker request after any previous one is dismissed.
     */
    OptionsPickerView pickerView;
    private InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            if (dest.length() == 0 && source.equals("0")) {
                return "0.";
            }

            String old = dest.toString();
            if (source.toString().equals("0")||source.toString().equals("1")||
                    source.toString().equals("2")||source.toString().equals("3")||
                    source.toString().equals("4")||source.toString().equals("5")||
                    source.toString().equals("6")||source.toString().equals("7")||
                    source.toString().equals("8")||source.toString().equals("9")){
                if (buyMode){
                    String[] split = old.split("\\.");
                    if (split.length > 1 && split[1].length() == 6) {
                        //小数点后最多六位
                        return "";
                    }
                }else{
                    if (tvValue.getText().toString().length() != 0){
                        if (Double.valueOf(old.substring(0, dstart) + source.subSequence(start, end) + old.substring(dend)) > Double.valueOf(tvValue.getText().toString())){
                            //大于当前币种持有数量
                            etAmount.setText(tvValue.getText().toString());
                            etAmount.setSelection(etAmount.getText().toString().length());
                            return "";
                        }
                        String[] split = old.split("\\.");
                        if (split.length > 1 && split[1].length() == 6) {
                            //小数点后最多六位
                            return "";
                        }
                    }else{
                        String[] split = old.split("\\.");
                        if (split.length > 1 && split[1].length() == 6) {
                            //小数点后最多六位
                            return "";
                        }
                    }
                }
            }
            return null;
        }
    };

    /**
     * Keeps the first inflated root, but each call finds the views again, inflates a fresh header,
     * binds it and rebuilds all adapters and listeners through initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_fb, container, false);
        }
        advertisingIcon = (ImageView) rootView.findViewById(R.id.iv_advertising);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        statusLayout = (RelativeLayout) rootView.findViewById(R.id.layout_status);
        topTabs = (TabLayout) rootView.findViewById(R.id.tab_top);
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.recyclerView);
        layout = (LinearLayout) rootView.findViewById(R.id.layout);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_right);
        layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Inflated against layout so its layout params fit, but with attachToRoot false, because
        // it is attached later as the list header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fbfragment_heard, layout, false);
        quickLayout = headerView.findViewById(R.id.linear_quick);
        // Must run before initViews, because the listeners set up there use the bound header
        // fields such as etAmount and tvToPrice.
        ButterKnife.bind(this, headerView);
        initViews();
        return rootView;
    }

    /**
     * Wires every listener on the screen and starts the first data load. The popup is built first,
     * because the currency callbacks and item clicks refer to numberEdit and popupWindow.
     */
    private void initViews(){
        // The check keeps a repeated onCreateView from registering this instance with EventBus a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initPopup();
        // Starts the default chain: legal currency, then the first coin, then price, balance and
        // page one of the list. Nothing else triggers the first list load.
        loadCurrencies(false);
        ViewGroup.LayoutParams linearParams = statusLayout.getLayoutParams();
        // Pads the top bar by the system status bar height.
        linearParams.height = ScreenUtils.getStatusBarHeight(mContext);
        // Clearing listeners and tabs first keeps a repeated initViews from stacking duplicate
        // tabs or handlers. The listener is attached after the tabs are added, so the automatic
        // selection of the first tab does not fire it.
        topTabs.clearOnTabSelectedListeners();
        topTabs.removeAllTabs();
        for (int i=0;i<tabTitles.length;i++){
            topTabs.addTab(topTabs.newTab().setText(tabTitles[i]));
        }
        topTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both branches clear the two quick-form fields, so an amount typed in one mode is
                // never carried into the other. Only labels, hints and buyMode differ between the
                // branches.
                if (tab.getPosition() == 0){
                    etAmount.setText("");
                    tvToPrice.setText("");
                    etAmount.setHint(getString(R.string.input_buy_num_hint));
                    tvToPrice.setHint(getString(R.string.input_price_hint_fb));
                    buyMode = true;
                    tvNumber.setText(String.format(getString(R.string.buy_num_usdt),currency.getSymbol()));
                    tvPrice.setText(String.format(getString(R.string.buy_price_cny),currency.getCurrencyStr()));
                    if (mWxApplication.getUserInfo() != null){
                        tvBuy.setText(String.format(getString(R.string.Buy_USDT_quickly),currency.getSymbol()));
                    }
                }else{
                    etAmount.setText("");
                    tvToPrice.setText("");
                    etAmount.setHint(getString(R.string.input_sell_num_hint));
                    tvToPrice.setHint(getString(R.string.input_sell_price_hint_fb));
                    buyMode = false;
                    tvNumber.setText(String.format(getString(R.string.sell_num_fb),currency.getSymbol()));
                    tvPrice.setText(String.format(getString(R.string.sell_price),currency.getCurrencyStr()));
                    if (mWxApplication.getUserInfo() != null){
                        tvBuy.setText(String.format(getString(R.string.Sell_quickly),currency.getSymbol()));
                    }
                }
                // A mode switch restarts paging and reloads the price too, because loadPrice sends
                // a mode-dependent type code.
                pageIndex = 1;
                loadPrice(currency.getCurrencyId(),currency.getLegalCurrencyId());
                loadAdvertisingList(
                        currency.getCurrencyId(),
                        buyMode ? 2 : 1,
                        currency.getLegalCurrencyId(),
                        "",
                        "",
                        "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Item layout and rendering for one advertisement row.
        listAdapter = new BaseQuickLRecyclerAdapter<AdvertisingBean>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_fb;
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void convert(final SuperViewHolder holder, final int position) {
                // Binds the generated binding class to the row view; it exposes the extra payment
                // icons that are not looked up through the holder.
                final AbstractMerchantBinding binding=DataBindingUtil.bind(holder.itemView);
                final TextView tvTel = (TextView)holder.getView(R.id.tv_tel);
                final TextView tvStatus = (TextView)holder.getView(R.id.tv_status);
                final ImageView zfbIcon = (ImageView)holder.getView(R.id.iv_zfb);
                final ImageView wxIcon = (ImageView)holder.getView(R.id.iv_wx);
                final ImageView ppIcon = (ImageView)holder.getView(R.id.iv_pp);
                final ImageView bankIcon = (ImageView)holder.getView(R.id.iv_bank);
                final ImageView avatarIcon = (ImageView)holder.getView(R.id.ic_fb_user);
                final TextView tvMinMax = (TextView)holder.getView(R.id.tv_min_max);
                final TextView tvPrice = (TextView)holder.getView(R.id.tv_price);
                final TextView tvAmountRemaining = (TextView)holder.getView(R.id.tv_amount);
                final TextView tvOnline =(TextView)holder.getView(R.id.tv_online);
                // If loading the avatar throws, the loader is called again with an empty path
                // instead of leaving the row without an image call.
                try {
                    ImageLoader2.loadCircleImage(listAdapter.getItems().get(position).getAvatar(),avatarIcon);
                }catch (Exception e){
                    ImageLoader2.loadCircleImage("",avatarIcon);
                }
                // Shows the nickname when present, otherwise the user name.
                tvTel.setText(
                        TextUtils.isEmpty(listAdapter.getItems().get(position).getNickname()) ?
                        listAdapter.getItems().get(position).getUserName() :
                        listAdapter.getItems().get(position).getNickname());
                // The online badge appears only when isOnline is exactly the string "1"; any other
                // value hides it.
                if (listAdapter.getItems().get(position).getIsOnline().equals("1")){
                    tvOnline.setVisibility(View.VISIBLE);
                }else{
                    tvOnline.setVisibility(View.GONE);
                }
                tvAmountRemaining.setText(TextFormat.formatByPair(listAdapter.getItems().get(position).amountRemaining,
                        currency.getSymbol()));
                tvPrice.setText(TextFormat.formatAmount(listAdapter.getItems().get(position).getUnitPrice(),listAdapter.getItems().get(position).getLegalCurrencyName()) +" "+
                        (listAdapter.getItems().get(position).getLegalCurrencyName()));
                // Shows the no-records text when timeConsuming is empty or "0"; otherwise it joins
                // the time and the transaction count with the three hint strings.
                if (TextUtils.isEmpty(listAdapter.getItems().get(position).getTimeConsuming())||listAdapter.getItems().get(position).getTimeConsuming().equals("0")){
                    tvStatus.setText(R.string.No_records);
                }else{
                    tvStatus.setText(
                            getString(R.string.FBStatusActivity_hint5)+" "+listAdapter.getItems().get(position).getTimeConsuming()+" | "+
                                    getString(R.string.FBStatusActivity_hint6)+" "+listAdapter.getItems().get(position).getTransactionNum()+" "+
                                    getString(R.string.FBStatusActivity_hint7));
                }
                tvMinMax.setText(TextFormat.formatByPair(listAdapter.getItems().get(position).getQuotaMin(),
                        listAdapter.getItems().get(position).getLegalCurrencyName())+
                        "-"+TextFormat.formatByPair(listAdapter.getItems().get(position).getQuotaMax(),
                        listAdapter.getItems().get(position).getLegalCurrencyName())+" "+
                        listAdapter.getItems().get(position).getLegalCurrencyName());
                // Rows are recycled, so every payment icon is hidden first and then re-shown from
                // this item's payment list; otherwise icons from an earlier item could remain
                // visible.
                zfbIcon.setVisibility(View.GONE);
                wxIcon.setVisibility(View.GONE);
                bankIcon.setVisibility(View.GONE);
                ppIcon.setVisibility(View.GONE);
                binding.masterIcon.setVisibility(View.GONE);
                binding.venmoIcon.setVisibility(View.GONE);
                binding.worldIcon.setVisibility(View.GONE);
                binding.visaIcon.setVisibility(View.GONE);

                // Each payment entry turns on at most one icon by its id: 1, 2, 6 and 4 use the
                // holder lookups, while 5, 7, 8 and 9 use the binding's icons. Unknown ids show
                // nothing.
                for (int i=0;i < listAdapter.getItems().get(position).getPaymentWay().size();i++){
                    if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 1){ //支付宝
                        zfbIcon.setVisibility(View.VISIBLE);
                    }else if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 2){ //微信
                        wxIcon.setVisibility(View.VISIBLE);
                    }else if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 6){//PayPal
                        ppIcon.setVisibility(View.VISIBLE);
                    }else if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 4){ //银行卡
                        bankIcon.setVisibility(View.VISIBLE);
                    }else if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 5){
                        binding.masterIcon.setVisibility(View.VISIBLE);
                    }else if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 7){
                        binding.venmoIcon.setVisibility(View.VISIBLE);
                    }else if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 8){
                        binding.worldIcon.setVisibility(View.VISIBLE);
                    }else if (listAdapter.getItems().get(position).getPaymentWay().get(i).getId() == 9){
                        binding.visaIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // The helper returns the view to use, so the field is reassigned before the layout manager
        // and adapter are set.
        recyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(listAdapter);
        // The header carries the quick form, so it scrolls away together with the advertisement
        // rows.
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        // The list's own pull-to-refresh is turned off because swipeRefresh handles refreshing.
        recyclerView.setPullRefreshEnabled(false);
        // Load-more keeps pageIndex as it is, so it requests the next page with the same currency,
        // mode and legal currency.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAdvertisingList(
                        currency.getCurrencyId(),
                        buyMode ? 2 : 1,
                        currency.getLegalCurrencyId(),
                        "",
                        "",
                        "");
            }
        });
        // A tap when not logged in goes to login. Otherwise it fetches the item's details, which
        // opens the popup on success.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mWxApplication.getUserInfo() == null){
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else{
                    // The showing check stops a second tap from starting another detail request
                    // while a popup is open. maxAmount is zeroed so no bound from the previous
                    // advertisement survives.
                    if (!popupWindow.isShowing()){
                        maxAmount = 0;
                        loadAdvertisingDetail(listAdapter.getItems().get(position));
                    }
                }
            }
        });
        // Lets the swipe gesture start only when the list cannot scroll further up, so pulling
        // down in the middle of the list scrolls instead of refreshing.
        swipeRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page one, and the page guard in loadAdvertisingList
                // discards any older response still in flight.
                pageIndex = 1;
                loadAdvertisingList(
                        currency.getCurrencyId(),
                        buyMode ? 2 : 1,
                        currency.getLegalCurrencyId(),
                        "",
                        "",
                        "");
                // The spinner is stopped right after the request is queued, not when the response
                // arrives.
                swipeRefresh.setRefreshing(false);
            }
        });
        // The advertising screen requires a login, and this handler sends guests to the login
        // screen.
        advertisingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WxApplication.getInstance().getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    startActivity(new Intent(mContext, AdvertisingActivity.class));
                }
            }
        });
        // Opens the order list for logged-in users and sends guests to login.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WxApplication.getInstance().getUserInfo() == null) {
                    LoginActivity.start(getActivity());
                } else {
                    startActivity(new Intent(mContext, FBOrderFormActivity.class));
                }
            }
        });
        // The money field accepts any number of integer digits but at most two decimals; the
        // amount field gets its own filter once a coin is known.
        tvToPrice.setFilters(new InputFilter[]{new DecimalInputFilter(0, 2)});
        // Keeps the money field equal to amount × unit price while the user types an amount.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The focus check stops a feedback loop: writing tvToPrice from here fires that
                // field's watcher, but its own focus check makes it ignore the change.
                if (etAmount.isFocused()){
                    if (TextUtils.isEmpty(editable.toString())){
                        tvToPrice.setText("");
                    }else{
                        // Without a positive unit price there is nothing to convert with, so the
                        // user gets a warning and the money field is left unchanged.
                        if (TextUtils.isEmpty(tvUnitPrice.getText().toString())||
                                Double.valueOf(tvUnitPrice.getText().toString()) == 0){
                            ToastUtils.showWarning(getContext(),R.string.No_business_available_yet);
                            return;
                        }
                        // For example, an amount of 2 at a unit price of 7.1 gives 14.2, written
                        // with two decimals.
                        tvToPrice.setText(DecimalUtils.formatDecimal(Double.valueOf(etAmount.getText().toString()) *
                                Double.valueOf(tvUnitPrice.getText().toString()),2));
                    }
                }
            }
        });
        // The inverse of the amount watcher: it derives the amount as money ÷ unit price while the
        // money field has focus.
        tvToPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (tvToPrice.isFocused()){
                    if (TextUtils.isEmpty(editable.toString())){
                        etAmount.setText("");
                    }else{
                        if (TextUtils.isEmpty(tvUnitPrice.getText().toString())||
                                Double.valueOf(tvUnitPrice.getText().toString()) == 0){
                            ToastUtils.showWarning(getContext(),R.string.No_business_available_yet);
                            return;
                        }
                        // BTC amounts keep six decimals and every other coin keeps two. For
                        // example, 100 at 7.1 gives about 14.084507 for BTC, while other coins get
                        // two decimals.
                        if (currency.getSymbol().equals("BTC")){
                            etAmount.setText(DecimalUtils.formatDecimal(Double.valueOf(tvToPrice.getText().toString()) /
                                    Double.valueOf(tvUnitPrice.getText().toString()),6));
                        }else{
                            etAmount.setText(DecimalUtils.formatDecimal(Double.valueOf(tvToPrice.getText().toString()) /
                                    Double.valueOf(tvUnitPrice.getText().toString()),2));
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the getMargin value for one advertisement and opens the popup only if the response
     * carries a non-null result. Failures close the loading dialog and show the popup nothing.
     */
    private void loadAdvertisingDetail(final AdvertisingBean advertising){
        mLoadingDialog.show();
        mWxAPI.getMargin(advertising.getId()).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object data) {
                handleResult((ResultBean2) data);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext,message);
                }
            }

            public void handleResult(ResultBean2 response) {
                mLoadingDialog.dismiss();
                // advertisement and balance are assigned before showPopup because the popup's tab
                // listener, which fires while the tabs are being rebuilt, computes maxAmount from
                // both.
                if (response.getResult() != null){
                    advertisement = advertising;
                    balance = (String) response.getResult();
                    showPopup();
                }
            }
        });
    }

    /**
     * Places an order against one advertisement from the popup. The amount is a coin quantity
     * string, and type is 1 in buy mode and 2 in sell mode.
     */
    private void placeOrder(String amount,int type,int advertisementId){
        mLoadingDialog.show();
        mWxAPI.addOrder(amount,type,advertisementId).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object data) {
                handleResult((ResultBean2) data);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext,message);
                }
            }

            // On success the popup is closed and the status screen opens, with the response result
            // parsed as an int and passed under the "advertisingId" extra.
            public void handleResult(ResultBean2 response) {
                ToastUtils.show(mContext,R.string.successfully_ordered);
                popupWindow.dismiss();
                mLoadingDialog.dismiss();
                startActivity(new Intent(mContext, FBStatusActivity.class)
                        .putExtra("advertisingId", Integer.parseInt((String) response.getResult())));
            }
        });
    }

    /**
     * Requests one page of up to 10 advertisements. The first argument is filled with a coin id by
     * every caller, and the last three are always sent empty from this class.
     */
    private void loadAdvertisingList(String country_id,int type,String currency_id,String online,String general,String lang_id){
        // The requested page is captured so that the response can be checked against pageIndex at
        // the time it arrives.
        final int requestPage = pageIndex;
        mWxAPI.getAllAdList(country_id,
                type,
                requestPage,
                10,
                currency_id,
                online,
                general,
                lang_id).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object data) {
                handleResult((ResultBean<ListBean<AdvertisingBean>>) data);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext,message);
                }
                // A failed page leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                recyclerView.refreshComplete(10);
            }

            public void handleResult(ResultBean<ListBean<AdvertisingBean>> result) {
                // Drops responses that no longer match the current page. For example, if two
                // page-1 loads are in flight, the first one to arrive advances pageIndex to 2, so
                // the second is ignored and its rows are not added twice.
                if (requestPage != pageIndex) {
                    return;
                }
                // Page one replaces the list, and later pages append to it.
                if (pageIndex == 1){
                    listAdapter.clear();
                }
                listAdapter.addItems(result.getResult().getList());
                listAdapter.notifyDataSetChanged();
                pageIndex++;
                recyclerView.refreshComplete(10);
                // Fewer than 10 rows means the server has no further pages, so load-more is
                // switched off; exactly 10 keeps it on.
                recyclerView.setNoMore(result.getResult().getList().size() >= 10 ? false : true);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the current unit price for the coin and legal currency pair into tvUnitPrice, which
     * gates the quick-form conversions and the order button. Failures leave the previous price in
     * place.
     */
    private void loadPrice(String currency_id,String currency_trans_id){
        // Sends 1 in buy mode and 2 in sell mode, the reverse of the list request's type code.
        mWxAPI.getCurrentPrice(currency_id, currency_trans_id, buyMode ? 1 : 2)
                .enqueue(new BaseCallback(mContext) {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((ResultBean<AdvertisingBean>) data);
                    }

                    @Override
                    public void onFailed(int code, String message, int errorType) {
                        if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                            ToastUtils.showError(mContext,message);
                        }
                    }

                    public void handleResult(ResultBean<AdvertisingBean> result) {
                        // The valuing text is stored verbatim, so the watchers parse exactly what
                        // the server returned.
                        tvUnitPrice.setText(result.getResult().getValuing());
                        tvUnitPriceHint.setText(String.format(getString(
                                R.string.Current_price_cny),result.getResult().getSettleCurrency()));
                        // Relabels the money field with the settlement currency from the price
                        // response instead of the selected legal currency.
                        tvPrice.setText(String.format(getString(buyMode ? R.string.buy_price_cny : R.string.sell_price),
                                result.getResult().getSettleCurrency()));
                    }
                });
    }

    /**
     * Places a quick order from the header form. The amount is sent with six decimals, and the
     * order type is "1" in buy mode or "2" in sell mode, as a string.
     */
    private void submitOrder(String amount,String currency_id,String currency_trans_id,String order_type_str){
        mLoadingDialog.show();
        mWxAPI.fastAddOrder(amount, currency_id, currency_trans_id,order_type_str).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object data) {
                handleResult((ResultBean2) data);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext,message);
                }
            }

            // On success both quick-form fields are cleared before the status screen opens with
            // the parsed result id.
            public void handleResult(ResultBean2 response) {
                ToastUtils.show(mContext,getString(R.string.successfully_ordered));
                mLoadingDialog.dismiss();
                etAmount.setText("");
                tvToPrice.setText("");
                startActivity(new Intent(mContext, FBStatusActivity.class)
                        .putExtra("advertisingId", Integer.valueOf((String) response.getResult())));
            }
        });
    }

    /**
     * Loads the legal currency list. With isCurrency true it fills the picker's second column and
     * then opens the picker through loadCurrency(true). With false it picks a default legal
     * currency and continues the startup chain.
     */
    private void loadCurrencies(boolean isCurrency){
        mWxAPI.getLegalCurrencyList().enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object data) {
                handleResult((ListResultBean<CurrencyBean>) data );
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext,message);
                }
            }

            public void handleResult(ListResultBean<CurrencyBean> result) {
                // Both lists are rebuilt from scratch, so symbols and legalCurrencies stay the
                // same length and in the same order.
                if (isCurrency){
                    legalCurrencies.clear();
                    symbols.clear();
                    legalCurrencies.addAll(result.getResult());
                    for (int i = 0;i < result.getResult().size();i++){
                        symbols.add(result.getResult().get(i).getSymbol());
                    }
                    loadCurrency(true);
                }else{
                    // An empty list stops the default chain here, so no coin, price or list is
                    // loaded.
                    if (result.getResult().size() > 0){
                        // Looks for the symbol CNY when the app language is Chinese and USD
                        // otherwise.
                        List<CurrencyBean> list = FilterUtils.filterList(result.getResult(), new Filter<CurrencyBean>() {
                            @Override
                            public boolean filter(CurrencyBean byStandard) {
                                return byStandard.getSymbol().equals(WxApplication.getInstance().isChineseLanguage()?"CNY":"USD");
                            }
                        });
                        // Only a single exact match is used; no match, or more than one, falls
                        // back to the first legal currency in the response.
                        if (list.size() == 1){
                            legalSymbol = list.get(0).getSymbol();
                            currency.setLegalCurrencyId(list.get(0).getId()+"");
                        }else{
                            legalSymbol = result.getResult().get(0).getSymbol();
                            currency.setLegalCurrencyId(result.getResult().get(0).getId()+"");
                        }
                        currency.setSymbol(legalSymbol);
                        if (currency.getSymbol().equals("BTC")){
                            numberEdit.setFilters(new InputFilter[]{new MaxAmountInputFilter(0,Double.parseDouble(DecimalUtils.formatDecimal(maxAmount,6)),6)});
                            numberEdit.setHint(DecimalUtils.formatDecimal(maxAmount,6));
                        }else{
                            numberEdit.setFilters(new InputFilter[]{new MaxAmountInputFilter(0,Double.parseDouble(DecimalUtils.formatDecimal(maxAmount,2)),2)});
                            numberEdit.setHint(DecimalUtils.formatDecimal(maxAmount,2));
                        }
                        // The coin lookup runs only after legalCurrencyId and legalSymbol are set,
                        // because loadCurrency(false) builds the pair label and the price and list
                        // requests from them.
                        loadCurrency(false);
                    }
                }
            }
        });
    }

    /**
     * Popup input filter that checks the edited text against a decimal pattern and also clamps it
     * to a maximum value. It writes the clamp result directly into numberEdit.
     */
    private final class MaxAmountInputFilter implements InputFilter {
        private final Pattern pattern;
        private final double max;

        /**
         * Builds the pattern ^[0-9]*\.?[0-9]{0,n}$ when the decimal count is positive, or an
         * unlimited fraction otherwise. A negative first argument allows a leading minus, but all
         * callers here pass 0.
         */
        MaxAmountInputFilter(int digitsBeforeZero, double max, int digitsAfterZero) {
            StringBuilder builder = new StringBuilder();
            builder.append("^");
            if (digitsBeforeZero < 0) {
                builder.append("-?");
            }
            // There is no limit on integer digits; only the fraction length is bounded.
            builder.append("[0-9]*\\.?[0-9]");
            if (digitsAfterZero > 0) {
                builder.append("{0," + digitsAfterZero + "}$");
            } else {
                builder.append("*");
            }
            this.pattern = Pattern.compile(builder.toString());
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot typed into an empty position becomes "0.", so the field never starts with a
            // bare dot.
            if (source.equals(".") && dstart == 0) {
                source = "0.";
            }
            // Rejects a second zero after a lone "0", so "00" cannot be typed.
            if (source.equals("0") && dest.toString().equals("0")) {
                return "";
            }
            // Builds the text as it would look after this edit, replacing dstart to dend of dest
            // with the source, so the checks below see the full candidate.
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(dstart, dend);
            builder.insert(dstart, source);
            Matcher m = pattern.matcher(builder.toString());
            // For example, with two decimals "12.34" passes while "12.345" fails, and the
            // keystroke is dropped.
            if (!m.matches()) {
                return "";
            }
            if (builder.toString().equals(".")) {
                return dest.subSequence(dstart, dend);
            }
            // Above the maximum, the field is overwritten with max formatted by Double.toString
            // (for example 12.5, or 12.0 for a whole number). For example, typing 9 after "12"
            // with a maximum of 12.5 yields "12.5".
            if (!TextUtils.isEmpty(builder) && Double.parseDouble(builder.toString()) > max) {
                Editable text = numberEdit.getText();
                text.clear();
                text.append(max + "");
                // When dest was empty, the max string is returned as the replacement text;
                // otherwise the typed input is dropped because the field has already been
                // rewritten.
                if (TextUtils.isEmpty(dest)) {
                    return max + "";
                }
                return "";
            }
            return source;
        }
    }

    /**
     * Loads the user's holding of the coin in currencyId into tvValue. The sell-mode checks in the
     * popup use tvValue as an extra cap, and on failure it is blanked so those checks are skipped.
     */
    private void loadBalance(){
        mWxAPI.getMyAssetByCurrencyId(currencyId).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object data) {
                handleResult((ResultBean<CurrencyBean>) data);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                tvValue.setText("");
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext,message);
                }
            }

            public void handleResult(ResultBean<CurrencyBean> result) {
                tvValue.setText(TextFormat.formatAmount(result.getResult().getBalance(),currency.getSymbol()));
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Header clicks: the country row opens the two-column picker by first loading legal
     * currencies, and the buy button places a quick order.
     */
    @OnClick({R.id.layout_country, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_country:
                loadCurrencies(true);
                break;
            case R.id.tv_buy:
                if (mWxApplication.getUserInfo() == null){
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else{
                    // The order needs a positive unit price and a non-empty amount; guests are
                    // sent to login before either check.
                    if (TextUtils.isEmpty(tvUnitPrice.getText().toString())||
                            Double.valueOf(tvUnitPrice.getText().toString()) == 0){
                        ToastUtils.showWarning(mContext,R.string.No_business_available_yet);
                        return;
                    }
                    if (etAmount.getText().toString().length() == 0){
                        ToastUtils.show(mContext,(CharSequence) getString(R.string.input_num_hint));
                        return;
                    }
                    submitOrder(
                            DecimalUtils.formatDecimal(Double.valueOf(etAmount.getText().toString()),6),
                            currency.getCurrencyId(),
                            currency.getLegalCurrencyId(),
                            buyMode ? "1" : "2");
                }
                break;
        }
    }

    /**
     * Loads the tradable coin list. With isCurrency true it shows the picker, whose selection
     * drives everything. With false it selects the first coin and loads its price, balance and
     * page one.
     */
    private void loadCurrency(boolean isCurrency){
        mWxAPI.getTakeCurrencyList().enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object data) {
                handleResult((ListResultBean<CurrencyBean>) data);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext,message);
                }
            }

            public void handleResult(ListResultBean<CurrencyBean> result) {
                // This path relies on loadCurrencies(true) having filled symbols and
                // legalCurrencies just before it, since the picker's second column and the
                // selection handler index them.
                if (isCurrency) {
                    currencyNames.clear();
                    currencies.clear();
                    currencies.addAll(result.getResult());
                    for (int i = 0;i < result.getResult().size();i++){
                        currencyNames.add(result.getResult().get(i).getCurrencyStr());
                    }
                    mLoadingDialog.dismiss();
                    //条件选择器
                    if (pickerView != null) {
                        // Closes any previous picker so that only the newly built one stays on
                        // screen.
                        pickerView.dismiss();
                    }
                    // Handles a confirmed selection: options1 indexes currencies and
                    // currencyNames, and option2 indexes legalCurrencies and symbols.
                    pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            etAmount.setText("");
                            tvToPrice.setText("");
                            // The quick-form fields are emptied first, so a value computed at the
                            // old price is not kept.
                            tvSymbol.setText(currencyNames.get(options1)+"/"+symbols.get(option2));
                            tvValueHint.setText(String.format(getString(R.string.my_asset_usdt),currencyNames.get(options1)));
                            tvNumber.setText(String.format(getString(buyMode ? R.string.buy_num_usdt : R.string.sell_num_fb),
                                    currencyNames.get(options1)));
                            // BTC allows six decimals in the amount field, and other coins allow
                            // two; this matches the conversion in the money watcher.
                            if (currencyNames.get(options1).equals("BTC")){
                                etAmount.setFilters(new InputFilter[]{new DecimalInputFilter(0,6)});
                            }else{
                                etAmount.setFilters(new InputFilter[]{new DecimalInputFilter(0,2)});
                            }
                            if (currencyNames.get(options1).equals("AQ")||currencyNames.get(options1).equals("USDT")){
                                quickLayout.setVisibility(View.VISIBLE);
                            }else{
                                quickLayout.setVisibility(View.GONE);
                            }
                            if (mWxApplication.getUserInfo() != null){
                                tvBuy.setText(String.format(getString(
                                        buyMode ? R.string.Buy_USDT_quickly : R.string.Sell_quickly),
                                        currencyNames.get(options1)
                                ));
                            }
                            // The currency object is updated before the requests below are sent,
                            // so that later mode switches and refreshes reuse this pair.
                            currency.setCurrencyId(currencies.get(options1).getCurrencyId());
                            currency.setLegalCurrencyId(legalCurrencies.get(option2).getId()+"");
                            currency.setCurrencyStr(legalCurrencies.get(option2).getSymbol());
                            currency.setSymbol(currencies.get(options1).getCurrencyStr());
                            mLoadingDialog.dismiss();
                            // The balance is fetched only for a logged-in user, since the asset
                            // request needs an account.
                            if (mWxApplication.getUserInfo() != null){
                                currencyId = currencies.get(options1).getCurrencyId();
                                loadBalance();
                            }
                            // The price and page one of the list are reloaded for the new pair.
                            // pageIndex is reset between them so that any older page response is
                            // discarded.
                            loadPrice(currencies.get(options1).getCurrencyId(),
                                    legalCurrencies.get(option2).getId()+"");
                            pageIndex = 1;
                            loadAdvertisingList(currencies.get(options1).getCurrencyId(),
                                    buyMode ? 2 : 1,
                                    legalCurrencies.get(option2).getId()+"",
                                    "",
                                    "",
                                    "");
                        }
                    }).setLayoutRes(R.layout.pickerview, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            // The custom picker layout supplies its own confirm and cancel icons.
                            // Confirm calls returnData, which invokes the selection handler above,
                            // and then closes the picker.
                            ImageView ivEnter = v.findViewById(R.id.iv_enter);
                            ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                            ivEnter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //点击确定
                                    pickerView.returnData();
                                    pickerView.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击取消
                                    pickerView.dismiss();
                                }
                            });
                        }
                    }).setDividerColor(getResources().getColor(R.color.colorNoBg)).setLineSpacingMultiplier(2.0F).setTextColorCenter(getResources().getColor(R.color.colorTextBlue)).setTextColorOut(getResources().getColor(R.color.color_31355b)).setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(0, symbols.contains(WxApplication.getInstance().isChineseLanguage()?"CNY":"USD") ?
                            symbols.indexOf(WxApplication.getInstance().isChineseLanguage()?"CNY":"USD"):0, 0).isRestoreItem(false).isDialog(false).setOutSideCancelable(true).build();
                    // Supplies the two columns as independent lists, with no third column.
                    pickerView.setNPicker(currencyNames, symbols, null);
                    pickerView.show();
                } else if (result.getResult().size() > 0) {
                    // The pair label combines the coin name with legalSymbol, which loadCurrencies
                    // set just before calling this.
                    tvSymbol.setText(result.getResult().get(0).getCurrencyStr()+"/"+legalSymbol);
                    currency.setCurrencyId(result.getResult().get(0).getCurrencyId());
                    currency.setCurrencyStr(legalSymbol);
                    currency.setSymbol(result.getResult().get(0).getCurrencyStr());
                    tvValueHint.setText(String.format(getString(R.string.my_asset_usdt),result.getResult().get(0).getCurrencyStr()));
                    tvNumber.setText(String.format(getString(
                            buyMode ? R.string.buy_num_usdt : R.string.sell_num_fb),
                            result.getResult().get(0).getCurrencyStr()));
                    if (currency.getSymbol().equals("BTC")){
                        etAmount.setFilters(new InputFilter[]{new DecimalInputFilter(0,6)});
                    }else{
                        etAmount.setFilters(new InputFilter[]{new DecimalInputFilter(0,2)});
                    }
                    // The quick block follows the same AQ or USDT rule as the picker path.
                    if (currency.getSymbol().equals("AQ")||currency.getSymbol().equals("USDT")){
                        quickLayout.setVisibility(View.VISIBLE);
                    }else{
                        quickLayout.setVisibility(View.GONE);
                    }
                    tvBuy.setText(String.format(getString(buyMode ? R.string.Buy_USDT_quickly : R.string.Sell_quickly,
                            result.getResult().get(0).getCurrencyStr())));
                    // Price, balance and page one are reloaded for the new default. currencyId is
                    // set before loadBalance because that method reads it.
                    loadPrice(result.getResult().get(0).getCurrencyId(),
                            currency.getLegalCurrencyId());
                    if (mWxApplication.getUserInfo() != null){
                        currencyId = result.getResult().get(0).getCurrencyId();
                        loadBalance();
                    }
                    pageIndex = 1;
                    loadAdvertisingList(currency.getCurrencyId(),
                            buyMode ? 2 : 1,
                            currency.getLegalCurrencyId(),
                            "",
                            "",
                            "");
                }
            }
        });
    }

    /**
     * Pattern-only decimal filter used by the header's amount and money fields; unlike
     * MaxAmountInputFilter it applies no maximum value.
     */
    private class DecimalInputFilter implements InputFilter {
        private final Pattern pattern;

        /**
         * Builds the same pattern as MaxAmountInputFilter; the decimal count bounds the fraction,
         * and integer digits are unlimited.
         */
        DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            StringBuilder builder = new StringBuilder();
            builder.append("^");
            if (digitsBeforeZero < 0) {
                builder.append("-?");
            }
            builder.append("[0-9]*\\.?[0-9]");
            if (digitsAfterZero > 0) {
                builder.append("{0," + digitsAfterZero + "}$");
            } else {
                builder.append("*");
            }
            this.pattern = Pattern.compile(builder.toString());
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A leading dot is turned into "0." and a second leading zero is refused, as in the
            // clamping filter.
            if (source.equals(".") && dstart == 0) {
                source = "0.";
            }
            if (source.equals("0") && dest.toString().equals("0")) {
                return "";
            }
            // The edit is simulated on a copy of dest, and the result is matched in full. A
            // non-matching result drops the keystroke, and a match keeps it unchanged.
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(dstart, dend);
            builder.insert(dstart, source);
            Matcher m = pattern.matcher(builder.toString());
            if (!m.matches()) {
                return "";
            }
            if (builder.toString().equals(".")) {
                return dest.subSequence(dstart, dend);
            }
            return source;
        }
    }


    /**
     * Builds the popup once: the window, its view lookups, the tab listener that sets the input
     * limit and the dismiss handler that undims the screen. Per-advertisement content is filled
     * later by showPopup.
     */
    private void initPopup(){
        popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_fb_item,null);
        popupBinding =  DataBindingUtil.bind(popupView);
        // The popup spans the full width and takes the height of its content.
        popupWindow=new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.bottomAnimStyle);
        // With a background drawable set and outside touches enabled, a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupView);
        enterText = (TextView) popupView.findViewById(R.id.tv_enter);
        typeText = (TextView) popupView.findViewById(R.id.tv_type);
        backIcon = (ImageView)popupView.findViewById(R.id.iv_back);
        telText = (TextView)popupView.findViewById(R.id.tv_tel);
        avatarIcon = (ImageView)popupView.findViewById(R.id.ic_fb_user);
        statusText = (TextView)popupView.findViewById(R.id.tv_status);
        alipayIcon = (ImageView)popupView.findViewById(R.id.iv_zfb);
        wechatIcon = (ImageView)popupView.findViewById(R.id.iv_wx);
        paypalIcon = (ImageView)popupView.findViewById(R.id.iv_pp);
        bankIcon = (ImageView)popupView.findViewById(R.id.iv_bank);
        minMaxText = (TextView)popupView.findViewById(R.id.tv_min_max);
        priceText = (TextView)popupView.findViewById(R.id.tv_price);
        amountText = (TextView)popupView.findViewById(R.id.tv_amount);
        onlineText = (TextView)popupView.findViewById(R.id.tv_online);
        priceHintText = (TextView)popupView.findViewById(R.id.tv_price_hint);
        minMaxHintText = (TextView)popupView.findViewById(R.id.tv_min_max_hint);
        amountHintText = (TextView)popupView.findViewById(R.id.tv_amount_hint);
        numberHintText = (TextView)popupView.findViewById(R.id.tv_number_hint);
        numberEdit = (EditText)popupView.findViewById(R.id.et_number);
        valueHintText = (TextView) popupView.findViewById(R.id.tv_value_hint);
        buyTabs = (TabLayout)popupView.findViewById(R.id.tab_buy);
        allText = (TextView) popupView.findViewById(R.id.tv_all);
        // Attached once here, but it fires each time showPopup rebuilds the tabs: adding the first
        // tab to the emptied TabLayout selects it, which runs the quantity branch.
        buyTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The old input is cleared because its unit changes between quantity and value.
                numberEdit.setText("");
                if (tab.getPosition() == 0){
                    byAmount = true;
                    // Quantity limit = min(quotaMax ÷ unit price, balance). For example, quotaMax
                    // 1000, price 7 and balance 100 give 142.86 against 100, so the limit is 100.
                    maxAmount = Double.valueOf(advertisement.getQuotaMax()) / Double.valueOf(advertisement.getUnitPrice()) >
                            Double.valueOf(balance) ?
                            Double.valueOf(balance) :
                            Double.valueOf(advertisement.getQuotaMax())/ Double.valueOf(advertisement.getUnitPrice());
                    // When selling with a known holding below the limit, the holding becomes the
                    // limit. For example, a holding of 80 lowers 100 to 80.
                    if (!TextUtils.isEmpty(tvValue.getText().toString())&&!buyMode&&Double.valueOf(tvValue.getText().toString())<maxAmount){
                        maxAmount=Double.valueOf(tvValue.getText().toString());
                    }
                    numberHintText.setText(String.format(getString(
                            buyMode ? R.string.buy_num_usdt : R.string.sell_num_fb),currency.getSymbol()));
                    amountText.setHint(getString(R.string.input_num_hint));
                    // BTC quantities keep six decimals in both the clamp and the hint, while other
                    // coins keep two.
                    if (currency.getSymbol().equals("BTC")){
                        numberEdit.setFilters(new InputFilter[]{new MaxAmountInputFilter(0,Double.parseDouble(DecimalUtils.formatDecimal(maxAmount,6)),6)});
                        numberEdit.setHint(DecimalUtils.formatDecimal(maxAmount,6));
                    }else{
                        numberEdit.setFilters(new InputFilter[]{new MaxAmountInputFilter(0,Double.parseDouble(DecimalUtils.formatDecimal(maxAmount,2)),2)});
                        numberEdit.setHint(DecimalUtils.formatDecimal(maxAmount,2));
                    }
                }else {
                    // Value mode: the user types money, and the order later converts it to a
                    // quantity by dividing by the unit price.
                    byAmount = false;
                    // Value limit = min(quotaMax, balance × unit price). For example, balance 100
                    // at price 7 gives 700 against 1000, so the limit is 700.
                    maxAmount = Double.valueOf(advertisement.getQuotaMax()) >
                            Double.valueOf(balance)*Double.valueOf(advertisement.getUnitPrice()) ?
                            Double.valueOf(balance)*Double.valueOf(advertisement.getUnitPrice()):
                            Double.valueOf(advertisement.getQuotaMax());
                    // A sell-mode holding is converted to money before comparing. For example, a
                    // holding of 80 at price 7 caps the limit at 560.
                    if (!TextUtils.isEmpty(tvValue.getText().toString())&&!buyMode&&Double.valueOf(tvValue.getText().toString())*Double.valueOf(advertisement.getUnitPrice())<maxAmount){
                        maxAmount=Double.valueOf(tvValue.getText().toString())*Double.valueOf(advertisement.getUnitPrice());
                    }
                    numberHintText.setText(String.format(getString(
                            buyMode ? R.string.buy_price_cny : R.string.sell_price),
                            currency.getCurrencyStr()));
                    amountText.setHint(R.string.input_amount_hint);
                    // Money values keep two decimals for every coin.
                    numberEdit.setFilters(new InputFilter[]{new MaxAmountInputFilter(0,Double.parseDouble(DecimalUtils.formatDecimal(maxAmount,2)),2)});
                    numberEdit.setHint(DecimalUtils.formatDecimal(maxAmount,2));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Undoes the dimming from showPopup, however the popup closes, whether by back icon,
        // outside tap or a successful order.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Opens the popup for the stored advertisement. It dims the window, rebuilds the mode tabs
     * (which sets maxAmount and the input filter), fills the advertisement details and rewires the
     * All and confirm buttons. advertisement and balance must already be set.
     */
    private void showPopup(){
        popupWindow.showAtLocation(layoutCountry, Gravity.BOTTOM,0,0);
        // Dims the activity window to 30% alpha behind the popup; the dismiss listener sets it
        // back to full.
        WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        // Tabs are rebuilt on every open because their titles depend on the current buy or sell
        // mode.
        tabNames.clear();
        buyTabs.removeAllTabs();
        byAmount = true;
        // The same quantity limit as the first tab is computed here, so valueHintText has a value
        // before the tabs are added. The tab listener then recomputes the limit and replaces the
        // hint.
        maxAmount = Double.valueOf(advertisement.getQuotaMax()) / Double.valueOf(advertisement.getUnitPrice()) >
                Double.valueOf(balance) ?
                Double.valueOf(balance) :
                Double.valueOf(advertisement.getQuotaMax())/ Double.valueOf(advertisement.getUnitPrice());
        if (!TextUtils.isEmpty(tvValue.getText().toString())&&!buyMode&&Double.valueOf(tvValue.getText().toString())<maxAmount){
            maxAmount=Double.valueOf(tvValue.getText().toString());
        }
        numberEdit.setText("");
        numberEdit.setHint(DecimalUtils.formatDecimal(maxAmount,6));
        valueHintText.setText(String.format(getString(buyMode ? R.string.fb_value_hint_buy_format :R.string.fb_value_hint_sell_format ),
                currency.getSymbol(),DecimalUtils.formatDecimal(maxAmount,(byAmount && currency.getSymbol().equals("BTC")) ? 6 : 2)));
        // Buy mode labels the tabs and headings for buying, and sell mode uses the sell strings.
        if (buyMode){
            tabNames.add(getString(R.string.num_buy));
            tabNames.add(getString(R.string.fb_buy));
            typeText.setText(getString(R.string.buy_fb)+currency.getSymbol());
            numberHintText.setText(String.format(getString(R.string.buy_num_usdt),currency.getSymbol()));
        }else{
            tabNames.add(getString(R.string.num_sell));
            tabNames.add(getString(R.string.fb_sell));
            typeText.setText(getString(R.string.sell)+currency.getSymbol());
            numberHintText.setText(String.format(getString(R.string.sell_num_fb),currency.getSymbol()));
        }
        // Adding the first tab selects it and runs the tab listener, which clears the input and
        // installs the MaxAmountInputFilter for the quantity limit.
        for (int i=0;i<tabNames.size();i++){
            buyTabs.addTab(buyTabs.newTab().setText(tabNames.get(i)));
        }
        priceText.setText(advertisement.getUnitPrice());
        priceHintText.setText(
                String.format(getString(R.string.unit_price_format), advertisement.getLegalCurrencyName()));
        minMaxHintText.setText(
                String.format(getString(R.string.Limit_format),advertisement.getLegalCurrencyName()));
        amountHintText.setText(
                getString(R.string.amountRemaining_format,currency.getSymbol()));
        // The online badge uses the same exact "1" rule as the list rows.
        if (advertisement.getIsOnline().equals("1")){
            onlineText.setVisibility(View.VISIBLE);
        }else{
            onlineText.setVisibility(View.GONE);
        }
        amountText.setText(TextFormat.formatByPair(advertisement.amountRemaining,
                currency.getSymbol()));
        try {
            ImageLoader2.loadCircleImage(advertisement.getAvatar(),avatarIcon);
        }catch (Exception e){
            ImageLoader2.loadCircleImage("",avatarIcon);
        }
        telText.setText(
                TextUtils.isEmpty(advertisement.getNickname()) ?
                        advertisement.getUserName() :
                        advertisement.getNickname());
        if (TextUtils.isEmpty(advertisement.getTimeConsuming())||advertisement.getTimeConsuming().equals("0")){
            statusText.setText(R.string.No_records);
        }else{
            statusText.setText(
                    getString(R.string.FBStatusActivity_hint5)+" "+advertisement.getTimeConsuming()+" | "+
                            getString(R.string.FBStatusActivity_hint6)+advertisement.getTransactionNum()+" "+
                            getString(R.string.FBStatusActivity_hint7));
        }
        // The popup shows the limits as plain numbers with two decimals, unlike the list rows,
        // which format them per currency and append its name.
        minMaxText.setText(DecimalUtils.formatDecimal(Double.valueOf(advertisement.getQuotaMin()),2)+"-"+
                DecimalUtils.formatDecimal(Double.valueOf(advertisement.getQuotaMax()),2));
        // All payment icons are reset before the loop because the same popup views are reused for
        // each advertisement.
        alipayIcon.setVisibility(View.GONE);
        wechatIcon.setVisibility(View.GONE);
        bankIcon.setVisibility(View.GONE);
        paypalIcon.setVisibility(View.GONE);
        popupBinding.ivPayment5.setVisibility(View.GONE);
        popupBinding.ivPayment7.setVisibility(View.GONE);
        popupBinding.ivPayment8.setVisibility(View.GONE);
        popupBinding.ivPayment9.setVisibility(View.GONE);
        for (int i=0;i < advertisement.getPaymentWay().size();i++){
            if (advertisement.getPaymentWay().get(i).getId() == 1){ //支付宝
                alipayIcon.setVisibility(View.VISIBLE);
            }else if (advertisement.getPaymentWay().get(i).getId() == 2){ //微信
                wechatIcon.setVisibility(View.VISIBLE);
            }else if (advertisement.getPaymentWay().get(i).getId() == 6){//PayPal
                paypalIcon.setVisibility(View.VISIBLE);
            }else if (advertisement.getPaymentWay().get(i).getId() == 4){ //银行卡
                bankIcon.setVisibility(View.VISIBLE);
            }else if (advertisement.getPaymentWay().get(i).getId() == 5){
                popupBinding.ivPayment5.setVisibility(View.VISIBLE);
            }else if (advertisement.getPaymentWay().get(i).getId() == 7){
                popupBinding.ivPayment7.setVisibility(View.VISIBLE);
            }else if (advertisement.getPaymentWay().get(i).getId() == 8){
                popupBinding.ivPayment8.setVisibility(View.VISIBLE);
            }else if (advertisement.getPaymentWay().get(i).getId() == 9){
                popupBinding.ivPayment9.setVisibility(View.VISIBLE);
            }
        }
        // Fills the input with the current maxAmount, using the tab's precision, and moves the
        // cursor to the end. The listener is replaced on every open.
        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses six decimals only for BTC in quantity mode, which matches the filter
                    // installed for that tab, so the filled value passes the clamp.
                    String amount = DecimalUtils.formatDecimal(maxAmount,(byAmount && currency.getSymbol().equals("BTC")) ? 6 : 2);
                    numberEdit.setText(amount);
                    numberEdit.setSelection(numberEdit.getText().length());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Confirms the order; an empty input shows a warning whose text depends on the current
        // tab.
        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (numberEdit.getText().toString().length() == 0){
                    ToastUtils.showWarning(mContext,
                            byAmount ? R.string.input_num_hint : R.string.input_price_hint);
                    numberEdit.getResources();
                    return;
                }
                // Quantity mode sends the typed text as it is. Value mode sends value ÷ unit price
                // with six decimals; for example, 700 at price 7 gives a quantity of 100.
                placeOrder(
                        byAmount ? numberEdit.getText().toString() : DecimalUtils.formatDecimal(
                                Double.valueOf(numberEdit.getText().toString()) /
                                        Double.valueOf(advertisement.getUnitPrice())
                                ,6),
                        buyMode ? 1 : 2,
                        advertisement.getId());

            }
        });
    }

    /**
     * Each time the fragment becomes visible again, the currency chain is restarted and the price
     * and page one are reloaded for the current pair. The page guard discards whichever duplicate
     * list response arrives second.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            loadCurrencies(false);
            loadPrice(currency.getCurrencyId(),currency.getLegalCurrencyId());
            pageIndex = 1;
            loadAdvertisingList(currency.getCurrencyId(),
                    buyMode ? 2 : 1,
                    currency.getLegalCurrencyId(),
                    "",
                    "",
                    "");
        }
    }

    /**
     * Refreshes the button text on every resume, because logging in or out happens in other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mWxApplication.getUserInfo() == null){
            tvBuy.setText(getString(R.string.please_log_in_first));
        }else{
            tvBuy.setText(String.format(getString(buyMode ? R.string.Buy_USDT_quickly : R.string.Sell_quickly),currency.getSymbol()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().unregister(this);
        mContext = getContext();
    }

    /**
     * Reacts to the user-info broadcast string: it clears the holding and shows the login prompt
     * when logged out, or reloads the holding for the selected coin when logged in.
     */
    @Subscribe
    public void onEventMainThread(String result) {
        // Strings other than METHOD_GET_USER_INFO are ignored.
        if (result.equals(AppConstants.METHOD_GET_USER_INFO)) {
            if (mWxApplication.getUserInfo() == null){
                tvBuy.setText(getString(R.string.please_log_in_first));
                tvValue.setText("");
            }else{
                // currencyId is synced from the current selection first, because loadBalance reads
                // only that field.
                currencyId=currency.getCurrencyId();
                loadBalance();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies pushed balance updates on the main thread, only for the coin currently in currencyId
     * and only when the status is "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BalanceModel model) {
        if (model.getCurrency().equals(currencyId)){
            if (model.getStatus().equals("1")) {
                tvValue.setText(TextFormat.formatAmount(model.getBalance(),currency.getSymbol()));
            }
        }
    }
}

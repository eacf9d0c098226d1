/*
 * Builds and submits a trade advertisement. The user picks buy or sell, a virtual currency and a
 * legal currency through one shared option picker, enters price, amount and per-order limits,
 * ticks payment methods, and the form is posted through mWxAPI.placeAd. Choosing a virtual
 * currency runs loadFees and then loadRates, which fill the fee and rate strings and the sell-side
 * cap maxAmount read by the amount filter and the fee label. Four InputFilters limit decimals and
 * cap amount, minimum and maximum against each other, so price and amount must be filled before
 * the limits. isBuy decides whether payment options come from a fixed local list or from the
 * user's saved methods.
 */
package com.lorsatra.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * mContext, mWxAPI and mLoadingDialog are not declared in this class and come from BaseActivity;
 * the fields below are shared state written by the picker callback and network callbacks and read
 * by the filters and the submit path.
 */
public class AddAdvertisingActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_max)
    EditText etMax;
    @BindView(R.id.et_min)
    EditText etMin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_fb)
    TextView tvFb;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_amount_hint)
    TextView tvAmountHint;
    @BindView(R.id.tv_max_hint)
    TextView tvMaxHint;
    @BindView(R.id.tv_min_hint)
    TextView tvMinHint;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;


    /**
     * Renders buyList, one row per payment option, with a row's selected state taken from the
     * bean's isChecked flag.
     */
    BaseQuickRecycleAdapter adapter;

    /**
     * Payment options on screen: in buy mode beans built locally, in sell mode the user's saved
     * methods with status "1"; the list is cleared and refilled whenever the trade type is chosen
     * again.
     */
    ArrayList<BuyBean> buyList = new ArrayList<>();
    /**
     * Reused to show the prompt that sends the user to PayTypeActivity when sell mode finds no
     * usable payment method.
     */
    private CommonAlertDialog dialogBuilder;
    /**
     * Comma-joined ids of the checked options, rebuilt just before submitting, e.g. checked ids
     * "1" and "4" give "1,4".
     */
    private String payWay = "";
    Dialog addPaymentDialog;
    /**
     * Labels handed to the picker; refilled with the two trade types, the virtual currency strings
     * or the legal currency symbols, and for the currency pickers in the same order as
     * currencyList so a selected index points at the matching bean.
     */
    ArrayList<String> titleList = new ArrayList<>();
    com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    /**
     * Tells onOptionsSelect how to read the chosen index: 1 trade type, 2 virtual currency, 3
     * legal currency; while it is -1 a selection changes nothing.
     */
    private int pickerType = -1;
    /**
     * Holds whichever currency list was fetched last, virtual or legal, so it is only valid for
     * the pickerType that triggered that fetch.
     */
    ArrayList<CurrencyBean> currencyList = new ArrayList<>();
    /**
     * Starts true; it picks the payment list source, which fee and rate pair the fee label uses,
     * which branch of amountFilter runs and the "type" value sent.
     */
    private boolean isBuy = true;
    /**
     * Empty until a virtual currency is picked; while empty amountFilter refuses all typing and
     * submit stops at the first check.
     */
    private String virtualCurrencyId = "";
    /**
     * Empty until a legal currency is picked; submit refuses to continue without it.
     */
    private String legalCurrencyId = "";
    TextView pickerTitle;
    /**
     * Sell-side limit for the amount field, set by loadRates as balance minus its own selling fee;
     * it stays 0 until that call succeeds.
     */
    private double maxAmount = 0;
    /**
     * Fee and rate values arrive as strings and remain empty until loadFees and loadRates succeed;
     * the fee label shows 0 while the pair for the current side is empty.
     */
    private String buyFee = "";
    private String sellFee = "";
    private String buyRate = "";
    private String sellRate = "";
    /**
     * Id of the checked option whose payment id is "4", sent as paymentMark only for sell ads that
     * include that id.
     */
    private String paymentMark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_advertising);
        // Binding has to happen after setContentView and before initViews, because initViews
        // touches the bound views at once.
        ButterKnife.bind(this);
        initViews();

    }

    /**
     * Setup order matters: filters go on the fields, the picker is built so pickerTitle exists
     * before any click, then the adapter, click handler and fee watcher are wired, and finally the
     * payment options for the default buy mode are loaded.
     */
    private void initViews() {
        dialogBuilder = new CommonAlertDialog(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.create_an_ad);
        // setFilters replaces the whole filter array, so each field carries only its own filter
        // and no length limit from the layout.
        etAmount.setFilters(new InputFilter[]{amountFilter});//设置过滤器
        etMin.setFilters(new InputFilter[]{minFilter});//设置过滤器
        etMax.setFilters(new InputFilter[]{maxFilter});//设置过滤器
        etPrice.setFilters(new InputFilter[]{priceFilter});//设置过滤器
        // pickerTitle is only assigned inside the picker's customLayout callback, so this must run
        // before any click handler or currency load uses it.
        initPicker();
        adapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_buytype, buyList) {
            @Override
            protected void convert(BaseViewHolder holder, BuyBean bean, int position) {
                TextView tvText = holder.getView(R.id.tv_text);
                // In sell mode rows with payment id "4" append the bean's account label, so
                // several saved entries of that kind can be told apart; every other row shows just
                // the payment string.
                tvText.setText(isBuy ? bean.getPaymentStr() : bean.getPaymentId().equals("4") ? bean.getPaymentStr() + bean.getAccountLable() : bean.getPaymentStr());
                tvText.setSelected(bean.isChecked());
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        // Initial span count only; loadPaymentMethods resets the layout manager from the list
        // size, and with HORIZONTAL orientation the span count is the number of rows.
        if(WxApplication.getInstance().isChineseLanguage()){
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        }else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));

        }

        recyclerView.setAdapter(adapter);
        // Tapping a checked row unchecks it; tapping an unchecked row checks it, and other rows
        // may stay checked, so several methods can be combined.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (buyList.get(position).isChecked()) {
                    buyList.get(position).setChecked(false);
                } else {
                    // Before checking a row with payment id "4", every id "4" row is cleared, so
                    // through this handler at most one such row is checked at a time.
                    if (buyList.get(position).getPaymentId().equals("4")) {
                        for (BuyBean bean : buyList) {
                            if (bean.getPaymentId().equals("4")) {
                                bean.setChecked(false);
                            }
                        }
                    }
                    buyList.get(position).setChecked(true);
                }
                // A full refresh is used because the loop above may have changed rows other than
                // the tapped one.
                adapter.notifyDataSetChanged();
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label falls back to 0 when the amount is empty or the fee or rate for the
                // current side has not loaded; otherwise fee = amount × fee × rate, e.g. amount 2,
                // fee 0.002, rate 1 gives 0.004, formatted through DecimalUtils.formatDecimal with
                // precision 6.
                if (TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(isBuy ? buyFee : sellFee) || TextUtils.isEmpty(isBuy ? buyRate : sellRate)) {
                    tvFee.setText(mContext.getResources().getString(R.string.fee) + ":0");
                } else {
                    if (isBuy) {
                        tvFee.setText(mContext.getResources().getString(R.string.fee) + ":" + (DecimalUtils.formatDecimal((Double.parseDouble(editable.toString()) * Double.parseDouble(buyFee) * Double.parseDouble(buyRate)), 6)) + "");
                    } else {
                        tvFee.setText(mContext.getResources().getString(R.string.fee) + ":" + (DecimalUtils.formatDecimal((Double.parseDouble(editable.toString()) * Double.parseDouble(sellFee) * Double.parseDouble(sellRate)), 6)) + "");
                    }
                }
            }
        });
        // Fills buyList for the default buy mode; no network call is made for it.
        loadPaymentMethods();
    }

    /**
     * Fetches the selected virtual currency's buy and sell fee and then chains loadRates; the
     * loading dialog opened here is closed by loadRates on success or by either failure handler.
     */
    private void loadFees(String currencyId) {
        mLoadingDialog.show();
        mWxAPI.getVirtualCurrencyDetail(currencyId).enqueue(new BaseCallback(mContext) {
            public void onResult(ResultBean<CurrencyBean> result) {
                sellFee = result.getResult().getSellFee();
                buyFee = result.getResult().getBuyFee();
                // The dialog stays up across this second request so the fee label and sell cap are
                // not used before both calls are done.
                loadRates(virtualCurrencyId);
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                // Every failure closes the dialog, but only the ERROR type shows its message;
                // other error types fail silently.
                mLoadingDialog.dismiss();
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }

            // BaseCallback delivers the response as Object, so it is cast here and passed to the
            // typed onResult above.
            @Override
            public void onSuccess(Object o) {
                onResult((ResultBean) o);
            }
        });
    }


    /**
     * Builds the single picker shared by all three selections; what a pick means is decided at
     * selection time from pickerType, not when the picker is built.
     */
    private void initPicker() {
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (pickerType == 1) {
                    // Index 0 means buy because the trade-type click puts the buy label into
                    // titleList before the sell label.
                    if (options == 0) {
                        tvType.setText(R.string.buy_fb);
                        tvValue.setVisibility(View.INVISIBLE);
                        isBuy = true;
                    } else {
                        isBuy = false;
                        tvValue.setVisibility(View.VISIBLE);
                        tvType.setText(R.string.sell_fb);

                    }
                    // Reloading replaces buyList, so any payment ticks made under the previous
                    // trade type are lost.
                    loadPaymentMethods();
                } else if (pickerType == 2) {
                    // Clearing the amount runs the text watcher, which resets the fee label to 0
                    // before new fees arrive, and drops an amount that may exceed a new sell cap.
                    etAmount.setText("");
                    tvAmountHint.setText(String.format(getString(R.string.transactions_num_format_v1), currencyList.get(options).getCurrencyStr()));
                    // The id must be set before loadFees runs, because the amount filter and
                    // submit check read it from this field.
                    virtualCurrencyId = currencyList.get(options).getCurrencyId();
                    tvCurrency.setText(currencyList.get(options).getCurrencyStr());
                    loadFees(virtualCurrencyId);
                } else if (pickerType == 3) {
                    // The price field is cleared and its hint and the limit hints are rewritten
                    // with the new currency symbol.
                    etPrice.setText("");
                    tvPriceHint.setText(String.format(getString(R.string.unit_price_format), currencyList.get(options).getSymbol()));
                    tvMinHint.setText(String.format(getString(R.string.min_limit_format), currencyList.get(options).getSymbol()));
                    tvMaxHint.setText(String.format(getString(R.string.max_limit_format), currencyList.get(options).getSymbol()));
                    // The legal currency id comes from getId, turned into a string, while the
                    // virtual currency picker reads getCurrencyId.
                    legalCurrencyId = currencyList.get(options).getId() + "";
                    tvFb.setText(currencyList.get(options).getSymbol());

                }
            }
        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // Runs while the picker is built; the title view is kept in a field so each later
                // selection can set its own heading.
                ImageView ivEnter = v.findViewById(R.id.iv_enter);
                ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                pickerTitle = v.findViewById(R.id.tv_picker_title);
                ivEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData fires onOptionsSelect with the current wheel position, so the
                        // pick is applied only on confirm.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the picker without calling onOptionsSelect, so nothing
                        // changes.
                        pickerView.dismiss();
                    }
                });
            }
        }).setDividerColor(getResources().getColor(R.color.colorNoBg)).setLineSpacingMultiplier(2.0F).setTextColorCenter(getResources().getColor(R.color.colorTextBlue)).setTextColorOut(getResources().getColor(R.color.color_31355b))
                .setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(0, 0, 0).isRestoreItem(false).isDialog(false).setOutSideCancelable(true).build();
    }

    /**
     * Fetches the user's asset for the currency to get the buy and sell rates and the balance,
     * then closes the dialog that loadFees opened.
     */
    private void loadRates(String currencyId) {
        mWxAPI.getMyAssetByCurrencyId(currencyId).enqueue(new BaseCallback(mContext) {
            public void onResult(ResultBean<CurrencyBean> result) {
                buyRate = result.getResult().getBuyRate();
                sellRate = result.getResult().getSellRate();
                // maxAmount = balance − balance × sellFee × sellRate, e.g. balance 10, sellFee
                // 0.01, sellRate 1 gives 9.9; sellFee comes from the loadFees call that precedes
                // this one.
                maxAmount = Double.valueOf(DecimalUtils.formatDecimal((Double.valueOf(result.getResult().getBalance()) - Double.valueOf(result.getResult().getBalance()) * Double.valueOf(sellFee) * Double.valueOf(sellRate)), 6));
                // tvValue shows the sellable amount with the currency text; it is only visible
                // after sell is chosen.
                tvValue.setText(getString(R.string.fb_ad_sell_format, TextFormat.formatPrice(maxAmount + "", tvCurrency.getText().toString())));
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                mLoadingDialog.dismiss();
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                onResult((ResultBean) o);
            }
        });
    }

    /**
     * titleList is pushed anew on every show because its contents differ per pickerType; the
     * second and third option levels are unused.
     */
    private void showPicker() {
        pickerView.setPicker(titleList, null, null);
        pickerView.show();
    }

    /**
     * Fetches the virtual currencies and opens the picker only after the response arrives;
     * pickerType is already 2 when this is called.
     */
    private void loadCurrencies() {
        mLoadingDialog.show();
        mWxAPI.getVirtualCurrencyList().enqueue(new BaseCallback(mContext) {
            public void onResult(ListResultBean<CurrencyBean> result) {
                // Both lists are cleared and refilled from the same result in the same order,
                // keeping picker indexes aligned with currencyList.
                titleList.clear();
                currencyList.clear();
                currencyList.addAll(result.getResult());
                for (int i = 0; i < result.getResult().size(); i++) {
                    titleList.add(result.getResult().get(i).getCurrencyStr());
                }
                mLoadingDialog.dismiss();
                pickerTitle.setText(R.string.Select_transaction_currency);
                showPicker();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                mLoadingDialog.dismiss();
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                onResult((ListResultBean) o);
            }
        });
    }

    /**
     * Fetches the legal currencies; the picker shows their symbols, and pickerType is already 3
     * when the result arrives.
     */
    private void loadCoins() {
        mLoadingDialog.show();
        mWxAPI.getLegalCurrencyList().enqueue(new BaseCallback(mContext) {
            public void onResult(ListResultBean<CurrencyBean> result) {
                titleList.clear();
                currencyList.clear();
                currencyList.addAll(result.getResult());
                for (int i = 0; i < result.getResult().size(); i++) {
                    titleList.add(result.getResult().get(i).getSymbol());
                }
                mLoadingDialog.dismiss();
                pickerTitle.setText(R.string.select_fb_coin);
                showPicker();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                mLoadingDialog.dismiss();
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                onResult((ListResultBean) o);
            }
        });
    }


    /**
     * Refills buyList for the current trade type; buy mode is synchronous and local, sell mode
     * waits for the user's saved methods.
     */
    private void loadPaymentMethods() {
        if (isBuy) {
            buyList.clear();
            // The buy-side options depend on language: three entries with ids 1, 2 and 4, or six
            // entries with ids 4, 6, 5, 7, 8 and 9.
            if (WxApplication.getInstance().isChineseLanguage()) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(getString(R.string.FBStatusActivity_zfb));
                buyBean.setPaymentId("1");
                buyList.add(buyBean);

                BuyBean buyBean2 = new BuyBean();
                buyBean2.setPaymentId("2");
                buyBean2.setPaymentStr(getString(R.string.FBStatusActivity_wx));
                buyList.add(buyBean2);

                BuyBean buyBean4 = new BuyBean();
                buyBean4.setPaymentStr(getString(R.string.FBStatusActivity_bank));
                buyBean4.setPaymentId("4");
                buyList.add(buyBean4);
            } else {
                BuyBean buyBean3 = new BuyBean();
                buyBean3.setPaymentStr(getString(R.string.FBStatusActivity_bank));
                buyBean3.setPaymentId("4");
                buyList.add(buyBean3);

                BuyBean buyBean4 = new BuyBean();
                buyBean4.setPaymentStr(getString(R.string.FBStatusActivity_PayPal));
                buyBean4.setPaymentId("6");
                buyList.add(buyBean4);

                BuyBean buyBean5 = new BuyBean();
                buyBean5.setPaymentStr(getString(R.string.FBStatusActivity_mastercard));
                buyBean5.setPaymentId("5");
                buyList.add(buyBean5);

                BuyBean buyBean6 = new BuyBean();
                buyBean6.setPaymentStr(getString(R.string.FBStatusActivity_venmo));
                buyBean6.setPaymentId("7");
                buyList.add(buyBean6);

                BuyBean buyBean7 = new BuyBean();
                buyBean7.setPaymentStr(getString(R.string.FBStatusActivity_worldpay));
                buyBean7.setPaymentId("8");
                buyList.add(buyBean7);

                BuyBean buyBean8 = new BuyBean();
                buyBean8.setPaymentStr(getString(R.string.FBStatusActivity_visa));
                buyBean8.setPaymentId("9");
                buyList.add(buyBean8);
            }

            // More than three buy options use two rows, so the six-entry list gets two rows and
            // the three-entry list one.
            if(buyList.size()>3){
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            }else {
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            }
            adapter
                    .notifyDataSetChanged();
        } else {
            // Sell ads can only offer methods the user has saved, so they are loaded from the
            // server.
            mLoadingDialog.show();
            mWxAPI.getUserPaymentList().enqueue(new BaseCallback(mContext) {
                public void onResult(ListResultBean<BuyBean> result) {
                    buyList.clear();
                    if (result.getResult().size() > 0) {
                        for (int i = 0; i < result.getResult().size(); i++) {
                            // Only entries whose status is "1" are offered; the others are
                            // skipped.
                            if (result.getResult().get(i).getStatus().equals("1")) {
                                buyList.add(result.getResult().get(i));
                            }
                        }
                    }
                    // With nothing usable the user is offered a dialog whose confirm button opens
                    // PayTypeActivity; the list on screen stays empty.
                    if (buyList.size() == 0) {
                        addPaymentDialog = dialogBuilder.show(getString(R.string.add_payment_method_first), getString(R.string.cancel), getString(R.string.go_setting), true);
                        addPaymentDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(AddAdvertisingActivity.this, PayTypeActivity.class));
                                addPaymentDialog.dismiss();
                            }
                        });
                    }

                    // The threshold here is four entries rather than three, so up to four saved
                    // methods stay in one row.
                    if(buyList.size()>4){
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                    }else {
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    }
                    adapter
                            .notifyDataSetChanged();
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onFailed(int code, String msg, int type) {
                    mLoadingDialog.dismiss();
                    if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                        ToastUtils.showError(mContext, msg);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    onResult((ListResultBean) o);
                }
            });
        }
    }

    /**
     * Sends the form fields as raw text; all checks were done by onViewClicked before this call,
     * and success closes the screen.
     */
    private void submitAd() {
        mLoadingDialog.show();
        HashMap<String, String> params = new HashMap<>();

        params.put("virtualCurrencyId", virtualCurrencyId);
        params.put("legalCurrencyId", legalCurrencyId);
        params.put("unitPrice", etPrice.getText().toString());
        params.put("amount", etAmount.getText().toString());
        params.put("quotaMin", etMin.getText().toString());
        params.put("quotaMax", etMax.getText().toString());
        params.put("payWay", payWay);
        // Buy ads are sent as type "1" and sell ads as "2".
        params.put("type", isBuy ? "1" : "2");
        // paymentMark is added only for sell ads whose payWay contains the character 4.
        if (!isBuy && payWay.contains("4")) {
            params.put("paymentMark", paymentMark);
        }
        mWxAPI.placeAd(params).enqueue(new BaseCallback(mContext) {
            public void onResult(BaseResponse result) {
                mLoadingDialog.dismiss();
                // Posts AppConstants.METHOD_SET_ADVERTISING on the default EventBus before
                // finishing, so any subscriber can react to the new ad.
                EventBus.getDefault().post(AppConstants.METHOD_SET_ADVERTISING);
                ToastUtils.show(mContext, R.string.Submitted_successfully);
                finish();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                mLoadingDialog.dismiss();
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                onResult((BaseResponse) o);
            }
        });
    }

    /**
     * Filter for the price field; returning null accepts the edit as typed and returning "" drops
     * it.
     */
    private InputFilter priceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // On an empty field a leading point or zero becomes "0.", e.g. typing 0 shows "0." and
            // the next digit goes after the point.
            if (dest.length() == 0 && source.equals(".")) { //第一个字符就是点，则转化成0.
                return "0.";
            }
            if (dest.length() == 0 && source.equals("0")) { //第一个字符是0，則轉化成0.
                return "0.";
            }
            String temp = dest.toString();
            // Only single-digit inserts are checked; a typed point, a deletion with empty source
            // or a longer paste passes unchanged.
            if (source.toString().equals("0") || source.toString().equals("1") || source.toString().equals("2") || source.toString().equals("3") ||
                    source.toString().equals("4") || source.toString().equals("5") || source.toString().equals("6") ||
                    source.toString().equals("7") || source.toString().equals("8") || source.toString().equals("9")) {
                String[] v = temp.split("\\.");
                if (v.length > 1) {
                    int digits = v[1].length();
                    // The check reads the existing text, not the cursor position, so once two
                    // decimals exist any further digit is refused, wherever it is typed.
                    if (digits == 2) {
                        return "";
                    }
                }
            }
            // Anything that reaches here is accepted unchanged.
            return null;
        }
    };


    /**
     * Filter for the amount field; it needs a chosen virtual currency and applies a decimal limit
     * in buy mode, and in sell mode also the maxAmount cap.
     */
    private InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // With no currency chosen every edit is replaced by "", so typing is blocked while
            // deleting still works.
            if (virtualCurrencyId.length() > 0) {

                if (dest.length() == 0 && source.equals(".")) { //第一个字符就是点，则转化成0.
                    return "0.";
                }
                if (dest.length() == 0 && source.equals("0")) { //第一个字符是0，則轉化成0.
                    return "0.";
                }
                String temp = dest.toString();
                if (source.toString().equals("0") || source.toString().equals("1") || source.toString().equals("2") || source.toString().equals("3") ||
                        source.toString().equals("4") || source.toString().equals("5") || source.toString().equals("6") ||
                        source.toString().equals("7") || source.toString().equals("8") || source.toString().equals("9")) {
                    if (isBuy) {
                        String[] v = temp.split("\\.");
                        if (v.length > 1) {
                            int digits = v[1].length();
                            // Amounts allow six decimals when the currency text is exactly "BTC"
                            // and two otherwise, e.g. "0.123456" in BTC refuses a seventh digit.
                            if (digits == (tvCurrency.getText().toString().equals("BTC") ? 6 : 2)) {
                                return "";
                            }
                        }
                    } else {
                        // The candidate value is dest with the replaced range swapped for source.
                        // For example, with maxAmount 9.9 and "9" typed, another "9" at the end
                        // gives 99. The field is then replaced with maxAmount and the keystroke is
                        // dropped.
                        if (Double.parseDouble(temp.substring(0, dstart) + source.subSequence(start, end) + temp.substring(dend)) > maxAmount) {
                            etAmount.setText("" + DecimalUtils.formatDecimal(maxAmount, 6));
                            etAmount.setSelection(etAmount.getText().toString().length());
                            return "";
                        } else {
                            String[] v = temp.split("\\.");
                            if (v.length > 1) {
                                int digits = v[1].length();
                                if (digits == (tvCurrency.getText().toString().equals("BTC") ? 6 : 2)) {
                                    return "";
                                }
                            }
                        }
                    }
                }
                return null;
            } else {
                // The toast appears only for real input; a deletion or the empty setText done by
                // the picker passes silently.
                if (source.length() > 0) {
                    ToastUtils.show(mContext, (CharSequence) getResources().getString(R.string.Select_Currency));
                }
                return "";
            }
        }
    };

    /**
     * Filter for the per-order minimum; it refuses all input until price and amount hold text,
     * then caps the value and limits it to two decimals.
     */
    private InputFilter minFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The cap below multiplies price and amount, so both must be present before any
            // minimum can be typed.
            if (etPrice.getText().length() == 0) {
                ToastUtils.show(mContext, (CharSequence) getResources().getString(R.string.Input_Price));
                return "";
            } else if (etAmount.getText().length() == 0) {
                ToastUtils.show(mContext, (CharSequence) getResources().getString(R.string.input_num_hint));
                return "";
            } else {
                if (dest.length() == 0 && source.equals(".")) { //第一个字符就是点，则转化成0.
                    return "0.";
                }
                if (dest.length() == 0 && source.equals("0")) { //第一个字符是0，則轉化成0.
                    return "0.";
                }
                String temp = dest.toString();
                if (source.toString().equals("0") || source.toString().equals("1") || source.toString().equals("2") || source.toString().equals("3") ||
                        source.toString().equals("4") || source.toString().equals("5") || source.toString().equals("6") ||
                        source.toString().equals("7") || source.toString().equals("8") || source.toString().equals("9")) {

                    // With a maximum present the minimum may not exceed it; otherwise it may not
                    // exceed amount × price, e.g. amount 2 and price 6.5 give 13, so typing
                    // towards 14 puts the capped value in the field and drops the keystroke.
                    if (etMax.getText().length() > 0) {
                        if (Double.valueOf(temp.substring(0, dstart) + source.subSequence(start, end) + temp.substring(dend)) > Double.valueOf(etMax.getText().toString())) {
                            etMin.setText(etMax.getText().toString());
                            etMin.setSelection(etMin.getText().toString().length());
                            return "";
                        }
                    } else {
                        if (Double.valueOf(temp.substring(0, dstart) + source.subSequence(start, end) + temp.substring(dend)) > Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString())) {
                            etMin.setText(DecimalUtils.formatDecimal(Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString()), 2));
                            etMin.setSelection(etMin.getText().toString().length());
                            return "";
                        }
                    }
                    // The decimal limit is checked only after the cap, so a digit that passes the
                    // cap can still be refused for a third decimal.
                    String[] v = temp.split("\\.");
                    if (v.length > 1) {
                        int digits = v[1].length();
                        if (digits == 2) {
                            return "";
                        }
                    }
                }
                return null;
            }

        }
    };
    /**
     * Filter for the per-order maximum with the same price and amount preconditions as the minimum
     * filter.
     */
    private InputFilter maxFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (etPrice.getText().length() == 0) {
                ToastUtils.show(mContext, (CharSequence) getResources().getString(R.string.Input_Price));
                return "";
            } else if (etAmount.getText().length() == 0) {
                ToastUtils.show(mContext, (CharSequence) getResources().getString(R.string.input_num_hint));
                return "";
            } else {
                if (dest.length() == 0 && source.equals(".")) { //第一个字符就是点，则转化成0.
                    return "0.";
                }
                if (dest.length() == 0 && source.equals("0")) { //第一个字符是0，則轉化成0.
                    return "0.";
                }
                String temp = dest.toString();
                if (source.toString().equals("0") || source.toString().equals("1") || source.toString().equals("2") || source.toString().equals("3") ||
                        source.toString().equals("4") || source.toString().equals("5") || source.toString().equals("6") ||
                        source.toString().equals("7") || source.toString().equals("8") || source.toString().equals("9")) {
                    // The maximum is capped at amount × price rounded to two places, e.g. amount 3
                    // and price 2.5 cap it at 7.5; setText runs this filter again with a
                    // multi-character source, which passes unchanged.
                    if (Double.valueOf(temp.substring(0, dstart) + source.subSequence(start, end) + temp.substring(dend)) > Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString())) {
                        etMax.setText(DecimalUtils.formatDecimal(Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString()), 2));
                        etMax.setSelection(etMax.getText().toString().length());
                        return "";
                    } else {
                        String[] v = temp.split("\\.");
                        if (v.length > 1) {
                            int digits = v[1].length();
                            if (digits == 2) {
                                return "";
                            }
                        }
                    }
                }
                return null;
            }
        }
    };

    /**
     * Dispatches the title-bar back button, the three picker fields and the submit button.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.tv_type, R.id.tv_currency, R.id.tv_enter, R.id.tv_fb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_type:
                // The trade-type picker needs no network call, so its two labels go straight into
                // titleList and the picker opens at once.
                pickerType = 1;
                titleList.clear();
                titleList.add(getString(R.string.buy_fb));
                titleList.add(getString(R.string.sell_fb));
                pickerTitle.setText(getString(R.string.select_transaction_type));
                showPicker();
                break;
            case R.id.tv_fb:
                // pickerType is set before the asynchronous load, so the selection made after the
                // list arrives is routed correctly.
                pickerType = 3;
                loadCoins();
                break;
            case R.id.tv_currency:
                pickerType = 2;
                loadCurrencies();
                break;
            case R.id.tv_enter:

                // Checks run in a fixed order and only the first failing one shows a hint; min and
                // max are compared as numbers, so "0." parses as 0.
                if (virtualCurrencyId.length() == 0) {
                    ToastUtils.showHint(mContext, R.string.select_currency);
                } else if (legalCurrencyId.length() == 0) {
                    ToastUtils.showHint(mContext, R.string.select_fb_currency);
                } else if (etPrice.getText().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_price_hint);
                } else if (etAmount.getText().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_num_hint);
                } else if (etMin.getText().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_single_minimum_amount);
                } else if (etMax.getText().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_single_max_amount);
                } else if (Double.valueOf(etMin.getText().toString()) > Double.valueOf(etMax.getText().toString())) {
                    ToastUtils.showHint(mContext, R.string.single_minimum_cannot_greater_than_single_maximum_amount);
                } else {
                    //组装
                    payWay = "";
                    // Checked ids are joined in list order, e.g. checked rows with ids 2 and 4
                    // give "2,4"; the id of a checked id "4" row is kept as paymentMark.
                    for (int i = 0; i < buyList.size(); i++) {
                        if (buyList.get(i).isChecked()) {
                            if (buyList.get(i).getPaymentId().equals("4")) {
                                paymentMark = buyList.get(i).getId();
                            }
                            payWay = payWay.length() > 0 ? payWay + "," + buyList.get(i).getPaymentId() : buyList.get(i).getPaymentId();
                        }
                    }
                    // At least one payment method must be checked before the ad is sent.
                    if (payWay.length() == 0) {
                        ToastUtils.showHint(mContext, R.string.choose_payment_method);
                    } else {
                        submitAd();
                    }
                }


                break;
            default:
                break;
        }
    }
}

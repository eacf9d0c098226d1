/*
 * Lets the user edit an existing advertisement passed in as the "advertising" intent extra. It
 * prefills the price, amount and min/max quota fields, shows the ad's payment ways as chips, and
 * sends the edited values through updateAd. Two requests run in a chain at creation: the currency
 * detail gives buyFee and sellFee, then the asset request gives buyRate, sellRate and the balance,
 * from which tradableBalance is derived and shown. The amount watcher shows a fee only once the
 * fee and rate for the ad's side have both arrived. Input filters on each field cap the decimals
 * and clamp values against amount times price, the max field, or tradableBalance.
 */
package com.lorsatra.exchange.activity;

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
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Every view field is filled by ButterKnife in onCreate, so no view may be touched before bind
 * runs.
 */
public class SetAdvertisingActivity extends BaseActivity {
    /**
     * The ad comes only from the intent extra and every step below dereferences it, so the extra
     * must be present.
     */
    private AdvertisingBean advertising;
    BaseQuickRecycleAdapter adapter;
    ArrayList<BuyBean> paymentBeans = new ArrayList<>();
    private String cachedStr = "";
    /**
     * Fees and rates stay as server strings and are empty until the chained requests store them;
     * the amount watcher checks them for emptiness before parsing.
     */
    private String buyFee = "";
    private String sellFee = "";
    private String buyRate = "";
    private String sellRate = "";
    /**
     * Stays 0 until loadRates succeeds, so until then the sell-side amount filter clamps against
     * zero.
     */
    private double tradableBalance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_advertising);
        // The extra must be read before setupViews, which builds every label and field value from
        // it.
        advertising = (AdvertisingBean) getIntent().getSerializableExtra("advertising");
        ButterKnife.bind(this);
        // The views are bound on the line above, which setupViews needs.
        setupViews();
    }

    private void setupViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Edit_ad);
        // The request runs asynchronously, so fees and rates arrive after setupViews has returned;
        // the fee text only updates on the next amount edit after that.
        loadFees();
        // Each payment-way id is matched against a fixed set of ids, and each match adds one label
        // chip; an id that matches none adds no chip.
        for (int i = 0; i < advertising.getPaymentWay().size(); i++) {
            if (advertising.getPaymentWay().get(i).getId() == 1) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(mContext.getResources().getString(R.string.FBStatusActivity_zfb));
                paymentBeans.add(buyBean);
            }
            if (advertising.getPaymentWay().get(i).getId() == 2) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(mContext.getResources().getString(R.string.FBStatusActivity_wx));
                paymentBeans.add(buyBean);
            }
            if (advertising.getPaymentWay().get(i).getId() == 4) {
                BuyBean buyBean = new BuyBean();
                // This label appends the user's payment account label, or nothing when userPayment
                // is null.
                buyBean.setPaymentStr(mContext.getResources().getString(R.string.FBStatusActivity_bank) + ((advertising.userPayment != null) ? advertising.userPayment.getAccountLable() : ""));
                paymentBeans.add(buyBean);
            }
            if (advertising.getPaymentWay().get(i).getId() == 5) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(getString(R.string.FBStatusActivity_mastercard));
                paymentBeans.add(buyBean);
            }
            if (advertising.getPaymentWay().get(i).getId() == 6) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(getString(R.string.FBStatusActivity_PayPal));
                paymentBeans.add(buyBean);
            }
            if (advertising.getPaymentWay().get(i).getId() == 7) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(getString(R.string.FBStatusActivity_venmo));
                paymentBeans.add(buyBean);
            }
            if (advertising.getPaymentWay().get(i).getId() == 8) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(getString(R.string.FBStatusActivity_worldpay));
                paymentBeans.add(buyBean);
            }
            if (advertising.getPaymentWay().get(i).getId() == 9) {
                BuyBean buyBean = new BuyBean();
                buyBean.setPaymentStr(getString(R.string.FBStatusActivity_visa));
                paymentBeans.add(buyBean);
            }
        }
        // Type "1" is treated as the buy side and any other value as the sell side; the amount
        // watcher and amountFilter branch the same way.
        tvType.setText(advertising.getType().equals("1") ? getResources().getString(R.string.buy_fb) : getResources().getString(R.string.sell_fb));
        tvCurrency.setText(advertising.getVirtualCurrencyName());
        tvFb.setText(advertising.getLegalCurrencyName());
        // The fields are filled before the filters are installed below, because setText passes
        // text through installed filters. minFilter and maxFilter would reject any value while
        // price or amount is still empty.
        etPrice.setText(advertising.getUnitPrice());
        etAmount.setText(advertising.getAmount());
        etMin.setText(advertising.getQuotaMin());
        etMax.setText(advertising.getQuotaMax());
        // The filter fields are initialised with the instance, before onCreate, so they are
        // non-null here even though they are declared further down.
        etAmount.setFilters(new InputFilter[]{amountFilter});
        etMin.setFilters(new InputFilter[]{minFilter});
        etMax.setFilters(new InputFilter[]{maxFilter});
        etPrice.setFilters(new InputFilter[]{priceFilter});
        // Every chip is drawn as selected, and the empty click listener below leaves the list for
        // display only.
        adapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_buytype, paymentBeans) {
            @Override
            protected void convert(BaseViewHolder helper, BuyBean item, int position) {
                TextView textView = (TextView) helper.getView(R.id.tv_text);
                textView.setText(item.getPaymentStr());
                textView.setSelected(true);
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        // More than three payment ways are laid out in two horizontal rows, otherwise one; for
        // example, four ways give two rows.
        if (paymentBeans.size() > 3) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied amount resets the fee to 0 without needing fees or rates.
                if (TextUtils.isEmpty(s.toString())) {
                    tvFee.setText(mContext.getResources().getString(R.string.fee) + ":" + "0");
                } else if (advertising.getType().equals("1") ? (TextUtils.isEmpty(buyFee) || TextUtils.isEmpty(buyRate)) : (TextUtils.isEmpty(sellFee) || TextUtils.isEmpty(sellRate))) {
                    return;
                } else {
                    if (advertising.getType().equals("1")) {
                        // The fee is amount × fee × rate, rounded to 6 decimals. For example, an
                        // amount of 2 with a fee of "0.001" and a rate of "1" shows 0.002.
                        tvFee.setText(mContext.getResources().getString(R.string.fee) + ":" + DecimalUtils.formatDecimal(Double.parseDouble(s.toString()) * Double.parseDouble(buyFee) * Double.parseDouble(buyRate), 6) + "");

                    } else {
                        // The sell side uses the same formula with sellFee and sellRate.
                        tvFee.setText(mContext.getResources().getString(R.string.fee) + ":" + DecimalUtils.formatDecimal(Double.parseDouble(s.toString()) * Double.parseDouble(sellFee) * Double.parseDouble(sellRate), 6) + "");
                    }
                }
            }
        });
    }

    /**
     * 手续费
     */
    private void loadFees() {
        // This dialog covers both chained requests. It is dismissed on either failure or when
        // loadRates succeeds, not when this first request succeeds.
        mLoadingDialog.show();
        mWxAPI.getVirtualCurrencyDetail(advertising.getVirtualCurrencyId()).enqueue(new BaseCallback<ResultBean<CurrencyBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<CurrencyBean> response) {
                handleResult(response);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                // Only ErrorType.ERROR shows a toast; other error types just close the dialog.
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }

            // Rates are requested only after the fees are stored, because the balance calculation
            // in loadRates parses sellFee.
            public void handleResult(ResultBean<CurrencyBean> response) {
                sellFee = response.getResult().getSellFee();
                buyFee = response.getResult().getBuyFee();
                // loadRates leaves the dialog open until its own result arrives.
                loadRates();
            }
        });
    }

    /**
     * 汇率
     */
    private void loadRates() {
        mWxAPI.getMyAssetByCurrencyId(advertising.getVirtualCurrencyId()).enqueue(new BaseCallback<ResultBean<CurrencyBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<CurrencyBean> response) {
                handleResult(response);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }

            // Stores the rates that the amount watcher and the balance calculation need, then
            // shows the tradable balance.
            public void handleResult(ResultBean<CurrencyBean> response) {
                buyRate = response.getResult().getBuyRate();
                sellRate = response.getResult().getSellRate();
                // The tradable balance is balance − balance × sellFee × sellRate, rounded to 6
                // decimals, and it uses sellFee whatever the ad's type. For example, a balance of
                // 10 with sellFee 0.01 and sellRate 1 gives 9.9.
                tradableBalance = Double.valueOf(DecimalUtils.formatDecimal(Double.valueOf(response.getResult().getBalance()) - (Double.valueOf(response.getResult().getBalance()) * Double.valueOf(sellFee)) * Double.valueOf(sellRate), 6));
                tvValue.setText(tradableBalance + "");
                // This is the end of the two-request chain started in loadFees.
                mLoadingDialog.dismiss();
            }
        });
    }

    private void submit() {
        mLoadingDialog.show();
        // Sends the raw text of the four fields; the checks in onViewClicked run before this is
        // called.
        mWxAPI.updateAd(advertising.getId(), etAmount.getText().toString(), etPrice.getText().toString(), etMin.getText().toString(), etMax.getText().toString()).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse(response);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }

            public void handleResponse(BaseResponse response) {
                mLoadingDialog.dismiss();
                // Subscribers listening for the "setAdvertising" string on the default bus can
                // refresh after the edit.
                EventBus.getDefault().post("setAdvertising");
                ToastUtils.show(mContext, getResources().getString(R.string.Submitted_successfully));
                // Closes AdvertisingDataActivity from the activity stack as well as this screen.
                ActivityStackUtils.getInstance().finishActivity(AdvertisingDataActivity.class);
                finish();
            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // The checks run in order (price, amount, min, max, then min ≤ max) and the first
                // failure shows its toast. Equal min and max pass; min 100 with max 50 is refused.
                if (etPrice.getText().length() == 0) {
                    ToastUtils.show(mContext, getResources().getString(R.string.input_amount_hint));
                } else if (etAmount.getText().length() == 0) {
                    ToastUtils.show(mContext, getResources().getString(R.string.input_num_hint));
                } else if (etMin.getText().length() == 0) {
                    ToastUtils.show(mContext, getResources().getString(R.string.input_single_minimum_amount));
                } else if (etMax.getText().length() == 0) {
                    ToastUtils.show(mContext, getResources().getString(R.string.input_single_max_amount));
                } else if (Double.valueOf(etMin.getText().toString()) > Double.valueOf(etMax.getText().toString())) {
                    ToastUtils.show(mContext, getResources().getString(R.string.single_minimum_cannot_greater_than_single_maximum_amount));
                } else {
                    submit();
                }
                break;
        }
    }

    @BindView(R.id.aminBalanceTitleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_min)
    EditText etMin;
    @BindView(R.id.tv_minHint)
    TextView tvMinHint;
    @BindView(R.id.et_max)
    EditText etMax;
    @BindView(R.id.tv_maxHint)
    TextView tvMaxHint;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_fb)
    TextView tvFb;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_priceHint)
    TextView tvPriceHint;
    @BindView(R.id.tv_amountHint)
    TextView tvAmountHint;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_value)
    TextView tvValue;

    /**
     * 单笔限额最小输入监听
     */
    private InputFilter minFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The quota limit is derived from price and amount, so every edit is refused with a
            // toast while either of them is empty.
            if (etPrice.getText().length() == 0) {
                ToastUtils.show(mContext, getResources().getString(R.string.Input_Price));
                return "";
            } else if (etAmount.getText().length() == 0) {
                ToastUtils.show(mContext, getResources().getString(R.string.input_num_hint));
                return "";
            }

            // A leading point or zero in an empty field becomes "0.", so typing 0 first yields
            // "0." and the value always starts with a digit.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            if (dest.length() == 0 && source.equals("0")) {
                return "0.";
            }
            // sValue[1], when present, is the decimal part of the text before this edit.
            String dValue = dest.toString();
            String[] sValue = dValue.split("\\.");
            // Only single-digit keystrokes are checked; other input, such as the point, pasted
            // text or a deletion, falls through to return null and is accepted as typed.
            if (source.toString().equals("0")
                    || source.toString().equals("1")
                    || source.toString().equals("2")
                    || source.toString().equals("3")
                    || source.toString().equals("4")
                    || source.toString().equals("5")
                    || source.toString().equals("6")
                    || source.toString().equals("7")
                    || source.toString().equals("8")
                    || source.toString().equals("9")) {
                // A filled max field is the ceiling for min; otherwise the ceiling is amount ×
                // price.
                if (etMax.getText().length() > 0) {
                    // The candidate value is dest with the replaced range swapped for the digit. If
                    // it would exceed max, the field is set to max and the keystroke is dropped.
                    if (Double.valueOf(dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend)) > Double.valueOf(etMax.getText().toString())) {
                        etMin.setText(etMax.getText().toString());
                        etMin.setSelection(etMin.getText().toString().length());
                        return "";
                    } else if (sValue.length > 1 && sValue[1].length() == 2) {
                        return "";
                    }
                } else {
                    // For example, with amount 2 and price 30 the ceiling is 60; typing 7 after
                    // "6" gives 67 > 60, so the field is replaced by 60 formatted to 2 decimals
                    // and the keystroke is dropped.
                    if (Double.valueOf(dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend)) > Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString())) {
                        etMin.setText(DecimalUtils.formatDecimal(Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString()), 2));
                        etMin.setSelection(etMin.getText().toString().length());
                        return "";
                    } else if (sValue.length > 1 && sValue[1].length() == 2) {
                        return "";
                    }
                }
            }
            // Null keeps the typed text unchanged.
            return null;
        }
    };
    /**
     * 单笔限额最大输入监听
     */
    private InputFilter maxFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The same price and amount precondition as minFilter applies, since the ceiling is
            // built from both.
            if (etPrice.getText().length() == 0) {
                ToastUtils.show(mContext, getResources().getString(R.string.Input_Price));
                return "";
            } else if (etAmount.getText().length() == 0) {
                ToastUtils.show(mContext, getResources().getString(R.string.input_num_hint));
                return "";
            }

            // This gives the same leading "0." handling as the other numeric fields.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            if (dest.length() == 0 && source.equals("0")) {
                return "0.";
            }
            String dValue = dest.toString();
            String[] sValue = dValue.split("\\.");
            if (source.toString().equals("0")
                    || source.toString().equals("1")
                    || source.toString().equals("2")
                    || source.toString().equals("3")
                    || source.toString().equals("4")
                    || source.toString().equals("5")
                    || source.toString().equals("6")
                    || source.toString().equals("7")
                    || source.toString().equals("8")
                    || source.toString().equals("9")) {
                // The ceiling for max is always amount × price; max is not compared with min here,
                // only at submit. For example, amount 3 and price 10 clamp a typed 45 to 30.
                if (Double.valueOf(dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend)) > Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString())) {
                    etMax.setText(DecimalUtils.formatDecimal(Double.valueOf(etAmount.getText().toString()) * Double.valueOf(etPrice.getText().toString()), 2));
                    etMax.setSelection(etMax.getText().toString().length());
                    return "";
                } else if (sValue.length > 1 && sValue[1].length() == 2) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * 数量输入监听
     */
    private InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The amount field gets the same leading "0." rewrite, so Double.parseDouble in the
            // watcher never sees a bare point at the start.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            if (dest.length() == 0 && source.equals("0")) {
                return "0.";
            }
            String dValue = dest.toString();
            String[] sValue = dValue.split("\\.");
            if (source.toString().equals("0")
                    || source.toString().equals("1")
                    || source.toString().equals("2")
                    || source.toString().equals("3")
                    || source.toString().equals("4")
                    || source.toString().equals("5")
                    || source.toString().equals("6")
                    || source.toString().equals("7")
                    || source.toString().equals("8")
                    || source.toString().equals("9")) {
                // The buy side has no ceiling on amount, only a decimal cap.
                if (advertising.getType().equals("1")) {
                    // The decimal cap is 6 when the currency label equals the single name tested
                    // and 2 otherwise, read from tvCurrency as set in setupViews.
                    if (sValue.length > 1 && sValue[1].length() == (tvCurrency.getText().toString().equals("BTC") ? 6 : 2)) {
                        return "";
                    }
                } else {
                    // The sell side caps the amount at tradableBalance. For example, with 9.9
                    // tradable, typing 1 after "9" gives 91, so the field is replaced by 9.9
                    // formatted to 6 decimals.
                    if (Double.parseDouble(dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend)) > tradableBalance) {
                        etAmount.setText("" + DecimalUtils.formatDecimal(tradableBalance, 6));
                        etAmount.setSelection(etAmount.getText().toString().length());
                        return "";
                    }
                    // The ceiling check runs before the decimal cap, so an over-limit digit is
                    // clamped even when the decimal part is already full.
                    if (sValue.length > 1 && sValue[1].length() == (tvCurrency.getText().toString().equals("BTC") ? 6 : 2)) {
                        return "";
                    }
                }
            }
            return null;
        }

    };
    /**
     * 单价输入监听
     */
    private InputFilter priceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Price gets the same leading "0." rewrite and has no upper limit.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            if (dest.length() == 0 && source.equals("0")) {
                return "0.";
            }
            String dValue = dest.toString();
            String[] sValue = dValue.split("\\.");
            if (source.toString().equals("0")
                    || source.toString().equals("1")
                    || source.toString().equals("2")
                    || source.toString().equals("3")
                    || source.toString().equals("4")
                    || source.toString().equals("5")
                    || source.toString().equals("6")
                    || source.toString().equals("7")
                    || source.toString().equals("8")
                    || source.toString().equals("9")) {
                // Prices keep at most two decimals; for example, "5.25" refuses another digit
                // anywhere.
                if (sValue.length > 1 && sValue[1].length() == 2) {
                    return "";
                }
            }
            return null;
        }

    };
}

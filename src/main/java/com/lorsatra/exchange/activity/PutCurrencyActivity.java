/*
 * Android screen for withdrawing one currency to an external address. onCreate reads the
 * CurrencyBean extra and calls initViews, which sets up the dialogs, the amount filter, the record
 * list, the countdown and the memo toggle. initViews then calls refreshData, which sends three
 * independent requests: the paged withdrawal records, the withdraw notice, and the balance that
 * yields fee and maxAmount. The withdraw button checks the form, then opens a Google-code or SMS
 * dialog whose confirm builds the request map for submitWithdraw; a success resets page to 1 and
 * reloads records and balance. The picker swaps currency, resets page and reruns refreshData,
 * while currency, page, fee, maxAmount and one shared dialog field link all the steps.
 */
package com.lorsatra.exchange.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.dialog.GoogleCodeDialog;
import com.lorsatra.exchange.dialog.VerifyCodeDialog;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.KeyboardUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.zxing.QRCodeScanActivity;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PutCurrencyActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.et_payee)
    EditText etPayee;
    @BindView(R.id.iv_getCode)
    ImageView ivGetCode;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_currency)
    LinearLayout layoutCurrency;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_no_more_date)
    TextView tv_no_more_date;
    @BindView(R.id.iv_getCode2)
    ImageView getGetCode2;
    @BindView(R.id.layout_MEMO)
    LinearLayout layoutMEMO;
    @BindView(R.id.etMEMO)
    EditText etMEMO;
    @BindView(R.id.toggleButton)
    AppCompatCheckBox toggleButton;
    @BindView(R.id.layout_enterMEMO)
    LinearLayout layoutEnterMEMO;


    /**
     * Built in initViews; every confirm popup on this screen comes from it and is wired through
     * its tv_enter and tv_cancle views.
     */
    CommonAlertDialog dialogFactory;
    /**
     * Holds whichever popup was opened last, since each show overwrites it; click listeners read
     * this field when clicked, so they dismiss the most recent popup.
     */
    Dialog dialog;
    /**
     * Five-second lockout of the withdraw button, started by showVerifyDialog; a failed submit
     * cancels it and calls onFinish directly so the button comes back at once.
     */
    CountDownTimer countDownTimer;
    GoogleCodeDialog payPwdHelper;
    VerifyCodeDialog smsCodeHelper;
    BaseQuickRecycleAdapter addrAdapter;
    /**
     * Backing list shared with addrAdapter; it is cleared only when a first-page response arrives,
     * and later pages are appended.
     */
    ArrayList<AddrBean> addrList = new ArrayList<>();
    /**
     * Balance minus fee, rounded to 4 decimals and floored at 0; it caps amountFilter and the
     * "all" button. It stays 0 until loadBalance answers, so until then any nonzero digit resets
     * the amount field.
     */
    private double maxAmount = 0;

    /**
     * Set from the "putCurrencyBean" extra in onCreate and replaced by the picker; nearly every
     * request reads its id or code.
     */
    private CurrencyBean currency;
    /**
     * Sent as "fee" on submit; it stays "0" until the balance response replaces it with the fee
     * string from the server.
     */
    private String fee = "0";
    /**
     * Kept parallel to currencies: name i is currencies.get(i).getCurrency(), so the picker's
     * option index maps straight back into currencies.
     */
    ArrayList<String> currencyNames = new ArrayList<>();
    ArrayList<CurrencyBean> currencies = new ArrayList<>();
    /**
     * Next page of records to request; 1 means the next response replaces the list rather than
     * extending it.
     */
    private int page = 1;
    /**
     * Built once in initPicker; its options are set again each time it is shown.
     */
    com.bigkoo.pickerview.view.OptionsPickerView currencyPicker;

    private void initViews() {
        // EOS needs the memo row and its toggle visible from the start; for other currencies they
        // keep the layout's own visibility.
        if (currency.getCurrency().equals("EOS")) {
            layoutMEMO.setVisibility(View.VISIBLE);
            layoutEnterMEMO.setVisibility(View.VISIBLE);
        }


        // The picker and the three dialog helpers must exist before any click can reach them, so
        // they are created before the listeners below.
        initPicker();
        dialogFactory = new CommonAlertDialog(this);
        payPwdHelper = new GoogleCodeDialog(this);
        smsCodeHelper = new VerifyCodeDialog(this);
        // Paired with the unregister in onDestroy; it lets onEventMainThread receive the posted
        // reset signal.
        EventBus.getDefault().register(this);
        // Every keystroke in the amount field now passes through amountFilter, which needs
        // maxAmount from loadBalance.
        etAmount.setFilters(new InputFilter[]{amountFilter});
        tvTitle.setText(currency.getCurrency());
        refreshData();

        addrAdapter = new BaseQuickRecycleAdapter<AddrBean>(R.layout.layout_item_tansfer, addrList) {
            @Override
            protected void convert(BaseViewHolder holder, AddrBean addrBean, int position) {
                holder.setText(R.id.tv_num, DecimalUtils.formatDecimal(Double.valueOf(addrBean.getAmount()), 4));
                // Status "0" and "1" get their own colors and any other value gets white; an empty
                // status leaves the text color unchanged.
                if (!TextUtils.isEmpty(addrBean.getStatus())) {
                    switch (addrBean.getStatus()) {
                        case "0":
                            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_efd37e));
                            break;
                        case "1":
                            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.colorRise));
                            break;
                        default:
                            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.white));
                            break;
                    }
                }
                holder.setText(R.id.tv_status, addrBean.getStaStr());

                // createTime is in seconds and Date wants milliseconds, hence the factor of 1000;
                // for example "60" becomes 60000 ms, formatted in the device's default time zone.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long lcc = Long.valueOf(addrBean.getCreateTime());
                long time = lcc * 1000;
                String times = sdr.format(new Date((time)));
                holder.setText(R.id.tv_time, "" + times);
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addrAdapter);
        addrAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The record does not carry the currency code, so it is filled in from the current
                // currency before the details screen opens.
                AddrBean addrBean = addrList.get(position);
                addrBean.setCurrency(currency.getCurrency());
                startActivity(new Intent(PutCurrencyActivity.this, PutCurrencyDataActivity.class).putExtra("putCurrencyData", addrBean));
            }
        });
        // Runs 5000 ms with 1000 ms ticks; the seconds shown come from integer division, so 4600
        // ms left displays 4.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvEnter.setText(getString(R.string.countdown_hint, millisUntilFinished / 1000));
                tvEnter.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvEnter.setText(R.string.withdraw);
                tvEnter.setEnabled(true);
            }
        };

        // Checking the box shows the memo input. Unchecking asks first: OK hides the input, while
        // Cancel checks the box again, which runs this listener with true and shows the input.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutMEMO.setVisibility(View.VISIBLE);
                } else {
                    dialog = dialogFactory.show(getString(R.string.memo_hint), getString(R.string.cancel), getString(R.string.ok), true);
                    dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layoutMEMO.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleButton.setChecked(true);
                            dialog.dismiss();
                        }
                    });

                }
            }
        });

        // Safe-password type "2" means no funding password is set. "Go setting" opens
        // PayPwdActivity and keeps this screen, while Cancel closes this screen.
        if (mWxApplication.getUserInfo().getSafePasswordType() != null && mWxApplication.getUserInfo().getSafePasswordType().equals("2")) {
            dialog = dialogFactory.show(getString(R.string.set_the_funding_password_first), getString(R.string.cancel), getString(R.string.go_setting), true);
            dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PutCurrencyActivity.this, PayPwdActivity.class));
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Fetches the asset for one currency id and derives fee and maxAmount. AQ uses the transfer
     * fee and every other currency uses the withdraw fee; only errors of type ERROR are shown.
     */
    private void loadBalance(final String currencyId) {
        mWxAPI.getMyAssetByCurrencyId(currencyId).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultBean<CurrencyBean>) response);
            }

            public void handleResult(ResultBean<CurrencyBean> currencyBeanResultBean) {
                tvValue.setText(getString(R.string.balance) + DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getBalance()), 4));
                if (currency.getCurrency().equals("AQ")) {
                    fee = currencyBeanResultBean.getResult().getTransferFee();
                    tvFee.setText(getString(R.string.handling_fee) + currencyBeanResultBean.getResult().getTransferFee());
                    // Example: balance 10.5 with transfer fee 0.01 gives maxAmount 10.49; with a
                    // fee above the balance the result goes negative and is clamped to 0 below.
                    maxAmount = Double.valueOf(DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getBalance()) - Double.valueOf(currencyBeanResultBean.getResult().getTransferFee()), 4));
                } else {
                    fee = currencyBeanResultBean.getResult().getFee();
                    tvFee.setText(getString(R.string.handling_fee) + currencyBeanResultBean.getResult().getFee());
                    maxAmount = Double.valueOf(DecimalUtils.formatDecimal(Double.valueOf(currencyBeanResultBean.getResult().getBalance()) - Double.valueOf(currencyBeanResultBean.getResult().getFee()), 4));

                }
                if (maxAmount <= 0) {
                    maxAmount = 0;
                }
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    /**
     * The request runs on the io scheduler and its callbacks on the main thread, so views can be
     * touched directly; the loading dialog stays up until onError or handleResult.
     */
    private void submitWithdraw(HashMap<String, String> map) {
        mLoadingDialog.show();
        ApiProvider.getAppApi().withdraw(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingDialog.dismiss();
                        countDownTimer.cancel();
                        // cancel stops the pending ticks, and calling onFinish by hand restores
                        // the button text and enables it without waiting out the countdown.
                        countDownTimer.onFinish();
                        ToastUtils.showError(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResult((HttpResult) response);
                    }

                    public void handleResult(HttpResult httpResult) {
                        mLoadingDialog.dismiss();
                        // On errno 0 the form is cleared, page goes back to 1 so the new record
                        // replaces the list from the top, and the balance is reloaded because it
                        // changed.
                        if (httpResult.getErrno() == 0) {
                            page = 1;
                            ToastUtils.show(mContext, R.string.Successful_withdraw);
                            etAmount.setText("");
                            etPayee.setText("");
                            etNote.setText("");
                            etMEMO.setText("");
                            loadAddrList();
                            loadBalance(currency.getCurrencyId());
                        } else if (httpResult.getErrno() == 10106) {
                            dialog = dialogFactory.show(getString(R.string.set_the_funding_password_first), getString(R.string.cancel), getString(R.string.go_setting), true);
                            dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(PutCurrencyActivity.this, PayPwdActivity.class));
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        } else {
                            ToastUtils.show(mContext, (CharSequence) httpResult.getErrmsg());
                        }
                    }
                });
    }


    //刷新
    private void refreshData() {
        // The three requests are independent and may complete in any order; each writes only its
        // own views and fields.
        loadAddrList();
        loadWithdrawNotice();
        loadBalance(currency.getCurrencyId());
    }

    private void loadAddrList() {
        // Only later pages show the loading dialog; the first page loads quietly, for example on
        // open, on restart or after a withdrawal.
        if (page != 1) {
            mLoadingDialog.show();
        }
        // Asks for records of type "2" for the current currency, 10 per page, starting at the
        // current page.
        mWxAPI.getWithdrawalRecord("2", currency.getCurrencyId(), page, 10).enqueue(new BaseCallback(mContext) {

            @Override
            public void onSuccess(Object response) {
                handleResult((ResultBean<ListModel<AddrBean>>) response);
            }

            public void handleResult(ResultBean<ListModel<AddrBean>> listModelResultBean) {
                mLoadingDialog.dismiss();
                if (page == 1) {
                    addrList.clear();
                }
                addrList.addAll(listModelResultBean.getResult().getList());
                // If this page is the last, "no more" is shown; otherwise page is advanced so the
                // next "more" tap fetches the following page. Example: totalPage 3 after page 1
                // shows "more" and page becomes 2.
                if (page >= listModelResultBean.getResult().getPage().getTotalPage()) {
                    tv_more.setVisibility(View.GONE);
                    tv_no_more_date.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.VISIBLE);
                    tv_no_more_date.setVisibility(View.GONE);
                    page++;
                }
                // page can still be 1 here only when the first page was also the last, so an empty
                // first page hides both the "more" and "no more" labels.
                if (page == 1 && addrList.size() == 0) {
                    tv_more.setVisibility(View.GONE);
                    tv_no_more_date.setVisibility(View.GONE);
                }
                addrAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    /**
     * Looks up the current currency in the full virtual-currency list by matching name to code. A
     * match is flagged with setNeedResult(true) and opens the address book for request 1002; with
     * no match only the loading dialog is closed.
     */
    private void openAddrDataList() {
        mLoadingDialog.show();
        mWxAPI.getVirtualCurrencyList().enqueue(new BaseCallback(mContext) {

            @Override
            public void onSuccess(Object response) {
                handleResult((ListResultBean<CurrencyBean>) response);
            }

            public void handleResult(ListResultBean<CurrencyBean> currencyBeanResultBean) {
                for (int i = 0; i < currencyBeanResultBean.getResult().size(); i++) {
                    if (currencyBeanResultBean.getResult().get(i).getName().equals(currency.getCurrency())) {
                        CurrencyBean bean = currencyBeanResultBean.getResult().get(i);
                        bean.setNeedResult(true);
                        mLoadingDialog.dismiss();
                        startActivityForResult(new Intent(PutCurrencyActivity.this, AddrDataListActivity.class).putExtra("addr", bean), 1002);
                    }
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    //提币说明
    private void loadWithdrawNotice() {
        // Requests the currency description in the app's current language; a null result leaves
        // the hint text as it was.
        mWxAPI.getCurrencyDescription(currency.getCurrencyId(), mWxApplication.language).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultBean<CurrencyBean>) response);
            }

            public void handleResult(ResultBean<CurrencyBean> currencyBeanResultBean) {
                if (currencyBeanResultBean.getResult() != null) {
                    tvHint.setText(currencyBeanResultBean.getResult().getWithdrawNotice());
                }
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    /**
     * 初始化选择器
     */
    private void initPicker() {
        // Called on picker confirm with the chosen index. A currency is accepted only when its
        // isTake or isTransfer flag is "1"; it then becomes the current currency with page reset,
        // and all data is reloaded for it.
        currencyPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (com.bigkoo.pickerview.listener.OnOptionsSelectListener) (options1, option2, options3, v) -> {
            if (currencies.get(options1).getIsTake().equals("1") || currencies.get(options1).getIsTransfer().equals("1")) {
                currency = currencies.get(options1);
                page = 1;
                tvTitle.setText(currencies.get(options1).getCurrency());
                refreshData();
                // Switching to EOS clears any old memo and turns the toggle on, so a memo is
                // required by default; other currencies hide both memo rows.
                if (currency.getCurrency().equals("EOS")) {
                    etMEMO.setText("");
                    toggleButton.setChecked(true);
                    layoutEnterMEMO.setVisibility(View.VISIBLE);
                    layoutMEMO.setVisibility(View.VISIBLE);
                } else {
                    layoutEnterMEMO.setVisibility(View.GONE);
                    layoutMEMO.setVisibility(View.GONE);
                }
            } else {
                // The chosen currency's code is inserted into the withdraw_unavailable text, and
                // the current currency stays as it was.
                ToastUtils.show(mContext, (CharSequence) String.format(getResources().getString(R.string.withdraw_unavailable), currencies.get(options1).getCurrency()));
            }

        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // These locals are the picker's own views from pickerview_1 and shadow the
                // activity fields of the same names.
                final ImageView tvEnter = v.findViewById(R.id.iv_enter);
                final ImageView tvCancel = v.findViewById(R.id.iv_cancel);
                final TextView tvTitle = v.findViewById(R.id.tv_picker_title);
                tvTitle.setText(R.string.select_currency);
                tvEnter.setOnClickListener((view -> {
                    // returnData is what fires the selection callback above, so the callback runs
                    // only on the confirm icon, not on scroll.
                    currencyPicker.returnData();
                    currencyPicker.dismiss();
                }));
                tvCancel.setOnClickListener(view -> currencyPicker.dismiss());
            }
        }).setDividerColor(getResources().getColor(R.color.colorNoBg)).setLineSpacingMultiplier(2f).setTextColorCenter(getResources().getColor(R.color.colorTextBlue)).setTextColorOut(getResources().getColor(R.color.color_31355b)).setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(0, 0, 0).isRestoreItem(false).isDialog(false).setOutSideCancelable(true).build();
    }

    /**
     * 显示币种切换选择器
     */
    private void showCurrencyPicker() {
        // Options are set on every show because loadCurrencyList rebuilds currencyNames before
        // each call.
        currencyPicker.setPicker(currencyNames, null, null);
        currencyPicker.show();
    }

    //币种列表
    private void loadCurrencyList() {
        mLoadingDialog.show();
        // Loads the user's assets, rebuilds currencies and currencyNames in the same order so
        // picker indexes stay aligned, then opens the picker.
        mWxAPI.getMyAssets(1).enqueue(new BaseCallback(mContext) {

            @Override
            public void onSuccess(Object response) {
                handleResult((ResultBean<ListBean<CurrencyBean>>) response);
            }

            public void handleResult(ResultBean<ListBean<CurrencyBean>> listCurrencyBeanResultBean) {
                currencies.clear();
                currencyNames.clear();
                currencies.addAll(listCurrencyBeanResultBean.getResult().getList());
                for (int i = 0; i < currencies.size(); i++) {
                    currencyNames.add(currencies.get(i).getCurrency());
                }
                showCurrencyPicker();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    private void showVerifyDialog() {
        // The countdown starts as soon as the dialog opens, so the withdraw button is locked for
        // five seconds whether or not the user confirms.
        countDownTimer.start();
        // Bind status "1" picks the Google-code dialog; any other value falls back to the SMS-code
        // dialog.
        if (mWxApplication.getUserInfo().getBindStatus().equals("1")) {
            dialog = payPwdHelper.showDialog();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            EditText editText1 = dialog.findViewById(R.id.et_pwd);
            EditText editText2 = dialog.findViewById(R.id.et_pay_pwd);
            TextView textView = (TextView) dialog.findViewById(R.id.tv_enter);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both dialogs check the funding password first, then the second code, and
                    // return early without sending if either is empty.
                    if (editText2.getText().toString().length() == 0) {
                        ToastUtils.showHint(mContext, R.string.PayPWDAcitity_pwd_1_hint);
                        return;
                    }
                    if (editText1.getText().toString().length() == 0) {
                        ToastUtils.showHint(mContext, R.string.Google_verification_code);
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("currencyId", currency.getCurrencyId());
                    map.put("address", etPayee.getText().toString());
                    map.put("amount", etAmount.getText().toString());
                    map.put("fee", fee);
                    // The note goes out under the key "remake". A memo is sent only for EOS with
                    // the toggle on, and an empty string is sent in all other cases.
                    map.put("remake", etNote.getText().toString());
                    map.put("memo", currency.getCurrency().equals("EOS") && toggleButton.isChecked() ? etMEMO.getText().toString() : "");
                    // "code" carries the funding password, while the Google code goes under its
                    // own key.
                    map.put("code", editText2.getText().toString());
                    map.put("googleCode", editText1.getText().toString());
                    submitWithdraw(map);
                    // The inputs are cleared before dismissing, so reopening the dialog starts
                    // empty.
                    editText2.setText("");
                    editText1.setText("");
                    dialog.dismiss();
                }
            });
        } else {
            smsCodeHelper.setPhone(currency.getCurrencyId());
            dialog = smsCodeHelper.showDialog();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            EditText editText1 = dialog.findViewById(R.id.et_code);
            EditText editText2 = dialog.findViewById(R.id.et_pwd);
            TextView textView = (TextView) dialog.findViewById(R.id.tv_enter);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText2.getText().toString().length() == 0) {
                        ToastUtils.showHint(mContext, R.string.PayPWDAcitity_pwd_1_hint);
                        return;
                    }
                    if (editText1.getText().toString().length() == 0) {
                        ToastUtils.showHint(mContext, R.string.ChangePayPwdActivity_Toast3);
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("currencyId", currency.getCurrencyId());
                    map.put("address", etPayee.getText().toString());
                    map.put("amount", etAmount.getText().toString());
                    map.put("fee", fee);
                    map.put("remake", etNote.getText().toString());
                    map.put("memo", currency.getCurrency().equals("EOS") && toggleButton.isChecked() ? etMEMO.getText().toString() : "");
                    map.put("code", editText2.getText().toString());
                    // This branch sends the SMS code under "smsCode" instead of "googleCode", with
                    // the rest of the map the same as the Google branch.
                    map.put("smsCode", editText1.getText().toString());
                    submitWithdraw(map);
                    editText2.setText("");
                    editText1.setText("");
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1001 is the QR scanner, which returns the scanned text under "recode".
            if (requestCode == 1001) {
                if (data != null) {
                    etPayee.setText(data.getStringExtra("recode"));
                    etPayee.setSelection(etPayee.getText().length());
                }
            }
            // 1002 is the address book opened by openAddrDataList. It fills the address, and for
            // EOS also the stored memo.
            if (requestCode == 1002) {
                if (data != null) {
                    AddrBean bean = (AddrBean) data.getSerializableExtra("addr");
                    etPayee.setText("" + bean.getAddress());
                    if (currency.getCurrency().equals("EOS")) {
                        etMEMO.setText("" + bean.getMemo());
                    }
                    // The cursor goes to the end of the filled address so further typing appends
                    // to it.
                    etPayee.setSelection(etPayee.getText().length());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_currency);
        // Views must be bound before initViews touches them, and currency must be read first
        // because initViews dereferences it at once.
        ButterKnife.bind(this);
        currency = (CurrencyBean) getIntent().getSerializableExtra("putCurrencyBean");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops ticks from reaching the button after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String s) {
        // Only the "putForwardByCode" string is acted on: it clears the form and reloads the first
        // page of records and the balance, and any other string is ignored.
        if (s.equals("putForwardByCode")) {
            etAmount.setText("");
            etPayee.setText("");
            etNote.setText("");
            page = 1;
            loadAddrList();
            loadBalance(currency.getCurrencyId());
        }
    }

    private InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A leading "." in an empty field becomes "0.", and it returns before the numeric
            // check so parseDouble never sees a lone dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String dValue = dest.toString();
            // only digits are checked against the balance and the 4 decimal places
            if (!(source.toString().equals("0") || source.toString().equals("1") || source.toString().equals("2") ||
                    source.toString().equals("3") || source.toString().equals("4") ||
                    source.toString().equals("5") || source.toString().equals("6") ||
                    source.toString().equals("7") || source.toString().equals("8") || source.toString().equals("9"))) {
                // A multi-character source such as a paste matches none of the single digits and
                // is accepted unchanged.
                return null;
            }
            // The candidate value is the current text with the replaced range swapped for the
            // digit. If it would exceed maxAmount, the field is replaced with maxAmount at 4
            // decimals and the keystroke is dropped. For example, with maxAmount 12.5, text "12"
            // plus "6" at the end gives 126, so the field is reset to 12.5 at 4 decimals.
            if (Double.parseDouble(dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend)) > maxAmount) {
                etAmount.setText("" + DecimalUtils.formatDecimal(maxAmount, 4));
                etAmount.setSelection(etAmount.getText().toString().length());
                return "";
            }
            // Rejects a digit once the current text already has 4 decimals. Example: "3.1415" plus
            // "9" returns "" and the text stays; since the whole text is checked, digits typed
            // before the point are refused as well.
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                if (dotValue.length() == 4) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    protected void onRestart() {
        // Returning to the screen reloads only the first page of records.
        page = 1;
        loadAddrList();
        super.onRestart();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter, R.id.iv_getCode, R.id.tv_all, R.id.layout_currency, R.id.tv_more, R.id.iv_getCode2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_getCode:
                startActivityForResult(new Intent(PutCurrencyActivity.this, QRCodeScanActivity.class), 1001);
                break;
            // page was already advanced by the last response, so this fetches the next unseen
            // page.
            case R.id.tv_more:
                loadAddrList();
                break;
            case R.id.tv_all:
                // Fills the largest amount the balance and fee allow, at 4 decimals, and puts the
                // cursor at the end.
                etAmount.setText(DecimalUtils.formatDecimal(maxAmount, 4));
                etAmount.setSelection(etAmount.getText().length());
                break;
            // Checks run in order (address, ETH format, EOS memo, amount, KYC) and stop at the
            // first failure with focus on the field concerned.
            case R.id.tv_enter:
                if (etPayee.getText().toString().length() == 0) {
                    etPayee.requestFocus();
                    ToastUtils.showHint(mContext, R.string.input_address_hint);
                    return;
                }
                // For ETH the address must start with "0x" and be exactly 42 characters long;
                // other characters are not checked.
                if (currency.getCurrency().equals("ETH")) {
                    if (!etPayee.getText().toString().startsWith("0x")) {
                        etPayee.requestFocus();
                        ToastUtils.showHint(mContext, R.string.input_0x);
                        return;
                    }
                    if (etPayee.getText().toString().length() != 42) {
                        etPayee.requestFocus();
                        ToastUtils.showHint(mContext, R.string.input_42_length);
                        return;
                    }
                }
                if (currency.getCurrency().equals("EOS") && toggleButton.isChecked() && etMEMO.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_memo_hint);
                    etMEMO.requestFocus();
                    return;
                }

                if (etAmount.getText().toString().length() == 0) {
                    etAmount.requestFocus();
                    ToastUtils.showHint(mContext, R.string.input_num_hint);
                    return;
                }
                // Only KYC status "2" may go on to the verification dialog; any other status shows
                // the real-name hint instead.
                if (mWxApplication.getUserInfo().getKycStatus().equals("2")) {
                    showVerifyDialog();
                } else {
                    ToastUtils.showHint(mContext, R.string.first_real_name_certification);
                }
                break;
            case R.id.titleBar_iv_left:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            // The currency list is fetched on every tap, so the picker always shows current
            // assets.
            case R.id.layout_currency:
                loadCurrencyList();
                break;
            case R.id.iv_getCode2:
                openAddrDataList();
                break;
        }
    }
}

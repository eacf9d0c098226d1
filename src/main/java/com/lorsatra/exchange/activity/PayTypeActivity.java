/*
 * Lists the user's saved payment accounts, lets each one be switched on or off, lets a bank
 * account be made the default, and opens a separate screen for each kind with its loaded record.
 * onCreate binds the layout and calls initView, which queues loadPaymentMethods, registers for
 * EventBus and attaches the switch listeners. loadPaymentMethods rebuilds the BuyBean fields from
 * the server list and sets every row and switch, while the loading flag keeps the listeners quiet.
 * Switch changes go through setPaymentStatus or setPaymentStatusById, whose type code picks the
 * row to recolour. ERROR-type failures, a "setPayType" event and a new default all reload the
 * list.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.binding.SettingsBinding;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Relies on mWxAPI, mContext and mLoadingDialog, which are not declared here and so come from
 * BaseActivity or its ancestors. Each request path below ends by dismissing mLoadingDialog.
 */
public class PayTypeActivity extends BaseActivity {

    /**
     * ButterKnife assigns these fields in onCreate, after setContentView. Before that they are
     * null, so nothing may touch them earlier.
     */
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;

    // 首次加载完成前为 true，此时不响应开关变化
    private boolean loading = true;

    /**
     * Data-binding handle to the same inflated layout. Bank rows 2 to 5, the MasterCard, Venmo,
     * WorldPay and Visa rows, their switches and the panel layouts are reached through it rather
     * than through ButterKnife fields.
     */
    private SettingsBinding binding;
    @BindView(R.id.layout_zfb)
    RelativeLayout layoutZfb;
    @BindView(R.id.layout_bank)
    RelativeLayout layoutBank;
    @BindView(R.id.layout_data_zfb)
    LinearLayout layoutDataZfb;
    @BindView(R.id.layout_data_bank)
    LinearLayout layoutDataBank;
    @BindView(R.id.switch_zfb)
    Switch switchZfb;
    @BindView(R.id.layout_wx)
    RelativeLayout layoutWx;
    @BindView(R.id.layout_data_wx)
    LinearLayout layoutDataWx;
    @BindView(R.id.switch_wx)
    Switch switchWx;
    @BindView(R.id.switch_bank)
    Switch switchBank;
    @BindView(R.id.tv_zfb_number)
    TextView tvZfbNumber;
    @BindView(R.id.tv_zfb_name)
    TextView tvZfbName;
    @BindView(R.id.tv_bank_address)
    TextView tvBankAddress;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_wx_number)
    TextView tvWxNumber;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.layout_zfb_hint)
    LinearLayout layoutZfbHint;
    @BindView(R.id.layout_wx_hint)
    LinearLayout layoutWxHint;
    @BindView(R.id.tv_pp_number)
    TextView tvPpNumber;
    @BindView(R.id.tv_pp_name)
    TextView tvPpName;
    @BindView(R.id.layout_pp)
    RelativeLayout layoutPP;
    @BindView(R.id.layout_data_pp)
    LinearLayout layoutDataPp;
    @BindView(R.id.layout_pp_hint)
    LinearLayout layoutPpHint;
    @BindView(R.id.switch_pp)
    Switch switchPp;
    /**
     * Each field holds the server record for one payment kind, or null when the last successful
     * load had none. loadPaymentMethods clears and refills all of them, and the click handlers and
     * switch listeners read them.
     */
    private BuyBean zfbBean;
    /**
     * bankBean to bankBean5 are the first five paymentId "4" records in server list order. So
     * bankBean is simply the first row, not necessarily the default account.
     */
    private BuyBean bankBean;
    private BuyBean bankBean2;
    private BuyBean bankBean3;
    private BuyBean bankBean4;
    private BuyBean bankBean5;
    private BuyBean wxBean;
    private BuyBean ppBean;
    private BuyBean masterCardBean;
    private BuyBean venmoBean;
    private BuyBean worldPayBean;
    private BuyBean visaBean;


    /**
     * One handler for every clickable row. View ids map to beans by position, e.g.
     * layout_data_bank2 and text_set_default2 both act on bankBean3.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.layout_zfb, R.id.layout_wx, R.id.layout_bank, R.id.layout_data_zfb,
            R.id.layout_data_wx, R.id.layout_data_bank, R.id.text_set_default, R.id.layout_pp,
            R.id.layout_data_pp, R.id.text_set_default1, R.id.layout_data_bank1, R.id.text_set_default2, R.id.layout_data_bank2, R.id.text_set_default3,
            R.id.layout_data_bank3, R.id.text_set_default4, R.id.layout_data_bank4,
            R.id.layout_master, R.id.layout_venmo, R.id.layout_worldpay, R.id.layout_visa})
    public void onViewClicked(View view) {
        // Stays null for the back button, set-default and AddPaypalActivity cases, so the check
        // after the switch starts an activity only for cases that assigned it.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_zfb:
                intent = new Intent(this, AddZfbWxActivity.class);
                // "iszfb" is true here and false in the layout_wx case, which lets
                // AddZfbWxActivity tell the two kinds apart. zfbBean is null when the last load
                // held no paymentId "1" record, and wxBean likewise for "2".
                intent.putExtra("iszfb", true);
                intent.putExtra("BuyBean", zfbBean);
                startActivity(intent);
                break;
            case R.id.layout_wx:
                intent = new Intent(this, AddZfbWxActivity.class);
                intent.putExtra("iszfb", false);
                intent.putExtra("BuyBean", wxBean);
                startActivity(intent);
                break;
            case R.id.layout_pp:
                // With no PayPal record loaded, a new BuyBean is built with "6", the same
                // paymentId that loadPaymentMethods matches to ppBean. The MasterCard, Venmo,
                // WorldPay and Visa cases below do the same with "5", "7", "8" and "9".
                BuyBean bean = null;
                if (ppBean == null) {
                    bean = new BuyBean("6");
                } else {
                    bean = ppBean;
                }
                // AddPaypalActivity serves PayPal and the four kinds below, told apart by the
                // title string passed with the bean.
                AddPaypalActivity.start(this, "PayPal", bean);
                break;
            case R.id.layout_data_bank:
                // layout_data_bankN opens the record in slot N+1. An empty slot passes a null
                // bean.
                intent = new Intent(this, AddBankActivity.class).putExtra("BuyBean", bankBean);
                break;
            case R.id.layout_data_bank1:
                intent = new Intent(this, AddBankActivity.class).putExtra("BuyBean", bankBean2);
                break;
            case R.id.layout_data_bank2:
                intent = new Intent(this, AddBankActivity.class).putExtra("BuyBean", bankBean3);
                break;
            case R.id.layout_data_bank3:
                intent = new Intent(this, AddBankActivity.class).putExtra("BuyBean", bankBean4);
                break;
            case R.id.layout_data_bank4:
                intent = new Intent(this, AddBankActivity.class).putExtra("BuyBean", bankBean5);
                break;
            // text_set_default acts on bankBean and text_set_defaultN on bankBean(N+1). Only the
            // record's id is sent.
            case R.id.text_set_default:
                setDefaultPayment(bankBean.getId());
                break;
            case R.id.text_set_default1:
                setDefaultPayment(bankBean2.getId());
                break;
            case R.id.text_set_default2:
                setDefaultPayment(bankBean3.getId());
                break;
            case R.id.text_set_default3:
                setDefaultPayment(bankBean4.getId());
                break;
            case R.id.text_set_default4:
                setDefaultPayment(bankBean5.getId());
                break;
            // Opens AddBankActivity without a BuyBean, unlike the per-row cases.
            // loadPaymentMethods hides this entry once exactly five bank records exist.
            case R.id.layout_bank:
                intent = new Intent(this, AddBankActivity.class);
                break;
            case R.id.layout_master:
                AddPaypalActivity.start(this, "MasterCard", masterCardBean == null ? new BuyBean("5") : masterCardBean);
                break;
            case R.id.layout_venmo:
                AddPaypalActivity.start(this, "Venmo", venmoBean == null ? new BuyBean("7") : venmoBean);
                break;
            case R.id.layout_worldpay:
                AddPaypalActivity.start(this, "WorldPay", worldPayBean == null ? new BuyBean("8") : worldPayBean);
                break;
            case R.id.layout_visa:
                AddPaypalActivity.start(this, "Visa", visaBean == null ? new BuyBean("9") : visaBean);
                break;

        }
        // Started once here for every case that built an intent.
        if (intent != null) {
            startActivity(intent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView both inflates the layout and returns the binding. It must
        // run before ButterKnife.bind, which looks up the @BindView ids in that content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_type);
        ButterKnife.bind(this);
        // initView uses both the ButterKnife fields and binding, so it has to come after both are
        // set.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the activity stops receiving posted strings
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default EventBus. Only "setPayType" reloads the list,
     * and any other value is ignored. With no threadMode given, the annotation's default delivers
     * the event on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        if (str.equals("setPayType")) {
            loadPaymentMethods();
        }

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The list request is only queued here and handled in its callback. Until that callback
        // clears loading, the listeners attached below send no status request for the setChecked
        // calls it makes.
        loadPaymentMethods();
        EventBus.getDefault().register(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Legal_currency_payment_method);

        // Both branches keep the bank entry visible. In a Chinese locale the zfb and wx entries
        // are shown and the five panel layouts hidden; otherwise it is the reverse.
        // loadPaymentMethods may still hide layoutBank afterwards.
        if (WxApplication.getInstance().isChineseLanguage()) {
            //中文
            layoutZfb.setVisibility(View.VISIBLE);
            layoutWx.setVisibility(View.VISIBLE);
            layoutBank.setVisibility(View.VISIBLE);

            binding.panelLayout2.setVisibility(View.GONE);
            binding.panelLayout1.setVisibility(View.GONE);
            binding.panelLayout3.setVisibility(View.GONE);
            binding.panelLayout5.setVisibility(View.GONE);
            binding.panelLayout4.setVisibility(View.GONE);
        } else {
            //非中文
            layoutZfb.setVisibility(View.GONE);
            layoutWx.setVisibility(View.GONE);
            layoutBank.setVisibility(View.VISIBLE);

            binding.panelLayout2.setVisibility(View.VISIBLE);
            binding.panelLayout1.setVisibility(View.VISIBLE);
            binding.panelLayout3.setVisibility(View.VISIBLE);
            binding.panelLayout5.setVisibility(View.VISIBLE);
            binding.panelLayout4.setVisibility(View.VISIBLE);
        }

        // toggleSwitch6 is MasterCard with type 5, toggleSwitch8 Venmo with 7, toggleSwitch10
        // WorldPay with 8 and toggleSwitch9 Visa with 9. The switch numbers do not follow the type
        // order.
        binding.toggleSwitch6.setOnCheckedChangeListener((buttonView, isChecked)-> onMasterCardCheckedChanged(buttonView, isChecked));
        binding.toggleSwitch8.setOnCheckedChangeListener((buttonView, isChecked)-> onVenmoCheckedChanged(buttonView, isChecked));
        binding.toggleSwitch10.setOnCheckedChangeListener((buttonView, isChecked)-> onWorldPayCheckedChanged(buttonView, isChecked));
        binding.toggleSwitch9.setOnCheckedChangeListener((buttonView, isChecked)-> onVisaCheckedChanged(buttonView, isChecked));

        // Checked sends status 2 and unchecked sends status 1, the codes handleSuccess reads as
        // activated and disabled. Type 1 makes setPaymentStatusById recolour layoutDataZfb. The
        // loader, by contrast, checks this switch when the record's status is "1".
        switchZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!loading) {
                    setPaymentStatusById(zfbBean.getId(), isChecked ? 2 : 1, 1);
                }
            }
        });

        // Same scheme as the zfb switch, with type 2 recolouring layoutDataWx.
        switchWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!loading) {
                    setPaymentStatusById(wxBean.getId(), isChecked ? 2 : 1, 2);
                }
            }
        });

        // Same scheme, with type 6 recolouring layoutDataPp.
        switchPp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!loading) {
                    setPaymentStatusById(ppBean.getId(), isChecked ? 2 : 1, 6);
                }
            }
        });

        switchBank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A bank record whose defaultPayment is "2" cannot be switched off; the switch is
                // forced back on. This guard comes before the loading check, so it also runs when
                // the loader unchecks such a record. The setChecked(true) then re-enters this
                // listener with isChecked true, which passes the guard and, outside loading, sends
                // status 2.
                if (!isChecked && bankBean.defaultPayment.equals("2")) {
                    ToastUtils.showHint(PayTypeActivity.this, R.string.disabled_hint);
                    switchBank.setChecked(true);
                    return;
                }

                if (!loading) {
                    // Type 0 makes setPaymentStatus recolour layoutDataBank. Unlike the zfb, wx
                    // and PayPal switches, the whole bean is passed here, not just its id.
                    setPaymentStatus(bankBean, isChecked ? 2 : 1, 0);
                }
            }
        });

        // Bank slots 2 to 5 send setPaymentStatus types 1 to 4 through their handlers below.
        binding.toggleSwitch2.setOnCheckedChangeListener((buttonView, isChecked)-> onBank2CheckedChanged(buttonView, isChecked));
        binding.toggleSwitch3.setOnCheckedChangeListener((buttonView, isChecked)-> onBank3CheckedChanged(buttonView, isChecked));
        binding.toggleSwitch4.setOnCheckedChangeListener((buttonView, isChecked)-> onBank4CheckedChanged(buttonView, isChecked));
        binding.toggleSwitch5.setOnCheckedChangeListener((buttonView, isChecked)-> onBank5CheckedChanged(buttonView, isChecked));

    }

    /**
     * Same default guard as switchBank, for slot 5. Type 4 recolours rowLayout6.
     */
    private void onBank5CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && bankBean5.defaultPayment.equals("2")) {
            ToastUtils.showHint(PayTypeActivity.this, R.string.disabled_hint);
            binding.toggleSwitch5.setChecked(true);
            return;
        }
        if (!loading) {
            setPaymentStatus(bankBean5, isChecked ? 2 : 1, 4);
        }
    }

    /**
     * 设置支付状态
     */
    private void setPaymentStatus(final BuyBean bean, final int status, final int type) {
        // Sends openPayment with the record id and the requested status, then on success recolours
        // one bank row chosen by type: 0 is layoutDataBank, 1 rowLayout3, 2 rowLayout4, 3
        // rowLayout5 and 4 rowLayout6. These are the rows loadPaymentMethods fills for bankBean to
        // bankBean5. Any other type changes no background.
        mWxAPI.openPayment(bean.getId(), status).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse object) {
                handleSuccess(object);
            }

            public void handleSuccess(BaseResponse object) {
                ToastUtils.showHint(mContext, status == 1 ? R.string.disabled : R.string.activated);
                // The switch is left as the user set it. Only the row background changes here, so
                // no reload is needed after a successful toggle.
                switch (type) {
                    case 0:
                        layoutDataBank.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_bank);
                        break;
                    case 1:
                        binding.rowLayout3.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_bank);
                        break;
                    case 2:
                        binding.rowLayout4.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_bank);
                        break;
                    case 3:
                        binding.rowLayout5.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_bank);
                        break;
                    case 4:
                        binding.rowLayout6.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_bank);
                        break;
                }

                if (status == 1) {
                    ToastUtils.showToast(mContext, R.string.disabled);
                } else {
                    ToastUtils.showToast(mContext, R.string.activated);
                }

                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int errno, String errmsg, int errorType) {
                mLoadingDialog.dismiss();
                // Only ERROR-type failures show errmsg and reload after 600 ms. The reload resets
                // the switch, which the user already moved, to the server's status. Other error
                // types only dismiss the dialog and leave the switch as toggled.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, errmsg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPaymentMethods();
                        }
                    }, 600);
                }
            }
        });
    }

    /**
     * 设置默认
     */
    private void setDefaultPayment(String id) {
        // Makes the given account the default. errno 0 reloads the list so the default markers
        // move to the new account. A non-zero errno shows errmsg and reloads after 600 ms. onError
        // dismisses the dialog and shows the error but does not reload.
        mLoadingDialog.show();
        // Unlike the other requests, this one goes through ApiProvider and RxJava. The call runs
        // on the io scheduler, and the callbacks run on the Android main thread, where the dialog
        // and toasts are touched.
        ApiProvider.getAppApi()
                .getDefaultPayment(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        // Follows onNext on a normal finish, so the dialog shown above is closed
                        // on every path. onError closes it itself instead.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingDialog.dismiss();
                        // Falls back to toString when the exception has no message, so the error
                        // toast always gets some text.
                        ToastUtils.showError(PayTypeActivity.this, e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getErrno() == 0) {
                            loadPaymentMethods();

                            ToastUtils.showToast(PayTypeActivity.this, R.string.Set_up_successfully);

                        } else {
                            ToastUtils.showError(PayTypeActivity.this, result.getErrmsg());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadPaymentMethods();
                                }
                            }, 600);
                        }
                    }
                });

    }

    /**
     * 设置支付状态
     */
    private void setPaymentStatusById(String id, final int status, final int type) {
        // Same request as setPaymentStatus, but it takes only the id. type equals the paymentId
        // the loader matches for each kind: 1 zfb, 2 wx, 4 bank, 5 MasterCard, 6 PayPal, 7 Venmo,
        // 8 WorldPay and 9 Visa. It picks the row to recolour with that kind's drawable.
        mWxAPI.openPayment(id, status).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse object) {
                handleSuccess(object);
            }

            public void handleSuccess(BaseResponse object) {
                ToastUtils.showHint(mContext, status == 1 ? R.string.disabled : R.string.activated);
                switch (type) {
                    case 1:
                        layoutDataZfb.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_alipay);
                        break;
                    case 2:
                        layoutDataWx.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_weixin);
                        break;
                    case 4:
                        layoutDataBank.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_bank);
                        break;
                    case 5:
                        binding.rowLayout7.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_mastercard);
                        break;
                    case 6:
                        layoutDataPp.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_paypal);
                        break;
                    case 7:
                        binding.rowLayout9.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_venmo);
                        break;
                    case 8:
                        binding.rowLayout11.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_worldpay);
                        break;
                    case 9:
                        binding.rowLayout10.setBackgroundResource(status == 1 ? R.drawable.switch_bg_other : R.drawable.switch_bg_visa);
                        break;
                }

                if (status == 1) {
                    ToastUtils.showHint(mContext, R.string.disabled);
                } else {
                    ToastUtils.showHint(mContext, R.string.activated);
                }

                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int errno, String errmsg, int errorType) {
                mLoadingDialog.dismiss();
                // Same ERROR-only path as in setPaymentStatus: show errmsg, then reload after 600
                // ms so the switch returns to the server's status.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errmsg);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPaymentMethods();
                        }
                    }, 600);
                }
            }
        });
    }

    /**
     * 加载支付方式
     */
    private void loadPaymentMethods() {
        // Rebuilds all state from the full list on each call. It runs from initView, on the
        // "setPayType" event, after a default change and as the delayed reload after failed
        // requests. When replies overlap, the last one to arrive sets the rows.
        mWxAPI.getUserPaymentList().enqueue(new BaseCallback<ListResultBean<BuyBean>>(mContext) {

            @Override
            public void onSuccess(ListResultBean<BuyBean> object) {
                handlePaymentList(object);
            }

            public void handlePaymentList(ListResultBean<BuyBean> object) {
                // The switches below are set from server data, not by the user.
                loading = true;
                // Clearing every bean first means a record deleted on the server leaves no stale
                // bean. A kind absent from the list ends null and shows its empty state below.
                zfbBean = null;
                wxBean = null;
                bankBean = null;
                ppBean = null;
                bankBean2 = null;
                bankBean3 = null;
                bankBean4 = null;
                bankBean5 = null;
                masterCardBean = null;
                venmoBean = null;
                worldPayBean = null;
                visaBean = null;
                // Each kind except "4" keeps the last matching record, so with two paymentId "1"
                // records the later one wins. Unknown ids are ignored, and bank records are taken
                // separately below.
                for (int i = 0; i < object.getResult().size(); i++) {
                    switch (object.getResult().get(i).getPaymentId()) {
                        case "1":
                            zfbBean = object.getResult().get(i);
                            break;
                        case "2":
                            wxBean = object.getResult().get(i);
                            break;
                        case "5":
                            masterCardBean = object.getResult().get(i);
                            break;
                        case "6":
                            ppBean = object.getResult().get(i);
                            break;
                        case "7":
                            venmoBean = object.getResult().get(i);
                            break;
                        case "8":
                            worldPayBean = object.getResult().get(i);
                            break;
                        case "9":
                            visaBean = object.getResult().get(i);
                            break;
                    }
                }
                // The predicate accepts only paymentId "4" records. filterList1 then serves as the
                // bank list, in server order.
                List<BuyBean> filterList1 = FilterUtils.filterList(object.getResult(), new Filter<BuyBean>() {
                    @Override
                    public boolean filter(BuyBean bean) {

                        return bean.getPaymentId().equals("4");
                    }
                });

                // Exactly five banks hides the add entry. Four gives VISIBLE and five gives GONE;
                // six gives VISIBLE again, though only the first five are shown.
                if (filterList1.size() == 5) {
                    layoutBank.setVisibility(View.GONE);
                } else {
                    layoutBank.setVisibility(View.VISIBLE);
                }

                // List position picks the slot. For example, three banks fill bankBean, bankBean2
                // and bankBean3, leaving bankBean4 and bankBean5 null so their rows are hidden
                // below. Positions from 5 on are ignored.
                for (int j = 0; j < filterList1.size(); j++) {

                    switch (j) {
                        case 0:
                            bankBean = filterList1.get(j);
                            break;
                        case 1:
                            bankBean2 = filterList1.get(j);
                            break;
                        case 2:
                            bankBean3 = filterList1.get(j);
                            break;
                        case 3:
                            bankBean4 = filterList1.get(j);
                            break;
                        case 4:
                            bankBean5 = filterList1.get(j);
                            break;
                    }
                }
                // Each kind follows this pattern. With a record, its data row shows the account
                // and username, and its switch and drawable depend on the status; without one, the
                // hint row replaces the data row.
                if (zfbBean != null) {
                    layoutDataZfb.setVisibility(View.VISIBLE);
                    layoutZfbHint.setVisibility(View.GONE);

                    tvZfbNumber.setText(zfbBean.getAccount());
                    tvZfbName.setText(zfbBean.getUsername());

                    // Only a status of exactly "1" counts as on. Any other value, e.g. "2", leaves
                    // the switch off and the row on switch_bg_other.
                    if (zfbBean.getStatus().equals("1")) {
                        switchZfb.setChecked(true);
                        layoutDataZfb.setBackgroundResource(R.drawable.switch_bg_alipay);
                    } else {
                        switchZfb.setChecked(false);
                        layoutDataZfb.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                } else {
                    layoutZfbHint.setVisibility(View.VISIBLE);
                    layoutDataZfb.setVisibility(View.GONE);
                }

                if (wxBean != null) {
                    layoutDataWx.setVisibility(View.VISIBLE);
                    layoutWxHint.setVisibility(View.GONE);

                    tvWxNumber.setText(wxBean.getAccount());
                    tvWxName.setText(wxBean.getUsername());

                    if (wxBean.getStatus().equals("1")) {
                        switchWx.setChecked(true);
                        layoutDataWx.setBackgroundResource(R.drawable.switch_bg_weixin);
                    } else {
                        switchWx.setChecked(false);
                        layoutDataWx.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                } else {
                    layoutWxHint.setVisibility(View.VISIBLE);
                    layoutDataWx.setVisibility(View.GONE);
                }

                //银行图标
                if (bankBean != null) {
                    layoutDataBank.setVisibility(View.VISIBLE);
                    // defaultPayment "2" shows valueText1 and hides labelText3 and valueText6. Any
                    // other value does the reverse, and so does null, since the constant is on the
                    // left of equals.
                    if ("2".equals(bankBean.defaultPayment)) {
                        binding.valueText1.setVisibility(View.VISIBLE);
                        binding.labelText3.setVisibility(View.GONE);
                        binding.valueText6.setVisibility(View.GONE);

                    } else {
                        binding.valueText1.setVisibility(View.GONE);
                        binding.labelText3.setVisibility(View.VISIBLE);
                        binding.valueText6.setVisibility(View.VISIBLE);
                    }
                    tvBankNumber.setText(bankBean.getAccount());
                    tvBankName.setText(bankBean.getUsername());

                    if (bankBean.getStatus().equals("1")) {
                        switchBank.setChecked(true);
                        layoutDataBank.setBackgroundResource(R.drawable.switch_bg_bank);
                    } else {
                        switchBank.setChecked(false);
                        layoutDataBank.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                } else {
                    layoutDataBank.setVisibility(View.GONE);
                }

                // Slots 2 to 5 use rowLayout3 to rowLayout6, the same rows setPaymentStatus
                // recolours for types 1 to 4. Here the account goes to labelText20 and the
                // username to labelText15.
                if (bankBean2 != null) {
                    binding.rowLayout3.setVisibility(View.VISIBLE);
                    binding.labelText20.setText(bankBean2.getAccount());
                    binding.labelText15.setText(bankBean2.getUsername());

                    if (bankBean2.getStatus().equals("1")) {
                        binding.toggleSwitch2.setChecked(true);
                        binding.rowLayout3.setBackgroundResource(R.drawable.switch_bg_bank);
                    } else {
                        binding.toggleSwitch2.setChecked(false);
                        binding.rowLayout3.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                    if ("2".equals(bankBean2.defaultPayment)) {
                        binding.valueText2.setVisibility(View.VISIBLE);
                        binding.labelText4.setVisibility(View.GONE);
                        binding.valueText7.setVisibility(View.GONE);
                    } else {
                        binding.valueText2.setVisibility(View.GONE);
                        binding.labelText4.setVisibility(View.VISIBLE);
                        binding.valueText7.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.rowLayout3.setVisibility(View.GONE);
                }

                if (bankBean3 != null) {
                    binding.rowLayout4.setVisibility(View.VISIBLE);
                    binding.labelText21.setText(bankBean3.getAccount());
                    binding.labelText16.setText(bankBean3.getUsername());
                    if (bankBean3.getStatus().equals("1")) {
                        binding.toggleSwitch3.setChecked(true);
                        binding.rowLayout4.setBackgroundResource(R.drawable.switch_bg_bank);
                    } else {
                        binding.toggleSwitch3.setChecked(false);
                        binding.rowLayout4.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                    if ("2".equals(bankBean3.defaultPayment)) {
                        binding.valueText3.setVisibility(View.VISIBLE);
                        binding.labelText5.setVisibility(View.GONE);
                        binding.valueText8.setVisibility(View.GONE);
                    } else {
                        binding.valueText3.setVisibility(View.GONE);
                        binding.labelText5.setVisibility(View.VISIBLE);
                        binding.valueText8.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.rowLayout4.setVisibility(View.GONE);
                }

                if (bankBean4 != null) {
                    binding.rowLayout5.setVisibility(View.VISIBLE);
                    binding.labelText22.setText(bankBean4.getAccount());
                    binding.labelText17.setText(bankBean4.getUsername());
                    if (bankBean4.getStatus().equals("1")) {
                        binding.toggleSwitch4.setChecked(true);
                        binding.rowLayout5.setBackgroundResource(R.drawable.switch_bg_bank);
                    } else {
                        binding.toggleSwitch4.setChecked(false);
                        binding.rowLayout5.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                    // Slot 4's default markers are valueText4 with labelText6 and labelText1. Slot
                    // 5's below are valueText5 with labelText7 and labelText2.
                    if ("2".equals(bankBean4.defaultPayment)) {
                        binding.valueText4.setVisibility(View.VISIBLE);
                        binding.labelText6.setVisibility(View.GONE);
                        binding.labelText1.setVisibility(View.GONE);
                    } else {
                        binding.valueText4.setVisibility(View.GONE);
                        binding.labelText6.setVisibility(View.VISIBLE);
                        binding.labelText1.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.rowLayout5.setVisibility(View.GONE);
                }

                if (bankBean5 != null) {
                    binding.rowLayout6.setVisibility(View.VISIBLE);
                    binding.labelText23.setText(bankBean5.getAccount());
                    binding.labelText18.setText(bankBean5.getUsername());
                    if (bankBean5.getStatus().equals("1")) {
                        binding.toggleSwitch5.setChecked(true);
                        binding.rowLayout6.setBackgroundResource(R.drawable.switch_bg_bank);
                    } else {
                        binding.toggleSwitch5.setChecked(false);
                        binding.rowLayout6.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                    if ("2".equals(bankBean5.defaultPayment)) {
                        binding.valueText5.setVisibility(View.VISIBLE);
                        binding.labelText7.setVisibility(View.GONE);
                        binding.labelText2.setVisibility(View.GONE);
                    } else {
                        binding.valueText5.setVisibility(View.GONE);
                        binding.labelText7.setVisibility(View.VISIBLE);
                        binding.labelText2.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.rowLayout6.setVisibility(View.GONE);
                }
                if (ppBean != null) {
                    layoutDataPp.setVisibility(View.VISIBLE);
                    layoutPpHint.setVisibility(View.GONE);

                    tvPpNumber.setText(ppBean.getAccount());
                    tvPpName.setText(ppBean.getUsername());

                    if (ppBean.getStatus().equals("1")) {
                        switchPp.setChecked(true);
                        layoutDataPp.setBackgroundResource(R.drawable.switch_bg_paypal);
                    } else {
                        switchPp.setChecked(false);
                        layoutDataPp.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                } else {
                    layoutPpHint.setVisibility(View.VISIBLE);
                    layoutDataPp.setVisibility(View.GONE);
                }

                // For MasterCard, Venmo, WorldPay and Visa, the placeholder rows are rowLayout14,
                // 16, 18 and 17. They pair with the data rows rowLayout7, 9, 11 and 10.
                if (masterCardBean != null) {
                    binding.rowLayout7.setVisibility(View.VISIBLE);
                    binding.rowLayout14.setVisibility(View.GONE);

                    binding.detailText1.setText(masterCardBean.getAccount());
                    binding.labelText26.setText(masterCardBean.getUsername());

                    if (masterCardBean.getStatus().equals("1")) {
                        binding.toggleSwitch6.setChecked(true);
                        binding.rowLayout7.setBackgroundResource(R.drawable.switch_bg_mastercard);
                    } else {
                        binding.toggleSwitch6.setChecked(false);
                        binding.rowLayout7.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                } else {
                    binding.rowLayout14.setVisibility(View.VISIBLE);
                    binding.rowLayout7.setVisibility(View.GONE);

                }
                if (venmoBean != null) {
                    binding.rowLayout9.setVisibility(View.VISIBLE);
                    binding.rowLayout16.setVisibility(View.GONE);

                    binding.detailText9.setText(venmoBean.getAccount());
                    binding.detailText8.setText(venmoBean.getUsername());

                    if (venmoBean.getStatus().equals("1")) {
                        binding.toggleSwitch8.setChecked(true);
                        binding.rowLayout9.setBackgroundResource(R.drawable.switch_bg_venmo);
                    } else {
                        binding.toggleSwitch8.setChecked(false);
                        binding.rowLayout9.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                } else {
                    binding.rowLayout16.setVisibility(View.VISIBLE);
                    binding.rowLayout9.setVisibility(View.GONE);

                }
                if (worldPayBean != null) {
                    binding.rowLayout11.setVisibility(View.VISIBLE);
                    binding.rowLayout18.setVisibility(View.GONE);

                    binding.detailText17.setText(worldPayBean.getAccount());
                    binding.detailText16.setText(worldPayBean.getUsername());

                    if (worldPayBean.getStatus().equals("1")) {
                        binding.toggleSwitch10.setChecked(true);
                        binding.rowLayout11.setBackgroundResource(R.drawable.switch_bg_worldpay);
                    } else {
                        binding.toggleSwitch10.setChecked(false);
                        binding.rowLayout11.setBackgroundResource(R.drawable.switch_bg_other);
                    }
                } else {
                    binding.rowLayout18.setVisibility(View.VISIBLE);
                    binding.rowLayout11.setVisibility(View.GONE);

                }

                if (visaBean !=null){
                    binding.rowLayout10.setVisibility(View.VISIBLE);
                    binding.rowLayout17.setVisibility(View.GONE);

                    binding.detailText13.setText(visaBean.getAccount());
                    binding.detailText12.setText(visaBean.getUsername());

                    if (visaBean.getStatus().equals("1")) {
                        binding.toggleSwitch9.setChecked(true);
                        binding.rowLayout10.setBackgroundResource(R.drawable.switch_bg_visa);
                    } else {
                        binding.toggleSwitch9.setChecked(false);
                        binding.rowLayout10.setBackgroundResource(R.drawable.switch_bg_other);
                    }

                }else {
                    binding.rowLayout17.setVisibility(View.VISIBLE);
                    binding.rowLayout10.setVisibility(View.GONE);
                }



                mLoadingDialog.dismiss();

                // Cleared only after every switch above has been set from the server data, so
                // those setChecked calls are not taken as user toggles and send no status update.
                // It is set back to true at the start of each list rebuild.
                loading = false;
            }

            // On failure the beans are not cleared and loading is not changed, so the rows from
            // the previous load stay. After a first-load failure loading stays true, and no switch
            // sends a status request until a later load succeeds.
            @Override
            public void onFailed(int errno, String errmsg, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errmsg);
                }
            }
        });
    }
    /**
     * Same default guard for slot 4, with type 3 recolouring rowLayout5.
     */
    private void onBank4CheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!isChecked && bankBean4.defaultPayment.equals("2")) {
            ToastUtils.showHint(PayTypeActivity.this, R.string.disabled_hint);
            binding.toggleSwitch4.setChecked(true);
            return;
        }

        if (!loading) {
            setPaymentStatus(bankBean4, isChecked ? 2 : 1, 3);
        }
    }

    /**
     * Same default guard for slot 3, with type 2 recolouring rowLayout4.
     */
    private void onBank3CheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!isChecked && bankBean3.defaultPayment.equals("2")) {
            ToastUtils.showHint(PayTypeActivity.this, R.string.disabled_hint);
            binding.toggleSwitch3.setChecked(true);
            return;
        }
        if (!loading) {
            setPaymentStatus(bankBean3, isChecked ? 2 : 1, 2);
        }
    }

    /**
     * Same default guard for slot 2, with type 1 recolouring rowLayout3.
     */
    private void onBank2CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && bankBean2.defaultPayment.equals("2")) {
            ToastUtils.showHint(PayTypeActivity.this, R.string.disabled_hint);
            binding.toggleSwitch2.setChecked(true);
            return;
        }

        if (!loading) {
            setPaymentStatus(bankBean2, isChecked ? 2 : 1, 1);
        }
    }
    /**
     * The non-bank kinds have no default guard, only the loading check. Visa sends type 9, which
     * recolours rowLayout10.
     */
    private void onVisaCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!loading) {
            setPaymentStatusById(visaBean.getId(), isChecked ? 2 : 1, 9);
        }
    }

    /**
     * WorldPay sends type 8, which recolours rowLayout11.
     */
    private void onWorldPayCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!loading) {
            setPaymentStatusById(worldPayBean.getId(), isChecked ? 2 : 1, 8);
        }
    }

    /**
     * Venmo sends type 7, which recolours rowLayout9.
     */
    private void onVenmoCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!loading) {
            setPaymentStatusById(venmoBean.getId(), isChecked ? 2 : 1, 7);
        }
    }

    /**
     * MasterCard sends type 5, which recolours rowLayout7.
     */
    private void onMasterCardCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!loading) {
            setPaymentStatusById(masterCardBean.getId(), isChecked ? 2 : 1, 5);
        }
    }
}

/*
 * Shows one buy or sell order, keeps it in step with the server and lets the user move it through
 * its states by sending numbered actions. onCreate reads the id and calls initViews, which builds
 * the picker and dialogs and then calls loadOrderDetail. That method clears the layout, fetches
 * the order and, from its status string, picks the title, the bottom buttons and which of
 * loadAdvertisingList, loadPaymentMethods or showPayType fills the payment area; it also starts
 * startCountdown and loadUserInfo. Fields carry state between the callbacks: orderStatus mirrors
 * the last rendered status, advertisements and selectedAdvertisement hold the accounts used by the
 * picker and copy rows, and dialog holds the open dialog. Clicks go through onViewClicked to
 * confirmations and submitAction, whose success reloads the detail, and while resumed a 10-second
 * poll reloads whenever the server's status differs from orderStatus.
 */
package com.lorsatra.exchange.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.binding.FbStatusBinding;
import com.lorsatra.exchange.dialog.AppealDialog;
import com.lorsatra.exchange.dialog.CloseDialog;
import com.lorsatra.exchange.dialog.CollectionDialog;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * mWxAPI, mContext, mLoadingDialog, mWxApplication and ErrorType are not declared here and come
 * from the inherited BaseActivity. Every request callback in this class handles a failure only
 * when errorType equals ERROR's ordinal; other error types pass silently.
 */
public class FBStatusActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields in onCreate, after the content view is set, so they are
     * null before ButterKnife.bind runs. The payment views that have no field here are reached
     * through binding instead.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.layout_time_hint)
    LinearLayout layoutTimeHint;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_fee_hint)
    TextView tvFeeHint;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.layout_fee)
    LinearLayout layoutFee;
    @BindView(R.id.tv_adsn)
    TextView tvAdsn;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.layout_time1)
    LinearLayout layoutTime1;
    @BindView(R.id.tv_time1_hint)
    TextView tvTime1Hint;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.layout_time2)
    LinearLayout layoutTime2;
    @BindView(R.id.tv_time2_hint)
    TextView tvTime2Hint;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.layout_time3)
    LinearLayout layoutTime3;
    @BindView(R.id.tv_time3_hint)
    TextView tvTime3Hint;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.layout_time4)
    LinearLayout layoutTime4;
    @BindView(R.id.tv_time4_hint)
    TextView tvTime4Hint;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.layout_time5)
    LinearLayout layoutTime5;
    @BindView(R.id.tv_time5_hint)
    TextView tvTime5Hint;
    @BindView(R.id.tv_time5)
    TextView tvTime5;
    @BindView(R.id.layout_time6)
    LinearLayout layoutTime6;
    @BindView(R.id.tv_time6)
    TextView tvTime6;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.iv_pay_type)
    ImageView ivPayType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.layout_copy_wxzfb_number)
    RelativeLayout layoutCopyWxZfbNumber;
    @BindView(R.id.tv_pay_number)
    TextView tvPayNumber;
    @BindView(R.id.layout_copy_wxzfb_name)
    LinearLayout layoutCopyWxZfbName;
    @BindView(R.id.tv_pay_user)
    TextView tvPayUser;
    @BindView(R.id.tv_cope_zfbwx)
    TextView tvCopeZfbWx;
    @BindView(R.id.layout_zfb_wx)
    LinearLayout layoutZfbWx;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.layout_bank_cope_name)
    LinearLayout layoutBankCopeName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.layout_cope_bank_number)
    LinearLayout layoutCopeBankNumber;
    @BindView(R.id.tv_bank_address)
    TextView tvBankAddress;
    @BindView(R.id.layout_cope_bank_address)
    LinearLayout layoutCopeBankAddress;
    @BindView(R.id.layout_bank)
    LinearLayout layoutBank;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.layout_pay_type)
    LinearLayout layoutPayType;
    @BindView(R.id.tv_adverse)
    TextView tvAdverse;
    @BindView(R.id.layout_adverse_pay)
    LinearLayout layoutAdversePay;
    /**
     * Holds the most recently shown dialog. Every dialog path overwrites it, each confirm or close
     * listener dismisses whatever it holds at click time, and loadOrderDetail dismisses it if it
     * is still showing.
     */
    Dialog dialog;
    /**
     * Payment account whose details are shown and copied. loadPaymentMethods sets it (first entry
     * on the first load, then the entry that matches the chosen payment id), and so does the
     * picker. It stays null until one of them runs, and the QR and copy handlers read it.
     */
    private AdvertisingBean selectedAdvertisement;
    OptionsPickerView pickerView;
    CommonAlertDialog commonDialog;
    ClipboardManager clipboardManager;
    AppealDialog payCodeDialog;
    /**
     * Read from the launching intent's "advertisingId" extra, or 0 when the extra is absent. It is
     * sent with every detail, status and update request for the order.
     */
    private int advertisingId = 0;
    /**
     * Status string last rendered by loadOrderDetail. Only the branches of its status switch set
     * it, each to the same value the server sent, so refreshStatus and polling compare against it
     * and reload only on a change. It is empty until the first detail arrives.
     */
    private String orderStatus = "";
    /**
     * Payment accounts from the latest getPaymentByUser response. The field is repointed to the
     * response list rather than refilled, and the picker maps a chosen row index straight into it.
     */
    private ArrayList<AdvertisingBean> advertisements = new ArrayList<>();
    /**
     * resumed follows onResume and onPause. polling turns true when a poll request is sent and
     * false only when pollAgain's delayed task fires, which stops onResume from starting a second
     * chain while one is still pending.
     */
    private boolean resumed = false;
    private boolean polling = false;
    TextView pickerTitle;
    /**
     * Length in milliseconds of the current payment countdown: the server's remaining seconds
     * times 1000.
     */
    private long remainingMillis = 0;
    CollectionDialog confirmDialog;
    CloseDialog cancelOrderDialog;
    /**
     * Counterpart profile from loadUserInfo; showAppealDialog reads its kyc name.
     */
    UserInfoBean userInfo;
    /**
     * Both timers are cancelled before they are replaced and again in onDestroy, so an old timer
     * never keeps writing to views.
     */
    CountDownTimer payCountDown;
    CountDownTimer appealCountDown;
    /**
     * Last order from loadOrderDetail. The appeal dialog shows and copies its user name.
     */
    AdvertisingBean order;
    private String sellUserPassword = "";
    /**
     * Copy of the order's isBusiness flag. When it is "1", onViewClicked takes the branches that
     * send actions "3" and "1" instead of the plain cancel paths.
     */
    private String isBusiness = "";

    /**
     * Data-binding handle set by onCreate. It reaches the views that have no ButterKnife field,
     * such as the other-pay block, the bank real-name row and the extra method icons.
     */
    private FbStatusBinding binding;

    /**
     * Formats seconds as h:m:s, m:s or plain seconds, with no zero padding and strict >
     * thresholds. Example: 3725 gives hrs 1, mins 125/60 = 2, seconds 5, so "1:2:5". Exactly 3600
     * falls to the minutes branch as "60:0", 60 stays "60", and 0 gives "0".
     */
    private String formatTimeLeft(long remainingTime) {
        String remainingCountdown = "";
        if (remainingTime > (60 * 60)) {
            long hrs = remainingTime / (60 * 60);
            long mins = (remainingTime % (60 * 60)) / 60;
            long seconds = remainingTime % 60;
            remainingCountdown = hrs + ":" + mins + ":" + seconds;
        } else if (remainingTime > 60) {
            long mins = remainingTime / 60;
            long seconds = remainingTime % 60;
            remainingCountdown = mins + ":" + seconds;
        } else {
            remainingCountdown = remainingTime + "";
        }
        return remainingCountdown;
    }

    /**
     * Runs once from onCreate after both binding steps. It creates the picker and the reusable
     * dialog objects before any response can need them, then starts the first detail load and
     * wires pull-to-refresh.
     */
    private void initViews() {
        initPicker();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        commonDialog = new CommonAlertDialog(this);
        confirmDialog = new CollectionDialog(this);
        cancelOrderDialog = new CloseDialog(this);
        payCodeDialog = new AppealDialog(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        // The title stays blank until loadOrderDetail sets it for the order's status.
        tvTitle.setText("");
        loadOrderDetail();
        // The swipe layout wraps a NestedScrollView, so the refresh gesture is allowed only while
        // that view is scrolled to the top (scrollY 0).
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return nestedScrollView.getScrollY() > 0;
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
        // A pull only asks for the status and reloads the detail when it changed. The spinner is
        // cleared at once rather than when the request returns.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStatus();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Picker row labels, rebuilt by showPayTypePicker in the same order as advertisements, so a
     * picked row index selects the matching account.
     */
    ArrayList<String> payTypeNames = new ArrayList<>();

    /**
     * Fetches the counterpart's profile by user id. It keeps the profile for the appeal dialog and
     * puts its kyc name in front of the payment-account hint in tvAdverse.
     */
    private void loadUserInfo(int userId) {
        mWxAPI.getUserDetail(userId).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<UserInfoBean> data) {
                userInfo = data.getResult();
                tvAdverse.setText(data.getResult().getKycName() + getString(R.string.ensure_that_the_payment_account_hint));
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Shows the payment method recorded on the order in the counterpart row. The id string is
     * first mapped to a local index, then the index picks the icon and label. This numbering
     * belongs to this method only; loadPaymentMethods and the picker use others. Example: "6" maps
     * to 2, which sets the case-2 drawable and string. An id outside "1", "2" and "4" to "9"
     * leaves -1, so the row becomes visible with whatever icon and text it already had.
     */
    private void showPayType(String payType) {
        int pay_type = -1;
        layoutAdversePay.setVisibility(View.VISIBLE);
        switch (payType) {
            case "1":
                pay_type = 0;
                break;
            case "2":
                pay_type = 1;
                break;
            case "4":
                pay_type = 3;
                break;
            case "5":
                pay_type = 4;
                break;
            case "6":
                pay_type = 2;
                break;
            case "7":
                pay_type = 5;
                break;
            case "8":
                pay_type = 6;
                break;
            case "9":
                pay_type = 7;
                break;
        }
        switch (pay_type) {
            case 0:
                ivPay.setImageResource(R.drawable.icon_samll_zhifubao);
                tvPay.setText(R.string.FBStatusActivity_zfb);
                break;
            case 1:
                ivPay.setImageResource(R.drawable.icon_small_weixin);
                tvPay.setText(R.string.FBStatusActivity_wx);
                break;
            case 2:
                ivPay.setImageResource(R.drawable.icon_small_paypal);
                tvPay.setText(R.string.FBStatusActivity_PayPal);
                break;
            case 3:
                ivPay.setImageResource(R.drawable.icon_small_yinhangka);
                tvPay.setText(R.string.FBStatusActivity_bank);
                break;
            case 4:
                ivPay.setImageResource(R.drawable.icon_small_master);
                tvPay.setText(R.string.FBStatusActivity_mastercard);
                break;
            case 5:
                ivPay.setImageResource(R.drawable.icon_small_venmo);
                tvPay.setText(R.string.FBStatusActivity_venmo);
                break;
            case 6:
                ivPay.setImageResource(R.drawable.icon_small_white);
                tvPay.setText(R.string.FBStatusActivity_worldpay);
                break;
            case 7:
                ivPay.setImageResource(R.drawable.icon_small_visa);
                tvPay.setText(R.string.FBStatusActivity_visa);
                break;
        }
    }

    /**
     * Fetches the seller's payment accounts and reveals one small icon per known payment id. It
     * only sets icons visible, so icons revealed by an earlier load stay shown. It neither picks
     * an account nor fills the detail views; loadPaymentMethods does that.
     */
    private void loadAdvertisingList(String sellUserId, String adType) {
        mWxAPI.getPaymentByUser(sellUserId, adType).enqueue(new BaseCallback<ListResultBean<AdvertisingBean>>(mContext) {
            @Override
            public void onSuccess(ListResultBean<AdvertisingBean> data) {
                // The old list is emptied, then the field is pointed at the response list, so the
                // picker afterwards indexes the new list.
                advertisements.clear();
                advertisements = data.getResult();
                for (int i = 0; i < advertisements.size(); i++) {
                    // Payment id "3" and any unlisted value reveal no icon.
                    if (advertisements.get(i).getPaymentId().equals("1")) {
                        ivZfb.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("2")) {
                        ivWx.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("4")) {
                        ivBank.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("5")) {
                        binding.ivMastercard.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("6")) {
                        binding.ivPaypal.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("7")) {
                        binding.ivVenmo.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("8")) {
                        binding.ivWorldpay.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("9")) {
                        binding.ivVisa.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Sends one state-change action for the order, with an optional payment id and remark, while
     * the loading dialog is shown. Success reloads the whole detail, which re-renders buttons for
     * the new status. The codes sent from this screen are "1" to "6", each from its own
     * confirmation path; only "4" carries a payment id.
     */
    private void submitAction(final String action, String paymentId, String remark) {
        mLoadingDialog.show();
        mWxAPI.updateOrderStatus(advertisingId, action, paymentId, remark).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse data) {
                // loadOrderDetail runs before the success dialog is created, so its synchronous
                // dismiss of the current dialog cannot close that new dialog.
                loadOrderDetail();
                // Only action "6", sent from the appeal dialog, gets a success dialog, and that
                // dialog's confirm button only dismisses it.
                if (action.equals("6")) {
                    dialog = commonDialog.show(getString(R.string.Successful_appeal_hint), getResources().getString(R.string.FBStatusActivity_dialog_cancel), getResources().getString(R.string.FBStatusActivity_dialog_enter), true);
                    dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Uses the same thresholds and unpadded output as formatTimeLeft; the appeal countdown uses
     * it. Example: 125 gives "2:5", 3661 gives "1:1:1" and 59 gives "59".
     */
    private String formatCountdown(long remainingTime) {
        String remainingCountdown = "";
        if (remainingTime > (60 * 60)) {
            long hrs = remainingTime / (60 * 60);
            long mins = (remainingTime % (60 * 60)) / 60;
            long seconds = remainingTime % 60;
            remainingCountdown = hrs + ":" + mins + ":" + seconds;
        } else if (remainingTime > 60) {
            long mins = remainingTime / 60;
            long seconds = remainingTime % 60;
            remainingCountdown = mins + ":" + seconds;
        } else {
            remainingCountdown = remainingTime + "";
        }
        return remainingCountdown;
    }

    /**
     * Rebuilds the screen from the server's order. Every optional section is hidden first, so a
     * reload after a status change starts blank and only the sections for the new status reappear.
     * submitAction, refreshStatus, polling and the first load all call it, and it also starts the
     * payment countdown and the counterpart profile request.
     */
    private void loadOrderDetail() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        layoutTime.setVisibility(View.GONE);
        layoutTime1.setVisibility(View.GONE);
        layoutTime2.setVisibility(View.GONE);
        layoutTime3.setVisibility(View.GONE);
        layoutTime4.setVisibility(View.GONE);
        layoutTime5.setVisibility(View.GONE);
        layoutTime6.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        tvClose.setVisibility(View.GONE);
        tvEnter.setVisibility(View.GONE);
        layoutPayType.setVisibility(View.GONE);
        layoutZfbWx.setVisibility(View.GONE);
        layoutBank.setVisibility(View.GONE);
        binding.layoutOtherPay.setVisibility(View.GONE);
        layoutAdversePay.setVisibility(View.GONE);
        mWxAPI.getOrderDetail(advertisingId).enqueue(new BaseCallback<ResultBean<AdvertisingBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<AdvertisingBean> data) {
                order = data.getResult();
                int advertisementUser = 0;
                // The counterpart is whichever of the ad owner and the deal user is not the
                // logged-in user. If the login id equals the ad user id, the deal user's profile
                // loads; otherwise the ad user's does.
                if (mWxApplication.getLoginUser().getId() == order.getAdUserId()) {
                    advertisementUser = order.getDealUserId();
                } else {
                    advertisementUser = order.getAdUserId();
                }
                loadUserInfo(advertisementUser);
                isBusiness = order.getIsBusiness();
                sellUserPassword = data.getResult().getSellUserHavePassword();
                // Each time field is a string of Unix seconds, parsed to a long and multiplied by
                // 1000 for Date; for example "90" becomes 90000 ms. The format uses the device's
                // default time zone. A null or empty field keeps its row hidden, and a non-numeric
                // value throws from the parse.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (order.getCreateTime() != null && order.getCreateTime().length() > 0) {
                    // Only the create time also reveals the outer layoutTime container.
                    layoutTime.setVisibility(View.VISIBLE);
                    layoutTime1.setVisibility(View.VISIBLE);
                    long timestamp1 = new Long(data.getResult().getCreateTime());
                    tvTime1.setText(simpleDateFormat.format(new Date(timestamp1 * 1000L)));
                }
                if (order.getConfirmTime() != null && order.getConfirmTime().length() > 0) {
                    layoutTime2.setVisibility(View.VISIBLE);
                    long timestamp2 = new Long(data.getResult().getConfirmTime());
                    tvTime2.setText(simpleDateFormat.format(new Date(timestamp2 * 1000L)));
                }
                if (order.getPayTime() != null && order.getPayTime().length() > 0) {
                    layoutTime3.setVisibility(View.VISIBLE);
                    long timestamp3 = new Long(data.getResult().getPayTime());
                    tvTime3.setText(simpleDateFormat.format(new Date(timestamp3 * 1000L)));
                }
                if (order.getReleaseTime() != null && order.getReleaseTime().length() > 0) {
                    layoutTime4.setVisibility(View.VISIBLE);
                    long timestamp4 = new Long(data.getResult().getReleaseTime());
                    tvTime4.setText(simpleDateFormat.format(new Date(timestamp4 * 1000L)));
                }
                if (order.getCancelTime() != null && order.getCancelTime().length() > 0) {
                    layoutTime5.setVisibility(View.VISIBLE);
                    long timestamp5 = new Long(data.getResult().getCancelTime());
                    tvTime5.setText(simpleDateFormat.format(new Date(timestamp5 * 1000L)));
                }
                if (order.getRefuseTime() != null && order.getRefuseTime().length() > 0) {
                    layoutTime6.setVisibility(View.VISIBLE);
                    long timestamp6 = new Long(data.getResult().getRefuseTime());
                    tvTime6.setText(simpleDateFormat.format(new Date(timestamp6 * 1000L)));
                }
                // The countdown sends its own status request and runs alongside the rest of this
                // handler.
                startCountdown();
                // The server status is mapped to a local index: "1"→0, "2"→1, "4"→2, "5"→3, "6"→4,
                // "7"→5, "8"→6. Any other value, "3" included, leaves -1, so no branch runs and
                // orderStatus keeps its previous value.
                int order_status = -1;
                switch (data.getResult().getStatus()) {
                    case "1":
                        order_status = 0;
                        break;
                    case "2":
                        order_status = 1;
                        break;
                    case "4":
                        order_status = 2;
                        break;
                    case "5":
                        order_status = 3;
                        break;
                    case "6":
                        order_status = 4;
                        break;
                    case "7":
                        order_status = 5;
                        break;
                    case "8":
                        order_status = 6;
                        break;
                }

                // Each branch sets orderStatus to the server's string and chooses the title, the
                // bottom buttons and the payment source. loadPaymentMethods fills account details,
                // loadAdvertisingList only reveals icons, and showPayType shows the method
                // recorded on the order.
                switch (order_status) {
                    // Status "1": a business flag of "1" shows both buttons, labelled
                    // Reject_the_order and FBStatusActivity_enter. Otherwise only the close button
                    // shows, with the same label for both order types.
                    case 0:
                        loadAdvertisingList(order.getSellUserId(), order.getAdId());
                        orderStatus = "1";
                        tvTitle.setText(getResources().getString(R.string.FBStatusActivity_Title1));
                        if (order.getIsBusiness().equals("1")) {
                            layoutBottom.setVisibility(View.VISIBLE);
                            tvClose.setVisibility(View.VISIBLE);
                            tvEnter.setVisibility(View.VISIBLE);
                            tvClose.setText(R.string.Reject_the_order);
                            tvEnter.setText(getResources().getString(R.string.FBStatusActivity_enter));
                        } else {
                            if (order.getType().equals("1")) {
                                layoutBottom.setVisibility(View.VISIBLE);
                                tvClose.setVisibility(View.VISIBLE);
                                tvClose.setText(getResources().getString(R.string.FBStatusActivity_close));
                            } else {
                                layoutBottom.setVisibility(View.VISIBLE);
                                tvClose.setVisibility(View.VISIBLE);
                                tvClose.setText(getResources().getString(R.string.FBStatusActivity_close));
                            }
                        }
                        break;
                    // Status "2": a type "1" order passes an empty payment id, so the picker row
                    // is offered and both buttons show. Other types only get the bottom bar and
                    // the icons; no button is made visible here.
                    case 1:
                        orderStatus = "2";
                        tvTitle.setText(getResources().getString(R.string.FBStatusActivity_Title2));
                        if (order.getType().equals("1")) {
                            loadPaymentMethods(order.getSellUserId(), order.getAdId(), "");
                            layoutBottom.setVisibility(View.VISIBLE);
                            tvClose.setVisibility(View.VISIBLE);
                            tvEnter.setVisibility(View.VISIBLE);
                            tvClose.setText(getResources().getString(R.string.FBStatusActivity_close));
                            tvEnter.setText(getResources().getString(R.string.FBStatusActivity_enter1));
                        } else {
                            loadAdvertisingList(order.getSellUserId(), order.getAdId());
                            layoutBottom.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Statuses "4", "6" and "7" show no bottom bar; only the title, the recorded
                    // pay type when present, and the icons change.
                    case 2:
                        orderStatus = "4";
                        loadAdvertisingList(order.getSellUserId(), order.getAdId());
                        if (order.getPayType() != null && order.getPayType().length() > 0) {
                            showPayType(order.getPayType());
                        }
                        tvTitle.setText(getResources().getString(R.string.FBStatusActivity_Title3));
                        break;
                    // Status "5": for type "1", a recorded pay type pins loadPaymentMethods to
                    // that account with no picker row; without one, only the icons show. Other
                    // types get both buttons, labelled close1 and enter2, which onViewClicked maps
                    // to the appeal dialog and to action "5".
                    case 3:
                        orderStatus = "5";
                        if (order.getPayType() != null && order.getPayType().length() > 0) {
                            showPayType(order.getPayType());
                        }
                        tvTitle.setText(getResources().getString(R.string.FBStatusActivity_Title4));
                        if (order.getType().equals("1")) {
                            if (order.getPayType() != null && order.getPayType().length() > 0) {
                                loadPaymentMethods(order.getSellUserId(), order.getAdId(), order.getPayType());
                                layoutBottom.setVisibility(View.VISIBLE);
                            } else {
                                loadAdvertisingList(order.getSellUserId(), order.getAdId());
                                layoutBottom.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loadAdvertisingList(order.getSellUserId(), order.getAdId());
                            layoutBottom.setVisibility(View.VISIBLE);
                            tvClose.setVisibility(View.VISIBLE);
                            tvEnter.setVisibility(View.VISIBLE);
                            tvClose.setText(getResources().getString(R.string.FBStatusActivity_close1));
                            tvEnter.setText(getResources().getString(R.string.FBStatusActivity_enter2));
                        }
                        break;
                    case 4:
                        orderStatus = "6";
                        if (order.getPayType() != null && order.getPayType().length() > 0) {
                            showPayType(order.getPayType());
                        } else {
                            loadAdvertisingList(order.getSellUserId(), order.getAdId());
                        }
                        tvTitle.setText(getResources().getString(R.string.FBStatusActivity_Title5));
                        break;
                    case 5:
                        orderStatus = "7";
                        loadAdvertisingList(order.getSellUserId(), order.getAdId());
                        if (order.getPayType() != null && order.getPayType().length() > 0) {
                            showPayType(order.getPayType());
                        }
                        tvTitle.setText(getResources().getString(R.string.FBStatusActivity_Title6));
                        break;
                    // Status "8": type "1" shows the account but no buttons. Other types get a
                    // close button labelled Appeal and an enter2 button; onViewClicked ignores
                    // close in this status and sends action "5" for enter.
                    case 6:
                        orderStatus = "8";
                        if (order.getType().equals("1")) {
                            if (order.getPayType() != null && order.getPayType().length() > 0) {
                                loadPaymentMethods(order.getSellUserId(), order.getAdId(), order.getPayType());
                            } else {
                                loadAdvertisingList(order.getSellUserId(), order.getAdId());
                            }
                        } else {
                            loadAdvertisingList(order.getSellUserId(), order.getAdId());
                            layoutBottom.setVisibility(View.VISIBLE);
                            tvClose.setVisibility(View.VISIBLE);
                            tvEnter.setVisibility(View.VISIBLE);
                            tvClose.setText(R.string.Appeal);
                            tvEnter.setText(R.string.FBStatusActivity_enter2);
                        }
                        if (order.getPayType() != null && order.getPayType().length() > 0) {
                            showPayType(order.getPayType());
                        }
                        tvTitle.setText(getResources().getString(R.string.FBStatusActivity_Title7));
                        break;
                }
                // Counterpart summary: an empty average time shows No_records; otherwise the
                // average time and the volume are joined with " | ".
                tvTel.setText(data.getResult().getUserName());
                if (TextUtils.isEmpty(data.getResult().getDealAverageTime())) {
                    tvStatus.setText(R.string.No_records);
                } else {
                    tvStatus.setText(getResources().getString(R.string.FBStatusActivity_hint5) + " " + data.getResult().getDealAverageTime() + " | " + getResources().getString(R.string.FBStatusActivity_hint6) + " " + data.getResult().getVolume() + " " + getResources().getString(R.string.FBStatusActivity_hint7));
                }
                // Type "1" shows buy_fb in colorRise and hides the fee row. Any other type shows
                // sell_fb in colorFall plus the fee, labelled with the trade currency name.
                if (order.getType().equals("1")) {
                    tvBuy.setText(R.string.buy_fb);
                    tvBuy.setTextColor(getResources().getColor(R.color.colorRise));
                    layoutFee.setVisibility(View.GONE);
                } else {
                    layoutFee.setVisibility(View.VISIBLE);
                    tvBuy.setText(R.string.sell_fb);
                    tvBuy.setTextColor(getResources().getColor(R.color.colorFall));
                    tvFeeHint.setText(getString(R.string.Handling_fee_format, order.getTradeCurrencyName()));
                    tvFee.setText(order.getFee());
                }
                // Amount and unit price are joined directly to the currency names, so the server
                // strings appear as sent; for example amount "10" with currency "X" shows " 10X".
                tvCurrency.setText(" "+order.getAmount() + order.getTradeCurrencyName());
                tvPriceHint.setText(getString(R.string.unit_price_format, order.getSettleCurrencyName()));
                tvPrice.setText(data.getResult().getUnitPrice() + order.getSettleCurrencyName());
                tvAdsn.setText(data.getResult().getOrderSn());
                tvAmount.setText(String.format(getString(R.string.Total_price_format), data.getResult().getTotalPrice(), order.getSettleCurrencyName()));
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Works like loadAdvertisingList but also chooses one account and fills its details. An empty
     * paymentId lets the user choose: the picker row is shown and the current or first account's
     * id is used. A non-empty id, passed as the order's pay type for statuses "5" and "8", forces
     * that method. The first account matching the chosen id becomes selectedAdvertisement, so the
     * stored choice is always replaced by an entry from this response.
     */
    private void loadPaymentMethods(String sellUserId, String adType, String paymentId) {
        mWxAPI.getPaymentByUser(sellUserId, adType).enqueue(new BaseCallback<ListResultBean<AdvertisingBean>>(mContext) {
            @Override
            public void onSuccess(ListResultBean<AdvertisingBean> data) {
                advertisements.clear();
                advertisements = data.getResult();
                for (int i = 0; i < advertisements.size(); i++) {
                    if (advertisements.get(i).getPaymentId().equals("1")) {
                        ivZfb.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("2")) {
                        ivWx.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("4")) {
                        ivBank.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("5")) {
                        binding.ivMastercard.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("6")) {
                        binding.ivPaypal.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("7")) {
                        binding.ivVenmo.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("8")) {
                        binding.ivWorldpay.setVisibility(View.VISIBLE);
                    } else if (advertisements.get(i).getPaymentId().equals("9")) {
                        binding.ivVisa.setVisibility(View.VISIBLE);
                    }
                }
                // An empty list leaves the account sections hidden and selectedAdvertisement
                // unchanged.
                if (data.getResult().size() > 0) {
                    AdvertisingBean ad = null;
                    // The list's first entry is taken only while nothing is selected, so after the
                    // user picks in the picker, later reloads keep that method.
                    if (selectedAdvertisement == null) {
                        selectedAdvertisement = data.getResult().get(0);
                        ad = data.getResult().get(0);
                    } else {
                        ad = selectedAdvertisement;
                    }
                    String payId = ad.getPaymentId();
                    if (paymentId.length() == 0) {
                        layoutPayType.setVisibility(View.VISIBLE);
                    } else {
                        payId = paymentId;
                    }
                    final String selectedPayId = payId;
                    List<AdvertisingBean> listLabel = data.getResult();
                    // The filter passes the accounts whose payment id equals the chosen id, and
                    // the first of them is used.
                    List<AdvertisingBean> adGoodsList = FilterUtils.filterList(listLabel, new Filter<AdvertisingBean>() {
                        @Override
                        public boolean filter(AdvertisingBean advertisingBean) {
                            return advertisingBean.getPaymentId().equals(selectedPayId);
                        }
                    });
                    selectedAdvertisement = adGoodsList.get(0);
                    int payType = -1;
                    // Local index for this method: "1"→0, "2"→1, "4"→7, "5"→2, "6"→3, "7"→4,
                    // "8"→5, "9"→6. Cases 0 and 1 fill the shared account and name rows, 2 to 6
                    // the other-pay block and 7 the bank block; any other id reaches default and
                    // shows nothing.
                    switch (payId) {
                        case "1":
                            payType = 0;
                            break;
                        case "2":
                            payType = 1;
                            break;
                        case "4":
                            payType = 7;
                            break;
                        case "5":
                            payType = 2;
                            break;
                        case "6":
                            payType = 3;
                            break;
                        case "7":
                            payType = 4;
                            break;
                        case "8":
                            payType = 5;
                            break;
                        case "9":
                            payType = 6;
                            break;
                    }
                    switch (payType) {
                        case 0:
                            layoutZfbWx.setVisibility(View.VISIBLE);
                            ivPayType.setImageResource(R.drawable.icon_samll_zhifubao);
                            tvPayType.setText(getResources().getString(R.string.FBStatusActivity_zfb));
                            tvPayName.setText(getResources().getString(R.string.FBStatusActivity_zfb_hint));
                            // adGoodsList.get(0) is the same entry just stored in
                            // selectedAdvertisement. Here the name is shown without the
                            // parentheses the picker adds.
                            tvPayNumber.setText(adGoodsList.get(0).getAccount());
                            tvPayUser.setText(adGoodsList.get(0).getUsername());
                            break;
                        case 1:
                            layoutZfbWx.setVisibility(View.VISIBLE);
                            ivPayType.setImageResource(R.drawable.icon_small_weixin);
                            tvPayType.setText(getResources().getString(R.string.FBStatusActivity_wx));
                            tvPayName.setText(getResources().getString(R.string.FBStatusActivity_wx_hint));
                            tvPayNumber.setText(adGoodsList.get(0).getAccount());
                            tvPayUser.setText(adGoodsList.get(0).getUsername());
                            break;
                        case 2:
                            binding.layoutOtherPay.setVisibility(View.VISIBLE);
                            binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                            binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                            ivPayType.setImageResource(R.drawable.icon_small_master);
                            tvPayType.setText(R.string.FBStatusActivity_mastercard);
                            break;
                        case 3:
                            binding.layoutOtherPay.setVisibility(View.VISIBLE);
                            binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                            binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                            ivPayType.setImageResource(R.drawable.icon_small_paypal);
                            tvPayType.setText(R.string.FBStatusActivity_PayPal);
                            break;
                        case 4:
                            binding.layoutOtherPay.setVisibility(View.VISIBLE);
                            binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                            binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                            ivPayType.setImageResource(R.drawable.icon_small_venmo);
                            tvPayType.setText(R.string.FBStatusActivity_venmo);
                            break;
                        case 5:
                            binding.layoutOtherPay.setVisibility(View.VISIBLE);
                            binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                            binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                            ivPayType.setImageResource(R.drawable.icon_small_white);
                            tvPayType.setText(R.string.FBStatusActivity_worldpay);
                            break;
                        case 6:
                            binding.layoutOtherPay.setVisibility(View.VISIBLE);
                            binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                            binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                            ivPayType.setImageResource(R.drawable.icon_small_visa);
                            tvPayType.setText(R.string.FBStatusActivity_visa);
                            break;
                        case 7:
                            ivPayType.setImageResource(R.drawable.icon_small_yinhangka);
                            tvPayType.setText(getResources().getString(R.string.FBStatusActivity_bank));
                            layoutBank.setVisibility(View.VISIBLE);
                            tvBankNumber.setText(selectedAdvertisement.getAccount());
                            tvBankAddress.setText(selectedAdvertisement.getBank());
                            tvBankName.setText(selectedAdvertisement.issuer);
                            binding.tvBankRealName.setText(selectedAdvertisement.getUsername());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Asks for the live status and, for statuses "1", "2" and "5", counts down once a second in
     * tvHint from the server's remaining seconds. The timer keeps the response it started from, so
     * its text stays tied to that status. When it finishes it hides the hint and calls
     * refreshStatus, which reloads the detail, and so this method, if the status moved.
     */
    private void startCountdown() {
        layoutTimeHint.setVisibility(View.GONE);
        mWxAPI.getOrderStatus(advertisingId).enqueue(new BaseCallback<ResultBean<AdvertisingBean>>(mContext) {
            @Override
            public void onSuccess(final ResultBean<AdvertisingBean> data) {
                if (payCountDown != null)
                    payCountDown.cancel();
                // Example: a remaining time of "125" gives 125000 ms, so the ticks show
                // minute:second values such as "2:4" and then plain seconds below a minute. Status
                // "5" uses the hint9 text; "1" and "2" use hint8.
                if (data.getResult().getStatus().equals("1") || data.getResult().getStatus().equals("2") || data.getResult().getStatus().equals("5")) {
                    layoutTimeHint.setVisibility(View.VISIBLE);
                    // The remaining time must be a decimal string of seconds, because
                    // Long.parseLong throws on anything else.
                    remainingMillis = Long.parseLong(data.getResult().getRemainingTime()) * 1000;
                    payCountDown = new CountDownTimer(remainingMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String countDown = formatTimeLeft(millisUntilFinished / 1000);
                            if (data.getResult().getStatus().equals("1")) {
                                tvHint.setText(getString(R.string.FBStatusActivity_hint8, countDown));
                            } else if (data.getResult().getStatus().equals("2")) {
                                tvHint.setText(getString(R.string.FBStatusActivity_hint8, countDown));
                            } else if (data.getResult().getStatus().equals("5")) {
                                tvHint.setText(getString(R.string.FBStatusActivity_hint9, countDown));
                            }
                        }

                        @Override
                        public void onFinish() {
                            layoutTimeHint.setVisibility(View.GONE);
                            tvHint.setText("");
                            refreshStatus();
                        }
                    };
                    payCountDown.start();
                } else {
                    if (payCountDown != null)
                        payCountDown.cancel();
                    layoutTimeHint.setVisibility(View.GONE);
                    tvHint.setText("");
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                }
            }
        });
    }

    /**
     * Fetches the status to learn the appeal wait, then opens the appeal dialog. The dialog shows
     * the order's user name and the counterpart's kyc name, with a copy button. The confirm button
     * stays disabled, showing a countdown, until the wait ends, then sends action "6". It reads
     * order and userInfo, so it expects the detail and profile responses to have arrived.
     */
    private void showAppealDialog() {
        mWxAPI.getOrderStatus(advertisingId).enqueue(new BaseCallback<ResultBean<AdvertisingBean>>(mContext) {
            @Override
            public void onSuccess(final ResultBean<AdvertisingBean> data) {
                if (appealCountDown != null)
                    appealCountDown.cancel();
                // Storing the dialog in the shared field lets a later loadOrderDetail close it.
                dialog = payCodeDialog.showDialog();
                // A default ColorDrawable is transparent, so only the dialog layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                TextView tvCode = dialog.findViewById(R.id.tv_code);
                TextView tvName = dialog.findViewById(R.id.tv_name);
                TextView copyTextView = dialog.findViewById(R.id.tv_copy);
                TextView tvEnter = dialog.findViewById(R.id.tv_enter);
                TextView tvClose = dialog.findViewById(R.id.tv_close);
                tvCode.setText(order.getUserName());
                tvName.setText("(" + userInfo.getKycName() + ")");
                copyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clipboardManager.setText(order.getUserName());
                        ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                    }
                });
                tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitAction("6", "", "");
                    }
                });
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing cancels the timer so it stops updating the dismissed dialog's
                        // button.
                        if (appealCountDown != null)
                            appealCountDown.cancel();
                        dialog.dismiss();
                    }
                });
                // The appeal time is in seconds; for example "30" gives 30000 ms, and the button
                // shows close1_hint with a shrinking count until onFinish enables it. Zero or a
                // negative value skips the timer and enables the button at once.
                long millisInFuture = Long.parseLong(data.getResult().getAppealTime()) * 1000;
                if (millisInFuture > 0) {
                    appealCountDown = new CountDownTimer(millisInFuture, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String countDown = formatCountdown(millisUntilFinished / 1000);
                            tvEnter.setEnabled(false);
                            tvEnter.setText(String.format(getString(R.string.FBStatusActivity_close1_hint), countDown));
                        }

                        @Override
                        public void onFinish() {
                            tvEnter.setEnabled(true);
                            tvEnter.setText(R.string.FBStatusActivity_close1);
                        }
                    };
                    appealCountDown.start();
                } else {
                    tvEnter.setEnabled(true);
                    tvEnter.setText(R.string.FBStatusActivity_close1);
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                }
            }
        });
    }

    /**
     * Light status check that compares the server's status with orderStatus and runs the full
     * loadOrderDetail only when they differ. Pull-to-refresh uses it, and so does the end of the
     * payment countdown.
     */
    private void refreshStatus() {
        mWxAPI.getOrderStatus(advertisingId).enqueue(new BaseCallback<ResultBean<AdvertisingBean>>(mContext) {
            @Override
            public void onSuccess(final ResultBean<AdvertisingBean> data) {
                if (!data.getResult().getStatus().equals(orderStatus)) {
                    loadOrderDetail();
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                }
            }
        });
    }

    // Refreshes the counterpart's online state and the order status every 10 seconds while resumed
    private void startPolling() {
        // While paused nothing is sent. A chain that reaches this point simply ends with polling
        // already false, so onResume can start a new one.
        if (resumed) {
            polling = true;
            mWxAPI.getOrderStatus(advertisingId).enqueue(new BaseCallback<ResultBean<AdvertisingBean>>(mContext) {
                @Override
                public void onSuccess(final ResultBean<AdvertisingBean> data) {
                    // Online state is refreshed on every poll, separately from the status
                    // comparison.
                    if (data.getResult().getIsOnline().equals("1")) {
                        tvOnline.setText(R.string.Online);
                        tvOnline.setTextColor(getResources().getColor(R.color.colorRise));
                        tvTel.setTextColor(getResources().getColor(R.color.colorText2));
                    } else {
                        tvOnline.setText(R.string.Offline);
                        tvOnline.setTextColor(getResources().getColor(R.color.colorBBTopText));
                        tvTel.setTextColor(getResources().getColor(R.color.colorBBTopText));
                    }
                    if (!data.getResult().getStatus().equals(orderStatus)) {
                        loadOrderDetail();
                    }
                    pollAgain();
                }

                @Override
                public void onFailed(int code, String message, int errorType) {
                    if (errorType == ErrorType.ERROR.ordinal()) {
                    }
                    // Failures still schedule the next round, so an error response does not stop
                    // polling.
                    pollAgain();
                }
            });
        }
    }

    /**
     * The next round is scheduled only after a response arrives, so poll requests never overlap.
     */
    private void pollAgain() {
        // The no-argument Handler binds to the Looper of the thread running this call, so the
        // restart runs on that same thread.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // polling is cleared before startPolling, so when the screen is paused the flag is
                // already false for the next onResume check.
                polling = false;
                startPolling();
            }
        }, 10000);
    }

    /**
     * Fetches cancel information first, then shows a dialog whose text fills cancel_order_hint1
     * with getTotalTimes; confirming sends action "2". onViewClicked uses it for status "2" when
     * isBusiness is not "1".
     */
    private void showCancelOrderDialog() {
        mLoadingDialog.show();
        mWxAPI.getCancelInfo().enqueue(new BaseCallback<ResultBean<BuyBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<BuyBean> data) {
                mLoadingDialog.dismiss();
                dialog = cancelOrderDialog.showDialog();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                TextView tvContent = dialog.findViewById(R.id.tv_content);
                TextView tvEnter = dialog.findViewById(R.id.tv_enter);
                tvContent.setText(String.format(getString(R.string.cancel_order_hint1), data.getResult().getTotalTimes()));
                tvEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAction("2", "", "");
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Builds the single-wheel payment picker once, with a custom layout, no cyclic wheels and the
     * first row preselected. Its rows are supplied later by showPayTypePicker.
     */
    private void initPicker() {
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // All three account sections are hidden first, so only the one for the chosen
                // method becomes visible.
                layoutZfbWx.setVisibility(View.GONE);
                layoutBank.setVisibility(View.GONE);
                binding.layoutOtherPay.setVisibility(View.GONE);
                // options1 is the picked row and indexes advertisements directly. This lines up
                // because showPayTypePicker builds the rows from that list in order.
                selectedAdvertisement = advertisements.get(options1);
                int payType = -1;
                // Same local index as loadPaymentMethods ("4"→7 bank, "5" to "9"→2 to 6). Unlike
                // there, the name here is wrapped in parentheses, and the bank label adds the
                // account label.
                switch (selectedAdvertisement.getPaymentId()) {
                    case "1":
                        payType = 0;
                        break;
                    case "2":
                        payType = 1;
                        break;
                    case "4":
                        payType = 7;
                        break;
                    case "5":
                        payType = 2;
                        break;
                    case "6":
                        payType = 3;
                        break;
                    case "7":
                        payType = 4;
                        break;
                    case "8":
                        payType = 5;
                        break;
                    case "9":
                        payType = 6;
                        break;
                }
                switch (payType) {
                    case 0:
                        layoutZfbWx.setVisibility(View.VISIBLE);
                        ivPayType.setImageResource(R.drawable.icon_samll_zhifubao);
                        tvPayType.setText(getResources().getString(R.string.FBStatusActivity_zfb));
                        tvPayName.setText(getResources().getString(R.string.FBStatusActivity_zfb_hint));
                        tvPayNumber.setText(selectedAdvertisement.getAccount());
                        tvPayUser.setText("(" + selectedAdvertisement.getUsername() + ")");
                        pickerView.dismiss();
                        break;
                    case 1:
                        layoutZfbWx.setVisibility(View.VISIBLE);
                        ivPayType.setImageResource(R.drawable.icon_small_weixin);
                        tvPayType.setText(getResources().getString(R.string.FBStatusActivity_wx));
                        tvPayName.setText(getResources().getString(R.string.FBStatusActivity_wx_hint));
                        tvPayNumber.setText(selectedAdvertisement.getAccount());
                        tvPayUser.setText("(" + selectedAdvertisement.getUsername() + ")");
                        pickerView.dismiss();
                        break;
                    case 2:
                        binding.layoutOtherPay.setVisibility(View.VISIBLE);
                        binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                        binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                        ivPayType.setImageResource(R.drawable.icon_small_master);
                        tvPayType.setText(R.string.FBStatusActivity_mastercard);
                        pickerView.dismiss();
                        break;
                    case 3:
                        binding.layoutOtherPay.setVisibility(View.VISIBLE);
                        binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                        binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                        ivPayType.setImageResource(R.drawable.icon_small_paypal);
                        tvPayType.setText(R.string.FBStatusActivity_PayPal);
                        pickerView.dismiss();
                        break;
                    case 4:
                        binding.layoutOtherPay.setVisibility(View.VISIBLE);
                        binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                        binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                        ivPayType.setImageResource(R.drawable.icon_small_venmo);
                        tvPayType.setText(R.string.FBStatusActivity_venmo);
                        pickerView.dismiss();
                        break;
                    case 5:
                        binding.layoutOtherPay.setVisibility(View.VISIBLE);
                        binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                        binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                        ivPayType.setImageResource(R.drawable.icon_small_white);
                        tvPayType.setText(R.string.FBStatusActivity_worldpay);
                        pickerView.dismiss();
                        break;
                    case 6:
                        binding.layoutOtherPay.setVisibility(View.VISIBLE);
                        binding.tvOtherName.setText(selectedAdvertisement.getUsername());
                        binding.tvOtherAccount.setText(selectedAdvertisement.getAccount());
                        ivPayType.setImageResource(R.drawable.icon_small_visa);
                        tvPayType.setText(R.string.FBStatusActivity_visa);
                        pickerView.dismiss();
                        break;
                    case 7:
                        ivPayType.setImageResource(R.drawable.icon_small_yinhangka);
                        tvPayType.setText(getResources().getString(R.string.FBStatusActivity_bank) + "(" + selectedAdvertisement.getAccountLable() + ")");
                        layoutBank.setVisibility(View.VISIBLE);
                        tvBankNumber.setText(selectedAdvertisement.getAccount());
                        tvBankAddress.setText(selectedAdvertisement.getBank());
                        tvBankName.setText(selectedAdvertisement.issuer);
                        binding.tvBankRealName.setText(selectedAdvertisement.getUsername());
                        pickerView.dismiss();
                        break;
                    default:
                        pickerView.dismiss();
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView iv_enter = v.findViewById(R.id.iv_enter);
                ImageView iv_cancel = v.findViewById(R.id.iv_cancel);
                pickerTitle = v.findViewById(R.id.tv_picker_title);
                iv_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel position to the select listener
                        // above, which fills the sections; the picker is then closed.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
        }).setDividerColor(getResources().getColor(R.color.colorNoBg))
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
    }

    /**
     * Rebuilds the row labels from advertisements in list order and opens the picker. Its local
     * index differs again ("4"→2 is the bank row, with the account label in parentheses). An id
     * with no case adds no row, so rows and list positions match only when every id is one of "1",
     * "2" or "4" to "9".
     */
    private void showPayTypePicker() {
        payTypeNames.clear();
        for (int i = 0; i < advertisements.size(); i++) {
            int payType = -1;
            switch (advertisements.get(i).getPaymentId()) {
                case "1":
                    payType = 0;
                    break;
                case "2":
                    payType = 1;
                    break;
                case "4":
                    payType = 2;
                    break;
                case "5":
                    payType = 4;
                    break;
                case "6":
                    payType = 3;
                    break;
                case "7":
                    payType = 5;
                    break;
                case "8":
                    payType = 6;
                    break;
                case "9":
                    payType = 7;
                    break;
            }
            switch (payType) {
                case 0:
                    payTypeNames.add(getString(R.string.FBStatusActivity_zfb));
                    break;
                case 1:
                    payTypeNames.add(getString(R.string.FBStatusActivity_wx));
                    break;
                case 2:
                    payTypeNames.add(getString(R.string.FBStatusActivity_bank) + "(" + advertisements.get(i).getAccountLable() + ")");
                    break;
                case 4:
                    payTypeNames.add(getString(R.string.FBStatusActivity_mastercard));
                    break;
                case 3:
                    payTypeNames.add(getString(R.string.FBStatusActivity_PayPal));
                    break;
                case 5:
                    payTypeNames.add(getString(R.string.FBStatusActivity_venmo));
                    break;
                case 6:
                    payTypeNames.add(getString(R.string.FBStatusActivity_worldpay));
                    break;
                case 7:
                    payTypeNames.add(getString(R.string.FBStatusActivity_visa));
                    break;
            }
        }
        // Only the first wheel gets data, and the null second and third lists leave a single
        // column.
        pickerView.setPicker(payTypeNames, null, null);
        pickerView.show();
    }

    /**
     * The data-binding content view must be set before ButterKnife.bind and initViews, because
     * initViews starts loadOrderDetail, which uses both the binding views and the ButterKnife
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fbstatus);
        advertisingId = getIntent().getIntExtra("advertisingId", 0);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Both timers are cancelled so no tick or finish runs after the views are gone; the payment
     * timer's finish would otherwise send a status request.
     */
    @Override
    protected void onDestroy() {
        if (payCountDown != null)
            payCountDown.cancel();
        if (appealCountDown != null)
            appealCountDown.cancel();
        super.onDestroy();
    }

    /**
     * Clearing resumed makes the next startPolling a no-op and ends the poll chain. A request
     * already in flight still completes and updates the views.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Starts polling on the first resume and after a pause, but only once the previous chain has
     * fully stopped (polling false), so two poll chains never run at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            if (!polling) {
                startPolling();
            }
        }
    }

    /**
     * One ButterKnife click handler for the back button, the two bottom buttons, the QR image, the
     * picker row and the copy rows. The bottom buttons branch on orderStatus and isBusiness, so
     * they act on the last rendered detail rather than on a fresh status.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.tv_close, R.id.tv_enter, R.id.iv_qr, R.id.layout_copy_wxzfb_number, R.id.layout_copy_wxzfb_name, R.id.tv_cope_zfbwx, R.id.layout_payType, R.id.layout_cope_bank_number, R.id.layout_cope_bank_address, R.id.layout_bank_cope_name,R.id.layout_cope_bank_real_name,R.id.layout_cope_other_number,R.id.layout_cope_other_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr:
                // Needs selectedAdvertisement to be set. A non-empty image URL opens
                // ImagePreviewActivity with a one-item list under the "list" extra.
                if (selectedAdvertisement.getImageUrl() != null && selectedAdvertisement.getImageUrl().length() > 0) {
                    ArrayList<String> showImages = new ArrayList<>();
                    showImages.add(selectedAdvertisement.getImageUrl());
                    Intent starter = new Intent(this, ImagePreviewActivity.class);
                    starter.putExtra("list", showImages);
                    startActivity(starter);
                }
                break;
            case R.id.layout_copy_wxzfb_number:
                clipboardManager.setText(tvPayNumber.getText());
                ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                break;
            case R.id.layout_copy_wxzfb_name:
                clipboardManager.setText(tvPayUser.getText().toString());
                ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
            // Close button by status: "5" opens the appeal dialog and "8" does nothing. For "1" it
            // confirms and sends "3" when isBusiness is "1", else "2". For "2" it confirms and
            // sends "2" for business, else goes through showCancelOrderDialog. Any other status
            // confirms and sends "2".
            case R.id.tv_close:
                if (orderStatus.equals("5")) {
                    showAppealDialog();
                } else if (orderStatus.equals("8")) {
                } else if (orderStatus.equals("1")) {
                    if (isBusiness.equals("1")) {
                        dialog = commonDialog.show(
                                getString(R.string.reject_the_order_hint),
                                mContext.getResources().getString(R.string.FBStatusActivity_dialog_cancel),
                                mContext.getResources().getString(R.string.FBStatusActivity_dialog_enter), true);
                        // The common dialog's confirm view is rebound so the action is sent first
                        // and the dialog dismissed after.
                        dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitAction("3", "", "");
                                dialog.dismiss();
                            }
                        });
                    } else {
                        dialog = commonDialog.show(mContext.getResources().getString(R.string.FBStatusActivity_dialog_message1),
                                mContext.getResources().getString(R.string.FBStatusActivity_dialog_cancel),
                                mContext.getResources().getString(R.string.FBStatusActivity_dialog_enter), true);
                        dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitAction("2", "", "");
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (orderStatus.equals("2")) {
                    if (isBusiness.equals("1")) {
                        dialog = commonDialog.show(mContext.getResources().getString(R.string.FBStatusActivity_dialog_message1),
                                mContext.getResources().getString(R.string.FBStatusActivity_dialog_cancel),
                                mContext.getResources().getString(R.string.FBStatusActivity_dialog_enter), true);
                        dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitAction("2", "", "");
                                dialog.dismiss();

                            }
                        });
                    } else {
                        showCancelOrderDialog();
                    }
                } else {
                    dialog = commonDialog.show(mContext.getResources().getString(R.string.FBStatusActivity_dialog_message1),
                            mContext.getResources().getString(R.string.FBStatusActivity_dialog_cancel),
                            mContext.getResources().getString(R.string.FBStatusActivity_dialog_enter), true);
                    dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitAction("2", "", "");
                            dialog.dismiss();
                        }
                    });
                }
                break;
            // Enter button by status: "1" sends "1" only for business orders, with no handler
            // otherwise. "5" and "8" confirm with different texts and both send "5". "2" needs a
            // payment method label and sends "4" with the selected account's payment id.
            case R.id.tv_enter:
                if (orderStatus.equals("1")) {
                    if (isBusiness.equals("1")) {
                        dialog = commonDialog.show(
                                getResources().getString(R.string.FBStatusActivity_dialog_message2),
                                getResources().getString(R.string.FBStatusActivity_dialog_cancel),
                                getResources().getString(R.string.FBStatusActivity_dialog_enter), true);
                        dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitAction("1", "", "");
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (orderStatus.equals("5")) {
                    // The collection dialog's layout supplies tv_content and tv_enter; the content
                    // text is set here for each status.
                    dialog = confirmDialog.showDialog();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    TextView tvContent = dialog.findViewById(R.id.tv_content);
                    tvContent.setText(R.string.Confirm_received_hint);
                    TextView tvEnter = dialog.findViewById(R.id.tv_enter);
                    tvEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitAction("5", "", "");
                            dialog.dismiss();
                        }
                    });
                } else if (orderStatus.equals("8")) {
                    dialog = confirmDialog.showDialog();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    TextView tvContent = dialog.findViewById(R.id.tv_content);
                    tvContent.setText(R.string.Confirm_received_hint2);
                    TextView tvEnter = dialog.findViewById(R.id.tv_enter);
                    tvEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitAction("5", "", "");
                            dialog.dismiss();
                        }
                    });
                } else if (orderStatus.equals("2")) {
                    // An empty tvPayType label blocks the action with a toast, so "4" is sent only
                    // after a method label has been filled in.
                    if (TextUtils.isEmpty(tvPayType.getText().toString())) {
                        ToastUtils.show(this, "请选择支付方式！");
                        return;
                    }
                    dialog = commonDialog.show(getResources().getString(R.string.FBStatusActivity_dialog_message3),
                            getResources().getString(R.string.FBStatusActivity_dialog_cancel),
                            getResources().getString(R.string.FBStatusActivity_dialog_enter), true);
                    dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // selectedAdvertisement is read when the confirm button is pressed,
                            // not when the dialog opened.
                            submitAction("4", selectedAdvertisement.getPaymentId(), "");
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.tv_cope_zfbwx:
                clipboardManager.setText(selectedAdvertisement.getAccount());
                ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                break;
            case R.id.layout_payType:
                // The picker opens only after accounts have loaded; an empty list would give it no
                // rows.
                if (advertisements.size() > 0)
                    showPayTypePicker();
                break;
            // The other-pay number row and the bank real-name row both copy the account holder's
            // username.
            case R.id.layout_cope_other_number:
            case R.id.layout_cope_bank_real_name:
                clipboardManager.setText(selectedAdvertisement.getUsername());
                ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                break;
            case R.id.layout_bank_cope_name:
                // issuer is read as a field on the account bean, not through a getter.
                clipboardManager.setText(selectedAdvertisement.issuer);
                ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                break;
            case R.id.layout_cope_bank_number:
            // The bank number row and the other-pay address row both copy the account string.
            case R.id.layout_cope_other_address:
                clipboardManager.setText(selectedAdvertisement.getAccount());
                ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                break;
            case R.id.layout_cope_bank_address:
                clipboardManager.setText(selectedAdvertisement.getBank());
                ToastUtils.show(mContext, getResources().getString(R.string.FBStatusActivity_copy_hint));
                break;
        }
    }
}

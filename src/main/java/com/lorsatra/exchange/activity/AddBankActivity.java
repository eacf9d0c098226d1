/*
 * Shows a form for a bank-card payment account with name, card number, issuer and bank fields, and
 * either creates a new record or edits and deletes an existing one. A BuyBean passed in the intent
 * under "BuyBean" puts the screen in edit mode: initView loads that record into the fields and
 * shows a delete action in the title bar. The enter button checks that all four fields are
 * non-empty, then calls updateBankCard when a bean is present and addBankCard when it is not.
 * Update, add and delete each show the loading dialog, and on success post "setPayType" on the
 * default EventBus and finish the activity.
 */
package com.lorsatra.exchange.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;

import org.greenrobot.eventbus.EventBus;

public class AddBankActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_issuer)
    EditText etIssuer;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.titleBar_tv_right)
    TextView titleBar_tv_right;
    /**
     * Sent with add and update. It starts as "86" and only loadBankCard replaces it, with the
     * loaded record's value. Add runs only when no bean was passed, so a new card is always sent
     * with "86".
     */
    private String countryId = "86";
    /**
     * Null means add mode. Non-null means edit mode, and its id drives load, update and delete.
     */
    private BuyBean buyBean;
    CommonAlertDialog dialogHelper;
    Dialog confirmDialog;
    /**
     * Shared by all four fields. It discards an inserted chunk only when that chunk is exactly one
     * space or one newline, by returning "" in its place. Returning null keeps the input as typed.
     * Pasted text such as "12 34" is not equal to " ", so it passes through with its space.
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        ButterKnife.bind(this);
        // Stays null when the caller put no bean under this exact key, and initView then sets up
        // add mode.
        buyBean = (BuyBean) getIntent().getSerializableExtra("BuyBean");
        initView();

    }

    private void initView() {
        dialogHelper = new CommonAlertDialog(this);
        if (buyBean != null) {
            // The fields start empty and are filled asynchronously when the detail request
            // returns.
            loadBankCard(buyBean.getId());
            titleBar_tv_right.setText(R.string.delete);
            titleBar_tv_right.setVisibility(View.VISIBLE);
        }
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Bank_card_account);
        etName.setFilters(new InputFilter[]{inputFilter});
        etNumber.setFilters(new InputFilter[]{inputFilter});
        etIssuer.setFilters(new InputFilter[]{inputFilter});
        etBank.setFilters(new InputFilter[]{inputFilter});
    }

    private void loadBankCard(String paypalId) {
        mLoadingDialog.show();
        mWxAPI.getPaymentDetail(paypalId).enqueue(new BaseCallback<ResultBean<BuyBean>>(mContext) {

            @Override
            public void onSuccess(ResultBean<BuyBean> response) {
                // Keeps the server's country id so that a later update sends it back unchanged.
                countryId = response.getResult().getCountryId();
                etName.setText(response.getResult().getUsername());
                // Moves the cursor to the end of the loaded name.
                etName.setSelection(etName.getText().length());
                etNumber.setText(response.getResult().getAccount());
                etIssuer.setText(response.getResult().getIssuer());
                etBank.setText(response.getResult().getBank());
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int errCode, String errMessage, int errType) {
                mLoadingDialog.dismiss();
                // Only failures whose type matches ErrorType.ERROR are shown. Other failure types
                // just close the loading dialog.
                if (errType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errMessage);

                }
            }
        });
    }

    private void updateBankCard() {
        mLoadingDialog.show();
        // Sends the record id and the same fixed value 4 that addBankCard uses, together with the
        // current text of the fields and the stored countryId.
        mWxAPI.editBankPayment(buyBean.getId(), 4, etNumber.getText().toString(), etName.getText().toString(), countryId, etIssuer.getText().toString(), etBank.getText().toString()).enqueue(new BaseCallback<BaseResponse>(mContext) {

            @Override
            public void onSuccess(BaseResponse response) {
                mLoadingDialog.dismiss();
                // The plain string "setPayType" goes to EventBus subscribers, and add and delete
                // post the same event.
                EventBus.getDefault().post("setPayType");
                finish();
                ToastUtils.showSuccess(mContext, R.string.Successful__editing);
            }

            @Override
            public void onFailed(int errCode, String errMessage, int errType) {
                mLoadingDialog.dismiss();
                if (errType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errMessage);

                }
            }
        });
    }

    private void deleteBankCard(String paypalId) {
        mLoadingDialog.show();
        // Unlike the other requests, delete runs as an RxJava observable. Work happens on the io
        // scheduler and results arrive on the Android main thread, so the dialog and toasts can be
        // touched there.
        ApiProvider.getAppApi().deletePayment(paypalId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                // errno 0 counts as success. Any other value shows the server's errmsg, and here
                // the loading dialog stays open until onCompleted or onError closes it.
                if (result.getErrno() == 0) {
                    mLoadingDialog.dismiss();
                    EventBus.getDefault().post("setPayType");
                    ToastUtils.showSuccess(AddBankActivity.this,R.string.successfully_deleted);
                    finish();
                } else {
                    ToastUtils.showError(AddBankActivity.this, result.getErrmsg());
                }
            }

            @Override
            public void onCompleted() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoadingDialog.dismiss();
                // Falls back to the throwable's toString when it has no message, so the toast has
                // text.
                ToastUtils.showError(AddBankActivity.this, e.getMessage() != null ? e.getMessage() : e.toString());
            }

        });
    }

    private void addBankCard() {
        // Sends no record id. Because no bean was passed, countryId still holds its default here.
        mLoadingDialog.show();
        mWxAPI.addBankPayment(4, etNumber.getText().toString(), etName.getText().toString(), countryId, etIssuer.getText().toString(), etBank.getText().toString()).enqueue(new BaseCallback<BaseResponse>(mContext) {

            @Override
            public void onSuccess(BaseResponse response) {
                mLoadingDialog.dismiss();
                EventBus.getDefault().post("setPayType");
                finish();
                ToastUtils.showSuccess(mContext, R.string.Upload_success);
            }

            @Override
            public void onFailed(int errCode, String errMessage, int errType) {
                mLoadingDialog.dismiss();
                if (errType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errMessage);

                }
            }
        });
    }

    /**
     * Handles the back icon, the submit button and the title-bar delete text. The delete text is
     * only made visible when a bean exists.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter, R.id.titleBar_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                // A record whose defaultPayment equals "2" is not deleted. Only a hint is shown.
                if (buyBean.defaultPayment.equals("2")) {
                    ToastUtils.showHint(this,R.string.deleted_hint);
                    return;
                }
                // After the dialog is shown, its confirm and cancel views are looked up by id and
                // given the listeners below.
                confirmDialog =
                        dialogHelper.show(getString(R.string.confirm_delete), getString(R.string.cancel), getString(R.string.ok), true);
                confirmDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion starts before the dialog is dismissed, and its result arrives
                        // asynchronously.
                        deleteBankCard(buyBean.getId());
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();

                    }
                });
                break;
            case R.id.tv_enter:
                // Checks run in field order and stop at the first empty field, so at most one hint
                // appears. Text is not trimmed, but the filter has already blocked a single typed
                // space or newline.
                if (etName.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.Please_inuput_name);
                    return;
                }
                if (etNumber.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.enter_the_card_number);
                    return;
                }
                if (etIssuer.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.enter_the_issuing_bank);
                    return;
                }
                if (etBank.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.enter_the_bank);
                    return;
                }
                // The bean decides the request: edit mode updates the existing record, and add
                // mode creates a new one.
                if (buyBean != null) {
                    updateBankCard();
                } else {
                    addBankCard();
                }
                break;
        }

    }
}

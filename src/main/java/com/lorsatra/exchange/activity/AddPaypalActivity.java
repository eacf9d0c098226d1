/*
 * Shows a two-field form for a name and an account under a label chosen by the caller, used to add
 * a payment account or to edit an existing one. start() puts the title and an optional BuyBean
 * into the intent. initView pre-fills the fields from that bean and, when the bean has an id, also
 * fetches fresh details from the server. onClick checks that both fields are non-empty, then calls
 * updatePaypal when the bean has an id and addPaypal otherwise. Both post "setPayType" on EventBus
 * and finish the activity on success.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.binding.EditIconTextBinding;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;

import org.greenrobot.eventbus.EventBus;

public class AddPaypalActivity extends BaseActivity {
    /**
     * Layout binding whose firstEdit and secondEdit hold the name and account, and whose firstText
     * shows the title.
     */
    private EditIconTextBinding binding;
    private String title; // 标题
    private BuyBean buyBean;
    /**
     * Discards one typed space or newline. A longer pasted chunk that contains spaces is kept.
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
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_paypal);
        initView();
    }

    /**
     * 开启AddPaypalActivity
     *
     * @param activity 需要开启AddPaypalActivity的Activity
     */
    public static void start(Activity activity, String title, @Nullable BuyBean buyBean) {
        // buyBean may be null for add mode. The keys "title" and "buyBean" must match the ones
        // initView reads, and the intent is started with no options bundle.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("buyBean", buyBean);
        intent.setClass(activity, AddPaypalActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        title = getIntent().getStringExtra("title");
        // A bean without an id still pre-fills the fields and still supplies addPaypal's payment
        // id. It neither triggers a load nor switches submit to update.
        if (getIntent().getSerializableExtra("buyBean") != null) {
            buyBean = (BuyBean) getIntent().getSerializableExtra("buyBean");
            binding.firstEdit.setText(buyBean.getUsername());
            binding.secondEdit.setText(buyBean.getAccount());
        }

        // When no "title" extra was passed, the label is set with null.
        binding.firstText.setText(title);
        binding.firstEdit.setFilters(new InputFilter[]{inputFilter});
        binding.secondEdit.setFilters(new InputFilter[]{inputFilter});

        if (buyBean != null && !TextUtils.isEmpty(buyBean.getId())) {
            loadPaypalAccount(buyBean.getId());
        }
    }

    private void loadPaypalAccount(String paypalId) {
        mLoadingDialog.show();
        mWxAPI.getPaymentDetail(paypalId).enqueue(new BaseCallback<ResultBean<BuyBean>>(mContext) {

            @Override
            public void onSuccess(ResultBean<BuyBean> response) {
                // The fields are overwritten only when the server record's country id equals "86".
                // Otherwise the values pre-filled from the passed bean stay.
                if (response.getResult().getCountryId().equals("86")) {
                    binding.firstEdit.setText(response.getResult().getUsername());
                    binding.firstEdit.setSelection(binding.firstEdit.getText().length());
                    binding.secondEdit.setText(response.getResult().getAccount());
                }
                mLoadingDialog.dismiss();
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

    private void updatePaypal() {
        mLoadingDialog.show();
        // Sends both the record id and the payment id from the bean, together with the current
        // text of the two fields.
        mWxAPI.editPayment(buyBean.getId(), buyBean.getPaymentId(), binding.firstEdit.getText().toString(), binding.secondEdit.getText().toString()).enqueue(new BaseCallback<BaseResponse>(mContext) {

            @Override
            public void onSuccess(BaseResponse response) {
                mLoadingDialog.dismiss();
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

    private void addPaypal() {
        mLoadingDialog.show();
        // Add reads the payment id from the passed bean; without a bean no payment id is sent.
        mWxAPI.addPayment(buyBean != null ? buyBean.getPaymentId() : null, binding.firstEdit.getText().toString(), binding.secondEdit.getText().toString()).enqueue(new BaseCallback<BaseResponse>(mContext) {

            @Override
            public void onSuccess(BaseResponse response) {
                mLoadingDialog.dismiss();
                // Posts the same "setPayType" string as updatePaypal, so subscribers do not tell
                // add and edit apart.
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
     * Back finishes the screen. Submit checks the name first and then the account, and stops at
     * the first empty one.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                if (binding.firstEdit.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.Please_inuput_name);
                    return;
                }
                if (binding.secondEdit.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_account_v1_hint);
                    return;
                }
                // Uses the same test as the load in initView, so a bean with an empty id is
                // submitted as a new account.
                if (buyBean != null && !TextUtils.isEmpty(buyBean.getId())) {
                    updatePaypal();
                } else {
                    addPaypal();
                }
                break;
        }
    }

}

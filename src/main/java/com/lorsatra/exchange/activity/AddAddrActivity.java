/*
 * Lets the user create, edit or delete a saved withdrawal address for one currency, described by
 * an AddrBean passed in the launching intent. onCreate binds the views, and initView fills the
 * form according to whether the bean is new. onViewClicked then validates the input and routes to
 * one of four request methods, choosing the password variant unless the user's safe password type
 * is "2". Each request posts a string event on EventBus on success and then finishes, so listening
 * screens can refresh. The dialog field is shared by the delete confirmation and the password
 * prompt, and a QR scan result can fill the address field.
 */
package com.lorsatra.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.dialog.AddEnterPwdDialog;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.zxing.QRCodeScanActivity;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class AddAddrActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_hint)
    EditText etHint;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.iv_getCode)
    ImageView ivGetCode;
    @BindView(R.id.layout_memo)
    LinearLayout layoutMEMO;
    @BindView(R.id.et_memo)
    EditText etMEMO;
    @BindView(R.id.btn_ok)
    AppCompatCheckBox toggleButton;
    /**
     * Read once in onCreate from the "addr" extra; isAdd() selects create or edit mode, getName()
     * drives the currency-specific rules, and getCurrencyId() and getId() identify the record in
     * requests.
     */
    AddrBean addrBean;
    CommonAlertDialog confirmDialog;
    /**
     * Holds whichever dialog was shown last, either the delete confirmation or the password
     * prompt; the anonymous listeners read it when they run.
     */
    Dialog dialog;
    AddEnterPwdDialog payPwdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_addr);
        ButterKnife.bind(this);
        // The launching intent must carry an AddrBean under "addr"; initView dereferences it
        // without a null check.
        addrBean = (AddrBean) getIntent().getSerializableExtra("addr");
        initView();
    }

    private void initView() {
        confirmDialog = new CommonAlertDialog(this);
        payPwdDialog = new AddEnterPwdDialog(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        // In edit mode the right title-bar action becomes a red delete button and the form is
        // prefilled from the bean; in add mode the fields start empty.
        if (addrBean.isAdd()) {
            tvTitle.setText(R.string.creat_address);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.delete);
            tvRight.setTextColor(getResources().getColor(R.color.colorRed));
            tvTitle.setText(R.string.edit_address);
            etAddr.setText(addrBean.getAddress());
            etHint.setText(addrBean.getRemark());
            etMEMO.setText(addrBean.getMemo());
            // Puts the cursor after the prefilled remark so typing appends to it.
            etHint.setSelection(etHint.getText().toString().length());
        }

        // Only a currency named exactly "EOS" shows the memo section; for any other name the
        // layout keeps its default visibility and the memo is never sent.
        if (addrBean.getName().equals("EOS")) {
            layoutMEMO.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right, R.id.tv_enter, R.id.iv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_getCode:
                // Request code 1001 is matched in onActivityResult, which copies the scanned text
                // into the address field.
                startActivityForResult(new Intent(this, QRCodeScanActivity.class), 1001);
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                dialog = confirmDialog.show(getString(R.string.are_you_sure_delete), getString(R.string.cancel), getString(R.string.confirm), true);
                // The confirm button is looked up in the dialog's own view tree, so it is a
                // different view from this activity's tv_enter despite the shared id; only
                // pressing it starts the delete request.
                dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress();
                    }
                });
                break;
            case R.id.tv_enter:
                //判断钱包地址
                if (etAddr.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.enter_the_address);
                    etAddr.requestFocus();
                    return;
                }
                // For "ETH" the address must start with "0x" and be exactly 42 characters long:
                // "0x" followed by 40 characters passes, while 41 characters in total is rejected.
                if (addrBean.getName().equals("ETH")) {
                    if (!etAddr.getText().toString().startsWith("0x")) {
                        etAddr.requestFocus();
                        ToastUtils.showWarning(mContext, R.string.input_0x);
                        return;
                    }
                    if (etAddr.getText().toString().length() != 42) {
                        etAddr.requestFocus();
                        ToastUtils.showWarning(mContext, R.string.input_42_length);
                        return;
                    }
                }
                // A memo is required only when the currency is EOS and the checkbox bound as
                // toggleButton is checked; the same condition later decides whether the memo or an
                // empty string is sent.
                if (addrBean.getName().equals("EOS") && toggleButton.isChecked() && etMEMO.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.input_memo_hint);
                    etMEMO.requestFocus();
                    return;
                }

                // Only a safe password type equal to "2" skips the password prompt; null or any
                // other value shows the prompt first, and the null check keeps the equals call
                // from failing.
                if (mWxApplication.getUserInfo().getSafePasswordType() != null && mWxApplication.getUserInfo().getSafePasswordType().equals("2")) {
                    if (addrBean.isAdd()) {
                        addAddress();
                    } else {
                        editAddress();
                    }
                } else {
                    dialog = payPwdDialog.showDialog();
                    // An empty ColorDrawable is transparent by default, so only the dialog's own
                    // layout is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    EditText pwdEdit = dialog.findViewById(R.id.et_pwd);
                    TextView confirmBtn = dialog.findViewById(R.id.tv_enter);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty password keeps the dialog open with a warning. Otherwise
                            // the request is started, then the field is cleared and the dialog
                            // dismissed, so the password does not stay in the view.
                            if (pwdEdit.getText().toString().length() == 0) {
                                ToastUtils.showWarning(mContext, R.string.PayPWDAcitity_pwd_1_hint);
                                return;
                            }
                            if (addrBean.isAdd()) {
                                addAddressWithPwd(pwdEdit.getText().toString());
                            } else {
                                editAddressWithPwd(pwdEdit.getText().toString());
                            }

                            pwdEdit.setText("");
                            dialog.dismiss();
                        }
                    });
                }

                break;
        }
    }

    /**
     * Updates an existing address together with the entered password; the loading dialog is shown
     * before the call and dismissed on both success and failure.
     */
    private void editAddressWithPwd(String psd) {
        mLoadingDialog.show();
        // The memo argument is the EOS memo only when the currency is EOS and the box is checked,
        // otherwise an empty string: EOS with the box unchecked and memo "abc" sends "".
        mWxAPI.updateAddress(addrBean.getCurrencyId(), addrBean.getId(), etAddr.getText().toString(), etHint.getText().toString()
                , addrBean.getName().equals("EOS") && toggleButton.isChecked() ? etMEMO.getText().toString() : "", psd
        ).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtils.showSuccess(mContext, R.string.Successfully_modified);
                EventBus.getDefault().post("setAddress");
                mLoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                mLoadingDialog.dismiss();
                // Only failures whose errorType matches ErrorType.ERROR's ordinal are shown as an
                // error toast; other error types produce no message here.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    /**
     * Creates an address without a password, passing a fixed 2 as the second argument, the same
     * value addAddressWithPwd uses.
     */
    private void addAddress() {
        mWxAPI.addWithdrawalAddress(addrBean.getCurrencyId(), 2, etAddr.getText().toString(), etHint.getText().toString()
                , addrBean.getName().equals("EOS") && toggleButton.isChecked() ? etMEMO.getText().toString() : ""
        ).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtils.showSuccess(mContext, R.string.add_sucess);
                // Create and delete both post "addAddress", while both edit paths post
                // "setAddress"; EventBus subscribers tell the outcomes apart by these strings.
                EventBus.getDefault().post("addAddress");
                finish();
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
     * Same request as addAddress with the entered password added, sent through the
     * password-carrying API call.
     */
    private void addAddressWithPwd(String psd) {
        mWxAPI.addWithdrawalAddressWithCode(addrBean.getCurrencyId(), 2, etAddr.getText().toString(), etHint.getText().toString()
                , addrBean.getName().equals("EOS") && toggleButton.isChecked() ? etMEMO.getText().toString() : "", psd
        ).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtils.showSuccess(mContext, R.string.add_sucess);
                EventBus.getDefault().post("addAddress");
                finish();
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
     * Edit path used when no password prompt is needed; it matches editAddressWithPwd except that
     * no password is passed.
     */
    private void editAddress() {
        mLoadingDialog.show();
        mWxAPI.updateAddressNoCode(addrBean.getCurrencyId(), addrBean.getId(), etAddr.getText().toString(), etHint.getText().toString()
                , addrBean.getName().equals("EOS") && toggleButton.isChecked() ? etMEMO.getText().toString() : ""
        ).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtils.showSuccess(mContext, R.string.Successfully_modified);
                EventBus.getDefault().post("setAddress");
                mLoadingDialog.dismiss();
                finish();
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

    private void deleteAddress() {
        mLoadingDialog.show();
        // Deletes by the bean's id alone; the form contents are not sent.
        mWxAPI.deleteWithdrawalAddress(addrBean.getId()).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse result) {
                ToastUtils.showSuccess(mContext, R.string.successfully_deleted);
                EventBus.getDefault().post("addAddress");
                mLoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 with non-null data overwrites the address
        // field with the "recode" extra; a cancelled scan leaves the field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                etAddr.setText(data.getStringExtra("recode"));
            }
        }
    }
}

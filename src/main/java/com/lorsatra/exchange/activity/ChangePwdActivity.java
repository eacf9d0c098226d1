/*
 * Lets a signed-in user change their password. The old password and the new one typed twice are
 * checked in field order and then sent with the current user's id through mWxAPI.updatePassword,
 * while a loading dialog is shown. On success the stored user and token are cleared, a
 * "getUserInfo" string is posted on EventBus, the login screen is opened and this screen closes.
 * The title bar's back icon closes the screen, and its right-hand text opens GetPasswordActivity.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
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
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ResultBean;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdActivity extends BaseActivity {
    /**
     * Holds the current (old) password despite its name; its text is the first argument to
     * updatePassword.
     */
    @BindView(R.id.et_old_pwd)
    EditText etGetPwdCode;
    @BindView(R.id.et_new_pwd1)
    EditText etGetPwd1;
    @BindView(R.id.et_new_pwd2)
    EditText etGetPwd2;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView must follow binding because it touches every bound field.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Each of the three fields masks its characters with the platform password transformation,
        // and the default typeface is set on each one alongside it.
        etGetPwdCode.setTypeface(Typeface.DEFAULT);
        etGetPwdCode.setTransformationMethod(new PasswordTransformationMethod());
        etGetPwd1.setTypeface(Typeface.DEFAULT);
        etGetPwd1.setTransformationMethod(new PasswordTransformationMethod());
        etGetPwd2.setTypeface(Typeface.DEFAULT);
        etGetPwd2.setTransformationMethod(new PasswordTransformationMethod());
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.change_Password);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.forget_password);
        tvRight.setTextColor(getResources().getColor(R.color.colorTextBlue));
    }

    @OnClick({R.id.tv_enter, R.id.titleBar_iv_left, R.id.titleBar_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enter:
                // Checks stop at the first empty field, which takes focus and gets its own toast,
                // so one tap shows at most one message. For example, with the old password filled
                // and the first new field empty, etGetPwd1 is focused and enter_newl_password is
                // shown.
                if (etGetPwdCode.getText().length() == 0) {
                    etGetPwdCode.requestFocus();
                    ToastUtils.showToast(mContext, R.string.enter_original_password);
                    return;
                }
                if (etGetPwd1.getText().length() == 0) {
                    etGetPwd1.requestFocus();
                    ToastUtils.showToast(mContext, R.string.enter_newl_password);
                    return;
                }
                if (etGetPwd2.getText().length() == 0) {
                    etGetPwd2.requestFocus();
                    ToastUtils.showToast(mContext, R.string.repeat_new_password);
                    return;
                }

                // Reached only when all three fields are non-empty; the comparison is exact with
                // no trimming, so "abc" and "abc " count as different.
                if (!etGetPwd1.getText().toString().equals(etGetPwd2.getText().toString())) {
                    ToastUtils.showToast(mContext, R.string.two_passwords_different);
                    return;
                }
                submitPasswordChange();
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                startActivity(new Intent(this, GetPasswordActivity.class));
                break;
        }
    }

    private void submitPasswordChange() {
        // The dialog is dismissed in both onSuccess and onFailed, so each request path closes it.
        mLoadingDialog.show();
        // Both copies of the new password are sent along with the old one; getId() is called on
        // the application's user info, so a logged-in user is required here.
        mWxAPI.updatePassword(etGetPwdCode.getText().toString(), etGetPwd1.getText().toString(),
                etGetPwd2.getText().toString(), mWxApplication.getUserInfo().getId()).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(this.mContext) {
            @Override
            public void onSuccess(ResultBean<UserInfoBean> bean) {
                ToastUtils.showToast(ChangePwdActivity.this.mContext, R.string.Successfully_modified);
                ChangePwdActivity.this.mLoadingDialog.dismiss();
                //退出登录
                startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                // Saving null user and token ends the local session after the login screen has
                // been started; subscribers to the "getUserInfo" string can then refresh.
                mWxApplication.saveUser(null);
                mWxApplication.saveToken(null);
                EventBus.getDefault().post("getUserInfo");
                finish();
            }

            @Override
            public void onFailed(int errNo, String errMsg, int type) {
                // Only failures whose type equals the ERROR ordinal show the server message; other
                // failure types close the dialog silently.
                if (type == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(ChangePwdActivity.this.mContext, errMsg);
                }
                ChangePwdActivity.this.mLoadingDialog.dismiss();
            }
        });
    }
}

/*
 * Runs a login screen that signs a user in by phone number or email plus password, then loads the
 * full profile before closing. onCreate binds the views and calls initView, which ends any session
 * still held in mWxApplication: it unbinds that user's push registration and posts a logout event.
 * A tap on tv_enter checks both fields and calls login. On success, login stores the returned user
 * and token, then starts fetchUserInfo and bindDeviceToken, and both of those read the id just
 * stored. loginType is shared state: the right title-bar button flips it, and login sends its
 * current value with the credentials.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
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
import com.lorsatra.exchange.base.UserBean;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    /**
     * 1表示手机登录  2邮箱登录
     */
    int loginType = 1;

    @BindView(R.id.layout_register)
    LinearLayout layoutRegister;

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;

    @BindView(R.id.et_user)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPwd;

    @BindView(R.id.text_account)
    TextView text_account;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Rejects a chunk of input that is exactly one space or one newline by returning an empty
     * replacement. Any other chunk returns null, which keeps the source unchanged. For example,
     * typing "a b" key by key yields "ab", but pasting "a b" keeps the space, because the pasted
     * source is not equal to " ".
     */
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    private void initView() {
        etPwd.setTypeface(Typeface.DEFAULT);
        etPwd.setTransformationMethod(new PasswordTransformationMethod());
        FloatingViewManager.getInstance().hide();
        // A stored user means a previous session is still active. registerDevice must run before
        // setUserInfo(null), because it reads getUserInfo().getId() while building its request.
        // After that, the user and token are cleared and EVENT_LOGOUT is posted so subscribers can
        // react.
        if (mWxApplication.getUserInfo() != null) {
            registerDevice();
            mWxApplication.setUserInfo((UserInfoBean) null);
            mWxApplication.setToken((String) null);
            EventBus.getDefault().post(AppConstants.EVENT_LOGOUT);
        }
        tvTitle.setText(R.string.login);
        tvRight.setVisibility(View.VISIBLE);
        // The right button starts on the email label because loginType starts at 1. onViewClicked
        // swaps the label on each toggle.
        tvRight.setText(R.string.Email_Login);
        tvRight.setTextColor(getResources().getColor(R.color.color_fff));

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);


        // Both fields share one filter instance, so single spaces and newlines can't be typed into
        // either the account or the password.
        etUserName.setFilters(new InputFilter[]{spaceFilter});
        etPwd.setFilters(new InputFilter[]{spaceFilter});
    }

    /**
     * Opens this screen on top of the given activity, with no transition options.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * Sends the account as typed and the password with surrounding whitespace trimmed, plus
     * loginType and an empty final argument. The loading dialog stays open on success;
     * fetchUserInfo dismisses it when the profile request finishes.
     */
    private void login() {
        mLoadingDialog.show();
        mWxAPI.login(etUserName.getText().toString(), etPwd.getText().toString().trim(), loginType, "").enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<UserInfoBean> response) {
                // The user and token must be stored before the two follow-up calls, since both
                // read the id from mWxApplication.getUserInfo().
                mWxApplication.setUserInfo(response.getResult());
                mWxApplication.setToken(response.getResult().getToken());

                fetchUserInfo();
                bindDeviceToken();
            }

            @Override
            public void onFailed(int ret, String message, int ERROR) {
                // Return code 10102 opens GoogleBindingActivity and passes a UserBean under the
                // extra "isLogin". The bean carries the account, the password text as typed, and
                // loginType. Other failures show the server message only when the error type is
                // ERROR.
                if (ret == 10102) {
                    UserBean bean = new UserBean();
                    bean.setUserName(etUserName.getText().toString());
                    bean.setPassWord(etPwd.getText().toString());
                    bean.setType(loginType);
                    startActivity(new Intent(LoginActivity.this, GoogleBindingActivity.class).putExtra("isLogin", bean));
                } else {
                    if (ERROR == BaseCallback.ErrorType.ERROR.ordinal()) {
                        ToastUtils.showMessage(mContext, message);
                    }
                }
                // Reached on every failure, including the hand-off, so the dialog never stays open
                // after a failed login.
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests the full profile for the id that login stored and replaces the stored user with it.
     * On success it posts the "getUserInfo" string event, dismisses the dialog and closes the
     * screen. On failure the screen stays open and a message appears only for ERROR-type errors.
     */
    private void fetchUserInfo() {
        mWxAPI.getUserDetail(mWxApplication.getUserInfo().getId()).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<UserInfoBean> response) {
                mWxApplication.setUserInfo(response.getResult());
                EventBus.getDefault().post("getUserInfo");
                mLoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailed(int ret, String message, int ERROR) {
                mLoadingDialog.dismiss();
                if (ERROR == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, message);
                }
            }
        });
    }

    /**
     * Binds this device's push token to the logged-in user id with platform "android". It runs
     * alongside fetchUserInfo, and neither of its callbacks touches the UI, so its outcome has no
     * effect on whether the screen closes.
     */
    private void bindDeviceToken() {
        mWxAPI.bindPush(mWxApplication.getUserInfo().getId(), "android", mWxApplication.getDeviceToken(), 2).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailed(int ret, String message, int ERROR) {
                BaseCallback.ErrorType.ERROR.ordinal();
            }
        });
    }

    /**
     * Removes the push binding for the user currently stored in mWxApplication. It is called only
     * from initView, before that user is cleared.
     */
    private void registerDevice() {
        mWxAPI.unbindPush(mWxApplication.getUserInfo().getId(), "android", 2).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailed(int ret, String message, int ERROR) {
                BaseCallback.ErrorType.ERROR.ordinal();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initView, which reads the bound fields immediately.
        ButterKnife.bind(this);
        initView();
        FloatingViewManager.getInstance().hide();
    }

    /**
     * All five views bound in LoginActivity_ViewBinding route clicks here. Cases that finish in
     * place return early. Only the register and forgot-password cases set intent and break to the
     * shared startActivity at the end, so any new case that breaks must also set intent.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right, R.id.layout_register, R.id.tv_enter, R.id.text_forget_password})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                return;
            case R.id.titleBar_tv_right:
                // Each tap flips between phone mode (1) and email mode (2). The button label names
                // the other mode, while the account caption, hint and keyboard type follow the new
                // current mode: email text for 2, phone digits for 1.
                if (loginType == 1) {
                    loginType = 2;
                    tvRight.setText(R.string.Mobile_number_login);
                    text_account.setText(R.string.email);
                    etUserName.setHint(R.string.input_your_email_hint);
                    etUserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else {
                    loginType = 1;
                    tvRight.setText(R.string.Email_Login);
                    text_account.setText(R.string.phone);
                    etUserName.setHint(R.string.input_your_phone_hint);
                    etUserName.setInputType(InputType.TYPE_CLASS_PHONE);

                }
                return;
            case R.id.layout_register:
                intent = new Intent(this, RegisterActivity.class);
                break;
            case R.id.tv_enter:
                // An empty account is reported and focused before the password is checked. login
                // runs only when both fields are non-empty.
                if (etUserName.getText().toString().length() == 0) {
                    ToastUtils.showTip(mContext, R.string.input_account_hint);
                    etUserName.requestFocus();
                } else if (etPwd.getText().toString().length() == 0) {
                    ToastUtils.showTip(mContext, R.string.input_password_hint);
                    etPwd.requestFocus();
                } else {
                    login();
                }
                return;
            case R.id.text_forget_password:
                intent = new Intent(this, GetPasswordActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}

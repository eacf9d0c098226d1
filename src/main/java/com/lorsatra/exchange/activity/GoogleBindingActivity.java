/*
 * Collects an authenticator code and sends it to one of three server calls, chosen by the
 * launching Intent. If a UserBean arrives under the "isLogin" extra, the code finishes a login:
 * the login result's user info and token are stored, and then push registration and a user-detail
 * fetch are started. Otherwise the "unBing" flag chooses between unbinding and binding the
 * authenticator. Every request shows mLoadingDialog first and dismisses it in a callback, and on
 * success this screen finishes together with a related screen.
 */
package com.lorsatra.exchange.activity;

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

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.base.UserBean;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.utils.ActivityStackUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定谷歌验证码
 * */

public class GoogleBindingActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    /**
     * Non-null only when the caller passed the "isLogin" extra. Its presence changes the button
     * label and sends the submit to submitBinding, which takes priority over unBinding.
     */
    UserBean user;
    /**
     * Read from the "unBing" extra, defaulting to false, and consulted only when user is null.
     */
    private boolean unBinding=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_binding);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, which leaves this screen in
        // bind/unbind mode.
        user = (UserBean) getIntent().getSerializableExtra("isLogin");
        unBinding = getIntent().getBooleanExtra("unBing", false);
        initViews();
    }

    private void initViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.google_authenticator);
        // setFilters replaces any filters declared in the layout with this single one.
        etCode.setFilters(new InputFilter[]{whitespaceFilter});
        if (user != null) {
            tvEnter.setText(R.string.ok);
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // An empty field never reaches the server, because the warning and refocus return
                // before any request is made.
                if (etCode.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.enter_the_authentication_code);
                    etCode.requestFocus();
                    return;
                }
                // Routing order: login mode wins, then unBinding picks unbind, and the remaining
                // case binds.
                if (user != null) {
                    submitBinding();
                } else {
                    if (unBinding) {
                        unbindGoogleAuth();
                    } else {
                        bindGoogleAuth();
                    }
                }
                break;
        }
    }

    /**
     * Rejects an insertion only when its text is exactly one space or one newline, by returning an
     * empty replacement. Returning null accepts the input unchanged, so longer inserted text such
     * as a paste is left as is.
     */
    private InputFilter whitespaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Sends the stored user name, password and type together with the entered code to the login
     * endpoint. On success the user info and token must be stored before uploadDeviceInfo and
     * fetchUserInfo run, because both read the user id from mWxApplication. The dialog stays
     * visible after this success, and fetchUserInfo dismisses it.
     */
    private void submitBinding() {
        mLoadingDialog.show();
        mWxAPI.login(user.getUserName(), user.getPassWord(), user.getType(), etCode.getText().toString()).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {

            @Override
            public void onSuccess(ResultBean<UserInfoBean> data) {
                mWxApplication.setUserInfo(data.getResult());
                mWxApplication.setToken(data.getResult().getToken());

                // Both requests are enqueued back to back, and only fetchUserInfo's callbacks
                // close the dialog and the screen.
                uploadDeviceInfo();
                fetchUserInfo();
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                // Only failures of type ERROR show a toast, but the dialog is dismissed for every
                // failure.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Reloads the full user record by id, posts the string event "getUserInfo" on the default
     * EventBus, then removes LoginActivity from the activity stack and finishes this screen.
     */
    private void fetchUserInfo() {
        mWxAPI.getUserDetail(mWxApplication.getUserInfo().getId()).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {

            @Override
            public void onSuccess(ResultBean<UserInfoBean> data) {
                mWxApplication.setUserInfo(data.getResult());
                EventBus.getDefault().post("getUserInfo");
                ActivityStackUtils.getInstance().finishActivity(LoginActivity.class);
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

    /**
     * Registers the device token with the string "android" and the constant 2. Both callbacks do
     * nothing, so the result never changes the login flow.
     */
    private void uploadDeviceInfo() {
        mWxAPI.bindPush(mWxApplication.getUserInfo().getId(), "android", mWxApplication.getDeviceToken(), 2).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse data) {
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                }
            }
        });

    }


    /**
     * Confirms the entered code to complete binding. On success it removes GoogleActivity from the
     * activity stack along with this screen.
     */
    private void bindGoogleAuth() {
        mLoadingDialog.show();
        mWxAPI.confirmGoogleCode(etCode.getText().toString()
        ).enqueue(new BaseCallback<BaseResponse>(mContext) {

            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtils.showSuccess(mContext, R.string.binding_success);
                mLoadingDialog.dismiss();
                ActivityStackUtils.getInstance().finishActivity(GoogleActivity.class);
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

    /**
     * Sends the entered code to the unbind endpoint. On success it closes GoogleUnBingActivity,
     * the screen that opens this one with "unBing" set, and then this screen.
     */
    private void unbindGoogleAuth() {
        mLoadingDialog.show();
        mWxAPI.unbindGoogle(etCode.getText().toString()
        ).enqueue(new BaseCallback<BaseResponse>(mContext) {

            @Override
            public void onSuccess(BaseResponse data) {
                ToastUtils.showSuccess(mContext, R.string.unbind_successfully);
                mLoadingDialog.dismiss();
                ActivityStackUtils.getInstance().finishActivity(GoogleUnBingActivity.class);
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
}

/*
 * Shows the account security screen, with a KYC status line, a Google authenticator status line
 * and an advanced verification status line, plus rows that open the related flows. onCreate binds
 * the views, draws the KYC text from the cached user, and requests the auth detail and auth info.
 * onResume, for a logged-in user, reloads the Google status, the user record and the auth detail.
 * Network results land in googleBound and authDetail, which onViewClicked reads to choose where a
 * tap goes. A tap on the Google row before its status has loaded fetches the status first, and
 * starts binding straight after if the account turns out unbound.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.bean.AuthDetailModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;

public class SecurityActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_security_center)
    LinearLayout layoutSecurityCenter;
    @BindView(R.id.layout_google)
    LinearLayout layoutGoogle;
    @BindView(R.id.layout_login_pwd)
    LinearLayout layoutLoginPwd;
    @BindView(R.id.layout_pay_pwd)
    LinearLayout layoutPayPwd;
    @BindView(R.id.tv_kycStatus)
    TextView tvKycStatus;
    @BindView(R.id.tv_googleStatus)
    TextView tvGoogleStatus;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_highStatus)
    TextView tvHighStatus;

    // "true" or "false" once the Google binding status has been loaded
    private String googleBound = "";
    private AuthDetailModel authInfo;
    /**
     * Latest advanced verification record, or null until loadAuthDetail succeeds; while null, the
     * high validator row opens advanced certification directly and the high status line shows the
     * KycStatus_0 text.
     */
    private AuthDetailModel authDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * One handler serves all six clickable rows. Branches that start no screen return early, and
     * those that break fall through to the shared startActivity at the end, so intent is set
     * whenever control reaches that call.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.layout_security_center, R.id.layout_google, R.id.layout_login_pwd,
            R.id.layout_pay_pwd, R.id.layout_high_validator})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                return;
            case R.id.layout_high_validator:
                // A logged-out user is sent to login instead; the security center branch starts
                // with the same guard.
                if (mWxApplication.getUserInfo() == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                // Advanced verification needs the basic KYC status "2". After that, authDetail
                // status 0 shows the KycStatus_1 text and status 1 the KycStatus_2 text, both as
                // toasts. Status 2, or no record yet, opens advanced certification, and any other
                // status does nothing.
                if (!mWxApplication.getUserInfo().getKycStatus().equals("2")) {
                    ToastUtils.showMessageRes(this, R.string.first_real_name_certification);
                } else {
                    if (authDetail != null) {
                        if (authDetail.getStatus() == 0) {
                            ToastUtils.showMessage(mContext, getString(R.string.USERCENTERFRAGMENT_KycStatus_1));
                            return;
                        } else if (authDetail.getStatus() == 1) {
                            ToastUtils.showMessageRes(mContext, R.string.USERCENTERFRAGMENT_KycStatus_2);
                            return;
                        } else if (authDetail.getStatus() == 2) {
                            AdvancedCertificationActivity.start(this);
                        }
                    } else {
                        AdvancedCertificationActivity.start(this);
                    }
                }
                return;
            case R.id.layout_security_center:
                if (mWxApplication.getUserInfo() == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // KYC status "0" or "3" opens the real-name form, while "1" and "2" only show the
                // matching status text as a toast and any other value does nothing; for example,
                // status "1" shows the KycStatus_1 text and stays on this screen.
                if (mWxApplication.getUserInfo().getKycStatus().equals("0")) {
                    intent = new Intent(mContext, SecurityCenterActivity.class);
                } else if (mWxApplication.getUserInfo().getKycStatus().equals("1")) {
                    ToastUtils.showMessage(mContext, getString(R.string.USERCENTERFRAGMENT_KycStatus_1));
                    return;
                } else if (mWxApplication.getUserInfo().getKycStatus().equals("2")) {
                    ToastUtils.showMessageRes(mContext, R.string.USERCENTERFRAGMENT_KycStatus_2);
                    return;
                } else if (mWxApplication.getUserInfo().getKycStatus().equals("3")) {
                    intent = new Intent(mContext, SecurityCenterActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.layout_google:
                // googleBound stays empty until the first loadGoogleStatus success, so a tap at
                // that point fetches the status with openBind true. "true" opens unbinding through
                // the shared startActivity, and "false" requests bind data. A server answer other
                // than "true" or "false" leaves googleBound empty, so the next tap asks again.
                if (TextUtils.isEmpty(googleBound)) {
                    loadGoogleStatus(true);
                } else if (googleBound.equals("true")) {
                    intent = new Intent(this, GoogleUnBingActivity.class);
                    break;
                } else if (googleBound.equals("false")) {
                    openGoogleBind();
                }
                return;
            case R.id.layout_login_pwd:
                intent = new Intent(this, ChangePwdActivity.class);
                break;
            case R.id.layout_pay_pwd:
                intent = new Intent(this, PayPwdActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    private void initViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(getString(R.string.security_center));
        // The cached user must be non-null here, since updateKycStatus reads its KYC status
        // directly.
        updateKycStatus(mWxApplication.getUserInfo());
        loadAuthDetail();
        loadAuthInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openBind is false here, so coming back to this screen refreshes the Google line without
        // jumping into binding. The login guard also ensures refreshUserInfo has a user id to
        // send.
        if (mWxApplication.getUserInfo() != null) {
            loadGoogleStatus(false);
            refreshUserInfo();
            loadAuthDetail();
        }
    }

    /**
     * Maps the KYC status string to a label and colour: "0" and "3" use colorHint, "1" uses
     * color_efd37e and "2" uses colorRise. Any other value leaves the previous text in place.
     */
    private void updateKycStatus(UserInfoBean userInfo) {
        if (userInfo.getKycStatus().equals("0")) {
            tvKycStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_0));
            tvKycStatus.setTextColor(getResources().getColor(R.color.colorHint));
        } else if (userInfo.getKycStatus().equals("1")) {
            tvKycStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_1));
            tvKycStatus.setTextColor(getResources().getColor(R.color.color_efd37e));
        } else if (userInfo.getKycStatus().equals("2")) {
            tvKycStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_2));
            tvKycStatus.setTextColor(getResources().getColor(R.color.colorRise));
        } else if (userInfo.getKycStatus().equals("3")) {
            tvKycStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_3));
            tvKycStatus.setTextColor(getResources().getColor(R.color.colorHint));
        }
    }

    /**
     * Asks the server whether Google authentication is bound and stores the answer in googleBound.
     * If openBind is true and the answer is "false", the bind flow starts at once, which is how a
     * first tap on the Google row completes. Only ErrorType.ERROR failures show a toast; other
     * failure types pass silently.
     */
    private void loadGoogleStatus(final boolean openBind) {
        mWxAPI.isGoogleBound().enqueue(new BaseCallback<ResultBean2>(mContext) {
            @Override
            public void onSuccess(ResultBean2 response) {
                if (response.getResult().equals("true")) {
                    googleBound = "true";
                    tvGoogleStatus.setText(R.string.already_bound);
                    tvGoogleStatus.setTextColor(getResources().getColor(R.color.colorRise));
                } else if (response.getResult().equals("false")) {
                    googleBound = "false";
                    tvGoogleStatus.setText(R.string.unbound);
                    tvGoogleStatus.setTextColor(getResources().getColor(R.color.colorHint));
                    if (openBind) {
                        openGoogleBind();
                    }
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
     * Fetches the advanced verification record into authDetail and redraws the high status line.
     * errno 0 means success and a non-zero errno shows the server message. A transport error
     * reaches the empty onError, which leaves authDetail and the line unchanged.
     */
    private void loadAuthDetail() {
        AuthDetailModel.getAuthDetail(new Subscriber<HttpResult<AuthDetailModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<AuthDetailModel> result) {
                if (result.getErrno() == 0) {
                    authDetail = result.getData();
                    updateHighStatus();
                } else {
                    ToastUtils.showError(mContext, result.getErrmsg());
                }
            }
        });
    }

    /**
     * Same request pattern as loadAuthDetail, except that it stores the result into authInfo and
     * then calls updateHighValidatorStatus.
     */
    private void loadAuthInfo() {
        AuthDetailModel.getAuthInfo(new Subscriber<HttpResult<AuthDetailModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<AuthDetailModel> result) {
                if (result.getErrno() == 0) {
                    authInfo = result.getData();
                    updateHighValidatorStatus();
                } else {
                    ToastUtils.showError(mContext, result.getErrmsg());
                }
            }
        });
    }

    /**
     * Renders tvHighStatus from authDetail with labels shifted one step from the status number:
     * null gives KycStatus_0, 0 gives KycStatus_1, 1 gives KycStatus_2 and 2 gives KycStatus_3.
     * For example, status 1 shows the KycStatus_2 text in colorRise. Any other status leaves the
     * line as it was.
     */
    private void updateHighStatus() {
        if (authDetail == null) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_0));
            tvHighStatus.setTextColor(getResources().getColor(R.color.colorHint));
            return;
        }
        if (authDetail.getStatus() == 0) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_1));
            tvHighStatus.setTextColor(getResources().getColor(R.color.color_efd37e));
        } else if (authDetail.getStatus() == 1) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_2));
            tvHighStatus.setTextColor(getResources().getColor(R.color.colorRise));
        } else if (authDetail.getStatus() == 2) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_3));
            tvHighStatus.setTextColor(getResources().getColor(R.color.colorHint));
        }
    }

    /**
     * Draws tvHighStatus from authDetail using the same mapping as updateHighStatus. After
     * loadAuthInfo, the line therefore shows whichever auth detail is already loaded, or the
     * KycStatus_0 text if none is.
     */
    private void updateHighValidatorStatus() {
        if (authDetail == null) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_0));
            tvHighStatus.setTextColor(getResources().getColor(R.color.colorHint));
            return;
        }
        if (authDetail.getStatus() == 0) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_1));
            tvHighStatus.setTextColor(getResources().getColor(R.color.color_efd37e));
        } else if (authDetail.getStatus() == 1) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_2));
            tvHighStatus.setTextColor(getResources().getColor(R.color.colorRise));
        } else if (authDetail.getStatus() == 2) {
            tvHighStatus.setText(getResources().getString(R.string.USERCENTERFRAGMENT_KycStatus_3));
            tvHighStatus.setTextColor(getResources().getColor(R.color.colorHint));
        }
    }

    /**
     * Reloads the user record by id, replaces the cached user in the application object and
     * redraws the KYC line from it, so later taps on the security center row see the fresh status.
     */
    private void refreshUserInfo() {
        mWxAPI.getUserDetail(mWxApplication.getUserInfo().getId()).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<UserInfoBean> response) {
                mWxApplication.setUserInfo(response.getResult());
                updateKycStatus(mWxApplication.getUserInfo());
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
     * Fetches Google pre-bind data behind the loading dialog, which is dismissed on both success
     * and failure. On success the AddrBean result goes to GoogleActivity under the extra key
     * "google".
     */
    private void openGoogleBind() {
        mLoadingDialog.show();
        mWxAPI.getGooglePreBind().enqueue(new BaseCallback<ResultBean<AddrBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<AddrBean> response) {
                mLoadingDialog.dismiss();
                startActivity(new Intent(SecurityActivity.this, GoogleActivity.class)
                        .putExtra("google", response.getResult()));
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

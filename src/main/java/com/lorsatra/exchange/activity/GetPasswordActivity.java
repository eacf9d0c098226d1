/*
 * Lets a user reset their login password by getting a verification code by SMS or email and
 * submitting it with a new password. initView picks phone or email mode from the logged-in user's
 * stored mobile and email, and onViewClicked routes the title-bar, send-code, country and confirm
 * taps to the request methods. The shared fields isEmailMode and areaCode decide which endpoint
 * each action calls. areaCode is filled either from the user profile or from the country picker,
 * which loadCountries fills with data before showCountryPicker displays it. After a code is sent,
 * a 60-second countdown keeps the send button disabled, and onDestroy cancels that countdown.
 */
package com.lorsatra.exchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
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
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.CountryBean;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.utils.ActivityStackUtils;

import java.util.ArrayList;

/**
 * 找回密码
 */
public class GetPasswordActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_user_hint)
    TextView tvUserHint;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.layout_country)
    LinearLayout layoutCountry;
    //0手机,1邮箱
    boolean isEmailMode = false;
    /**
     * Built once in initView, started after every successful code send, and cancelled in
     * onDestroy.
     */
    CountDownTimer countDownTimer;

    private UserInfoBean userInfo;
    OptionsPickerView pickerView;
    /**
     * Cleared and refilled on every country-list response. Its indexes match countryNames, so the
     * picker's selected index maps straight back to a CountryBean.
     */
    private ArrayList<CountryBean> countryList = new ArrayList<>();
    ArrayList<String> countryNames = new ArrayList<>();
    TextView pickerTitle;
    /**
     * Starts empty, so phone-mode send and reset stay blocked until the profile or a picker
     * selection supplies an area code.
     */
    private String areaCode = "";

    private void initView() {
        // The password text is masked by the transformation method, while the field keeps the
        // default typeface.
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        // The picker is built only once here, and loadCountries swaps in its data each time the
        // country view is tapped.
        initCountryPicker();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Retrieve_password);
        userInfo = WxApplication.getInstance().getUserInfo();
        // For a logged-in user, the profile decides the mode: with both mobile and email present
        // the field stays editable in phone mode with an email switch; with only one present the
        // field is locked to that value.
        if (WxApplication.getInstance().checkLogin(this, false)) {
            // In this branch areaCode stays empty and tvCountry stays as laid out, so the user
            // must pick a country before a phone-mode send or reset passes the area-code check.
            if (!TextUtils.isEmpty(userInfo.getEmail()) && !TextUtils.isEmpty(userInfo.getMobile())) {
                isEmailMode = false;
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(R.string.email);
                etUser.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (TextUtils.isEmpty(userInfo.getMobile())) {
                // Reached when the mobile number is empty. No toggle is shown, so the screen stays
                // in email mode with the stored email fixed in the field.
                isEmailMode = true;
                layoutCountry.setVisibility(View.GONE);
                tvUserHint.setText(getString(R.string.email));
                etUser.setText(userInfo.getEmail());
                etUser.setEnabled(false);
                etUser.setHint(R.string.input_your_email_hint);
                etUser.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (TextUtils.isEmpty(userInfo.getEmail())) {
                // Reached when only the mobile number is set. The number and its area code come
                // from the profile, so phone actions work without the picker.
                isEmailMode = false;
                layoutCountry.setVisibility(View.VISIBLE);
                tvUserHint.setText(R.string.phone);
                etUser.setText(userInfo.getMobile());
                areaCode = userInfo.getExtend2();
                if (!TextUtils.isEmpty(userInfo.getCountryStr())) {
                    tvCountry.setText(userInfo.getCountryStr());
                    // When the profile has a country label, the country view is made non-clickable
                    // so the area code from extend2 cannot be changed; otherwise the user may
                    // still open the picker.
                    tvCountry.setClickable(false);
                } else {
                    tvCountry.setClickable(true);
                }
                etUser.setEnabled(false);
                etUser.setHint(R.string.input_your_phone_hint);
                etUser.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        } else {
            // A user who is not logged in types freely, starts in phone mode because isEmailMode
            // defaults to false, and gets the email switch.
            etUser.setEnabled(true);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.email);
        }
        tvRight.setTextColor(getResources().getColor(R.color.colorTextBlue));
        // Runs for 60000 ms in 1000 ms ticks. Each tick shows whole seconds left, truncated by
        // integer division, so 59500 ms displays "59".
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("" + millisUntilFinished / 1000);
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the send label comes back and the button becomes
                // clickable again.
                tvGetCode.setText(R.string.Send_verification_code);
                tvGetCode.setEnabled(true);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right, R.id.tv_getcode,
            R.id.tv_enter, R.id.tv_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                // The toggle swaps the label, hint, input type and country row visibility, but
                // keeps any text already typed in etUser.
                if (!isEmailMode) {
                    layoutCountry.setVisibility(View.GONE);
                    tvRight.setText(R.string.phone);
                    tvUserHint.setText(getString(R.string.email));
                    etUser.setHint(R.string.input_your_email_hint);
                    etUser.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    isEmailMode = true;
                } else {
                    layoutCountry.setVisibility(View.VISIBLE);
                    tvRight.setText(getString(R.string.email));
                    tvUserHint.setText(R.string.phone);
                    etUser.setHint(R.string.input_your_phone_hint);
                    etUser.setInputType(InputType.TYPE_CLASS_PHONE);
                    isEmailMode = false;
                }
                break;
            case R.id.tv_getcode:
                // An empty account field blocks sending and shows the hint for the current mode.
                if (etUser.getText().toString().length() == 0) {
                    ToastUtils.showInfo(mContext, isEmailMode ? R.string.input_your_email_hint : R.string.input_your_phone_hint);
                    etUser.requestFocus();
                    return;
                }
                if (isEmailMode) {
                    sendEmailCode();
                } else {
                    // Phone mode also needs an area code, from the profile or the picker, before
                    // an SMS can be requested.
                    if (areaCode.length() == 0) {
                        ToastUtils.showInfo(mContext, R.string.ChangePayPwdActivity_Toast2);
                        return;
                    }
                    sendSmsCode();
                }
                break;
            case R.id.tv_country:
                loadCountries();
                break;
            case R.id.tv_enter:
                // Confirming checks the account, then the code, then the password, focusing the
                // first empty field. Only after all three pass does phone mode also require
                // areaCode.
                if (etUser.getText().toString().length() == 0) {
                    ToastUtils.showInfo(mContext, isEmailMode ? R.string.input_your_email_hint : R.string.input_your_phone_hint);
                    etUser.requestFocus();
                    return;
                }
                if (etCode.getText().toString().length() == 0) {
                    ToastUtils.showInfo(mContext, R.string.input_verification_code_hint);
                    etCode.requestFocus();
                    return;
                }
                if (etPassword.getText().toString().length() == 0) {
                    ToastUtils.showInfo(mContext, R.string.input_password_hint);
                    etPassword.requestFocus();
                    return;
                }
                if (!isEmailMode) {
                    if (areaCode.length() == 0) {
                        ToastUtils.showInfo(mContext, R.string.ChangePayPwdActivity_Toast2);
                        return;
                    }
                    resetPasswordByPhone();
                } else {
                    resetPasswordByEmail();
                }
                break;
            default:
                break;
        }
    }

    private void sendSmsCode() {
        mLoadingDialog.show();
        // The request sends areaCode, the entered number and the constant 2. The loading dialog is
        // shown first and dismissed on both the success and the failure path.
        mWxAPI.sendSmsCode(areaCode, etUser.getText().toString(), 2).enqueue(new BaseCallback(mContext) {
            public void handleResponse(BaseResponse response) {
                ToastUtils.showSuccess(mContext, R.string.huoquchenggong);
                // Starting the countdown only on success leaves the button usable again right
                // after a failed send.
                countDownTimer.start();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                // A toast appears only when errorType equals the ERROR ordinal; other error types
                // just close the dialog.
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }
        });
    }

    private void sendEmailCode() {
        mLoadingDialog.show();
        // Same flow as sendSmsCode without an area code: on success it shows a toast and starts
        // the countdown, and on failure it shows the error message only for ERROR.
        mWxAPI.sendEmailCode(etUser.getText().toString(), 2).enqueue(new BaseCallback(mContext) {
            public void handleResponse(BaseResponse response) {
                ToastUtils.showSuccess(mContext, R.string.huoquchenggong);
                countDownTimer.start();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }
        });
    }

    private void loadCountries() {
        mLoadingDialog.show();
        mWxAPI.getCountryList().enqueue(new BaseCallback(mContext) {
            public void handleCountries(ListResultBean<CountryBean> response) {
                countryList.clear();
                // Both lists are replaced together, so index i in countryNames always names
                // countryList.get(i) when the picker reports a selection.
                countryList.addAll(response.getResult());
                countryNames.clear();
                for (int i = 0; i < countryList.size(); i++) {
                    countryNames.add(countryList.get(i).getSelfName());
                }
                showCountryPicker();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                // On failure the picker is not shown, and the previous country lists and areaCode
                // stay as they were.
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleCountries((ListResultBean) response);
            }
        });
    }

    private void resetPasswordByPhone() {
        mLoadingDialog.show();
        // Sends the number, code, new password and areaCode in that order; the email variant below
        // sends no area code.
        mWxAPI.resetPasswordBySms(etUser.getText().toString(), etCode.getText().toString(), etPassword.getText()
                .toString(), areaCode).enqueue(new BaseCallback(mContext) {
            public void handleResponse(BaseResponse response) {
                ToastUtils.showSuccess(mContext, R.string.success);
                mLoadingDialog.dismiss();
                // On success, any ChangePwdActivity still on the activity stack is closed, and
                // then this screen finishes.
                ActivityStackUtils.getInstance().finishActivity(ChangePwdActivity.class);
                finish();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }
        });
    }

    private void resetPasswordByEmail() {
        mLoadingDialog.show();
        mWxAPI.resetPasswordByEmail(etUser.getText().toString(), etCode.getText().toString(), etPassword.getText()
                .toString()).enqueue(new BaseCallback(mContext) {
            public void handleResponse(BaseResponse response) {
                ToastUtils.showSuccess(mContext, R.string.success);
                mLoadingDialog.dismiss();
                // Same ending as the phone reset: after the toast and dialog dismissal, both this
                // screen and any ChangePwdActivity are closed.
                ActivityStackUtils.getInstance().finishActivity(ChangePwdActivity.class);
                finish();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }
        });
    }

    private void initCountryPicker() {
        //条件选择器初始化
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Only the first index matters because the picker holds a single list. Picking the
            // third row sets areaCode and the label from countryList.get(2).
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                areaCode = countryList.get(options1).getAreaCode();
                tvCountry.setText(countryList.get(options1).getSelfName());
            }
        })
                .setLayoutRes(R.layout.pickerview_1, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView tvSubmit = v.findViewById(R.id.iv_enter);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        pickerTitle = v.findViewById(R.id.tv_picker_title);
                        pickerTitle.setText(R.string.select_country);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current row before
                                // dismissing. The cancel icon only dismisses, so areaCode stays
                                // unchanged.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.colorNoBg))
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

    private void showCountryPicker() {
        // Loads the names as a single-level picker with no second or third level, then shows it.
        pickerView.setPicker(countryNames, null, null);
        pickerView.show();
    }
}

/*
 * Lets a signed-in user reset a six-digit trade password by proving control of the account's phone
 * or email with a verification code. onCreate inflates the layout, binds the views and calls
 * setupViews. setupViews reads the stored user profile to decide the account type and prepares the
 * password fields, the resend countdown and the country picker. Taps reach onViewClicked, which
 * loads the country list, requests a code, or validates the form and submits it. Each network call
 * shows the shared loading dialog before enqueueing and dismisses it in both callbacks, and
 * accountType, areaCode and the two country lists are shared between these steps.
 */
package com.lorsatra.exchange.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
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
import com.lorsatra.exchange.bean.CountryBean;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;

import java.util.ArrayList;

/**
 * <p>修改交易密码</p>
 */

public class ChangePayPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.linear_country)
    LinearLayout linearCountry;

    /**
     * Profile taken from the application object at setup. accountType mirrors its getNameType: "1"
     * selects the phone path, and any other value selects the email path.
     */
    private UserInfoBean userInfo;
    private String accountType = "";
    CountDownTimer countDownTimer;

    /**
     * countryList and countryNames are rebuilt together, so index i in the picker names the
     * CountryBean at index i of countryList.
     */
    private ArrayList<CountryBean> countryList = new ArrayList<>();
    ArrayList<String> countryNames = new ArrayList<>();
    TextView pickerTitle;
    OptionsPickerView countryPicker;

    //地区代码
    private String areaCode = "";

    /**
     * Must run after ButterKnife.bind because it dereferences the bound views. It also builds the
     * picker before any tap can reach showCountryPicker.
     */
    private void setupViews() {
        // Both password fields mask their input while using the default typeface.
        etPwd.setTypeface(Typeface.DEFAULT);
        etPwd.setTransformationMethod(new PasswordTransformationMethod());
        etPwd2.setTypeface(Typeface.DEFAULT);
        etPwd2.setTransformationMethod(new PasswordTransformationMethod());
        initCountryPicker();
        userInfo = mWxApplication.getUserInfo();
        accountType = userInfo.getNameType();
        // Phone accounts show the mobile number and the country row, and start with the stored
        // area code, so a code can be requested without picking a country. Email accounts hide the
        // row and leave areaCode empty, which the later checks ignore for them.
        if (accountType.equals("1")) {
            tvUserName.setText(userInfo.getMobile());
            linearCountry.setVisibility(View.VISIBLE);
            areaCode = userInfo.getExtend2();
            tvCountry.setText(userInfo.getCountryStr());
        } else {
            tvUserName.setText(userInfo.getEmail());
            linearCountry.setVisibility(View.GONE);
        }
        //左侧返回
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        //标题
        tvTitle.setText(mContext.getResources().getString(R.string.ChangePayPwdActivity_Title));

        // Sixty-second countdown in one-second steps, started only after a code request succeeds.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 42600 ms left the button reads 42. Disabling
                // the button on every tick blocks a new request until onFinish restores the label.
                tvGetCode.setText(millisUntilFinished / 1000 + "");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText(getResources().getString(R.string.Send_verification_code));
                tvGetCode.setEnabled(true);
            }
        };

        // LengthFilter caps typing at six characters, and the submit check rejects shorter
        // entries, so together they require exactly six.
        etPwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        etPwd2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_country, R.id.tv_getCode, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_country:   //选择地区
                loadCountries();
                break;
            case R.id.tv_getCode:   //获取验证码
                // Phone accounts need an area code before an SMS code can be requested. When it is
                // empty, a toast is shown and nothing is sent.
                if (accountType.equals("1")) {
                    if (areaCode.length() == 0) {
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast2));
                        return;
                    }
                    requestPhoneCode();
                } else {
                    requestEmailCode();
                }
                break;
            case R.id.tv_enter:     //确定
                // The checks run in this order and stop at the first failure, moving focus to the
                // field at fault: area code for phone accounts, then code, new password,
                // confirmation, length and finally the match.
                if (accountType.equals("1") && areaCode.length() == 0) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast2));
                    return;
                }

                if (etCode.getText().toString().length() == 0) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast3));
                    etCode.requestFocus();
                    return;
                }

                if (etPwd.getText().toString().length() == 0) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast4));
                    etPwd.requestFocus();
                    return;
                }

                if (etPwd2.getText().toString().length() == 0) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast5));
                    etPwd2.requestFocus();
                    return;
                }

                // Only the first field is length-checked; the equality test below then forces the
                // confirmation to match it. For example, "12345" stops here, while "123456" with
                // confirmation "123465" passes this check but fails the match.
                if (etPwd.getText().toString().length() != 6) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast6));
                    etPwd.requestFocus();
                    return;
                }

                if (etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                    submitChangePwd();
                } else {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast7));
                }
                break;
        }
    }

    //请求手机验证码
    private void requestPhoneCode() {
        mLoadingDialog.show();
        // Sends the area code and the stored mobile number, with the same final argument 4 as the
        // email request.
        mWxAPI.sendSmsCode(areaCode, mWxApplication.getUserInfo().getMobile(), 4)
                .enqueue(new com.lorsatra.exchange.api.BaseCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(mContext, R.string.huoquchenggong);
                        // The countdown starts only on success, so a failed request leaves the
                        // button usable for a retry.
                        countDownTimer.start();
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, String msg, int errorType) {
                        // Only errors whose type matches ERROR show the server message; any other
                        // type just closes the dialog here.
                        if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) ToastUtils.showError(mContext, msg);
                        mLoadingDialog.dismiss();
                    }
                });
    }

    //请求邮件验证码
    private void requestEmailCode() {
        mLoadingDialog.show();
        mWxAPI.sendEmailCode(mWxApplication.getUserInfo().getEmail(), 4)
                .enqueue(new com.lorsatra.exchange.api.BaseCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showSuccess(mContext, R.string.huoquchenggong);
                        countDownTimer.start();
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, String msg, int errorType) {
                        if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) ToastUtils.showError(mContext, msg);
                        mLoadingDialog.dismiss();
                    }
                });
    }

    private void loadCountries() {
        mLoadingDialog.show();
        // The list is fetched again on every tap of the country field, and the picker opens only
        // once the response arrives.
        mWxAPI.getCountryList()
                .enqueue(new com.lorsatra.exchange.api.BaseCallback<ListResultBean<CountryBean>>(mContext) {
                    @Override
                    public void onSuccess(ListResultBean<CountryBean> result) {
                        //country
                        countryList.clear();
                        // Clearing before adding keeps both lists from growing across repeated
                        // loads.
                        countryList.addAll(result.getResult());
                        countryNames.clear();
                        for (int i=0; i<countryList.size(); i++) {
                            countryNames.add(countryList.get(i).getSelfName());
                        }
                        showCountryPicker();
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, String msg, int errorType) {
                        mLoadingDialog.dismiss();
                        if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) ToastUtils.showError(mContext, msg);
                    }
                });
    }

    //提交修改交易密码
    private void submitChangePwd() {
        mLoadingDialog.show();
        // Sends the code and the first password field only; neither the area code nor the account
        // identifier is part of this request.
        mWxAPI.retrieveSafePassword(etCode.getText().toString(), etPwd.getText().toString())
                .enqueue(new BaseCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.ChangePayPwdActivity_Toast1));
                        // On success, PayPwdActivity is also finished through the activity stack
                        // before this screen finishes.
                        ActivityStackUtils.getInstance().finishActivity(PayPwdActivity.class);
                        finish();
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, String msg, int errorType) {
                        mLoadingDialog.dismiss();
                        if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) ToastUtils.showError(mContext, msg);
                    }
                });
    }

    private void initCountryPicker() {
        // The select listener receives the first-column index i and copies that country's area
        // code and name. It fires when returnData is called from the custom confirm button.
        countryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                areaCode = countryList.get(i).getAreaCode();
                tvCountry.setText(countryList.get(i).getSelfName());
            }
        }).setLayoutRes(R.layout.pickerview_1, new CustomListener() {
            @Override
            public void customLayout(View view) {
                ImageView ivEnter = view.findViewById(R.id.iv_enter);
                ImageView ivCancel = view.findViewById(R.id.iv_cancel);
                pickerTitle = view.findViewById(R.id.tv_picker_title);
                pickerTitle.setText(R.string.select_country);
                //确定
                ivEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel position to the select listener
                        // before the picker closes. Cancel only closes the picker, leaving
                        // areaCode unchanged.
                        countryPicker.returnData();
                        countryPicker.dismiss();
                    }
                });
                //取消
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countryPicker.dismiss();
                    }
                });
            }
        }).setDividerColor(getResources().getColor(R.color.colorNoBg)).setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                .setTextColorOut(getResources().getColor(R.color.color_31355b))
                .setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(0, 0, 0).isRestoreItem(false)
                .isDialog(false).setOutSideCancelable(true).build();
    }

    private void showCountryPicker() {
        // Null second and third lists give a single-column picker of country names.
        countryPicker.setPicker(countryNames, null, null);
        countryPicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_pwd);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating tvGetCode after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}

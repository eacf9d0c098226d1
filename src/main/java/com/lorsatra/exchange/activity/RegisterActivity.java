/*
 * Runs a sign-up screen that registers a user by phone number with a country area code, or by
 * email, using a verification code, a password typed twice, an invitation code and an agreement
 * checkbox. Clicks arrive through onViewClicked, which checks the form and then calls one of the
 * send-code or register methods. Each of those shows the loading dialog, enqueues a request on
 * mWxAPI and dismisses the dialog in its callback. The country list is fetched when asked for,
 * copied into options1Items in the same order, and shown in a picker built once in initViews;
 * picking an entry fills mCountryCode. mIsPhoneRegister is the mode flag that decides which
 * request is sent, and a 60-second CountDownTimer, started after a code is sent, locks the
 * send-code button until it runs out.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.InputType;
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
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.et_invitationCode)
    EditText etInvitationCode;
    @BindView(R.id.tv_user_hint)
    TextView tvUserHint;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.btn_ok)
    AppCompatCheckBox toggleButton;
    @BindView(R.id.text_yonghuxieyi)
    TextView tvYongHuXieYi;
    @BindView(R.id.layout_country)
    LinearLayout layoutCountry;

    /**
     * Built once by initCountryPicker; showCountryPicker replaces its data on each call, so it
     * shows the names from the most recent fetch.
     */
    OptionsPickerView pvCountry;
    /**
     * Assigned only when the picker's custom layout is inflated, not when the activity is created.
     */
    TextView pickerTitle;
    /**
     * True while the screen is in phone mode; the titles set in initViews match this starting
     * value, and a click on titleBar_tv_right flips it.
     */
    private boolean mIsPhoneRegister = true;
    /**
     * Holds the last fetched countries; options1Items keeps their display names in the same order,
     * so one picker index points to the same country in both lists.
     */
    private ArrayList<CountryBean> mCountries = new ArrayList<CountryBean>();
    ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * Empty until a country is picked; the phone flows refuse to send while it is empty, and the
     * email register call passes it along whatever it holds.
     */
    private String mCountryCode = "";
    /**
     * Created in initViews, started only after a code has been sent, and cancelled in onDestroy.
     */
    CountDownTimer timer;

    /**
     * Must run after ButterKnife.bind because every line reads a bound view; it also builds the
     * picker before any click can reach showCountryPicker.
     */
    private void initViews() {
        // Each password field gets the default typeface and a masking transformation, so its input
        // shows as dots in the normal font.
        etPassword.setTypeface(Typeface.DEFAULT);
        etPassword.setTransformationMethod(new PasswordTransformationMethod());
        etConfirmPassword.setTypeface(Typeface.DEFAULT);
        etConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());

        initCountryPicker();

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Register_your_phone);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.email_registration);
        tvYongHuXieYi.setText(Html.fromHtml(getString(R.string.readandagree)));

        // Counts down 60000 ms in 1000 ms ticks; integer division turns the time left into whole
        // seconds, e.g. 45500 ms shows 45. The button stays disabled through the ticks, and
        // onFinish restores its label and enables it again.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText(R.string.Send_verification_code);
                tvGetCode.setEnabled(true);
            }
        };
    }

    /**
     * Fetches the country list on every tap of the country row instead of keeping a cached copy,
     * then opens the picker once the names are ready.
     */
    private void loadCountries() {
        mLoadingDialog.show();
        mWxAPI.getCountryList().enqueue(new BaseCallback<ListResultBean<CountryBean>>(mContext) {
            @Override
            public void onSuccess(ListResultBean<CountryBean> response) {
                // Both lists are cleared before refilling, so repeated fetches don't add
                // duplicates and the indices stay aligned.
                mCountries.clear();
                mCountries.addAll(response.getResult());
                options1Items.clear();
                for (int i = 0; i < mCountries.size(); i++) {
                    options1Items.add(mCountries.get(i).getSelfName());
                }
                // The picker opens only on success; after a failure it stays closed.
                showCountryPicker();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                // Only errors whose type matches ErrorType.ERROR get a toast; other error types
                // just close the loading dialog here.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the area code and number, which the caller has already checked are
     * non-empty; the trailing 1 is passed through unchanged.
     */
    private void sendPhoneCode() {
        mLoadingDialog.show();
        mWxAPI.sendSmsCode(mCountryCode, etUser.getText().toString(), 1).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showSuccess(mContext,R.string.huoquchenggong);
                // The countdown starts only once the server accepts the request, so a failed
                // request leaves the button usable.
                timer.start();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Email version of sendPhoneCode; it sends no area code.
     */
    private void sendEmailCode() {
        mLoadingDialog.show();
        mWxAPI.sendEmailVerifyCode(etUser.getText().toString(), 1).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showSuccess(mContext,R.string.huoquchenggong);
                timer.start();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Submits the phone registration with the current field values after onViewClicked has run
     * every check. On success the activity closes; on failure it stays open with the input kept
     * for another try.
     */
    private void registerByPhone() {
        mLoadingDialog.show();
        mWxAPI.registerByMobile(
                mCountryCode,
                etUser.getText().toString(),
                etCode.getText().toString(),
                etPassword.getText().toString(),
                etInvitationCode.getText().toString()
                ).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showSuccess(mContext,R.string.register_successful);
                mLoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as registerByPhone but through the email endpoint; mCountryCode is passed as it
     * stands, empty if no country was picked.
     */
    private void registerByEmail() {
        mLoadingDialog.show();
        mWxAPI.registerByEmail(
                mCountryCode,
                etUser.getText().toString(),
                etCode.getText().toString(),
                etPassword.getText().toString(),
                etInvitationCode.getText().toString()
                ).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showSuccess(mContext,R.string.register_successful);
                mLoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to happen before initViews, which reads the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to tvGetCode after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * One handler serves six views and chooses its branch by view id.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right, R.id.tv_getcode, R.id.tv_enter, R.id.tv_country, R.id.text_yonghuxieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                // Switches the labels, hint, keyboard type and country row between the two modes;
                // field contents, the chosen country and any running countdown are left as they
                // are.
                if (mIsPhoneRegister) {
                    mIsPhoneRegister = false;
                    tvTitle.setText(getString(R.string.email_registration));
                    tvRight.setText(getString(R.string.Register_your_phone));
                    tvUserHint.setText(getString(R.string.email));
                    etUser.setHint(R.string.input_your_email_hint);
                    etUser.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    layoutCountry.setVisibility(View.GONE);
                } else {
                    mIsPhoneRegister = true;
                    tvTitle.setText(getString(R.string.Register_your_phone));
                    tvRight.setText(getString(R.string.email_registration));
                    tvUserHint.setText(R.string.phone);
                    etUser.setHint(R.string.input_your_phone_hint);
                    etUser.setInputType(InputType.TYPE_CLASS_PHONE);
                    layoutCountry.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_getcode:
                // An empty account field blocks the request and shows a hint worded for the
                // current mode.
                if (etUser.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, mIsPhoneRegister ? R.string.input_your_phone_hint : R.string.input_your_email_hint);
                    etUser.requestFocus();
                    return;
                }
                if (mIsPhoneRegister) {
                    if (mCountryCode.length() == 0) {
                        ToastUtils.showWarning(mContext, R.string.ChangePayPwdActivity_Toast2);
                        return;
                    }
                    sendPhoneCode();
                } else {
                    sendEmailCode();
                }
                break;
            case R.id.tv_enter:
                // Checks run in a fixed order and stop at the first failure: account, code,
                // password, confirmation, equality, agreement box, then area code in phone mode.
                // Focus moves to the failing field where there is one.
                if (etUser.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, mIsPhoneRegister ? R.string.input_your_phone_hint : R.string.input_your_email_hint);
                    etUser.requestFocus();
                    return;
                }
                if (etCode.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.input_verification_code_hint);
                    etCode.requestFocus();
                    return;
                }
                if (etPassword.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.input_password_hint);
                    etPassword.requestFocus();
                    return;
                }
                if (etConfirmPassword.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.input_password_hint);
                    etConfirmPassword.requestFocus();
                    return;
                }
                // String.equals compares exactly, so a difference in spaces or letter case counts
                // as a mismatch.
                if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {
                    ToastUtils.showWarning(mContext, R.string.two_passwords_different);
                    etConfirmPassword.requestFocus();
                    return;
                }
                if (!toggleButton.isChecked()) {
                    ToastUtils.showWarning(mContext, R.string.read_the_user_agreement_to_confirm);
                    return;
                }
                if (mIsPhoneRegister) {
                    if (mCountryCode.length() == 0) {
                        ToastUtils.showWarning(mContext, R.string.ChangePayPwdActivity_Toast2);
                        return;
                    }
                    registerByPhone();
                } else {
                    registerByEmail();
                }
                break;
            case R.id.tv_country:
                loadCountries();
                break;
            case R.id.text_yonghuxieyi:
                // Opens the agreement screen with -1 as its "type" extra.
                startActivity(new Intent(this, PrivacyActivity.class).putExtra("type", -1));
                break;
        }
    }

    /**
     * Builds the picker once; the select listener maps the chosen row index back into mCountries,
     * which works because options1Items is filled in the same order.
     */
    private void initCountryPicker() {
        //条件选择器初始化，自定义布局
        pvCountry = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mCountryCode = mCountries.get(options1).getAreaCode();
                tvCountry.setText(mCountries.get(options1).getSelfName());
            }
        })
                .setLayoutRes(R.layout.pickerview_1, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        ImageView iv_enter = (ImageView) v.findViewById(R.id.iv_enter);
                        ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        pickerTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                        pickerTitle.setText(R.string.select_country);

                        //确定按钮点击事件
                        iv_enter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current selection to the
                                // OnOptionsSelectListener above, then the picker closes; cancel
                                // closes it without calling the listener.
                                pvCountry.returnData();
                                pvCountry.dismiss();
                            }
                        });

                        //取消按钮点击事件
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCountry.dismiss();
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

    //显示选择对话框
    private void showCountryPicker() {
        // Null second and third levels give a single column of country names.
        pvCountry.setPicker(options1Items, null, null);
        pvCountry.show();
    }
}

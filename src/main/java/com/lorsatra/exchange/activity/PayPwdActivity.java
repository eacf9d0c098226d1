/*
 * Lets the user set a first payment password or change an existing one. initViews reads the cached
 * user's safe-password type. That type decides whether the old-password row and the top-right
 * change link are shown, and initViews also caps both new-password fields at 6 characters. A tap
 * on the confirm button runs the matching field checks in onViewClicked, then submitPwd sends the
 * old and new password to the server. On success refreshUserInfo fetches the user again, stores it
 * in the application object and closes the page. Every step dereferences the user info held by
 * mWxApplication without a null check.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;

public class PayPwdActivity extends BaseActivity{
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;

    @BindView(R.id.layout_old_pwd)
    LinearLayout layoutOldPwd;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Drops an inserted chunk only when it is exactly one space or one newline: returning ""
     * replaces it with nothing, and returning null keeps the input as typed. A pasted string that
     * merely contains a space, such as "a b", is compared as a whole and passes through.
     */
    private InputFilter noSpaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            else
                return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflated; initViews then relies on the bound fields being non-null.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(getResources().getString(R.string.PayPWDAcitity_Title));

        // The top-right text opens ChangePayPwdActivity when tapped (see onViewClicked); it is
        // visible only in the old-password mode.
        tvRight.setText(mContext.getResources().getString(R.string.PayPWDAcitity_pwd_hint1));
        tvRight.setTextColor(getResources().getColor(R.color.colorTextBlue));

        // Only the old-password field gets the space filter. setFilters replaces the whole filter
        // array, so the new-password fields below carry just their length limit.
        etOldPwd.setFilters(new InputFilter[]{noSpaceFilter});
        // Type "2": no pay password set yet, so the old password is not asked for
        if (mWxApplication.getUserInfo().getSafePasswordType()!=null&&mWxApplication.getUserInfo().getSafePasswordType().equals("2")){
            layoutOldPwd.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }else {
            // A null type also lands here, so a user with no type on record is asked for the old
            // password.
            layoutOldPwd.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
        }
        // LengthFilter(6) stops input at 6 characters, so the later length check can only fail for
        // shorter entries.
        etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        etPwd2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right: {
                Intent intent=new Intent(this, ChangePayPwdActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_enter:
                // This is the same type test as in initViews, so the set of checks always matches
                // the rows that are visible.
                if (mWxApplication.getUserInfo().getSafePasswordType()!=null&&mWxApplication.getUserInfo().getSafePasswordType().equals("2")){
                    // Checks run in order and stop at the first failure, which shows its own
                    // message and moves focus to that field; submitPwd is called only when every
                    // check passes.
                    if (etPwd.getText().length() == 0) {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast1));
                        etPwd.requestFocus();
                    } else if (etPwd2.getText().length() == 0) {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast2));
                        etPwd2.requestFocus();
                    }else if (etPwd.getText().toString().length()!=6) {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast3));
                        etPwd.requestFocus();
                    }else if (etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                        submitPwd();
                    } else {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast4));
                    }
                }else {
                    // This path checks only for empty fields and that the two new entries match;
                    // it has no exact-length test.
                    if (etOldPwd.getText().length() == 0) {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast5));
                        etOldPwd.requestFocus();
                    } else if (etPwd.getText().length() == 0) {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast6));
                        etPwd.requestFocus();
                    } else if (etPwd2.getText().length() == 0) {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast7));
                        etPwd2.requestFocus();
                    } else if (etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                        submitPwd();
                    } else {
                        ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_Toast8));
                    }
                }
                break;
        }
    }

    private void submitPwd() {
        // The dialog is shown here and dismissed by whichever callback ends the request chain.
        mLoadingDialog.show();
        // The old-password text is sent in both modes; when its row is hidden, whatever the field
        // holds is still sent.
        mWxAPI.updateSafePassword(etOldPwd.getText().toString(), etPwd.getText().toString()).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showToast(mContext, (CharSequence) mContext.getResources().getString(R.string.PayPWDAcitity_pwd_hint2));
                // refreshUserInfo only enqueues the next request, so the dismiss that follows runs
                // before the refreshed user arrives. The page closes later, from that request's
                // callback.
                refreshUserInfo();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                mLoadingDialog.dismiss();
                // Only failures of the ERROR kind produce a toast here; other types end with just
                // the dialog closed.
                if (type == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    private void refreshUserInfo() {
        mWxAPI.getUserDetail(mWxApplication.getUserInfo().getId()).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<UserInfoBean> response) {
                // Storing the fresh user replaces the cached safe-password type, so the next
                // opening of this page reads the server's current type.
                mWxApplication.setUserInfo(response.getResult());//刷新用户信息

                mLoadingDialog.dismiss();
                // The page closes only after the refresh succeeds. If the refresh fails, the
                // password change has already gone through but the activity stays open.
                finish();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                mLoadingDialog.dismiss();
                if (type == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }
}

/*
 * Lets the user change their nickname. onCreate reads the current user from the application and
 * shows the nickname as the edit field's hint; the confirm button rejects an empty field and
 * otherwise sends the user id and new name to the server. A success shows a toast and closes the
 * screen, while a server error or failed request shows a message and keeps it open.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.binding.RelativeEditBinding;
import com.lorsatra.exchange.view.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改昵称
 */
public class ModifyNameActivity extends BaseActivity {

    private RelativeEditBinding binding;

    /**
     * Set in showCurrentName during onCreate; submitName needs its id.
     */
    private UserInfoBean user;

    private void showCurrentName() {
        user = WxApplication.getInstance().getUserInfo();
        // A hint rather than text, so the field starts empty and the user types the whole new
        // name.
        binding.nicknameEdit.setHint(user.getNickname());
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyNameActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private void submitName() {
        // Dismissed in onCompleted or onError.
        mLoadingDialog.show();
        // The id is sent as a string.
        ApiProvider.getAppApi().editNickname(user.getId() + "", binding.nicknameEdit.getText().toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<HttpResult>() {

                @Override
                public void onCompleted() {

                    mLoadingDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {

                    mLoadingDialog.dismiss();
                    // Falls back to toString when the exception has no message.
                    ToastUtils.showText(ModifyNameActivity.this, e.getMessage() != null ? e.getMessage() : e.toString());
                }

                @Override
                public void onNext(HttpResult httpResult) {
                    // The server's message is shown and the screen stays open for another try.
                    if (httpResult.getErrno() != 0) {
                        ToastUtils.showText(ModifyNameActivity.this, httpResult.getErrmsg());
                        return;
                    }
                    ToastUtils.showTextRes(ModifyNameActivity.this, R.string.Successfully_modified);
                    // Closes only after a confirmed change.
                    finish();
                }
            });
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titleBar_iv_left:
                finish();
                break;

            case R.id.text_confirm:
                // Only a zero-length field is rejected; spaces alone pass this check.
                if (TextUtils.isEmpty(binding.nicknameEdit.getText().toString())) {
                    ToastUtils.showTextRes(this, R.string.nicknamenoempty);
                    return;
                }
                submitName();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showCurrentName, which writes to the edit field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_name);
        showCurrentName();
    }

}

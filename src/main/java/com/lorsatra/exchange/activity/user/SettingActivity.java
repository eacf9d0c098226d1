/*
 * Settings screen that shows the cache size, the app version and, for a signed-in user, a logout
 * row; clicks open the about and language screens, clear the cache, or start logout. Logout asks
 * for confirmation in a CommonAlertDialog, then tells the server to drop the push binding and the
 * session, clears the cached user in the application, posts a user-info event on EventBus and
 * closes. Two request styles are used: Rx through ApiProvider for sign-out, and a callback API
 * through mWxAPI for the push unbinding.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.AboutActivity;
import com.lorsatra.exchange.activity.LanguageActivity;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.binding.SettingsBinding2;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.FileUtils;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.utils.VersionUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    private SettingsBinding2 binding;
    /**
     * Dialog returned by dialogHelper, kept in a field so the confirm listener can close it.
     */
    Dialog logoutDialog;
    /**
     * Created in updateView, so it exists before the logout row can be clicked.
     */
    CommonAlertDialog dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        updateView();
    }


    /**
     * If reading the cache size throws, the error is printed and the label keeps its layout text,
     * so the screen still opens.
     */
    private void updateView() {
        dialogHelper = new CommonAlertDialog(this);
        try {
            binding.textCache.setText(FileUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // logout is only offered to a signed-in user
        if (WxApplication.getInstance().getUserInfo() == null) {
            binding.layoutOut.setVisibility(View.GONE);
        } else {
            binding.layoutOut.setVisibility(View.VISIBLE);
        }

        // The version name is formatted into the current_version string resource.
        binding.version.setText(getString(R.string.current_version, VersionUtils.getVersionName(this)));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        ActivityCompat.startActivity(activity, intent, null);

    }

    /**
     * Handles the back button and each settings row; any other id does nothing.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                this.finish();
                break;
            case R.id.layout_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_language:
                intent = new Intent(this, LanguageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_clear:
                // The cache is cleared synchronously between showing and dismissing the dialog,
                // and the stored DOWNLOAD_ID is reset to -1 at the same time.
                mLoadingDialog.show();
                FileUtils.clearCache(mContext);
                SpUtils.putInt2(this, "DOWNLOAD_ID", -1);
                mLoadingDialog.dismiss();
                ToastUtils.showToastRes(mContext, R.string.clear_successful);
                // The label is set to zero directly rather than by measuring the cache again.
                binding.textCache.setText("0 M");
                break;
            case R.id.layout_out:
                // The confirm button is looked up by the id tv_enter in the returned dialog, so
                // the dialog's layout must contain that view.
                logoutDialog = dialogHelper.show(getString(R.string.are_you_sure_log_out), getString(R.string.cancel), getString(R.string.ok), true);
                logoutDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order matters: unregisterDevice reads the cached user's id, so it must
                        // run before saveUser(null) or it throws NullPointerException. Both
                        // requests are started before the local user is cleared; logout clears
                        // the token when its request ends.
                        unregisterDevice();
                        logout();
                        mWxApplication.saveUser(null);
                        mWxApplication.isStarted = false;
                        // Posts METHOD_GET_USER_INFO so EventBus subscribers can react to the
                        // cleared user.
                        EventBus.getDefault().post(AppConstants.METHOD_GET_USER_INFO);
                        logoutDialog.dismiss();
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Every result and error is ignored, so a failed server logout never blocks the local one. The
     * token is added to the request when it is sent, on a background thread, so it is cleared only
     * once the request has ended.
     */
    private void logout() {
        ApiProvider.getAppApi().signOut()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        mWxApplication.saveToken(null);

                    }

                    @Override
                    public void onCompleted() {
                        mWxApplication.saveToken(null);

                    }
                });
    }


    /**
     * Asks the server to unbind push for the current user id using the fixed arguments shown; both
     * success and failure are ignored. It reads the user from the application, so a cached user is
     * required when it is called.
     */
    private void unregisterDevice() {
        mWxAPI.unbindPush(mWxApplication.getUserInfo().getId(),
                "android",
                2).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailed(int code, String message, int type) {
                if (type == ErrorType.ERROR.ordinal()) {
                }
            }
        });
    }
}

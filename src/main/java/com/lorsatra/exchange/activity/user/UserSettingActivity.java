/*
 * Profile screen that shows the user's phone, email and avatar and lets them change the avatar,
 * the name, or the phone or email binding. onCreate fills the views from the cached user in
 * WxApplication; onResume fetches the details from the server, saves them back to the application
 * and fills the views again, so returning from the rename or bind screens shows fresh data.
 * Changing the avatar runs in order: the media picker returns with request code 1001, the chosen
 * file is compressed and uploaded, its attachment id is sent to editAvatar, and on success the
 * details are fetched again.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.binding.ProfileBinding;
import com.lorsatra.exchange.utils.ImageLoader2;
import com.lorsatra.exchange.utils.ImageUploader;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ResultBean;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class UserSettingActivity extends BaseActivity {
    private ProfileBinding binding;
    /**
     * Local copy of the user, replaced by every successful fetch and read by onClick to decide
     * whether the phone or email is already bound.
     */
    private UserInfoBean userInfo;
    /**
     * Default picker options, built once in onCreate and reused for every pick.
     */
    private MediaOptions mediaOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_setting);
        mediaOptions = new MediaOptions.Builder().build();
        userInfo = WxApplication.getInstance().getUserInfo();
        populateUserInfo();
    }

    /**
     * On first open both onCreate and onResume run, so a fetch follows right after the cached
     * values are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWxApplication.getUserInfo() != null) {
            fetchUserInfo();
        }
    }

    /**
     * An empty phone or email leaves that label as it is rather than clearing it.
     */
    private void populateUserInfo() {
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            binding.textPhone.setText(userInfo.getMobile());
        }

        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            binding.textEmail.setText(userInfo.getEmail());
        }

        // If reading or loading the avatar throws, an empty path is loaded so the placeholder icon
        // shows instead.
        try {
            ImageLoader2.loadCircleImageWithPlaceholder(userInfo.getAvatarStr(), binding.imgUserAvatar, R.mipmap.ic_fb_user);
        } catch (Exception e) {
            ImageLoader2.loadCircleImageWithPlaceholder("", binding.imgUserAvatar, R.mipmap.ic_fb_user);
        }
    }

    /**
     * Uses the application's user id, so a signed-in user is required. Only failures of type ERROR
     * show a message; all others stay silent.
     */
    private void fetchUserInfo() {
        mWxAPI.getUserDetail(mWxApplication.getUserInfo().getId()).enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<UserInfoBean> response) {
                userInfo = response.getResult();
                mWxApplication.saveUser(userInfo);
                populateUserInfo();
            }

            @Override
            public void onFailed(int code, String message, int type) {
                if (type == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }
        });
    }

    /**
     * Only the first uploaded file's attachment id is used; a failed upload does nothing visible.
     */
    public void uploadAvatar(String path) {
        ImageUploader.getInstance().compressAndUploadFile(mContext, path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<BasisFileBean> beans) {
                updateAvatar(beans.get(0).getAttachmentId());
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * The user id is sent as a string. The dialog closes in onError or onCompleted, and a success
     * fetches the profile again so the new avatar appears.
     */
    public void updateAvatar(String avatar) {
        mLoadingDialog.show();
        ApiProvider
                .getAppApi()
                .editAvatar(mWxApplication.getUserInfo().getId() + "", avatar)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getErrno() == 0) {
                            ToastUtils.showToastRes(UserSettingActivity.this, R.string.Successfully_modified);
                            fetchUserInfo();
                        } else {
                            ToastUtils.showToast(UserSettingActivity.this, result.getErrmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showToast(UserSettingActivity.this, ex.getMessage() != null ? ex.getMessage() : ex.toString());
                    }

                    @Override
                    public void onCompleted() {
                        mLoadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 matches the request code passed to MediaPickerActivity.open in onClick. Only the
        // first selected item is uploaded, and a cancelled or empty pick is only logged.
        if (requestCode == 1001) {
            if (MediaPickerActivity.getMediaItemSelected(intent) != null && resultCode == Activity.RESULT_OK) {
                MediaItem oldItem;
                oldItem = (MediaItem) MediaPickerActivity.getMediaItemSelected(intent).get(0);
                String p = oldItem.getPathOrigin(this);
                uploadAvatar(p);
            } else {
                Log.e("Log.e", "Error to get media, NULL");
            }
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                this.finish();
                break;
            case R.id.linear_modify_user_avatar:
                MediaPickerActivity.open(this, 1001, mediaOptions);
                break;
            case R.id.linear_modify_name:
                ModifyNameActivity.start(this);
                break;
            case R.id.linear_bind_phone:
                // Decided from the local copy, which onResume refreshes from the server.
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    BindPhoneActivity.start(this);
                } else {
                    //已经绑定
                    ToastUtils.showInfo(this, R.string.bindingyet);
                }
                break;
            case R.id.linear_bind_mall:
                // Same check as for the phone, using the email held in the local copy.
                if (TextUtils.isEmpty(userInfo.getEmail())) {
                    BindEmailActivity.start(this);
                } else {
                    //已经绑定
                    ToastUtils.showInfo(this, R.string.bindingyet);
                }
                break;
        }
    }
}

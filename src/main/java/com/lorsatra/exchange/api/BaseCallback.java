/*
 * Adapts Retrofit responses into two abstract hooks. A 2xx response whose body errno is 0 goes to
 * onSuccess, and any other errno goes to onFailed with the ERROR tag. A non-2xx status first shows
 * a toast chosen by its status and then calls onFailed with FAILED, except 408, which opens the
 * security center and returns. A transport failure shows a network toast and calls onFailed with
 * FAILURE.
 */
package com.lorsatra.exchange.api;

import android.content.Context;
import android.util.Log;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.SecurityCenterActivity;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.utils.ActivityStackUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求封装
 */

public abstract class BaseCallback<K> implements Callback<K> {
    /**
     * onFailed receives these ordinals as its tag. ERROR is 0, FAILED is 1 and FAILURE is 2.
     */
    public enum ErrorType{ERROR,FAILED, FAILURE}

    /**
     * Same tags as ErrorType, under the name some screens use.
     */
    public enum FailType{ERROR,FAILED, FAILURE}

    /**
     * Used only to show toasts. The 408 branch uses other contexts instead.
     */
    private Context mContext;

    public BaseCallback(Context context) {
        mContext = context;
    }

    //请求成功回调
    public abstract void onSuccess(K k);

    //请求失败回调
    public abstract void onFailed(int code, String message, int tag);

    //收到服务器响应
    @Override
    public void onResponse(Call<K> call, Response<K> response) {
        if (response.isSuccessful()) {
            try {
                // This cast assumes K is a BaseResponse. A body of another type, or a null body,
                // throws, and so does any exception from onSuccess or onFailed. The catch below
                // logs them and reports them to onFailed with the ERROR tag.
                BaseResponse result = (BaseResponse) response.body();
                // An errno of 0 means success.
                if (result.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                    onSuccess(response.body());
                } else {
                    // The code passed here is the server errno, not the HTTP status.
                    onFailed(result.getErrno(), result.getErrmsg(), ErrorType.ERROR.ordinal());
                }
            } catch (Exception e) {
                Log.e("loge", "onResponse:" + e.getMessage(), e);
                // The code passed here is the HTTP status, for example 200, rather than an errno.
                onFailed(response.code(), e.getMessage(), ErrorType.ERROR.ordinal());
            }
        } else {
            // These branches only pick a toast. All of them except 408 reach the onFailed call
            // below.
            if (response.code() == 401) {//需要重新登录
                ToastUtils.show(mContext, R.string.log_in_again);
            } else if (response.code() == 402) {//版本过低
                ToastUtils.show(mContext, R.string.version_is_too_low);
            } else if (response.code() == 403) {//系统维护
                ToastUtils.show(mContext, R.string.System_maintenance);
            } else if (response.code() == 405) {//系统维护
                ToastUtils.show(mContext, R.string.System_maintenance);
            } else if (response.code() == 406) {//系统维护
                ToastUtils.show(mContext, R.string.System_maintenance);
            } else if (response.code() ==408) {  //打开安全中心页面
                // For non-2xx responses Retrofit leaves body() null, so the toast usually falls
                // back to the HTTP reason phrase.
                BaseResponse result = (BaseResponse) response.body();
                SecurityCenterActivity.start(ActivityStackUtils.getInstance().getCurrentActivity());
                ToastUtils.showText(WxApplication.getInstance(), result != null ? result.getErrmsg() : response.message());
                // Returning here skips onFailed, so callers get no callback for 408.
                return;
            } else if (response.code() == 409) {//系统维护
                ToastUtils.show(mContext, R.string.System_maintenance);
            } else {
                Log.e("loge", "<-- " + response.code() + "   " + response.message() + " -->");
                ToastUtils.showText(mContext, response.message());
            }
            onFailed(response.code(), response.message(), ErrorType.FAILED.ordinal());
        }
    }


    //网络请求失败
    @Override
    public void onFailure(Call<K> call, Throwable t) {
        // With no HTTP status available, the throwable's hash code stands in as the code. It
        // varies per instance.
        Log.e("loge", "onFailure:" + t.hashCode() + "---" + t.getMessage());
        ToastUtils.show(mContext, R.string.check_the_network);
        onFailed(t.hashCode(), t.getMessage(), ErrorType.FAILURE.ordinal());
    }
}

/*
 * Base class for activities. Before creation it wraps the context through LocaleUtils. In onCreate
 * it locks portrait orientation, stops font scaling, copies the API service and Gson from the
 * WxApplication, builds a loading dialog and registers the activity with ActivityStackUtils. That
 * registration is undone in onDestroy, and the floating view is attached in onStart and detached
 * in onStop, so both pairs follow the lifecycle.
 */
package com.lorsatra.exchange.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.LocaleUtils;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.google.gson.Gson;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
import com.mrxmgd.baselib.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {
    public ApiService mWxAPI;
    public WxApplication mWxApplication;
    public Gson mGson;
    public Context mContext;
    public LoadingDialog mLoadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so resources and strings resolve through the wrapped context.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Makes sp units scale like dp, so text sizes ignore the system font-size setting.
        displayMetrics.scaledDensity = displayMetrics.density;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mWxApplication = (WxApplication) getApplication();
        mWxAPI = mWxApplication.apiService;
        mGson = mWxApplication.gson;

        // This is the context attached in attachBaseContext, not the Activity itself.
        mContext = getBaseContext();


        mLoadingDialog = new LoadingDialog(this);

        ActivityStackUtils.getInstance().addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStackUtils.getInstance().removeActivity(this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        FloatingViewManager.getInstance().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingViewManager.getInstance().detach(this);
    }
}

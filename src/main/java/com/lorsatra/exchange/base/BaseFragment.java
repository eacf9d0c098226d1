/*
 * Fragment counterpart of BaseActivity: onCreate stops font scaling and takes the API service,
 * Gson, a base context and a loading dialog from the host activity and its WxApplication, with no
 * stack registration or floating view handling.
 */
package com.lorsatra.exchange.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.application.WxApplication;
import com.google.gson.Gson;
import com.mrxmgd.baselib.dialog.LoadingDialog;

public class BaseFragment extends Fragment {

    public ApiService mWxAPI;
    public WxApplication mWxApplication;
    public Gson mGson;
    public Context mContext;
    public LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayMetrics.scaledDensity = displayMetrics.density;

        // getActivity() is non-null here because onCreate runs after the fragment is attached; the
        // cast requires the application to be a WxApplication.
        mWxApplication = (WxApplication) getActivity().getApplication();
        mWxAPI = mWxApplication.apiService;
        mGson = mWxApplication.gson;

        mContext = getActivity().getBaseContext();
        mLoadingDialog = new LoadingDialog(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adds nothing to Fragment's default view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

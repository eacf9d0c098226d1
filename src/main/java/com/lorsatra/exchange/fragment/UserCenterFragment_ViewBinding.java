/*
 * Binds the user center fragment's layout views to its fields and later clears them. The
 * constructor looks up each required view in the source view and assigns it to the target. unbind
 * nulls the same seven fields, and it may run only once for each binding.
 */
package com.lorsatra.exchange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class UserCenterFragment_ViewBinding implements Unbinder {
    private UserCenterFragment target;

    @UiThread
    public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or if the view is not of the given
        // class. The quoted text names the field in that error.
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.tbtn_top, "field 'toggleButton'", ImageView.class);
        target.toggleHideButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'toggleHideButton'", AppCompatCheckBox.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", TextView.class);
        target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCenterFragment target = this.target;
        // A second unbind call fails here because the target was already dropped on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutStatus = null;
        target.toggleButton = null;
        target.toggleHideButton = null;
        target.tvAmount = null;
        target.tvAsset = null;
        target.tvFormat = null;
        target.lRecyclerView = null;
    }
}

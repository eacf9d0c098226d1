/*
 * Connects PayPwdActivity's annotated fields to the views of its inflated layout. It sends taps on
 * the back icon, the top-right text and the confirm button to the activity's onViewClicked. The
 * constructor looks up every view by id and fails if one is missing. unbind reverses this by
 * clearing the fields and detaching the three click listeners, and it may run only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class PayPwdActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared.
     */
    private PayPwdActivity target;

    /**
     * The three clickable views are kept so unbind can still remove their listeners after the
     * activity fields are nulled.
     */
    private View titleLeftView;
    private View titleRightView;
    private View enterView;


    @UiThread
    public PayPwdActivity_ViewBinding(final PayPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException quoting this text when the id is not in
        // the layout, so a renamed id fails at bind time.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        titleLeftView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick. doClick
        // forwards the tapped view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one call, which also fails if the
        // view has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.titleBar_tv_right, "field 'tvRight'", TextView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutOldPwd = Utils.findRequiredViewAsType(source, R.id.layout_old_pwd, "field 'layoutOldPwd'", LinearLayout.class);
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        enterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayPwdActivity target = this.target;
        // Nulling target before clearing the fields makes a second unbind call throw instead of
        // running the clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.layoutOldPwd = null;
        target.etOldPwd = null;
        target.etPwd = null;
        target.etPwd2 = null;
        target.tvEnter = null;

        // Each anonymous listener holds the final target parameter, so removing the listeners
        // stops the views from keeping the activity reachable.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}

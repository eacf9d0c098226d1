/*
 * Wires the views of SecurityActivity's layout into its fields and routes clicks on six views to
 * its onViewClicked, in the pattern ButterKnife generates. The constructor looks up each required
 * view and assigns the typed fields. It also keeps its own reference to every clickable view, so
 * that unbind can later clear both the activity's fields and the listeners. The binding holds the
 * activity in target until unbind, which may run only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class SecurityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
     * released.
     */
    private SecurityActivity target;

    private View ivLeftView;
    private View layoutSecurityCenterView;
    private View layoutGoogleView;
    private View layoutLoginPwdView;
    private View layoutPayPwdView;
    private View layoutHighValidatorView;

    @UiThread
    public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error. The castView call that follows checks that the
        // view really is an ImageView.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks. Each listener forwards the
        // clicked view, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_security_center, "field 'layoutSecurityCenter' and method 'onViewClicked'");
        target.layoutSecurityCenter = Utils.castView(view, R.id.layout_security_center, "field 'layoutSecurityCenter'", LinearLayout.class);
        layoutSecurityCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_google, "field 'layoutGoogle' and method 'onViewClicked'");
        target.layoutGoogle = Utils.castView(view, R.id.layout_google, "field 'layoutGoogle'", LinearLayout.class);
        layoutGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_login_pwd, "field 'layoutLoginPwd' and method 'onViewClicked'");
        target.layoutLoginPwd = Utils.castView(view, R.id.layout_login_pwd, "field 'layoutLoginPwd'", LinearLayout.class);
        layoutLoginPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_pay_pwd, "field 'layoutPayPwd' and method 'onViewClicked'");
        target.layoutPayPwd = Utils.castView(view, R.id.layout_pay_pwd, "field 'layoutPayPwd'", LinearLayout.class);
        layoutPayPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvKycStatus = Utils.findRequiredViewAsType(source, R.id.tv_kycStatus, "field 'tvKycStatus'", TextView.class);
        target.tvGoogleStatus = Utils.findRequiredViewAsType(source, R.id.tv_googleStatus, "field 'tvGoogleStatus'", TextView.class);
        target.tvHighStatus = Utils.findRequiredViewAsType(source, R.id.tv_highStatus, "field 'tvHighStatus'", TextView.class);
        // This row has no field in the activity, only a click handler, so it is stored here for
        // unbind but never assigned to the target.
        view = Utils.findRequiredView(source, R.id.layout_high_validator, "method 'onViewClicked'");
        layoutHighValidatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityActivity target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the views. The listeners below
        // are removed as well, so the views no longer hold callbacks into the activity.
        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutSecurityCenter = null;
        target.layoutGoogle = null;
        target.layoutLoginPwd = null;
        target.layoutPayPwd = null;
        target.tvKycStatus = null;
        target.tvGoogleStatus = null;
        target.tvHighStatus = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        layoutSecurityCenterView.setOnClickListener(null);
        layoutSecurityCenterView = null;
        layoutGoogleView.setOnClickListener(null);
        layoutGoogleView = null;
        layoutLoginPwdView.setOnClickListener(null);
        layoutLoginPwdView = null;
        layoutPayPwdView.setOnClickListener(null);
        layoutPayPwdView = null;
        layoutHighValidatorView.setOnClickListener(null);
        layoutHighValidatorView = null;
    }
}

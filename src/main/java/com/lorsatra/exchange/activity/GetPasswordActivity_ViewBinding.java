/*
 * Connects GetPasswordActivity's view fields and its click handling to the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. For the five
 * clickable ids it also installs a debouncing listener that forwards the tap to onViewClicked, and
 * it keeps those five views in private fields. unbind uses these stored views to detach the
 * listeners after clearing the activity's fields, and it works only once.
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

public class GetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that state to reject a second call.
     */
    private GetPasswordActivity target;

    /**
     * The clickable views are stored here because unbind has already cleared the matching target
     * fields before it removes their listeners.
     */
    private View viewTitleBarIvLeft;

    private View viewTitleBarTvRight;

    private View viewTvGetCode;

    private View viewTvEnter;

    private View viewTvCountry;

    @UiThread
    public GetPasswordActivity_ViewBinding(final GetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method bound to this id, for the error
        // raised when a required view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewTitleBarIvLeft = view;
        // Every clickable view forwards to the same onViewClicked, which tells the views apart by
        // id; the debouncing listener suppresses rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvTitle takes no clicks, so it is looked up and cast in one step and no reference to it
        // is stored.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.titleBar_tv_right, "field 'tvRight'", TextView.class);
        viewTitleBarTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvUserHint = Utils.findRequiredViewAsType(source, R.id.tv_user_hint, "field 'tvUserHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
        viewTvGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onViewClicked'");
        target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
        viewTvCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layoutCountry is bound last; initView and the email toggle show or hide it.
        target.layoutCountry = Utils.findRequiredViewAsType(source, R.id.layout_country, "field 'layoutCountry'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetPasswordActivity target = this.target;
        // Calling unbind a second time throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.etUser = null;
        target.etCode = null;
        target.tvUserHint = null;
        target.tvGetCode = null;
        target.etPassword = null;
        target.tvEnter = null;
        target.tvCountry = null;
        target.layoutCountry = null;

        // Removing the listeners releases this binding's anonymous classes, which hold the
        // activity as target.
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
        viewTitleBarTvRight.setOnClickListener(null);
        viewTitleBarTvRight = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
        viewTvCountry.setOnClickListener(null);
        viewTvCountry = null;
    }
}

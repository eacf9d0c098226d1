/*
 * Connects a ChangePayPwdActivity to its layout's views. The constructor finds each view by id in
 * source and casts it into the activity's field. Taps on the back icon, country field, get-code
 * button and confirm button are routed to onViewClicked through debouncing listeners. unbind
 * clears those fields and listeners once and throws if called again.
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

public class ChangePayPwdActivity_ViewBinding implements Unbinder {
    private ChangePayPwdActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ivLeftView;
    private View tvCountryView;
    private View tvGetCodeView;
    private View tvEnterView;

    @UiThread
    public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws here with the quoted description, so the layout
        // must keep every id looked up in this constructor.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // Debouncing drops a second click that arrives before the main thread runs again. This
        // keeps a quick double tap from sending two code requests or two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onViewClicked'");
        target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
        tvCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        tvEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The country row is bound for display only. The activity shows or hides it by account
        // type, and no listener is attached to it.
        target.linearCountry = Utils.findRequiredViewAsType(source, R.id.linear_country, "field 'linearCountry'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the fields, so a second unbind hits
        // the exception.
        ChangePayPwdActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Only the fields this constructor assigned are cleared. The activity's other state, such
        // as the timer and the picker, is left untouched.
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvUserName = null;
        target.tvCountry = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etPwd = null;
        target.etPwd2 = null;
        target.tvEnter = null;
        target.linearCountry = null;

        // Each listener captures the activity, so removing the listeners drops the views'
        // reference to it.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvCountryView.setOnClickListener(null);
        tvCountryView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvEnterView.setOnClickListener(null);
        tvEnterView = null;
    }
}

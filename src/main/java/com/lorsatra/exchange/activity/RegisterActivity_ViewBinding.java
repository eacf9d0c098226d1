/*
 * Connects a RegisterActivity to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it in the matching field. For six clickable views it
 * also installs a debouncing listener that forwards the click to onViewClicked. unbind undoes this
 * by clearing the activity's fields and removing those listeners, and it may run only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

/**
 * Keeps the target and the six clickable views so that unbind can detach their listeners after the
 * activity fields are cleared.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View viewIvLeft;
    private View viewTvRight;
    private View viewTvGetCode;
    private View viewTvEnter;
    private View viewTvCountry;
    private View viewTvYongHuXieYi;

    /**
     * Every lookup is required: a missing id throws, with the quoted field and method names in the
     * message. A view that is both a field and a click target is found once, cast, and then given
     * a listener.
     */
    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled
        // it, which damps rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.titleBar_tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
        viewTvGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitationCode, "field 'etInvitationCode'", EditText.class);
        target.tvUserHint = Utils.findRequiredViewAsType(source, R.id.tv_user_hint, "field 'tvUserHint'", TextView.class);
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
        // The checkbox has no click binding; the activity only reads its state when registering.
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'toggleButton'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.text_yonghuxieyi, "field 'tvYongHuXieYi' and method 'onViewClicked'");
        target.tvYongHuXieYi = Utils.castView(view, R.id.text_yonghuxieyi, "field 'tvYongHuXieYi'", TextView.class);
        viewTvYongHuXieYi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutCountry = Utils.findRequiredViewAsType(source, R.id.layout_country, "field 'layoutCountry'", LinearLayout.class);
    }

    /**
     * Setting target to null first makes a second call throw IllegalStateException. After that,
     * all fifteen view fields are nulled and the six listeners removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvGetCode = null;
        target.etUser = null;
        target.etCode = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.etInvitationCode = null;
        target.tvUserHint = null;
        target.tvEnter = null;
        target.tvCountry = null;
        target.toggleButton = null;
        target.tvYongHuXieYi = null;
        target.layoutCountry = null;

        // Removing the listeners drops the references from the views back to this binding and,
        // through it, the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
        viewTvCountry.setOnClickListener(null);
        viewTvCountry = null;
        viewTvYongHuXieYi.setOnClickListener(null);
        viewTvYongHuXieYi = null;
    }
}

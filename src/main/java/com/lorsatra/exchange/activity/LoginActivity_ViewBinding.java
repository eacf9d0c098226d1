/*
 * Connects LoginActivity's fields to the views in its layout and routes clicks from five of them
 * to onViewClicked, then undoes both in unbind. The constructor looks up each id in source and
 * throws if a view is missing or has the wrong class. It keeps a private reference to each clicked
 * view so unbind can detach its listener. unbind can run only once, because it clears target first
 * and throws when target is already null.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which nulls it before anything else.
   */
  private LoginActivity target;

  /**
   * These view fields are held only so unbind can still clear click listeners after the activity's
   * own fields are nulled.
   */
  private View ivLeftView;

  private View tvRightView;

  private View layoutRegisterView;

  private View tvEnterView;

  private View forgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a failed lookup reports
    // exactly which binding broke.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main looper re-enables
    // them. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTitle, etUserName, etPwd and text_account get no listener, so they are found and cast in
    // one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.titleBar_tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUserName'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_register, "field 'layoutRegister' and method 'onViewClicked'");
    target.layoutRegister = Utils.castView(view, R.id.layout_register, "field 'layoutRegister'", LinearLayout.class);
    layoutRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.text_account = Utils.findRequiredViewAsType(source, R.id.text_account, "field 'text_account'", TextView.class);
    // The forgot-password text has no activity field, so only its listener is set, and its view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.text_forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields gets a NullPointerException instead of a
    // detached view.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etUserName = null;
    target.etPwd = null;
    target.layoutRegister = null;
    target.tvEnter = null;
    target.text_account = null;

    // Clearing listeners drops the anonymous classes, which capture the final target, so the views
    // stop referencing the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    layoutRegisterView.setOnClickListener(null);
    layoutRegisterView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}

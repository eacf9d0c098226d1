/*
 * Connects ChangePwdActivity's bound fields and its onViewClicked handler to the inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it;
 * the three clickable views also get a debouncing listener that forwards to onViewClicked. unbind
 * reverses this: it clears the target, nulls every field and detaches the listeners, and a second
 * call throws IllegalStateException.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View enterView;

  private View leftView;

  private View rightView;

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the member that needed the view and goes into the error raised when
    // the id is missing from the layout.
    target.etGetPwdCode = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etGetPwdCode'", EditText.class);
    target.etGetPwd1 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd1, "field 'etGetPwd1'", EditText.class);
    target.etGetPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'etGetPwd2'", EditText.class);
    // Views that are both a field and a click target are found first as plain Views and then cast,
    // so the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.titleBar_tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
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
    ChangePwdActivity target = this.target;
    // The target is nulled before anything else, so a repeated unbind fails fast instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGetPwdCode = null;
    target.etGetPwd1 = null;
    target.etGetPwd2 = null;
    target.tvEnter = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    enterView.setOnClickListener(null);
    enterView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}

/*
 * Fills TransferActivity's view fields from a root view and routes clicks on the back, scan, enter
 * and all views to its onViewClicked. unbind undoes both steps: it clears the activity's fields,
 * removes the four listeners and marks the binding as used up.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TransferActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null, so a second unbind call throws.
   */
  private TransferActivity target;

  /**
   * The four click-target views are kept so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View viewTitleBarIvLeft;

  private View viewTvEnter;

  private View viewIvGetCode;

  private View viewTvAll;

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    // The debouncing listener ignores a repeat click until the main thread has handled the
    // previous one, which limits double taps on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_getCode, "field 'ivGetCode' and method 'onViewClicked'");
    target.ivGetCode = Utils.castView(view, R.id.iv_getCode, "field 'ivGetCode'", ImageView.class);
    viewIvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    viewTvEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lRecyclerView only gets its first value here. TransferActivity.initViews later replaces it
    // with the view returned by LRecyclerViewUtils.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    // Binding is single use: clearing twice is reported as an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.etCode = null;
    target.etAmount = null;
    target.ivGetCode = null;
    target.tvEnter = null;
    target.tvValue = null;
    target.tvFee = null;
    target.tvAll = null;
    target.lRecyclerView = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewIvGetCode.setOnClickListener(null);
    viewIvGetCode = null;
    viewTvEnter.setOnClickListener(null);
    viewTvEnter = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
  }
}

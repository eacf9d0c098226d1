/*
 * Fills TransferDataActivity's nine view fields from a root view. Clicks on the back view and the
 * two address views are routed to onViewClicked, which finishes the screen or copies an address.
 * unbind clears those fields, removes the three listeners and nulls target, so the binding can be
 * released only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class TransferDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live. unbind nulls it, which is how a repeated unbind is
   * detected.
   */
  private TransferDataActivity target;

  /**
   * These three views are kept only so unbind can later remove their click listeners.
   */
  private View viewTitleBarIvLeft;

  private View viewTvAddress;

  private View viewTvMyAddress;

  @UiThread
  public TransferDataActivity_ViewBinding(final TransferDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent from source. The message
    // names both the field and the click method so the missing view can be traced.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    // The debouncing listener drops a repeat click until the main thread has processed the first,
    // so a double tap does not copy twice or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_address, "field 'tvMyAddress' and method 'onViewClicked'");
    target.tvMyAddress = Utils.castView(view, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
    viewTvMyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views only display text and are not clickable, so no listener or stored view is
    // kept for them.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferDataActivity target = this.target;
    // A second unbind call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvAmount = null;
    target.tvAddress = null;
    target.tvMyAddress = null;
    target.tvTime = null;
    target.tvFee = null;
    target.tvValue = null;
    target.tvStatus = null;

    // Each listener is removed before its view reference is dropped, so clicks no longer reach the
    // activity.
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvMyAddress.setOnClickListener(null);
    viewTvMyAddress = null;
  }
}

/*
 * Connects EntrustDataActivity to its layout. The constructor looks up each view by id, stores it
 * in the matching activity field, and routes clicks on the back button and the confirm button to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and both
 * click listeners. It may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class EntrustDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private EntrustDataActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View viewIvLeft;

  private View viewTvEnter;

  @UiThread
  public EntrustDataActivity_ViewBinding(final EntrustDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the
    // layout lacks the id, so a missing view is reported at bind time.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are found and cast to their declared type in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNumberHint = Utils.findRequiredViewAsType(source, R.id.tv_number_hint, "field 'tvNumberHint'", TextView.class);
    target.tvNumberHint2 = Utils.findRequiredViewAsType(source, R.id.tv_number_hint2, "field 'tvNumberHint2'", TextView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.tvFeeHint = Utils.findRequiredViewAsType(source, R.id.tv_fee_hint, "field 'tvFeeHint'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'tvNumber2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_enter is bound like the back button, with a field assignment plus a debounced click
    // routed to onViewClicked, which tells the two apart by id.
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    viewTvEnter = view;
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
    // Local copy, so the fields can still be cleared after this.target is set to null.
    EntrustDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvSymbol = null;
    target.tvStatus = null;
    target.tvNumberHint = null;
    target.tvNumberHint2 = null;
    target.tvPriceHint = null;
    target.tvFeeHint = null;
    target.tvNumber = null;
    target.tvNumber2 = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvFee = null;
    target.tvCode = null;
    target.recyclerView = null;
    target.tvEnter = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvEnter.setOnClickListener(null);
    viewTvEnter = null;
  }
}

/*
 * Connects RechargeActivity's annotated fields to views found by id in source, and sends clicks on
 * the back icon, the currency row and the address row to onViewClicked. The three clickable views
 * are kept in fields so unbind can remove their listeners, and unbind nulls every bound field of
 * the target; once it has run, a second call throws.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private RechargeActivity target;

  private View viewTitleBarLeft;

  private View viewLayoutCurrency;

  /**
   * linear_address has no field on the target, so this reference is the only way to reach it when
   * removing the listener.
   */
  private View viewLinearAddress;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the given description, if the id is not
    // found in source.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarLeft = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_currency, "field 'layoutCurrency' and method 'onViewClicked'");
    target.layoutCurrency = Utils.castView(view, R.id.layout_currency, "field 'layoutCurrency'", LinearLayout.class);
    viewLayoutCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutMemo = Utils.findRequiredViewAsType(source, R.id.linear_memo, "field 'layoutMemo'", LinearLayout.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.tv_no_more_date = Utils.findRequiredViewAsType(source, R.id.tv_no_more_date, "field 'tv_no_more_date'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound only for its click; no field of the target receives this view.
    view = Utils.findRequiredView(source, R.id.linear_address, "method 'onViewClicked'");
    viewLinearAddress = view;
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
    RechargeActivity target = this.target;
    // target is read into a local first, so the rest of unbind can use it while a second call sees
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutCurrency = null;
    target.layoutMemo = null;
    target.ivQrCode = null;
    target.tvAddr = null;
    target.tvHint = null;
    target.tvMemo = null;
    target.tv_more = null;
    target.tv_no_more_date = null;
    target.recyclerView = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold through target.
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewLayoutCurrency.setOnClickListener(null);
    viewLayoutCurrency = null;
    viewLinearAddress.setOnClickListener(null);
    viewLinearAddress = null;
  }
}

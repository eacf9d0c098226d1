/*
 * Connects AddAdvertisingActivity's view fields to views found by id in a source view: seventeen
 * fields in all, five of which are also clickable and forward clicks to the activity's
 * onViewClicked. The other twelve fields are looked up without listeners: etPrice, etAmount, etMin
 * and etMax, their hint labels, tvFee, tvValue, tvTitle and recyclerView. unbind clears every
 * field and detaches the five listeners, and it throws if the bindings are already cleared.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class AddAdvertisingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private AddAdvertisingActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these five views.
   */
  private View ivLeftClickView;
  private View tvTypeClickView;
  private View tvCurrencyClickView;
  private View tvFbClickView;
  private View tvEnterClickView;

  @UiThread
  public AddAdvertisingActivity_ViewBinding(final AddAdvertisingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is first found as a plain View and then cast to its field type; that
    // same reference receives the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // All five listeners call the same onViewClicked, so the activity must tell them apart by view
    // id. The debouncing base class suppresses a repeat click that arrives before the previous one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_currency, "field 'tvCurrency' and method 'onViewClicked'");
    target.tvCurrency = Utils.castView(view, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    tvCurrencyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fb, "field 'tvFb' and method 'onViewClicked'");
    target.tvFb = Utils.castView(view, R.id.tv_fb, "field 'tvFb'", TextView.class);
    tvFbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are found and type-checked in one call; a missing id or a wrong
    // view type fails here with the quoted field description.
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.tvAmountHint = Utils.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
    target.tvMinHint = Utils.findRequiredViewAsType(source, R.id.tv_min_hint, "field 'tvMinHint'", TextView.class);
    target.tvMaxHint = Utils.findRequiredViewAsType(source, R.id.tv_max_hint, "field 'tvMaxHint'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.etMin = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'etMin'", EditText.class);
    target.etMax = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'etMax'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAdvertisingActivity target = this.target;
    if (target == null) {
      // Guards against a second unbind, which would otherwise reach click-view fields that were
      // already set to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvCurrency = null;
    target.tvFb = null;
    target.tvPriceHint = null;
    target.tvAmountHint = null;
    target.tvMinHint = null;
    target.tvMaxHint = null;
    target.tvFee = null;
    target.tvValue = null;
    target.etPrice = null;
    target.etAmount = null;
    target.etMin = null;
    target.etMax = null;
    target.tvEnter = null;
    target.recyclerView = null;

    // Removing the listeners releases their hold on the activity; each click-view field is nulled
    // right after its listener is removed.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvTypeClickView.setOnClickListener(null);
    tvTypeClickView = null;
    tvCurrencyClickView.setOnClickListener(null);
    tvCurrencyClickView = null;
    tvFbClickView.setOnClickListener(null);
    tvFbClickView = null;
    tvEnterClickView.setOnClickListener(null);
    tvEnterClickView = null;
  }
}

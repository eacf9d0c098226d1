/*
 * Looks up the views of SetAdvertisingActivity under a layout root, stores them in the activity's
 * fields, and sends clicks on the title-bar back icon and the enter button to the activity's
 * onViewClicked. The constructor does all the binding in one pass. unbind later clears those same
 * fields and detaches both listeners. Each binding can be unbound once, after which it holds no
 * reference to the activity.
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

public class SetAdvertisingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; setting it to null marks this binding as
   * already cleared.
   */
  private SetAdvertisingActivity target;

 /**
  * These two views are held separately because they are the only ones given click listeners, which
  * unbind must remove.
  */
 private  View ivLeftView,tvEnterView;
  @UiThread
  public SetAdvertisingActivity_ViewBinding(final SetAdvertisingActivity target, View source) {
    this.target = target;

    // The description string names the field and method so that a missing id produces a readable
    // error from the required-view lookup.
    ivLeftView = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(ivLeftView, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);

    // ButterKnife's debouncing listener suppresses a repeat click that arrives before the first
    // one has been handled, so a quick double tap runs onViewClicked once.
    ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share onViewClicked, so the activity must tell them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvFb = Utils.findRequiredViewAsType(source, R.id.tv_fb, "field 'tvFb'", TextView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.tvAmountHint = Utils.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
    target.tvMinHint = Utils.findRequiredViewAsType(source, R.id.tv_min_hint, "field 'tvMinHint'", TextView.class);
    target.tvMaxHint = Utils.findRequiredViewAsType(source, R.id.tv_max_hint, "field 'tvMaxHint'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.etMin = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'etMin'", EditText.class);
    target.etMax = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'etMax'", EditText.class);
    // Looked up as a plain View first so the same reference can be cast for the field and also
    // receive the listener.
    tvEnterView = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(tvEnterView, R.id.tv_enter, "field 'tvEnter'", TextView.class);

    tvEnterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAdvertisingActivity target = this.target;
    // A second call to unbind fails here instead of silently clearing an already released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even though the rest of the method keeps using the local copy.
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
    target.etPrice = null;
    target.etAmount = null;
    target.etMin = null;
    target.etMax = null;
    target.tvEnter = null;
    target.tvFee = null;
    target.tvValue = null;
    target.recyclerView = null;

    // The anonymous listeners capture the activity, so detaching them releases that reference
    // along with the views.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}

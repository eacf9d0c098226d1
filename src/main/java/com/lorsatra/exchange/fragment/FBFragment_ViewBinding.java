/*
 * Binds FBFragment's layout views by id into the fragment's fields and sends clicks on the country
 * layout and the buy text to the fragment's onViewClicked. The two clickable views are also kept
 * here. unbind, which may run only once, uses them to detach their listeners after clearing the
 * fragment's fields.
 */
package com.lorsatra.exchange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class FBFragment_ViewBinding implements Unbinder {
  private FBFragment target;

  /**
   * Kept only for unbind, which must clear this view's click listener.
   */
  private View layoutCountryView;

  private View buyView;

  @UiThread
  public FBFragment_ViewBinding(final FBFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a View, then cast for the field and kept uncast so its listener can be cleared
    // later; tv_buy below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.layout_country, "field 'layoutCountry' and method 'onViewClicked'");
    target.layoutCountry = Utils.castView(view, R.id.layout_country, "field 'layoutCountry'", LinearLayout.class);
    layoutCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views call the same handler and pass the clicked view, so the handler can
        // tell them apart.
        target.onViewClicked(v);
      }
    });
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvUnitPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice_hint, "field 'tvUnitPriceHint'", TextView.class);
    target.tvValueHint = Utils.findRequiredViewAsType(source, R.id.tv_value_hint, "field 'tvValueHint'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvToPrice = Utils.findRequiredViewAsType(source, R.id.tv_to_price, "field 'tvToPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FBFragment target = this.target;
    // Guards against a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCountry = null;
    target.tvSymbol = null;
    target.tvBuy = null;
    target.tvNumber = null;
    target.tvPrice = null;
    target.tvUnitPrice = null;
    target.tvValue = null;
    target.tvUnitPriceHint = null;
    target.tvValueHint = null;
    target.etAmount = null;
    target.tvToPrice = null;

    // Detaching the listeners removes the fragment reference captured by each anonymous listener.
    layoutCountryView.setOnClickListener(null);
    layoutCountryView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}

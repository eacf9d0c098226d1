/*
 * Connects the views of a Fragment_1 layout to that fragment's fields and sends clicks on four of
 * them to Fragment_1.onViewClicked. The constructor finds each view by id in source, casts it to
 * the field's type and stores it on target, and keeps the four clickable views in its own fields.
 * unbind undoes this by clearing the target's fields and the click listeners, and it can run only
 * once per binding.
 */
package com.lorsatra.exchange.fragment.tabfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.CustomKeyboardEditText;
import com.lorsatra.exchange.view.CustomKeyboardEditText2;

public class Fragment_1_ViewBinding implements Unbinder {
  private Fragment_1 target;

  /**
   * The clickable views are held here so unbind can remove their listeners after clearing the
   * target's fields.
   */
  private View viewTextAll;

  private View viewDangwei;

  private View viewEnter;

  private View viewJingdu;

  @UiThread
  public Fragment_1_ViewBinding(final Fragment_1 target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView fails if the id is not in source, and the quoted text names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.text_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.text_all, "field 'tvAll'", TextView.class);
    viewTextAll = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks. All four listeners
    // call the same onViewClicked, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.tvAmountHint = Utils.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", CustomKeyboardEditText2.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", CustomKeyboardEditText.class);
    target.tvValueHint = Utils.findRequiredViewAsType(source, R.id.tv_value_hint, "field 'tvValueHint'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_buy, "field 'tabLayout'", TabLayout.class);
    // linear_dangwei and linear_jingdu have no field on the target; only the view reference for
    // their listener is kept.
    view = Utils.findRequiredView(source, R.id.linear_dangwei, "method 'onViewClicked'");
    viewDangwei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_jingdu, "method 'onViewClicked'");
    viewJingdu = view;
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
    Fragment_1 target = this.target;
    // target is set to null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvPriceHint = null;
    target.tvAmountHint = null;
    target.tvEnter = null;
    target.etPrice = null;
    target.etNumber = null;
    target.tvValueHint = null;
    target.divider = null;
    target.divider1 = null;
    target.tabLayout = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    viewTextAll.setOnClickListener(null);
    viewTextAll = null;
    viewEnter.setOnClickListener(null);
    viewEnter = null;
    viewDangwei.setOnClickListener(null);
    viewDangwei = null;
    viewJingdu.setOnClickListener(null);
    viewJingdu = null;
  }
}

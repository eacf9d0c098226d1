/*
 * Connects the views of a Fragment_2 layout to that fragment's fields and sends debounced clicks
 * on four views to Fragment_2.onViewClicked. The constructor finds each view by id in source,
 * casts it and stores it on target, and keeps the clickable views in its own fields. unbind can be
 * called once; it sets those fields to null and removes the four listeners it kept.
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

public class Fragment_2_ViewBinding implements Unbinder {
  private Fragment_2 target;

  /**
   * Kept only so that unbind can remove the listeners.
   */
  private View viewTextAll;

  private View viewDangwei;

  private View viewEnter;

  private View viewJingdu;

  @UiThread
  public Fragment_2_ViewBinding(final Fragment_2 target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, raises an error whose message uses the quoted
    // field and method names.
    view = Utils.findRequiredView(source, R.id.text_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.text_all, "field 'tvAll'", TextView.class);
    viewTextAll = view;
    // This listener forwards to onViewClicked. The same method handles all four views, so it has
    // to branch on v.getId().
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
    // tv_price is bound as a plain TextView, while et_number is bound as a CustomKeyboardEditText.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", CustomKeyboardEditText.class);
    target.tvValueHint = Utils.findRequiredViewAsType(source, R.id.tv_value_hint, "field 'tvValueHint'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_buy, "field 'tabLayout'", TabLayout.class);
    // linear_dangwei and linear_jingdu have no field on the target; they are bound for clicks
    // only.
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
    Fragment_2 target = this.target;
    // A null target means the binding was already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvPriceHint = null;
    target.tvAmountHint = null;
    target.tvEnter = null;
    target.tvPrice = null;
    target.etNumber = null;
    target.tvValueHint = null;
    target.divider = null;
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

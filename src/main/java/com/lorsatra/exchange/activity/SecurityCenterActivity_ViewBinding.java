/*
 * Binds the views of a security-center screen into fields of the SecurityCenterActivity passed in.
 * It routes clicks on the back icon, the enter button and the country row to that activity's
 * onViewClicked. The constructor must run once the layout is in place, because each lookup throws
 * if an id is missing or the view has the wrong type. unbind reverses every assignment and may be
 * called only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private SecurityCenterActivity target;

  /**
   * This and the next two views are kept only so unbind can detach the click listener from the
   * same view it was set on.
   */
  private View ivLeftView;

  private View tvEnterView;

  private View layoutCountryView;

  @UiThread
  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    this.ivLeftView = view;
    // The listener captures target, and the debouncing base class filters a quick repeat click
    // before onViewClicked sees it. All three clickable views share that one handler, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.et_ID_card, "field 'etIDCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    this.tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_country, "field 'layoutCountry' and method 'onViewClicked'");
    target.layoutCountry = Utils.castView(view, R.id.layout_country, "field 'layoutCountry'", LinearLayout.class);
    this.layoutCountryView = view;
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
    SecurityCenterActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvCountry = null;
    target.etName = null;
    target.etIDCard = null;
    target.tvEnter = null;
    target.layoutCountry = null;
    
    // Removing the listeners drops the anonymous instances that hold target, so the views no
    // longer keep the activity reachable.
    this.ivLeftView.setOnClickListener(null);
    this.ivLeftView = null;
    this.tvEnterView.setOnClickListener(null);
    this.tvEnterView = null;
    this.layoutCountryView.setOnClickListener(null);
    this.layoutCountryView = null;
  }
}

/*
 * Connects FBOrderFormActivity to its layout. The constructor stores the back button, the sliding
 * tab strip, the top TabLayout and the ViewPager in the activity's fields, and sends back-button
 * clicks to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and throws IllegalStateException if called after the binding has already been cleared.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.flyco.tablayout.SlidingTabLayout;

public class FBOrderFormActivity_ViewBinding implements Unbinder {
  private FBOrderFormActivity target;

  /**
   * Held only so that unbind can detach the back button's click listener.
   */
  private View viewIvLeft;

  @UiThread
  public FBOrderFormActivity_ViewBinding(final FBOrderFormActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views need only lookup and cast, because no click handler is bound to them.
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", SlidingTabLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_top, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FBOrderFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.commonTabLayout = null;
    target.tabLayout = null;
    target.viewPager = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}

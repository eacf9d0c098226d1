/*
 * Binds EntrustActivity's back icon, tab bar, list and state layout into its fields, and sends
 * clicks on the back icon to onViewClicked. unbind nulls those fields and detaches the listener,
 * and it may run only once per binding.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class EntrustActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as released, so a second unbind throws.
   */
  private EntrustActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's fields have been nulled.
   */
  private View viewTitleBarLeft;

  @UiThread
  public EntrustActivity_ViewBinding(final EntrustActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarLeft = view;
    // Repeat clicks in quick succession are filtered before onViewClicked finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabTop = Utils.findRequiredViewAsType(source, R.id.tab_top, "field 'tabTop'", TabLayout.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustActivity target = this.target;
    // Clearing target before the fields are nulled makes a repeated call fail at once instead of
    // reaching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tabTop = null;
    target.lRecyclerView = null;
    target.stateLayout = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}

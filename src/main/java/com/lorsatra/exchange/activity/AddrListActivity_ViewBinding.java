/*
 * Connects AddrListActivity's title, back icon, list, refresh layout and state layout to its
 * fields. Only the back icon gets a click listener, which forwards to onViewClicked(View). unbind
 * clears those fields and the listener, and throws IllegalStateException if it is called a second
 * time.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;

public class AddrListActivity_ViewBinding implements Unbinder {
  private AddrListActivity target;

  /**
   * The back icon is the only clickable view, so it is the one view held here for unbind to
   * detach.
   */
  private View ivLeftView;

  @UiThread
  public AddrListActivity_ViewBinding(final AddrListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The view with id state_layout must be a MultiStateLayout, or binding throws when the
    // activity is created.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated call fail at the check above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.stateLayout = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}

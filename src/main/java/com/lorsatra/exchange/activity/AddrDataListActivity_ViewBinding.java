/*
 * Connects AddrDataListActivity's title bar, add button, list and refresh layout to its fields.
 * Clicks on the back icon and the add button go to the activity's onViewClicked(View). Those two
 * clickable views are also kept here so that unbind can take their listeners off after clearing
 * the activity's fields. A second call to unbind throws IllegalStateException.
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

public class AddrDataListActivity_ViewBinding implements Unbinder {
  private AddrDataListActivity target;

  private View ivLeftView;

  private View tvAddView;

  @UiThread
  public AddrDataListActivity_ViewBinding(final AddrDataListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Both listeners forward to the same handler, which switches on the view id, so a view whose
    // id has no case there does nothing when clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each id must exist in the layout with a matching view type, or binding throws when the
    // activity is created.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrDataListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a repeated call is caught by the check above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}

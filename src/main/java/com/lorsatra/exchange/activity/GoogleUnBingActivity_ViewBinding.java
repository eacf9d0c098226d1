/*
 * Wires GoogleUnBingActivity's back icon, title and enter button by id and forwards clicks on the
 * two clickable views to onViewClicked. unbind nulls the fields, detaches both listeners and may
 * run only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class GoogleUnBingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is how a repeated unbind is detected.
   */
  private GoogleUnBingActivity target;

  /**
   * Retained only so unbind can detach the click listener from this view.
   */
  private View ivLeftView;

  private View tvEnterView;

  @UiThread
  public GoogleUnBingActivity_ViewBinding(final GoogleUnBingActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description string if the layout lacks the id or the view has the wrong
    // type.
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
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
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
    GoogleUnBingActivity target = this.target;
    // Throws on a second call rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvEnter = null;

    // Detaching the listeners drops the views' references back to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}

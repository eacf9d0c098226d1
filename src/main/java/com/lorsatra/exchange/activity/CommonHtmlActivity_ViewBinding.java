/*
 * Binds CommonHtmlActivity's title-bar icon, title text and web view into its fields, and sends
 * clicks on the left icon to the activity's onViewClicked. unbind undoes this and works only once
 * per binding.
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
import com.tencent.smtt.sdk.WebView;

public class CommonHtmlActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs. Null means the bindings are cleared, so a second unbind throws.
   */
  private CommonHtmlActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view after the activity's
   * fields are nulled.
   */
  private View viewTitleBarLeft;

  @UiThread
  public CommonHtmlActivity_ViewBinding(final CommonHtmlActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarLeft = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHtmlActivity target = this.target;
    // Reading and clearing target before nulling the fields makes a repeated unbind fail fast
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.webView = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}

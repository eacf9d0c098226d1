/*
 * Connects MessageDataActivity to its layout by filling its back-button, title and WebView fields
 * from the source view, and routing back-button clicks to onViewClicked. unbind nulls those fields
 * and removes the click listener, and it may be called only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class MessageDataActivity_ViewBinding implements Unbinder {
  private MessageDataActivity target;

  private View titleLeftView;

  @UiThread
  public MessageDataActivity_ViewBinding(final MessageDataActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both the ivLeft field and the click target, so it is looked up only once.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDataActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvContent = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}

/*
 * Binds the LanguageActivity layout. The back arrow, the title and the two language rows go into
 * the activity's fields, and the arrow and both rows get debounced listeners that forward to
 * onViewClicked(View). Three private view fields keep the clickable views so that unbind() can
 * remove their listeners. unbind() is allowed only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

/**
 * One instance serves one activity from bind until unbind(). After unbind() the target is null for
 * good.
 */
public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View viewTitleBarIvLeft;

  private View viewLayoutChinese;

  private View viewLayoutEnglish;

  /**
   * A missing id, or a view of another type, makes the lookup throw IllegalStateException with the
   * quoted description. source must therefore be the inflated activity_language root that
   * LanguageActivity sets before binding.
   */
  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    // Every click on these three views ends in LanguageActivity.onViewClicked, which switches on
    // the view id. The debouncing base class drops a click that comes before its posted re-enable
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_chinese, "field 'layoutChinese' and method 'onViewClicked'");
    target.layoutChinese = Utils.castView(view, R.id.layout_chinese, "field 'layoutChinese'", LinearLayout.class);
    viewLayoutChinese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_english, "field 'layoutEnglish' and method 'onViewClicked'");
    target.layoutEnglish = Utils.castView(view, R.id.layout_english, "field 'layoutEnglish'", LinearLayout.class);
    viewLayoutEnglish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws if already cleared. Otherwise it nulls the activity's four view fields, then removes
   * each listener, which holds the activity, before dropping the view reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutChinese = null;
    target.layoutEnglish = null;

    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewLayoutChinese.setOnClickListener(null);
    viewLayoutChinese = null;
    viewLayoutEnglish.setOnClickListener(null);
    viewLayoutEnglish = null;
  }
}

/*
 * Binds the fifteen annotated views of SecurityPhotoActivity into its fields and routes clicks on
 * eight of them to its single onViewClicked, which branches by view id. The constructor needs the
 * inflated layout as source, because each required lookup throws when an id is absent or a view
 * has the wrong type. unbind nulls all fields and removes all eight listeners, and it throws if it
 * is called a second time.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class SecurityPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on it.
   */
  private SecurityPhotoActivity target;

  /**
   * This and the next seven View fields keep each clickable view so unbind can take its listener
   * off again.
   */
  private View ivLeftView;

  private View ivData1View;

  private View ivData2View;

  private View ivData3View;

  private View layoutData1View;

  private View layoutData2View;

  private View layoutData3View;

  private View tvEnterView;

  @UiThread
  public SecurityPhotoActivity_ViewBinding(final SecurityPhotoActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is absent from the layout,
    // and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    this.ivLeftView = view;
    // Each listener captures target, and the debouncing base class filters rapid repeat clicks
    // before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    // Both the image and the layout of each slot get a listener, matching the paired cases in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_data1, "field 'ivData1' and method 'onViewClicked'");
    target.ivData1 = Utils.castView(view, R.id.iv_data1, "field 'ivData1'", ImageView.class);
    this.ivData1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data2, "field 'ivData2' and method 'onViewClicked'");
    target.ivData2 = Utils.castView(view, R.id.iv_data2, "field 'ivData2'", ImageView.class);
    this.ivData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_data3, "field 'ivData3' and method 'onViewClicked'");
    target.ivData3 = Utils.castView(view, R.id.iv_data3, "field 'ivData3'", ImageView.class);
    this.ivData3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Hint blocks and texts are bound but get no listener; uploadMedia hides the blocks and
    // showUploadHints sets the texts.
    target.layoutData1Hint = Utils.findRequiredViewAsType(source, R.id.layout_data1_hint, "field 'layoutData1Hint'", LinearLayout.class);
    target.layoutData2Hint = Utils.findRequiredViewAsType(source, R.id.layout_data2_hint, "field 'layoutData2Hint'", LinearLayout.class);
    target.layoutData3Hint = Utils.findRequiredViewAsType(source, R.id.layout_data3_hint, "field 'layoutData3Hint'", LinearLayout.class);
    target.tvData1Hint = Utils.findRequiredViewAsType(source, R.id.tv_data1_hint, "field 'tvData1Hint'", TextView.class);
    target.tvData2Hint = Utils.findRequiredViewAsType(source, R.id.tv_data2_hint, "field 'tvData2Hint'", TextView.class);
    target.tvData3Hint = Utils.findRequiredViewAsType(source, R.id.tv_data3_hint, "field 'tvData3Hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_data1, "field 'layoutData1' and method 'onViewClicked'");
    target.layoutData1 = Utils.castView(view, R.id.layout_data1, "field 'layoutData1'", RelativeLayout.class);
    this.layoutData1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_data2, "field 'layoutData2' and method 'onViewClicked'");
    target.layoutData2 = Utils.castView(view, R.id.layout_data2, "field 'layoutData2'", RelativeLayout.class);
    this.layoutData2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_data3, "field 'layoutData3' and method 'onViewClicked'");
    target.layoutData3 = Utils.castView(view, R.id.layout_data3, "field 'layoutData3'", RelativeLayout.class);
    this.layoutData3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    this.tvEnterView = view;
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
    SecurityPhotoActivity target = this.target;
    // Throws on a second call, so the listener removal below never reaches a field that is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, so code on the activity that runs after unbind finds null instead of
    // views from the old layout.
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivData1 = null;
    target.ivData2 = null;
    target.ivData3 = null;
    target.layoutData1Hint = null;
    target.layoutData2Hint = null;
    target.layoutData3Hint = null;
    target.tvData1Hint = null;
    target.tvData2Hint = null;
    target.tvData3Hint = null;
    target.layoutData1 = null;
    target.layoutData2 = null;
    target.layoutData3 = null;
    target.tvEnter = null;

    // Clearing the listeners releases the anonymous classes that hold target, so the views no
    // longer keep the activity reachable.
    this.ivLeftView.setOnClickListener(null);
    this.ivLeftView = null;
    this.ivData1View.setOnClickListener(null);
    this.ivData1View = null;
    this.ivData2View.setOnClickListener(null);
    this.ivData2View = null;
    this.ivData3View.setOnClickListener(null);
    this.ivData3View = null;
    this.layoutData1View.setOnClickListener(null);
    this.layoutData1View = null;
    this.layoutData2View.setOnClickListener(null);
    this.layoutData2View = null;
    this.layoutData3View.setOnClickListener(null);
    this.layoutData3View = null;
    this.tvEnterView.setOnClickListener(null);
    this.tvEnterView = null;
  }
}

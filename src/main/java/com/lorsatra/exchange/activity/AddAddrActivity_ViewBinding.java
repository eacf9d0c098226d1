/*
 * Connects AddAddrActivity's annotated fields to views found by id in a source view and wires its
 * four clickable views to the activity's onViewClicked handler. The constructor must run before
 * the activity reads any bound field. unbind reverses it by nulling every field and detaching the
 * listeners, and it may run only once. References to the clickable views are kept only so unbind
 * can remove their listeners.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class AddAddrActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses the null state to detect a second call.
   */
  private AddAddrActivity target;

  private View ivLeftClickView;
  private View tvRightClickView;
  private View tvEnterClickView;
  private View ivGetCodeClickView;

  @UiThread
  public AddAddrActivity_ViewBinding(final AddAddrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView fails if the view has the wrong type, so a layout change shows up here rather than
    // as a later null.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives before the previous one has
    // been handled, then forwards the view to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.titleBar_tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etHint = Utils.findRequiredViewAsType(source, R.id.et_hint, "field 'etHint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_getCode, "field 'ivGetCode' and method 'onViewClicked'");
    target.ivGetCode = Utils.castView(view, R.id.iv_getCode, "field 'ivGetCode'", ImageView.class);
    ivGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutMEMO = Utils.findRequiredViewAsType(source, R.id.layout_memo, "field 'layoutMEMO'", LinearLayout.class);
    target.etMEMO = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMEMO'", EditText.class);
    // The checkbox with id btn_ok is stored in the field named toggleButton; AddAddrActivity reads
    // it only through isChecked.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'toggleButton'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddrActivity target = this.target;
    if (target == null) {
      // A second unbind throws instead of repeating the clean-up.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etAddr = null;
    target.etHint = null;
    target.tvEnter = null;
    target.ivGetCode = null;
    target.layoutMEMO = null;
    target.etMEMO = null;
    target.toggleButton = null;

    // Detaching the listeners drops their references to the activity, so these views no longer
    // hold it after unbind.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvEnterClickView.setOnClickListener(null);
    tvEnterClickView = null;
    ivGetCodeClickView.setOnClickListener(null);
    ivGetCodeClickView = null;
  }
}

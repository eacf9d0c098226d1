/*
 * Connects AddBankActivity's view fields and its click handler to the views under a given root,
 * and undoes this on unbind. The constructor looks up each required view by id, casts it to its
 * field's type and assigns it to the activity. The back icon, the enter button and the title-bar
 * right text also get click listeners that forward to target.onViewClicked. Those three views are
 * kept in fields so that unbind can remove their listeners.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class AddBankActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds it null and throws.
   */
  private AddBankActivity target;

  private View titleBarLeftView;

  private View enterView;

  private View titleBarRightView;

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    titleBarLeftView = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous
    // one, before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etIssuer = Utils.findRequiredViewAsType(source, R.id.et_issuer, "field 'etIssuer'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_tv_right, "field 'titleBar_tv_right' and method 'onViewClicked'");
    target.titleBar_tv_right = Utils.castView(view, R.id.titleBar_tv_right, "field 'titleBar_tv_right'", TextView.class);
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankActivity target = this.target;
    // Clears the target first so repeated calls fail fast. It then nulls every view field and
    // removes the three listeners, so no view keeps a reference back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.etName = null;
    target.etNumber = null;
    target.etIssuer = null;
    target.etBank = null;
    target.tvEnter = null;
    target.titleBar_tv_right = null;

    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
  }
}

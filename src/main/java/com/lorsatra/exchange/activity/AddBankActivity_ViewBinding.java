package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.lorsatra.exchange.R;

/**
 * Assigns the activity's view fields and routes clicks on the three clickable views to
 * onViewClicked.
 */
public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View titleBarLeftView;

  private View enterView;

  private View titleBarRightView;

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    view = b_2.a(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = b_2.b(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    titleBarLeftView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = b_2.a(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.etName = b_2.a(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = b_2.a(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etIssuer = b_2.a(source, R.id.et_issuer, "field 'etIssuer'", EditText.class);
    target.etBank = b_2.a(source, R.id.et_bank, "field 'etBank'", EditText.class);
    view = b_2.a(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = b_2.b(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = b_2.a(source, R.id.titleBar_tv_right, "field 'titleBar_tv_right' and method 'onViewClicked'");
    target.titleBar_tv_right = b_2.b(view, R.id.titleBar_tv_right, "field 'titleBar_tv_right'", TextView.class);
    titleBarRightView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankActivity target = this.target;
    // A second call fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both the activity fields and the listeners are cleared, so neither side keeps the other's
    // views after unbind.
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

/*
 * Connects the views of AddZfbWxActivity's layout to its fields and sends clicks on five of them
 * to the activity's single onViewClicked(View) handler. The constructor looks up each view by id
 * in source, casts it to the field's type and assigns it to target. Clickable views are also kept
 * in private fields so that unbind can detach their listeners later. unbind must run at most once
 * after the constructor: it clears the activity's view fields and the listeners, and a second call
 * throws.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

/**
 * The five View fields hold only the clickable views, one per listener, because unbind clears
 * target's own fields before it removes the listeners.
 */
public class AddZfbWxActivity_ViewBinding implements Unbinder {
  private AddZfbWxActivity target;

  private View ivLeftView;

  private View ivQrView;

  private View ivDeleteView;

  private View layoutQrImgView;

  private View tvEnterView;

  @UiThread
  public AddZfbWxActivity_ViewBinding(final AddZfbWxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, using the description string to
    // name the field and method. A layout change that drops one of these ids therefore fails when
    // the views are bound, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks and then passes the view to
    // onViewClicked, which has to tell the five views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType get no listener, so they need no private field here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumberHint = Utils.findRequiredViewAsType(source, R.id.tv_number_hint, "field 'tvNumberHint'", TextView.class);
    target.tvNameHint = Utils.findRequiredViewAsType(source, R.id.tv_name_hint, "field 'tvNameHint'", TextView.class);
    target.tvImgHint = Utils.findRequiredViewAsType(source, R.id.tv_img_hint, "field 'tvImgHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
    target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    ivQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivQrHint = Utils.findRequiredViewAsType(source, R.id.iv_qr_hint, "field 'ivQrHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qr_img, "field 'layoutQrImg' and method 'onViewClicked'");
    target.layoutQrImg = Utils.castView(view, R.id.layout_qr_img, "field 'layoutQrImg'", RelativeLayout.class);
    layoutQrImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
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
    AddZfbWxActivity target = this.target;
    // A second call ends here because target is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvNumberHint = null;
    target.tvNameHint = null;
    target.tvImgHint = null;
    target.ivQr = null;
    target.ivQrHint = null;
    target.ivDelete = null;
    target.layoutQrImg = null;
    target.etNumber = null;
    target.etName = null;
    target.tvEnter = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // reach the activity through this binding.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivQrView.setOnClickListener(null);
    ivQrView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    layoutQrImgView.setOnClickListener(null);
    layoutQrImgView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}

/*
 * Binds SplashActivity's animation view and its status and navigation bar placeholders into the
 * activity's fields. unbind releases them again, and none of these views get click listeners.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsatra.exchange.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view_click, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mNavigationBar = Utils.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, and the binding drops its reference to the activity before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.mStatusBar = null;
    target.mNavigationBar = null;
  }
}

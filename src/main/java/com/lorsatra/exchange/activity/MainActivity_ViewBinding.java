/*
 * Attaches MainActivity's view fields to its layout and sends clicks from nineteen views to the
 * activity's single onViewClicked handler, then detaches everything in unbind. The constructor
 * resolves each id in source and throws when a view is missing or has an unexpected class. For
 * every clickable view it also stores the view in a private field of this class. Those private
 * fields exist so unbind can remove the listeners after the activity's own thirty-two view fields
 * are nulled. unbind may run once per binding.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.mrxmgd.baselib.view.MTabView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind. unbind nulls it before anything else, so a
   * repeated call is detected.
   */
  private MainActivity target;

  /**
   * The five tab views, from tabHomeView to tabUserCenterView, are the same objects written to the
   * activity's tab fields. They are kept here so unbind can still reach them after those fields
   * are nulled.
   */
  private View tabHomeView;

  private View tabBBView;

  private View tabQuizView;

  private View tabFbView;

  private View tabUserCenterView;

  /**
   * Each remaining view field pairs with exactly one listener that unbind must clear. None is read
   * anywhere else.
   */
  private View layoutTuiguangView;

  private View layoutHehuorenView;

  private View layoutAssetView;

  private View layoutLoginView;

  private View layoutOrderFormView;

  private View layoutCommissionView;

  private View layoutMessageView;

  private View layoutSecurityView;

  private View layoutAddressView;

  private View layoutPayTypeView;

  private View layoutSettingView;

  private View layoutKefuView;

  private View imgVipView;

  /**
   * This view has no matching activity field, so this reference is the only way unbind can reach
   * it.
   */
  private View layoutUserInfoView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // frameLayout receives no click listener, so it is looked up and cast in one call.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // Each clickable view is found with findRequiredView, cast to its declared class with
    // castView, then given a listener. The description names both field and method, so a failure
    // message says which binding broke.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'onViewClicked'");
    // castView throws if the view at tab_home is not an MTabView, so the layout and this type must
    // change together.
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", MTabView.class);
    tabHomeView = view;
    // Every listener forwards to the same onViewClicked, so the activity has to switch on the view
    // id to tell tabs and rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_bb, "field 'tabBB' and method 'onViewClicked'");
    target.tabBB = Utils.castView(view, R.id.tab_bb, "field 'tabBB'", MTabView.class);
    tabBBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_quiz, "field 'tabQuiz' and method 'onViewClicked'");
    target.tabQuiz = Utils.castView(view, R.id.tab_quiz, "field 'tabQuiz'", MTabView.class);
    tabQuizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_fb, "field 'tabFb' and method 'onViewClicked'");
    target.tabFb = Utils.castView(view, R.id.tab_fb, "field 'tabFb'", MTabView.class);
    tabFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_userCenter, "field 'tabUserCenter' and method 'onViewClicked'");
    target.tabUserCenter = Utils.castView(view, R.id.tab_userCenter, "field 'tabUserCenter'", MTabView.class);
    tabUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toggle image and its container get no listener from this binding; only their references
    // are assigned.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.tbtn_top, "field 'toggleButton'", ImageView.class);
    target.linear_tbtn_top = Utils.findRequiredViewAsType(source, R.id.linear_tbtn_top, "field 'linear_tbtn_top'", LinearLayout.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", LinearLayout.class);
    // drawerLayout is typed as the support-library DrawerLayout, so the view at drawer_layout must
    // be that class or the lookup throws.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_tuiguang, "field 'layoutTuiguang' and method 'onViewClicked'");
    target.layoutTuiguang = Utils.castView(view, R.id.layout_tuiguang, "field 'layoutTuiguang'", LinearLayout.class);
    layoutTuiguangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hehuoren, "field 'layoutHehuoren' and method 'onViewClicked'");
    target.layoutHehuoren = Utils.castView(view, R.id.layout_hehuoren, "field 'layoutHehuoren'", LinearLayout.class);
    layoutHehuorenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_asset, "field 'layoutAsset' and method 'onViewClicked'");
    target.layoutAsset = Utils.castView(view, R.id.layout_asset, "field 'layoutAsset'", LinearLayout.class);
    layoutAssetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, unlike layoutAsset just above it; only layoutAsset forwards
    // clicks.
    target.layoutAssetAction = Utils.findRequiredViewAsType(source, R.id.layout_asset_action, "field 'layoutAssetAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'onViewClicked'");
    // layoutLogin is a FrameLayout, unlike the LinearLayout rows around it. Changing its class in
    // the layout requires changing the type here and in the activity.
    target.layoutLogin = Utils.castView(view, R.id.layout_login, "field 'layoutLogin'", FrameLayout.class);
    layoutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_orderForm, "field 'layoutOrderForm' and method 'onViewClicked'");
    target.layoutOrderForm = Utils.castView(view, R.id.layout_orderForm, "field 'layoutOrderForm'", LinearLayout.class);
    layoutOrderFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_commission, "field 'layoutCommission' and method 'onViewClicked'");
    target.layoutCommission = Utils.castView(view, R.id.layout_commission, "field 'layoutCommission'", LinearLayout.class);
    layoutCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'onViewClicked'");
    target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    layoutMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_security, "field 'layoutSecurity' and method 'onViewClicked'");
    target.layoutSecurity = Utils.castView(view, R.id.layout_security, "field 'layoutSecurity'", LinearLayout.class);
    layoutSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_payType, "field 'layoutPayType' and method 'onViewClicked'");
    target.layoutPayType = Utils.castView(view, R.id.layout_payType, "field 'layoutPayType'", LinearLayout.class);
    layoutPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom bar and its recharge, put and transfer containers are bound for reference only.
    // None gets a click listener from this class.
    target.layoutBotttom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'layoutBotttom'", LinearLayout.class);
    target.layoutRecharge = Utils.findRequiredViewAsType(source, R.id.layout_recharge, "field 'layoutRecharge'", LinearLayout.class);
    target.layoutPut = Utils.findRequiredViewAsType(source, R.id.layout_put, "field 'layoutPut'", LinearLayout.class);
    target.layoutTransfer = Utils.findRequiredViewAsType(source, R.id.layout_transfer, "field 'layoutTransfer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onViewClicked'");
    target.layoutSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutSetting'", LinearLayout.class);
    layoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id layout_online_kefu differs from the field name layoutKefu. Error messages use the
    // field name from the description string.
    view = Utils.findRequiredView(source, R.id.layout_online_kefu, "field 'layoutKefu' and method 'onViewClicked'");
    target.layoutKefu = Utils.castView(view, R.id.layout_online_kefu, "field 'layoutKefu'", LinearLayout.class);
    layoutKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvAssetBTC, tvUser and imgUserAvatar are bound without listeners, while imgVip, bound
    // between them, is clickable.
    target.tvAssetBTC = Utils.findRequiredViewAsType(source, R.id.asset_btc, "field 'tvAssetBTC'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_vip, "field 'imgVip' and method 'onViewClicked'");
    target.imgVip = Utils.castView(view, R.id.img_vip, "field 'imgVip'", ImageView.class);
    imgVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    // Only the method name appears in the description because this view is bound purely for its
    // click. No castView is needed, since nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.layout_user_info, "method 'onViewClicked'");
    layoutUserInfoView = view;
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
    // Copies target to a local before clearing the field, so the rest of unbind can still reach
    // the activity.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first. The view references held in this class stay valid for the
    // listener removal below, which is why they are stored separately.
    target.frameLayout = null;
    target.tabHome = null;
    target.tabBB = null;
    target.tabQuiz = null;
    target.tabFb = null;
    target.tabUserCenter = null;
    target.toggleButton = null;
    target.linear_tbtn_top = null;
    target.layoutMenu = null;
    target.drawerLayout = null;
    target.layoutUser = null;
    target.layoutTuiguang = null;
    target.layoutHehuoren = null;
    target.layoutAsset = null;
    target.layoutAssetAction = null;
    target.layoutLogin = null;
    target.layoutOrderForm = null;
    target.layoutCommission = null;
    target.layoutMessage = null;
    target.layoutSecurity = null;
    target.layoutAddress = null;
    target.layoutPayType = null;
    target.layoutBotttom = null;
    target.layoutRecharge = null;
    target.layoutPut = null;
    target.layoutTransfer = null;
    target.layoutSetting = null;
    target.layoutKefu = null;
    target.tvAssetBTC = null;
    target.tvUser = null;
    target.imgVip = null;
    target.imgUserAvatar = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that captured target in
    // the constructor, so no view keeps the activity reachable.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabBBView.setOnClickListener(null);
    tabBBView = null;
    tabQuizView.setOnClickListener(null);
    tabQuizView = null;
    tabFbView.setOnClickListener(null);
    tabFbView = null;
    tabUserCenterView.setOnClickListener(null);
    tabUserCenterView = null;
    layoutTuiguangView.setOnClickListener(null);
    layoutTuiguangView = null;
    layoutHehuorenView.setOnClickListener(null);
    layoutHehuorenView = null;
    layoutAssetView.setOnClickListener(null);
    layoutAssetView = null;
    layoutLoginView.setOnClickListener(null);
    layoutLoginView = null;
    layoutOrderFormView.setOnClickListener(null);
    layoutOrderFormView = null;
    layoutCommissionView.setOnClickListener(null);
    layoutCommissionView = null;
    layoutMessageView.setOnClickListener(null);
    layoutMessageView = null;
    layoutSecurityView.setOnClickListener(null);
    layoutSecurityView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutPayTypeView.setOnClickListener(null);
    layoutPayTypeView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
    layoutKefuView.setOnClickListener(null);
    layoutKefuView = null;
    imgVipView.setOnClickListener(null);
    imgVipView = null;
    // Cleared like the others, through the only reference to this view that the binding holds.
    layoutUserInfoView.setOnClickListener(null);
    layoutUserInfoView = null;
  }
}

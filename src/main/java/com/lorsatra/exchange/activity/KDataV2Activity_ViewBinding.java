/*
 * Connects the views of a KDataV2Activity layout to the activity's fields, including a KChartView,
 * a TabLayout, a DepthMapView and a CommonTabLayout. It also routes clicks from nine views to the
 * activity's single onViewClicked(View) handler. The constructor runs once on the UI thread with
 * the activity and its inflated root, resolving every id under that root with ButterKnife's Utils.
 * Clickable views are also kept in private fields. unbind() uses those fields to strip the
 * debounced listeners after nulling the activity's fields, and it may run only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.DepthMapView;
import com.flyco.tablayout.CommonTabLayout;
import com.github.tifezh.kchartlib.chart.KChartView;

/**
 * Single-use link between one activity instance and its views. After unbind() it cannot be bound
 * again.
 */
public class KDataV2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). Null means the bindings are already gone.
   */
  private KDataV2Activity target;

  /**
   * Every private view field keeps a view that was given a click listener, because unbind() needs
   * it to detach that listener.
   */
  private View viewTitleBarIvLeft;

  private View viewTitleBarIvRight;

  private View viewLayoutGuadan;

  private View viewLayoutChenjiao;

  /**
   * This field and the four after it hold views that are bound only for clicks. The activity has
   * no field for them, so the binding is the only place they are referenced.
   */
  private View viewLinearDangwei;

  private View viewLayoutJianjie;

  private View viewLinearJingdu;

  private View viewBtnBuy;

  private View viewBtnSell;

  /**
   * source must contain every listed id with a compatible type. Otherwise the lookup helpers throw
   * IllegalStateException carrying the quoted description, and the fields already assigned stay
   * assigned. The activity therefore has to have set its layout before this runs.
   */
  @UiThread
  public KDataV2Activity_ViewBinding(final KDataV2Activity target, View source) {
    this.target = target;

    // Shared local for the clickable views. Each one is found, optionally cast into an activity
    // field, stored for unbind() and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    // Each of the nine listeners calls the same target.onViewClicked, so that method must dispatch
    // on v.getId(). The debouncing base class ignores a click that arrives before its re-enable,
    // posted to the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need a field but no listener are found and cast in a single
    // findRequiredViewAsType call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'ivRight'", ImageView.class);
    viewTitleBarIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvCny = Utils.findRequiredViewAsType(source, R.id.tv_cny, "field 'tvCny'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_guadan, "field 'layoutGuadan' and method 'onViewClicked'");
    target.layoutGuadan = Utils.castView(view, R.id.layout_guadan, "field 'layoutGuadan'", RelativeLayout.class);
    viewLayoutGuadan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chenjiao, "field 'layoutChenjiao' and method 'onViewClicked'");
    target.layoutChenjiao = Utils.castView(view, R.id.layout_chenjiao, "field 'layoutChenjiao'", RelativeLayout.class);
    viewLayoutChenjiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGuagan = Utils.findRequiredViewAsType(source, R.id.tv_guadan, "field 'tvGuagan'", TextView.class);
    target.tvChenjiao = Utils.findRequiredViewAsType(source, R.id.tv_chenjiao, "field 'tvChenjiao'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.tvHint3 = Utils.findRequiredViewAsType(source, R.id.tv_hint3, "field 'tvHint3'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvZhangdiefu = Utils.findRequiredViewAsType(source, R.id.tv_zhangdiefu, "field 'tvZhangdiefu'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvHight = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHight'", TextView.class);
    // The id layout_data_shengdu is bound into layoutDataGuadan. Renaming either the id or the
    // field must keep this pairing.
    target.layoutDataGuadan = Utils.findRequiredViewAsType(source, R.id.layout_data_shengdu, "field 'layoutDataGuadan'", LinearLayout.class);
    target.layoutDataChenjiao = Utils.findRequiredViewAsType(source, R.id.layout_data_chenjiao, "field 'layoutDataChenjiao'", LinearLayout.class);
    target.tvBiZhongZiLiao = Utils.findRequiredViewAsType(source, R.id.text_bizhongziliao, "field 'tvBiZhongZiLiao'", TextView.class);
    target.tvJianJie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianJie'", TextView.class);
    target.tvjingdu = Utils.findRequiredViewAsType(source, R.id.text_jingdu, "field 'tvjingdu'", TextView.class);
    target.tvdangwei = Utils.findRequiredViewAsType(source, R.id.text_dangwei, "field 'tvdangwei'", TextView.class);
    target.recyclerViewSell = Utils.findRequiredViewAsType(source, R.id.recyclerView_sell, "field 'recyclerViewSell'", RecyclerView.class);
    target.linearjianjie = Utils.findRequiredViewAsType(source, R.id.linear_jianjie, "field 'linearjianjie'", LinearLayout.class);
    target.tvJianJieTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvJianJieTitle'", TextView.class);
    target.recyclerViewBuy = Utils.findRequiredViewAsType(source, R.id.recyclerView_buy, "field 'recyclerViewBuy'", RecyclerView.class);
    target.recyclerViewChenjiap = Utils.findRequiredViewAsType(source, R.id.recyclerView_chenjiao, "field 'recyclerViewChenjiap'", RecyclerView.class);
    // The chart, both tab widgets and the DepthMapView are bound by concrete class. The layout
    // must declare these types, or subclasses of them, at these ids, or the cast throws.
    target.mKChartView = Utils.findRequiredViewAsType(source, R.id.kchart, "field 'mKChartView'", KChartView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mDepthView = Utils.findRequiredViewAsType(source, R.id.depth_view, "field 'mDepthView'", DepthMapView.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    // The remaining lookups name only the method, so these views are stored only in this binding's
    // private fields and never on the activity.
    view = Utils.findRequiredView(source, R.id.linear_dangwei, "method 'onViewClicked'");
    viewLinearDangwei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jianjie, "method 'onViewClicked'");
    viewLayoutJianjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_jingdu, "method 'onViewClicked'");
    viewLinearJingdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell, "method 'onViewClicked'");
    viewBtnSell = view;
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
    KDataV2Activity target = this.target;
    // Calling unbind() twice fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its hold on the views. Activity code that touches
    // them after unbind() sees null.
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.scrollView = null;
    target.tvCny = null;
    target.layoutGuadan = null;
    target.layoutChenjiao = null;
    target.tvGuagan = null;
    target.tvChenjiao = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvHint3 = null;
    target.tvNum = null;
    target.tvNewPrice = null;
    target.tvZhangdiefu = null;
    target.tvLow = null;
    target.tvHight = null;
    target.layoutDataGuadan = null;
    target.layoutDataChenjiao = null;
    target.tvBiZhongZiLiao = null;
    target.tvJianJie = null;
    target.tvjingdu = null;
    target.tvdangwei = null;
    target.recyclerViewSell = null;
    target.linearjianjie = null;
    target.tvJianJieTitle = null;
    target.recyclerViewBuy = null;
    target.recyclerViewChenjiap = null;
    target.mKChartView = null;
    target.tabLayout = null;
    target.mDepthView = null;
    target.commonTabLayout = null;

    // The listeners are anonymous classes that capture the activity, so each one is removed from
    // its view before the reference is dropped. The view field is the only route to the click-only
    // views, which is why the listener is removed first.
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewTitleBarIvRight.setOnClickListener(null);
    viewTitleBarIvRight = null;
    viewLayoutGuadan.setOnClickListener(null);
    viewLayoutGuadan = null;
    viewLayoutChenjiao.setOnClickListener(null);
    viewLayoutChenjiao = null;
    viewLinearDangwei.setOnClickListener(null);
    viewLinearDangwei = null;
    viewLayoutJianjie.setOnClickListener(null);
    viewLayoutJianjie = null;
    viewLinearJingdu.setOnClickListener(null);
    viewLinearJingdu = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewBtnSell.setOnClickListener(null);
    viewBtnSell = null;
  }
}

/*
 * Wires the views of a KDataActivity layout into the activity's fields and routes clicks from ten
 * views to the activity's single onViewClicked(View) handler, using ButterKnife's Utils and
 * DebouncingOnClickListener. The constructor runs once on the UI thread with the activity and the
 * root view of its inflated layout. It looks up each id under that root and either assigns the
 * view to a field or attaches a listener to it, or both. The private view fields keep the
 * clickable views so that unbind() can later remove their listeners. unbind() may be called only
 * once, and afterwards the activity's bound fields are null.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Holds the activity between construction and unbind(). The instance is single-use and cannot be
 * bound again once it has been cleared.
 */
public class KDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null value is how unbind() detects a second call.
   */
  private KDataActivity target;

  /**
   * Each of the ten view fields holds a view that received a click listener, so that unbind() can
   * reach the view again to detach it.
   */
  private View viewTitleBarIvLeft;

  private View viewTitleBarIvRight;

  private View viewLayoutGuadan;

  private View viewLayoutChenjiao;

  /**
   * This field and the five after it refer to views that have no field on the activity. They are
   * the binding's only references to those views.
   */
  private View viewLayoutJianjie;

  private View viewImgSub;

  private View viewImgAdd;

  private View viewLinearJingdu;

  private View viewBtnBuy;

  private View viewBtnSell;

  /**
   * Every id must exist under source. findRequiredView throws IllegalStateException with the
   * quoted description when an id is missing, and castView or findRequiredViewAsType throws when
   * the view has a different type. The assignments made before the failure stay in place. The
   * activity's content view therefore has to be set before this constructor runs.
   */
  @UiThread
  public KDataActivity_ViewBinding(final KDataActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the untyped view just long enough to cast it, store
    // it and attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewTitleBarIvLeft = view;
    // All ten listeners forward to the same target.onViewClicked, so the handler has to tell the
    // views apart by v.getId(). The debouncing base class drops any click that arrives before its
    // posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // only need a field and no listener.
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
	// The id and the field name differ here (layout_data_shengdu goes into layoutDataGuadan), so
	// renaming either side must keep this pairing.
	target.layoutDataGuadan = Utils.findRequiredViewAsType(source, R.id.layout_data_shengdu, "field 'layoutDataGuadan'", LinearLayout.class);
	target.layoutDataChenjiao = Utils.findRequiredViewAsType(source, R.id.layout_data_chenjiao, "field 'layoutDataChenjiao'", LinearLayout.class);
	target.tvBiZhongZiLiao = Utils.findRequiredViewAsType(source, R.id.text_bizhongziliao, "field 'tvBiZhongZiLiao'", TextView.class);
	target.tvJianJie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianJie'", TextView.class);
	target.tvjingdu = Utils.findRequiredViewAsType(source, R.id.text_jingdu, "field 'tvjingdu'", TextView.class);
	target.tvdangwei = Utils.findRequiredViewAsType(source, R.id.text_dangwei, "field 'tvdangwei'", TextView.class);
	target.recyclerViewSell = Utils.findRequiredViewAsType(source, R.id.recyclerView_sell, "field 'recyclerViewSell'", RecyclerView.class);
	target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
	target.linearjianjie = Utils.findRequiredViewAsType(source, R.id.linear_jianjie, "field 'linearjianjie'", LinearLayout.class);
	target.tvJianJieTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tvJianJieTitle'", TextView.class);
    target.recyclerViewBuy = Utils.findRequiredViewAsType(source, R.id.recyclerView_buy, "field 'recyclerViewBuy'", RecyclerView.class);
    target.recyclerViewChenjiap = Utils.findRequiredViewAsType(source, R.id.recyclerView_chenjiao, "field 'recyclerViewChenjiap'", RecyclerView.class);
    // From here on the views only receive clicks. Each description names just the method, and the
    // view is kept only in this binding's private field.
    view = Utils.findRequiredView(source, R.id.layout_jianjie, "method 'onViewClicked'");
    viewLayoutJianjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sub, "method 'onViewClicked'");
    viewImgSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    viewImgAdd = view;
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
    KDataActivity target = this.target;
    // A second call finds target already null and fails rather than repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Any activity code that
    // reads these fields after unbind() gets null.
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
	target.linearLayout = null;
	target.linearjianjie = null;
	target.tvJianJieTitle = null;
    target.recyclerViewBuy = null;
    target.recyclerViewChenjiap = null;

    // Each listener is an anonymous class that holds the activity, so it is removed from the view
    // before the binding forgets the view. The order matters because for a click-only view this
    // field is the only way to reach it.
    viewTitleBarIvLeft.setOnClickListener(null);
    viewTitleBarIvLeft = null;
    viewTitleBarIvRight.setOnClickListener(null);
    viewTitleBarIvRight = null;
    viewLayoutGuadan.setOnClickListener(null);
    viewLayoutGuadan = null;
    viewLayoutChenjiao.setOnClickListener(null);
    viewLayoutChenjiao = null;
    viewLayoutJianjie.setOnClickListener(null);
    viewLayoutJianjie = null;
    viewImgSub.setOnClickListener(null);
    viewImgSub = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewLinearJingdu.setOnClickListener(null);
    viewLinearJingdu = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewBtnSell.setOnClickListener(null);
    viewBtnSell = null;
  }
}

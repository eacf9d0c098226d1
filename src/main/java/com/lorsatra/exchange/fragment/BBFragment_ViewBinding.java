/*
 * Wires the views of a BBFragment layout into the fragment's fields and sends clicks on five of
 * them to the fragment's single onViewClicked handler. The constructor finds each view by id in
 * the given source view and casts it to the field's type. For each clickable view, it also keeps
 * the plain View here so that unbind can later detach its listener. unbind clears every fragment
 * field it assigned and every listener, and it may run only once per binding.
 */
package com.lorsatra.exchange.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import com.flyco.tablayout.SlidingTabLayout;

public class BBFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second call can be detected.
   */
  private BBFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the four View fields below work the
   * same way.
   */
  private View layoutCountryView;

  private View ivKView;

  private View ivCollectView;

  private View linearDangweiView;

  private View linearJingduView;

  @UiThread
  public BBFragment_ViewBinding(final BBFragment target, View source) {
    this.target = target;

    View view;
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", SlidingTabLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout2, "field 'frameLayout'", ViewPager.class);
    // This view is both a field and a click source. It is found once as a plain View, cast for the
    // field, and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.layout_country, "field 'layoutCountry' and method 'onViewClicked'");
    target.layoutCountry = Utils.castView(view, R.id.layout_country, "field 'layoutCountry'", LinearLayout.class);
    layoutCountryView = view;
    // The debouncing listener drops rapid repeat clicks. The anonymous class captures target,
    // which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call this same handler and pass the clicked view, so the
        // handler can tell the sources apart.
        target.onViewClicked(v);
      }
    });
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvjingdu = Utils.findRequiredViewAsType(source, R.id.text_jingdu, "field 'tvjingdu'", TextView.class);
    target.tvdangwei = Utils.findRequiredViewAsType(source, R.id.text_dangwei, "field 'tvdangwei'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvNewPriceCoin = Utils.findRequiredViewAsType(source, R.id.tv_new_price_coin, "field 'tvNewPriceCoin'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvZhangDieFu = Utils.findRequiredViewAsType(source, R.id.tv_zhangdiefu, "field 'tvZhangDieFu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_k, "field 'ivK' and method 'onViewClicked'");
    target.ivK = Utils.castView(view, R.id.iv_k, "field 'ivK'", ImageView.class);
    ivKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'recyclerView2'", RecyclerView.class);
    target.mLinearActionBar = Utils.findRequiredViewAsType(source, R.id.linear_actionbar, "field 'mLinearActionBar'", LinearLayout.class);
    // linear_dangwei and linear_jingdu are bound for clicks only; no fragment field holds either
    // of them.
    view = Utils.findRequiredView(source, R.id.linear_dangwei, "method 'onViewClicked'");
    linearDangweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_jingdu, "method 'onViewClicked'");
    linearJingduView = view;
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
    BBFragment target = this.target;
    // A second unbind fails here, because the first one already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer refers to the views of the old hierarchy.
    target.layoutStatus = null;
    target.commonTabLayout = null;
    target.frameLayout = null;
    target.layoutCountry = null;
    target.tvCurrency = null;
    target.tvSymbol = null;
    target.tvjingdu = null;
    target.tvdangwei = null;
    target.tvNewPrice = null;
    target.tvNewPriceCoin = null;
    target.tvHigh = null;
    target.tvLow = null;
    target.tvZhangDieFu = null;
    target.ivK = null;
    target.ivCollect = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.mLinearActionBar = null;

    // Removing each listener cuts the reference from the view back to the fragment, which the
    // anonymous listener captured. The stored view reference is then dropped.
    layoutCountryView.setOnClickListener(null);
    layoutCountryView = null;
    ivKView.setOnClickListener(null);
    ivKView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    linearDangweiView.setOnClickListener(null);
    linearDangweiView = null;
    linearJingduView.setOnClickListener(null);
    linearJingduView = null;
  }
}

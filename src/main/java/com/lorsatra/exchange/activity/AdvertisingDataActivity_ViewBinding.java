/*
 * Connects an AdvertisingDataActivity to the views of its inflated layout. The constructor looks
 * up each view by id in source, casts it and stores it in the activity's fields. It also wires
 * four clickable views (back icon, close, pause, set) to the activity's single onViewClicked
 * handler. unbind reverses this once, clearing the activity's view fields and the four click
 * listeners, and a second call throws. The activity's fields must not be private, since they are
 * assigned directly from here.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class AdvertisingDataActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind call is
     * detected.
     */
    private AdvertisingDataActivity target;

    /**
     * The four clickable views are kept separately so unbind can detach their listeners after the
     * activity's own fields have been cleared.
     */
    private View ivLeftView;
    private View tvCloseView;
    private View tvPauseView;
    private View tvSetView;

    @UiThread
    public AdvertisingDataActivity_ViewBinding(final AdvertisingDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is absent from source. A
        // layout missing any of these views therefore fails at bind time rather than later with a
        // null field.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        // castView checks the view's class and reports a wrong type with the same kind of message.
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The debouncing listener drops a second click that arrives before the main thread has run
        // again, so a quick double tap calls onViewClicked once. Every wired view routes to the
        // same method, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are found and cast in one step because they need no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        target.ivPp = Utils.findRequiredViewAsType(source, R.id.iv_pp, "field 'ivPp'", ImageView.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
        target.tvAmountHint = Utils.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
        target.tvMinMaxHint = Utils.findRequiredViewAsType(source, R.id.tv_min_max_hint, "field 'tvMinMaxHint'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMinMax = Utils.findRequiredViewAsType(source, R.id.tv_min_max, "field 'tvMinMax'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
        target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
        tvPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
        target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
        tvSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // The last lookup. If any lookup above throws, the fields bound before it stay set and the
        // listeners stay attached.
        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be nulled first while the activity's fields are
        // still reachable.
        AdvertisingDataActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the reference before anything else makes any later unbind call throw above.
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.swipeRefreshLayout = null;
        target.nestedScrollView = null;
        target.ivZfb = null;
        target.ivWx = null;
        target.ivPp = null;
        target.ivBank = null;
        target.tvType = null;
        target.tvCurrency = null;
        target.tvPriceHint = null;
        target.tvAmountHint = null;
        target.tvMinMaxHint = null;
        target.tvAmount = null;
        target.tvTime = null;
        target.tvPrice = null;
        target.tvMinMax = null;
        target.tvCode = null;
        target.tvClose = null;
        target.tvPause = null;
        target.tvSet = null;
        target.tvStatus = null;
        target.layoutBottom = null;
        target.lRecyclerView = null;

        // Each anonymous listener holds the final target captured in the constructor. Removing the
        // listeners keeps the views from referencing the activity after unbind.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvPauseView.setOnClickListener(null);
        tvPauseView = null;
        tvSetView.setOnClickListener(null);
        tvSetView = null;
    }
}

/*
 * Wires the views of an AdvertisingActivity to its fields from a given root view, and later clears
 * them. The constructor looks up each required view by id and casts it to the field's type. For
 * the back icon and the enter text it also keeps the view and attaches a debouncing click listener
 * that forwards to the target's onViewClicked. unbind nulls the fields, detaches those two
 * listeners and drops the target, so it can succeed only once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class AdvertisingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private AdvertisingActivity target;

    /**
     * Kept only so unbind can remove the click listener attached to it; viewTvEnter serves the
     * same purpose.
     */
    private View viewIvLeft;
    private View viewTvEnter;

    @UiThread
    public AdvertisingActivity_ViewBinding(final AdvertisingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener collapses rapid repeated taps, so onViewClicked runs once for a
        // burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lRecyclerView'", LRecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so it can be nulled first; a second call then finds null
        // and throws.
        AdvertisingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.swipeRefreshLayout = null;
        target.lRecyclerView = null;
        target.stateLayout = null;
        target.tvEnter = null;

        // Both views are still set at this point because the constructor always assigns them, so
        // these calls cannot hit null on the first unbind.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
    }
}

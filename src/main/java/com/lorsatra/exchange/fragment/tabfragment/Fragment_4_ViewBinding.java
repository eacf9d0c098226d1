/*
 * Wires Fragment_4's views: the constructor finds tv_more, the list and the state layout in the
 * source view and stores them in the fragment's fields. It also routes tv_more clicks through a
 * debouncing listener to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.lorsatra.exchange.fragment.tabfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.MultiStateLayout;

public class Fragment_4_ViewBinding implements Unbinder {
    private Fragment_4 target;

    private View moreView;

    @UiThread
    public Fragment_4_ViewBinding(Fragment_4 target, View source) {
        this.target = target;
        // The lookup throws if tv_more is missing, and its message names this field and method.
        View more = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(more, R.id.tv_more, "field 'tvMore'", TextView.class);
        moreView = more;
        // Debouncing drops rapid repeat clicks before they reach onViewClicked.
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", MultiStateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_4 target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvMore = null;
        target.recyclerView = null;
        target.stateLayout = null;

        moreView.setOnClickListener(null);
        moreView = null;
    }
}

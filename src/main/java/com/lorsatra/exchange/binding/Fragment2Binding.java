/*
 * Holds eight views of the market-order form as public final fields that the protected constructor
 * sets once. TradeInfoBindingImpl extends this class and supplies the views from its id map.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorsatra.exchange.view.DepthMapView;

/**
 * Views of the market-order form (fragment2) that Fragment_2 reads through the binding: the order
 * book lists, the depth chart, the last-price labels and the precision/row-count selectors' labels.
 */
public abstract class Fragment2Binding extends ViewDataBinding {

    @NonNull
    public final DepthMapView depthChart;
    @NonNull
    public final RecyclerView recyclerAsks;
    @NonNull
    public final RecyclerView recyclerBids;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvCnyPrice;
    @NonNull
    public final TextView tvDepth;
    @NonNull
    public final TextView tvDepthCount;
    @NonNull
    public final TextView tvNewPrice;

    /**
     * Views arrive by position, and tvCnyPrice, tvDepth, tvDepthCount and tvNewPrice are four
     * TextViews in a row, so a swapped pair compiles and wires the wrong label. For example,
     * TradeInfoBindingImpl passes the view mapped to text_jingdu as tvDepth and the one mapped to
     * text_dangwei as tvDepthCount.
     */
    protected Fragment2Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , DepthMapView depthChart
        , RecyclerView recyclerAsks
        , RecyclerView recyclerBids
        , NestedScrollView scrollView
        , TextView tvCnyPrice
        , TextView tvDepth
        , TextView tvDepthCount
        , TextView tvNewPrice
    ) {
        super(bindingComponent, root, localFieldCount);
        this.depthChart = depthChart;
        this.recyclerAsks = recyclerAsks;
        this.recyclerBids = recyclerBids;
        this.scrollView = scrollView;
        this.tvCnyPrice = tvCnyPrice;
        this.tvDepth = tvDepth;
        this.tvDepthCount = tvDepthCount;
        this.tvNewPrice = tvNewPrice;
    }
}

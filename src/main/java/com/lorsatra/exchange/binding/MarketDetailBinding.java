/*
 * Declares the bindings for a layout that combines lists, tab bars, a view pager, a KChartView and
 * price, volume and change text: twenty public final view references and five protected variables.
 * The constructor only stores views that a subclass has already found in the inflated tree. The
 * variables are written through abstract setters whose effect the subclass defines, so nothing in
 * this class reacts to a change.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.bean.ExchangeModel;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.bean.TimesharingModel;
import com.lorsatra.exchange.view.BetResultView;
import com.lorsatra.exchange.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.tifezh.kchartlib.chart.KChartView;

/**
 * Being abstract, this class cannot be created directly; an implementing subclass supplies the
 * views and the setter bodies.
 */
public abstract class MarketDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BetResultView betResultView;
    @NonNull
    public final CommonTabLayout commonTabLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final KChartView kChartView;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final LinearLayout layoutThird;
    @NonNull
    public final LinearLayout layoutFourth;
    @NonNull
    public final RecyclerView recyclerDetail;
    @NonNull
    public final RecyclerView recyclerOrder;
    @NonNull
    public final SlidingTabLayout slidingTabLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView textPrice;
    @NonNull
    public final TextView textVolume;
    @NonNull
    public final TextView textChange;
    @NonNull
    public final ImageView imageViewSecond;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final CustomViewPager viewPager;
    // variables
    protected BetResultModel betResult;
    protected String symbol;
    protected TimesharingModel timesharing;
    protected ExchangeModel exchange;
    protected PairModel pair;

    /**
     * Views arrive in the same order the fields are declared and each is assigned once;
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observed local fields
     * from it.
     */
    protected MarketDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , BetResultView betResultView
        , CommonTabLayout commonTabLayout
        , FrameLayout frameLayout
        , ImageView imageView
        , KChartView kChartView
        , LinearLayout layoutFirst
        , LinearLayout layoutSecond
        , LinearLayout layoutThird
        , LinearLayout layoutFourth
        , RecyclerView recyclerDetail
        , RecyclerView recyclerOrder
        , SlidingTabLayout slidingTabLayout
        , TabLayout tabLayout
        , TextView textPrice
        , TextView textVolume
        , TextView textChange
        , ImageView imageViewSecond
        , TextView textTitle
        , CustomViewPager viewPager
    ) {
        // The superclass call must come first by language rule, so the view fields are still unset
        // while ViewDataBinding's constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.betResultView = betResultView;
        this.commonTabLayout = commonTabLayout;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.kChartView = kChartView;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.recyclerDetail = recyclerDetail;
        this.recyclerOrder = recyclerOrder;
        this.slidingTabLayout = slidingTabLayout;
        this.tabLayout = tabLayout;
        this.textPrice = textPrice;
        this.textVolume = textVolume;
        this.textChange = textChange;
        this.imageViewSecond = imageViewSecond;
        this.textTitle = textTitle;
        this.viewPager = viewPager;
    }
    /**
     * Each variable has one setter; the subclass decides how the new value is stored and what else
     * follows from it.
     */
    public abstract void setBetResult(@Nullable BetResultModel betResult);
    public abstract void setSymbol(@Nullable String symbol);
    public abstract void setTimesharing(@Nullable TimesharingModel timesharing);
    public abstract void setExchange(@Nullable ExchangeModel exchange);
    public abstract void setPair(@Nullable PairModel pair);
}

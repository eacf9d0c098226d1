/*
 * Declares a tabbed page: a CommonTabLayout, a header RelativeLayout, a recycler with a
 * SmartRefreshLayout, a back button and a CustomViewPager. All six are final public references
 * assigned once through the protected constructor. Unlike the list bindings, it has no click
 * listener or setClick, so subclasses carry no variables through it.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorsatra.exchange.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 标签页容器数据绑定抽象类
 */
public abstract class AbstractTabPagerBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final CustomViewPager viewPager;


    /**
     * The concrete subclass passes views in an order unrelated to its bindings indices, so the
     * casts there must match these parameters one by one.
     */
    protected AbstractTabPagerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CommonTabLayout tabLayout
        , RelativeLayout headerLayout
        , RecyclerView recycler
        , SmartRefreshLayout refreshLayout
        , ImageView backButton
        , CustomViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.headerLayout = headerLayout;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.backButton = backButton;
        this.viewPager = viewPager;
    }
}

/*
 * Abstract holder for a layout with a tab bar and a view pager. Both views are final and set once
 * by the constructor from views a subclass extracts, and nothing here binds data to them.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;

import com.lorsatra.exchange.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;

public abstract class TabPagerBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final CustomViewPager viewPager;

    protected TabPagerBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , CommonTabLayout tabLayout
      , CustomViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}

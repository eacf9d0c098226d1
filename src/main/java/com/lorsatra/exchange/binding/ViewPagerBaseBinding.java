/*
 * Holds the status bar view, the navigation bar view and the ViewPager used by pager layouts; a
 * subclass finds them and passes them in once, and no data is bound here.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ViewPagerBaseBinding extends ViewDataBinding {

    @NonNull
    public final View navigationBar;
    @NonNull
    public final View statusBar;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The parameter order is navigation bar, status bar, then pager.
     */
    protected ViewPagerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View navigationBar
        , View statusBar
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.navigationBar = navigationBar;
        this.statusBar = statusBar;
        this.viewPager = viewPager;
    }

}

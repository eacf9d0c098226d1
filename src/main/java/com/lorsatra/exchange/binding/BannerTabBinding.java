/*
 * Holds the Banner, FrameLayout and TabLayout of one layout as public final fields, which callers
 * use directly. The subclass constructor passes the views in and they never change afterwards.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.Banner;

public abstract class BannerTabBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Banner banner;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TabLayout tabTop;

    /**
     * The subclass passes 0 for localFieldCount because this layout observes no fields.
     */
    protected BannerTabBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , Banner banner, FrameLayout frameLayout, TabLayout tabTop
        ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.frameLayout = frameLayout;
        this.tabTop = tabTop;
    }
}

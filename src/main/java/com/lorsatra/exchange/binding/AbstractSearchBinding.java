/*
 * Base type for a data-binding class of a search screen. It holds a text field, two sort controls
 * each made of a layout and an icon, a result list and a vertical tab strip, all as final public
 * fields. There are no bound variables: SearchBinding finds these views by id, and any adapter or
 * listener has to be set on these fields by the caller.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public abstract class AbstractSearchBinding extends ViewDataBinding {

    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView priceIcon;
    @NonNull
    public final ImageView volIcon;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final LinearLayout volLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * VerticalTabLayout comes from the q.rorbin.verticaltablayout library, not from the Android
     * support set. SearchBinding passes the view registered for R.id.tab_left here.
     */
    @NonNull
    public final VerticalTabLayout tabLayout;

    protected AbstractSearchBinding(DataBindingComponent bindingComponent,
                                    View rootView,
                                    int localFieldCount,
                                    EditText searchEdit,
                                    ImageView priceIcon,
                                    ImageView volIcon,
                                    LinearLayout priceLayout,
                                    LinearLayout volLayout,
                                    RecyclerView recyclerView,
                                    VerticalTabLayout tabLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.searchEdit = searchEdit;
        this.priceIcon = priceIcon;
        this.volIcon = volIcon;
        this.priceLayout = priceLayout;
        this.volLayout = volLayout;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

}

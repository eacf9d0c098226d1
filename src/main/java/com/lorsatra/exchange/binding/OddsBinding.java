/*
 * Abstract base for a layout bound to one odds-list model. It holds the model field that the
 * implementation's setter fills, and exposes two lists and an end-time text as public final views
 * assigned once by the constructor.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorsatra.exchange.bean.OddsListModel;

public abstract class OddsBinding extends android.databinding.ViewDataBinding {

    // variables
    protected OddsListModel oddsList;
    /**
     * The implementation stores the value and marks it dirty; the views change only on the next
     * executeBindings().
     */
    public abstract void setOddsList(@Nullable OddsListModel oddsList);


    // views
    @NonNull
    public final RecyclerView downRecycle;
    @NonNull
    public final TextView endTimeText;
    @NonNull
    public final RecyclerView upRecycle;

    /**
     * Subclasses pass views already found in the inflated layout. They are stored as given, and
     * the local field count goes on to ViewDataBinding.
     */
    protected OddsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView downRecycle
        , TextView endTimeText
        , RecyclerView upRecycle
    ) {

        super(_bindingComponent, _root,  _localFieldCount);
        this.downRecycle = downRecycle;
        this.endTimeText = endTimeText;
        this.upRecycle = upRecycle;
    }
}

/*
 * Abstract base for a currency row layout that holds five final views, set once by the
 * constructor, and the two values a binding pass needs: a CurrencyBean and a click listener. A
 * concrete binding implements both abstract setters, stores the values in these protected fields,
 * and reads them back during its own executeBindings().
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.CurrencyBean;

public abstract class CurrencyItemBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ImageView imgCollection;
    @NonNull
    public final LinearLayout layoutLeft;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final LinearLayout layoutRight;
    @NonNull
    public final TextView textTag;
    /**
     * Written only through setCurrencyBean() in CurrencyItemBinding, which also marks bit 0x2 so
     * the next pass re-reads it.
     */
    protected CurrencyBean mCurrencyBean;
    /**
     * Written by setClick(), which marks bit 0x1 so the listener is reattached.
     */
    protected android.view.View.OnClickListener mClick;

    protected CurrencyItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , ImageView imgCollection
      , LinearLayout layoutLeft
      , LinearLayout layoutRoot
      , LinearLayout layoutRight
      , TextView textTag
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imgCollection = imgCollection;
        this.layoutLeft = layoutLeft;
        this.layoutRoot = layoutRoot;
        this.layoutRight = layoutRight;
        this.textTag = textTag;
    }

    public abstract void setCurrencyBean(@Nullable CurrencyBean currencyBean);
    public abstract void setClick(@Nullable android.view.View.OnClickListener Click);
}

/*
 * Abstract binding base for a hot-currency item. The root LinearLayout is public so callers can
 * reach it. The click listener and the HotCurrencyBean are protected state that
 * HotCurrencyBinding's setters fill and its executeBindings applies to the row.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.lorsatra.exchange.bean.HotCurrencyBean;

public abstract class BaseHotCurrencyBinding extends android.databinding.ViewDataBinding  {


    // views
    @NonNull
    public final LinearLayout rootLayout;
    // variables
    protected OnClickListener clickListener;
    protected HotCurrencyBean hotCurrency;

    /**
     * rootLayout is slot 0 of the subclass's bindings array, the same view that later receives the
     * click listener.
     */
    protected BaseHotCurrencyBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
    public abstract void setHotCurrency(@Nullable HotCurrencyBean hotCurrency);
    public abstract void setClick(@Nullable OnClickListener click);

}

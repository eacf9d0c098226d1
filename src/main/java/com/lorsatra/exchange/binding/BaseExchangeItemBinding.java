/*
 * Abstract binding base for the exchange row. It holds the public imageView reference and two
 * protected variables, the currency name and the exchange model. ExchangeItemBinding's setters
 * store these variables, and its executeBindings reads them on the next pass.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.lorsatra.exchange.bean.ExchangeModel;

public abstract class BaseExchangeItemBinding extends android.databinding.ViewDataBinding  {


    // views
    @NonNull
    public final ImageView imageView;
    // variables
    protected String currencyName;
    protected ExchangeModel exchangeModel;

    protected BaseExchangeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
    /**
     * ExchangeItemBinding accepts null here, stores the value, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setExchange(@Nullable ExchangeModel exchange);
    public abstract void setCurrency(@Nullable String currency);

}

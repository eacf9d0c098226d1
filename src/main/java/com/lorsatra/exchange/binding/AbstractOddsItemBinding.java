/*
 * Base type for a data-binding class of a list row with a type icon, seven text views and one
 * click variable. The views are final public fields set once by the constructor. The listener
 * lives in a protected field: OddsItemBinding writes it in setClick and applies it to the row's
 * root layout in executeBindings.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractOddsItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView numberHintText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView priceHintText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView symbolText;
    @NonNull
    public final TextView typeText;
    /**
     * Stays null until setClick is called. OddsItemBinding attaches it to the root layout rather
     * than to any of these view fields, so a tap anywhere in the row fires it.
     */
    protected View.OnClickListener clickListener;

    protected AbstractOddsItemBinding(DataBindingComponent bindingComponent,
                                      View rootView,
                                      int localFieldCount,
                                      ImageView typeIcon,
                                      TextView numberText,
                                      TextView numberHintText,
                                      TextView priceText,
                                      TextView priceHintText,
                                      TextView statusText,
                                      TextView symbolText,
                                      TextView typeText) {
        super(bindingComponent, rootView, localFieldCount);
        this.typeIcon = typeIcon;
        this.numberText = numberText;
        this.numberHintText = numberHintText;
        this.priceText = priceText;
        this.priceHintText = priceHintText;
        this.statusText = statusText;
        this.symbolText = symbolText;
        this.typeText = typeText;
    }

    public abstract void setClick(@Nullable View.OnClickListener clickListener);
}

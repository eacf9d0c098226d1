/*
 * Base type for a data-binding class that exposes a payment-method row: nine image views (a type
 * icon and eight payment icons) and six text views, held as final public fields. No variables or
 * setters are declared, so values reach the views only through direct calls on these fields.
 * PaymentMethodBinding builds the views from its layout and passes them to this constructor.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractPaymentMethodBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bankIcon;
    @NonNull
    public final ImageView masterIcon;
    @NonNull
    public final ImageView ppIcon;
    /**
     * typeIcon sits in the middle of the icon parameters; PaymentMethodBinding passes bindings[1]
     * here, which is the view registered for R.id.iv_type.
     */
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final ImageView venmoIcon;
    @NonNull
    public final ImageView visaIcon;
    @NonNull
    public final ImageView worldIcon;
    @NonNull
    public final ImageView wechatIcon;
    @NonNull
    public final ImageView alipayIcon;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView amountHintText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView priceHintText;
    @NonNull
    public final TextView symbolText;
    @NonNull
    public final TextView typeText;

    /**
     * Arguments are positional and many share a type, so a subclass must pass each view in exactly
     * this order. A swapped pair of TextViews still compiles but would show, for example, the
     * price in the amount slot.
     */
    protected AbstractPaymentMethodBinding(DataBindingComponent bindingComponent,
                                           View rootView,
                                           int localFieldCount,
                                           ImageView bankIcon,
                                           ImageView masterIcon,
                                           ImageView ppIcon,
                                           ImageView typeIcon,
                                           ImageView venmoIcon,
                                           ImageView visaIcon,
                                           ImageView worldIcon,
                                           ImageView wechatIcon,
                                           ImageView alipayIcon,
                                           TextView amountText,
                                           TextView amountHintText,
                                           TextView priceText,
                                           TextView priceHintText,
                                           TextView symbolText,
                                           TextView typeText) {
        // PaymentMethodBinding passes 0 for localFieldCount because it observes no fields; the
        // base binding sizes its field listeners from this count.
        super(bindingComponent, rootView, localFieldCount);
        this.bankIcon = bankIcon;
        this.masterIcon = masterIcon;
        this.ppIcon = ppIcon;
        this.typeIcon = typeIcon;
        this.venmoIcon = venmoIcon;
        this.visaIcon = visaIcon;
        this.worldIcon = worldIcon;
        this.wechatIcon = wechatIcon;
        this.alipayIcon = alipayIcon;
        this.amountText = amountText;
        this.amountHintText = amountHintText;
        this.priceText = priceText;
        this.priceHintText = priceHintText;
        this.symbolText = symbolText;
        this.typeText = typeText;
    }
}

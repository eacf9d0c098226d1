/*
 * Base type for a data-binding class that exposes the views of a merchant row: an avatar, eight
 * payment icons and six text views, all as final public fields. It declares no variables and no
 * setters, so callers fill the views directly through these fields. MerchantBinding locates each
 * view by id in the inflated layout and hands them to this constructor in the parameter order
 * below.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractMerchantBinding extends ViewDataBinding {

    @NonNull
    public final ImageView userAvatar;
    @NonNull
    public final ImageView bankIcon;
    @NonNull
    public final ImageView masterIcon;
    @NonNull
    public final ImageView ppIcon;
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
    public final TextView minMaxText;
    @NonNull
    public final TextView onlineText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView telText;

    /**
     * The parameter order is the contract with subclasses. The arguments are positional and many
     * share the type ImageView or TextView, so swapping two of the same type still compiles but
     * binds the wrong view to the field.
     */
    protected AbstractMerchantBinding(DataBindingComponent bindingComponent,
                                      View rootView,
                                      int localFieldCount,
                                      ImageView userAvatar,
                                      ImageView bankIcon,
                                      ImageView masterIcon,
                                      ImageView ppIcon,
                                      ImageView venmoIcon,
                                      ImageView visaIcon,
                                      ImageView worldIcon,
                                      ImageView wechatIcon,
                                      ImageView alipayIcon,
                                      TextView amountText,
                                      TextView minMaxText,
                                      TextView onlineText,
                                      TextView priceText,
                                      TextView statusText,
                                      TextView telText) {
        // localFieldCount tells the base binding how many observable fields it tracks, and the
        // base sizes its field listeners from it. MerchantBinding passes 0 because it observes
        // none.
        super(bindingComponent, rootView, localFieldCount);
        this.userAvatar = userAvatar;
        this.bankIcon = bankIcon;
        this.masterIcon = masterIcon;
        this.ppIcon = ppIcon;
        this.venmoIcon = venmoIcon;
        this.visaIcon = visaIcon;
        this.worldIcon = worldIcon;
        this.wechatIcon = wechatIcon;
        this.alipayIcon = alipayIcon;
        this.amountText = amountText;
        this.minMaxText = minMaxText;
        this.onlineText = onlineText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.telText = telText;
    }
}

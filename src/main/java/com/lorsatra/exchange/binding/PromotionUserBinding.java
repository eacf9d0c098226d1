/*
 * Declares a binding base that holds one PromotionUserModel through an abstract setUser and
 * exposes the avatar ImageView as a public final field set by the subclass constructor.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.lorsatra.exchange.bean.PromotionUserModel;

public abstract class PromotionUserBinding extends android.databinding.ViewDataBinding {
    
    protected PromotionUserModel user;
    
    /**
     * The subclass supplies this view from the slot it finds by resource id rather than by a
     * layout tag.
     */
    @NonNull
    public final ImageView avatarView;
    
    protected PromotionUserBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                   int localFieldCount, ImageView avatarView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
    }
    
    public abstract void setUser(@Nullable PromotionUserModel user);
}

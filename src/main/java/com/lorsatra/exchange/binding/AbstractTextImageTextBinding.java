/*
 * Exposes a title label, an icon and a subtitle label as final references, plus a single click
 * listener that subclasses apply to them. The listener flows in through setClick and is held in
 * clickListener until a binding pass reads it.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文本、图片、文本组成的数据绑定器抽象类
 */
public abstract class AbstractTextImageTextBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;


    protected AbstractTextImageTextBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ImageView iconImage
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    /**
     * Subclasses shown here attach the listener to all three views on the next rebind, not
     * immediately.
     */
    public abstract void setClick(@Nullable View.OnClickListener clickListener);

    protected View.OnClickListener clickListener;
}

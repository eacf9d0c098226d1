/*
 * Abstract holder for the seven views of a text chat item layout with a left avatar frame: both
 * avatar images, a vip image, and content, timestamp and user name texts. Each field is final and
 * is filled once by the constructor from views that a subclass casts out of its bindings array.
 * The subclass must pass them in exactly this parameter order. Nothing is bound to these views at
 * this level.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ChatTextLeftBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final FrameLayout frameUserLeftAvatar;
    @NonNull
    public final ImageView imgUserLeftAvatar;
    @NonNull
    public final ImageView imgUserRightAvatar;
    @NonNull
    public final ImageView imgVip;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textTimestamp;
    @NonNull
    public final TextView textUserName;

    protected ChatTextLeftBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , FrameLayout frameUserLeftAvatar
      , ImageView imgUserLeftAvatar
      , ImageView imgUserRightAvatar
      , ImageView imgVip
      , TextView textContent
      , TextView textTimestamp
      , TextView textUserName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameUserLeftAvatar = frameUserLeftAvatar;
        this.imgUserLeftAvatar = imgUserLeftAvatar;
        this.imgUserRightAvatar = imgUserRightAvatar;
        this.imgVip = imgVip;
        this.textContent = textContent;
        this.textTimestamp = textTimestamp;
        this.textUserName = textUserName;
    }
}

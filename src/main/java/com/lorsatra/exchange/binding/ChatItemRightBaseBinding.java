/*
 * Abstract holder for the seven views of a chat item layout built around a right avatar frame,
 * along with both avatar images, a content image, a vip image, and timestamp and user name texts.
 * Each field is final and is assigned once in the constructor from views that a subclass casts out
 * of its bindings array. A subclass must supply them in this parameter order, whatever their slot
 * numbers are. No variables or binding logic live here.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ChatItemRightBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final FrameLayout frameUserRightAvatar;
    @NonNull
    public final ImageView imgContent;
    @NonNull
    public final ImageView imgUserLeftAvatar;
    @NonNull
    public final ImageView imgUserRightAvatar;
    @NonNull
    public final ImageView imgVip;
    @NonNull
    public final TextView textTimestamp;
    @NonNull
    public final TextView textUserName;

    protected ChatItemRightBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , FrameLayout frameUserRightAvatar
      , ImageView imgContent
      , ImageView imgUserLeftAvatar
      , ImageView imgUserRightAvatar
      , ImageView imgVip
      , TextView textTimestamp
      , TextView textUserName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameUserRightAvatar = frameUserRightAvatar;
        this.imgContent = imgContent;
        this.imgUserLeftAvatar = imgUserLeftAvatar;
        this.imgUserRightAvatar = imgUserRightAvatar;
        this.imgVip = imgVip;
        this.textTimestamp = textTimestamp;
        this.textUserName = textUserName;
    }
}

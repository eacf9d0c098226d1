/*
 * Abstract holder for the seven views of a chat item layout that has a left avatar frame, a
 * content image, avatar and vip images, and timestamp and user name texts. Each field is final and
 * is set once by the constructor from views that a subclass casts out of its bindings array.
 * Subclasses must pass the views in this parameter order, whatever slot each one came from. No
 * variables are declared, so nothing is bound to these views here.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ChatItemBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final FrameLayout frameUserLeftAvatar;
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

    protected ChatItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , FrameLayout frameUserLeftAvatar
      , ImageView imgContent
      , ImageView imgUserLeftAvatar
      , ImageView imgUserRightAvatar
      , ImageView imgVip
      , TextView textTimestamp
      , TextView textUserName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameUserLeftAvatar = frameUserLeftAvatar;
        this.imgContent = imgContent;
        this.imgUserLeftAvatar = imgUserLeftAvatar;
        this.imgUserRightAvatar = imgUserRightAvatar;
        this.imgVip = imgVip;
        this.textTimestamp = textTimestamp;
        this.textUserName = textUserName;
    }
}

/*
 * Abstract holder for the ten views of a layout with an avatar, name, phone and mail rows and a
 * title bar. No variables are declared, so all it does is keep the views as public final fields
 * for callers to use directly.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ProfileBinding extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    public final ImageView imgUserAvatar;
    @NonNull
    public final LinearLayout linearBindMall;
    @NonNull
    public final LinearLayout linearBindPhone;
    @NonNull
    public final LinearLayout linearModifyName;
    @NonNull
    public final LinearLayout linearModifyUserAvatar;
    @NonNull
    public final RelativeLayout relativeTitlebar;
    @NonNull
    public final TextView textEmail;
    @NonNull
    public final TextView textPhone;
    @NonNull
    public final ImageView titleBarIvLeft;
    @NonNull
    public final TextView titleBarTvTitle;

    /**
     * The views arrive already found and cast by the subclass, and each is assigned once. The
     * local field count is passed on to ViewDataBinding.
     */
    protected ProfileBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView imgUserAvatar
        , LinearLayout linearBindMall
        , LinearLayout linearBindPhone
        , LinearLayout linearModifyName
        , LinearLayout linearModifyUserAvatar
        , RelativeLayout relativeTitlebar
        , TextView textEmail
        , TextView textPhone
        , ImageView titleBarIvLeft
        , TextView titleBarTvTitle
    ) {

        super(_bindingComponent, _root,  _localFieldCount);
        this.imgUserAvatar = imgUserAvatar;
        this.linearBindMall = linearBindMall;
        this.linearBindPhone = linearBindPhone;
        this.linearModifyName = linearModifyName;
        this.linearModifyUserAvatar = linearModifyUserAvatar;
        this.relativeTitlebar = relativeTitlebar;
        this.textEmail = textEmail;
        this.textPhone = textPhone;
        this.titleBarIvLeft = titleBarIvLeft;
        this.titleBarTvTitle = titleBarTvTitle;
    }
}

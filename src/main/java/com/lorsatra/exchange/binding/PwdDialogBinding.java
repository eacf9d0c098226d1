/*
 * Exposes a layout's EditText, ImageView and two TextViews as public final fields. The subclass
 * fills them once through the protected constructor.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class PwdDialogBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.EditText etPwd;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvClose;
    @NonNull
    public final android.widget.TextView tvEnter;

    /**
     * No null checks: the fields take whatever views the subclass casts from its bindings array.
     */
    protected PwdDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.EditText etPwd, android.widget.ImageView ivClose, android.widget.TextView tvClose, android.widget.TextView tvEnter
        ) {
        super(bindingComponent, root, localFieldCount);
        this.etPwd = etPwd;
        this.ivClose = ivClose;
        this.tvClose = tvClose;
        this.tvEnter = tvEnter;
    }
}

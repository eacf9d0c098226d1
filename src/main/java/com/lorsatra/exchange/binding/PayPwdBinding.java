/*
 * Exposes two EditTexts, an ImageView and two TextViews of a layout as public final fields named
 * etPayPwd, etPwd, ivClose, tvClose and tvEnter. The subclass constructor sets them once.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class PayPwdBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.EditText etPayPwd;
    @NonNull
    public final android.widget.EditText etPwd;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvClose;
    @NonNull
    public final android.widget.TextView tvEnter;

    /**
     * Arguments follow field order, and localFieldCount goes to ViewDataBinding untouched.
     */
    protected PayPwdBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.EditText etPayPwd, android.widget.EditText etPwd, android.widget.ImageView ivClose, android.widget.TextView tvClose, android.widget.TextView tvEnter
        ) {
        super(bindingComponent, root, localFieldCount);
        this.etPayPwd = etPayPwd;
        this.etPwd = etPwd;
        this.ivClose = ivClose;
        this.tvClose = tvClose;
        this.tvEnter = tvEnter;
    }
}

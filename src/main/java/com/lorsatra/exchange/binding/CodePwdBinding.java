/*
 * Exposes a layout's two EditTexts, one ImageView and three TextViews as public final fields
 * (etCode, etPwd, ivClose, tvClose, tvEnter, tvGetcode). The subclass constructor sets each field
 * once.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class CodePwdBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.EditText etCode;
    @NonNull
    public final android.widget.EditText etPwd;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvClose;
    @NonNull
    public final android.widget.TextView tvEnter;
    @NonNull
    public final android.widget.TextView tvGetcode;

    /**
     * The view arguments arrive in field order and are stored unchanged, with no null checks.
     */
    protected CodePwdBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.EditText etCode, android.widget.EditText etPwd, android.widget.ImageView ivClose, android.widget.TextView tvClose, android.widget.TextView tvEnter, android.widget.TextView tvGetcode
        ) {
        super(bindingComponent, root, localFieldCount);
        this.etCode = etCode;
        this.etPwd = etPwd;
        this.ivClose = ivClose;
        this.tvClose = tvClose;
        this.tvEnter = tvEnter;
        this.tvGetcode = tvGetcode;
    }
}

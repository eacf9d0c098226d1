/*
 * Declares the binding type for a layout with two EditTexts, two ImageViews and two TextViews. A
 * concrete ViewDataBinding subclass passes each view to the protected constructor, which keeps it
 * in a public final field.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

abstract public class EditIconTextBinding extends ViewDataBinding {

    /**
     * The first and second views of each kind share a type, so a subclass call that swaps them
     * still compiles and binds each field to the wrong view.
     */
    protected EditIconTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  EditText firstEdit, EditText secondEdit, ImageView firstIcon,
                                  ImageView secondIcon, TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);

        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public final EditText firstEdit;

    @NonNull
    public final EditText secondEdit;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;
}

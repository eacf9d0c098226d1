/*
 * Declares the binding type for a layout with an EditText, a RelativeLayout, an ImageView and two
 * TextViews. The subclass passes the views in, and each is kept in a public final field.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

abstract public class RelativeEditBinding extends ViewDataBinding {

    /**
     * confirmText and titleText share the TextView type and sit apart in the parameter list, so a
     * call that swaps them still compiles.
     */
    protected RelativeEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  EditText nicknameEdit, RelativeLayout titleBar,
                                  TextView confirmText, ImageView backIcon, TextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.nicknameEdit = nicknameEdit;
        this.titleBar = titleBar;
        this.confirmText = confirmText;
        this.backIcon = backIcon;
        this.titleText = titleText;
    }

    @NonNull
    public final EditText nicknameEdit;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView titleText;
}

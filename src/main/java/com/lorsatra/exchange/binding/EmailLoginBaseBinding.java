/*
 * Exposes the views of an email-and-code entry screen with a title bar as public final fields that
 * the screen's code drives. EmailLoginBinding locates these views by id and passes them to the
 * constructor, which only stores them.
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

public abstract class EmailLoginBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView enterText;
    @NonNull
    public final TextView getCodeText;
    @NonNull
    public final TextView userHintText;

    /**
     * Takes views in the order EmailLoginBinding casts them from its mapped array; localFieldCount
     * goes straight to ViewDataBinding.
     */
    protected EmailLoginBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText codeInput, EditText emailInput, RelativeLayout titleBar, ImageView backImage, TextView titleText, TextView enterText, TextView getCodeText, TextView userHintText) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.emailInput = emailInput;
        this.titleBar = titleBar;
        this.backImage = backImage;
        this.titleText = titleText;
        this.enterText = enterText;
        this.getCodeText = getCodeText;
        this.userHintText = userHintText;
    }
}

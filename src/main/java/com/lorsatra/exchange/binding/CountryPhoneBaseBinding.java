/*
 * Exposes the views of a phone-number-and-code entry screen, with a country row and a title bar,
 * as public final fields for the screen's own code to read and drive. The constructor only stores
 * views handed over by CountryPhoneBinding, which finds each of them by id.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Declares no data variables, so no binding expression ever writes these views.
 */
public abstract class CountryPhoneBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final LinearLayout layoutCountry;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final TextView enterText;
    @NonNull
    public final TextView getCodeText;
    @NonNull
    public final TextView userHintText;

    /**
     * Arguments arrive in the order CountryPhoneBinding casts them from its mapped array;
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected CountryPhoneBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText codeInput, EditText phoneInput, LinearLayout layoutCountry, RelativeLayout titleBar, ImageView backImage, TextView titleText, TextView countryText, TextView enterText, TextView getCodeText, TextView userHintText) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
        this.layoutCountry = layoutCountry;
        this.titleBar = titleBar;
        this.backImage = backImage;
        this.titleText = titleText;
        this.countryText = countryText;
        this.enterText = enterText;
        this.getCodeText = getCodeText;
        this.userHintText = userHintText;
    }
}

/*
 * Inflates a country-selection layout and looks up its close image and country text field. It
 * creates no Dialog and sets no listeners, so the widgets are reachable only through its
 * package-visible fields.
 */
package com.lorsatra.exchange.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorsatra.exchange.R;

/**
 * 选择国家
 */
public class SelectCountryDialog {
    Context context;
    View contentView;

    ImageView closeImage;
    EditText countryInput;


    LayoutInflater inflater;

    public SelectCountryDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_select_country, null);

        closeImage = contentView.findViewById(R.id.iv_cancle);
        countryInput = contentView.findViewById(R.id.et_country);


    }
}

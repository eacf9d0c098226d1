/*
 * Keeps the certification screen's views as final fields set once in the constructor. The four
 * photo slots are numbered 1 to 4 the same way across ivData, layoutData, uploadPlaceholder and
 * textDataHint. There is no array of them, so code that works per slot has to map a slot number to
 * its named fields itself.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the advanced certification screen (activity_advanced_certification): four photo slots,
 * each with its preview (ivDataN), the placeholder shown until a photo is uploaded
 * (uploadPlaceholderN), and one character of the verification code (tvCodeN).
 */
public abstract class AdvancedCertificationBinding extends ViewDataBinding {

    /**
     * Besides titleBarIvLeft, imgDoubt is the only ImageView outside the numbered photo slots.
     */
    @NonNull
    public final ImageView imgDoubt;
    @NonNull
    public final ImageView ivData1;
    @NonNull
    public final ImageView ivData2;
    @NonNull
    public final ImageView ivData3;
    @NonNull
    public final ImageView ivData4;
    /**
     * layoutDataN and uploadPlaceholderN are declared in pairs per slot, unlike the ivData and
     * textData hint groups; the constructor keeps this same interleaved order.
     */
    @NonNull
    public final RelativeLayout layoutData1;
    @NonNull
    public final LinearLayout uploadPlaceholder1;
    @NonNull
    public final RelativeLayout layoutData2;
    @NonNull
    public final LinearLayout uploadPlaceholder2;
    @NonNull
    public final RelativeLayout layoutData3;
    @NonNull
    public final LinearLayout uploadPlaceholder3;
    @NonNull
    public final RelativeLayout layoutData4;
    @NonNull
    public final LinearLayout uploadPlaceholder4;
    @NonNull
    public final TextView textData1Hint;
    @NonNull
    public final TextView textData2Hint;
    @NonNull
    public final TextView textData3Hint;
    @NonNull
    public final TextView textData4Hint;
    @NonNull
    public final ImageView titleBarIvLeft;
    /**
     * A code has to be split across tvCode1 to tvCode4 in order, e.g. "A7K2" gives A, 7, K and 2.
     */
    @NonNull
    public final TextView tvCode1;
    @NonNull
    public final TextView tvCode2;
    @NonNull
    public final TextView tvCode3;
    @NonNull
    public final TextView tvCode4;
    @NonNull
    public final TextView tvEnter;

    /**
     * Twenty-three views are passed by position; long runs of the same type mean a reordered call
     * still compiles but binds the wrong view.
     */
    protected AdvancedCertificationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imgDoubt
        , ImageView ivData1
        , ImageView ivData2
        , ImageView ivData3
        , ImageView ivData4
        , RelativeLayout layoutData1
        , LinearLayout uploadPlaceholder1
        , RelativeLayout layoutData2
        , LinearLayout uploadPlaceholder2
        , RelativeLayout layoutData3
        , LinearLayout uploadPlaceholder3
        , RelativeLayout layoutData4
        , LinearLayout uploadPlaceholder4
        , TextView textData1Hint
        , TextView textData2Hint
        , TextView textData3Hint
        , TextView textData4Hint
        , ImageView titleBarIvLeft
        , TextView tvCode1
        , TextView tvCode2
        , TextView tvCode3
        , TextView tvCode4
        , TextView tvEnter
    ) {
        // localFieldCount goes to ViewDataBinding as the number of observable values this binding
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.imgDoubt = imgDoubt;
        this.ivData1 = ivData1;
        this.ivData2 = ivData2;
        this.ivData3 = ivData3;
        this.ivData4 = ivData4;
        this.layoutData1 = layoutData1;
        this.uploadPlaceholder1 = uploadPlaceholder1;
        this.layoutData2 = layoutData2;
        this.uploadPlaceholder2 = uploadPlaceholder2;
        this.layoutData3 = layoutData3;
        this.uploadPlaceholder3 = uploadPlaceholder3;
        this.layoutData4 = layoutData4;
        this.uploadPlaceholder4 = uploadPlaceholder4;
        this.textData1Hint = textData1Hint;
        this.textData2Hint = textData2Hint;
        this.textData3Hint = textData3Hint;
        this.textData4Hint = textData4Hint;
        this.titleBarIvLeft = titleBarIvLeft;
        this.tvCode1 = tvCode1;
        this.tvCode2 = tvCode2;
        this.tvCode3 = tvCode3;
        this.tvCode4 = tvCode4;
        this.tvEnter = tvEnter;
    }
}

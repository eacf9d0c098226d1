/*
 * Declares the binding type for a layout of 99 views: two ImageViews, one header RelativeLayout,
 * twenty row LinearLayouts, seven panel RelativeLayouts, twelve Switches, and fifty-seven
 * TextViews split into value, label and detail groups. A concrete subclass resolves the views and
 * passes them by position to the protected constructor, which stores each in a public final field.
 * Callers can then reach any view directly. No variables, setters or expressions are declared, so
 * the type only holds view references.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

abstract public class SettingsBinding extends ViewDataBinding {

    /**
     * Argument order is the whole contract with the subclass, because every view arrives by
     * position and the final fields can only be assigned here. After the first three arguments,
     * the list runs rowLayout1 to rowLayout13, then alternates panelLayout1, rowLayout14 up to
     * panelLayout7, rowLayout20. Twelve Switches follow, then one unbroken run of 57 TextViews.
     * Inside any same-typed run, an argument placed one slot off still compiles and binds the
     * wrong view with no error, so the subclass call must be checked against this list.
     */
    protected SettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              ImageView leadingIconOne, ImageView leadingIconTwo,
                              RelativeLayout headerLayout,
                              LinearLayout rowLayout1, LinearLayout rowLayout2, LinearLayout rowLayout3,
                              LinearLayout rowLayout4, LinearLayout rowLayout5, LinearLayout rowLayout6,
                              LinearLayout rowLayout7, LinearLayout rowLayout8, LinearLayout rowLayout9,
                              LinearLayout rowLayout10, LinearLayout rowLayout11, LinearLayout rowLayout12,
                              LinearLayout rowLayout13, RelativeLayout panelLayout1, LinearLayout rowLayout14,
                              RelativeLayout panelLayout2, LinearLayout rowLayout15, RelativeLayout panelLayout3,
                              LinearLayout rowLayout16, RelativeLayout panelLayout4, LinearLayout rowLayout17,
                              RelativeLayout panelLayout5, LinearLayout rowLayout18, RelativeLayout panelLayout6,
                              LinearLayout rowLayout19, RelativeLayout panelLayout7, LinearLayout rowLayout20,
                              Switch toggleSwitch1, Switch toggleSwitch2, Switch toggleSwitch3,
                              Switch toggleSwitch4, Switch toggleSwitch5, Switch toggleSwitch6,
                              Switch toggleSwitch7, Switch toggleSwitch8, Switch toggleSwitch9,
                              Switch toggleSwitch10, Switch toggleSwitch11, Switch toggleSwitch12,
                              TextView valueText1, TextView valueText2, TextView valueText3, TextView valueText4,
                              TextView valueText5, TextView valueText6, TextView valueText7, TextView valueText8,
                              TextView labelText1, TextView labelText2, TextView labelText3, TextView labelText4,
                              TextView labelText5, TextView labelText6, TextView labelText7, TextView labelText8,
                              TextView labelText9, TextView labelText10, TextView labelText11, TextView labelText12,
                              TextView labelText13, TextView labelText14, TextView labelText15, TextView labelText16,
                              TextView labelText17, TextView labelText18, TextView labelText19, TextView labelText20,
                              TextView labelText21, TextView labelText22, TextView labelText23, TextView labelText24,
                              TextView labelText25, TextView labelText26, TextView detailText1,
                              TextView detailText2, TextView detailText3, TextView detailText4, TextView detailText5,
                              TextView detailText6, TextView detailText7, TextView detailText8, TextView detailText9,
                              TextView detailText10, TextView detailText11, TextView detailText12, TextView detailText13,
                              TextView detailText14, TextView detailText15, TextView detailText16, TextView detailText17,
                              TextView detailText18, TextView detailText19, TextView detailText20, TextView detailText21,
                              TextView detailText22, TextView detailText23) {
        // Java requires the super call to come first. localFieldCount tells ViewDataBinding how
        // many observable local fields to track and is passed through unchanged.
        super(bindingComponent, root, localFieldCount);

        // Each assignment stores a reference only. The @NonNull annotations are not checked at
        // runtime, so a null argument is stored and surfaces later as a NullPointerException where
        // the field is used.
        this.leadingIconOne = leadingIconOne;
        this.leadingIconTwo = leadingIconTwo;
        this.headerLayout = headerLayout;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.rowLayout6 = rowLayout6;
        this.rowLayout7 = rowLayout7;
        this.rowLayout8 = rowLayout8;
        this.rowLayout9 = rowLayout9;
        this.rowLayout10 = rowLayout10;
        this.rowLayout11 = rowLayout11;
        this.rowLayout12 = rowLayout12;
        this.rowLayout13 = rowLayout13;
        // From here rows and panels alternate in the same order as the parameters, so rowLayout14
        // to rowLayout20 each follow a panel.
        this.panelLayout1 = panelLayout1;
        this.rowLayout14 = rowLayout14;
        this.panelLayout2 = panelLayout2;
        this.rowLayout15 = rowLayout15;
        this.panelLayout3 = panelLayout3;
        this.rowLayout16 = rowLayout16;
        this.panelLayout4 = panelLayout4;
        this.rowLayout17 = rowLayout17;
        this.panelLayout5 = panelLayout5;
        this.rowLayout18 = rowLayout18;
        this.panelLayout6 = panelLayout6;
        this.rowLayout19 = rowLayout19;
        this.panelLayout7 = panelLayout7;
        this.rowLayout20 = rowLayout20;
        // Twelve Switch references. Each field holds only the reference, so the checked state
        // lives in the Switch itself.
        this.toggleSwitch1 = toggleSwitch1;
        this.toggleSwitch2 = toggleSwitch2;
        this.toggleSwitch3 = toggleSwitch3;
        this.toggleSwitch4 = toggleSwitch4;
        this.toggleSwitch5 = toggleSwitch5;
        this.toggleSwitch6 = toggleSwitch6;
        this.toggleSwitch7 = toggleSwitch7;
        this.toggleSwitch8 = toggleSwitch8;
        this.toggleSwitch9 = toggleSwitch9;
        this.toggleSwitch10 = toggleSwitch10;
        this.toggleSwitch11 = toggleSwitch11;
        this.toggleSwitch12 = toggleSwitch12;

        // valueText1 to valueText8 open the TextView run. Together with the labels and details
        // below, 57 TextViews are assigned in the same order as the parameters.
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;

        // labelText1 to labelText26 form the longest group. Adding or removing a label shifts
        // every detailText parameter after it, so the subclass call must change in step.
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.labelText4 = labelText4;
        this.labelText5 = labelText5;
        this.labelText6 = labelText6;
        this.labelText7 = labelText7;
        this.labelText8 = labelText8;
        this.labelText9 = labelText9;
        this.labelText10 = labelText10;
        this.labelText11 = labelText11;
        this.labelText12 = labelText12;
        this.labelText13 = labelText13;
        this.labelText14 = labelText14;
        this.labelText15 = labelText15;
        this.labelText16 = labelText16;
        this.labelText17 = labelText17;
        this.labelText18 = labelText18;
        this.labelText19 = labelText19;
        this.labelText20 = labelText20;
        this.labelText21 = labelText21;
        this.labelText22 = labelText22;
        this.labelText23 = labelText23;
        this.labelText24 = labelText24;
        this.labelText25 = labelText25;
        this.labelText26 = labelText26;

        // detailText1 to detailText23 close the list. A missing detail argument is a compile error
        // only when the total count changes, not when two details trade places.
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.detailText10 = detailText10;
        this.detailText11 = detailText11;
        this.detailText12 = detailText12;
        this.detailText13 = detailText13;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.detailText16 = detailText16;
        this.detailText17 = detailText17;
        this.detailText18 = detailText18;
        this.detailText19 = detailText19;
        this.detailText20 = detailText20;
        this.detailText21 = detailText21;
        this.detailText22 = detailText22;
        this.detailText23 = detailText23;
    }

    /**
     * Every field below is public and final. Each is set once by the constructor and never
     * reassigned, so a reference read after construction stays the same for the life of the
     * binding.
     */
    @NonNull
    public final ImageView leadingIconOne;

    @NonNull
    public final ImageView leadingIconTwo;

    /**
     * The only RelativeLayout outside the alternating row and panel section; it is the third
     * constructor argument.
     */
    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * rowLayout1 to rowLayout13 form one unbroken LinearLayout run in both the parameter list and
     * this field list.
     */
    @NonNull
    public final LinearLayout rowLayout1;

    @NonNull
    public final LinearLayout rowLayout2;

    @NonNull
    public final LinearLayout rowLayout3;

    @NonNull
    public final LinearLayout rowLayout4;

    @NonNull
    public final LinearLayout rowLayout5;

    @NonNull
    public final LinearLayout rowLayout6;

    @NonNull
    public final LinearLayout rowLayout7;

    @NonNull
    public final LinearLayout rowLayout8;

    @NonNull
    public final LinearLayout rowLayout9;

    @NonNull
    public final LinearLayout rowLayout10;

    @NonNull
    public final LinearLayout rowLayout11;

    @NonNull
    public final LinearLayout rowLayout12;

    @NonNull
    public final LinearLayout rowLayout13;

    /**
     * panelLayout1 to panelLayout7 are RelativeLayouts placed between LinearLayout rows. Their
     * type differs from their neighbours, so a misplaced panel argument is a compile error.
     */
    @NonNull
    public final RelativeLayout panelLayout1;

    @NonNull
    public final LinearLayout rowLayout14;

    @NonNull
    public final RelativeLayout panelLayout2;

    @NonNull
    public final LinearLayout rowLayout15;

    @NonNull
    public final RelativeLayout panelLayout3;

    @NonNull
    public final LinearLayout rowLayout16;

    @NonNull
    public final RelativeLayout panelLayout4;

    @NonNull
    public final LinearLayout rowLayout17;

    @NonNull
    public final RelativeLayout panelLayout5;

    @NonNull
    public final LinearLayout rowLayout18;

    @NonNull
    public final RelativeLayout panelLayout6;

    @NonNull
    public final LinearLayout rowLayout19;

    @NonNull
    public final RelativeLayout panelLayout7;

    /**
     * rowLayout20 is the last layout field, and the last layout parameter before the Switch run.
     */
    @NonNull
    public final LinearLayout rowLayout20;

    /**
     * toggleSwitch1 to toggleSwitch12 share one type, so their relative order is enforced only by
     * the subclass call.
     */
    @NonNull
    public final Switch toggleSwitch1;

    @NonNull
    public final Switch toggleSwitch2;

    @NonNull
    public final Switch toggleSwitch3;

    @NonNull
    public final Switch toggleSwitch4;

    @NonNull
    public final Switch toggleSwitch5;

    @NonNull
    public final Switch toggleSwitch6;

    @NonNull
    public final Switch toggleSwitch7;

    @NonNull
    public final Switch toggleSwitch8;

    @NonNull
    public final Switch toggleSwitch9;

    @NonNull
    public final Switch toggleSwitch10;

    @NonNull
    public final Switch toggleSwitch11;

    /**
     * Last Switch; the next parameter is valueText1.
     */
    @NonNull
    public final Switch toggleSwitch12;

    /**
     * The valueText fields have the same TextView type as the label and detail fields, so the
     * compiler cannot tell these groups apart.
     */
    @NonNull
    public final TextView valueText1;

    @NonNull
    public final TextView valueText2;

    @NonNull
    public final TextView valueText3;

    @NonNull
    public final TextView valueText4;

    @NonNull
    public final TextView valueText5;

    @NonNull
    public final TextView valueText6;

    @NonNull
    public final TextView valueText7;

    @NonNull
    public final TextView valueText8;

    /**
     * Twenty-six label fields, numbered 1 to 26 with no gaps, matching the parameters one to one.
     */
    @NonNull
    public final TextView labelText1;

    @NonNull
    public final TextView labelText2;

    @NonNull
    public final TextView labelText3;

    @NonNull
    public final TextView labelText4;

    @NonNull
    public final TextView labelText5;

    @NonNull
    public final TextView labelText6;

    @NonNull
    public final TextView labelText7;

    @NonNull
    public final TextView labelText8;

    @NonNull
    public final TextView labelText9;

    @NonNull
    public final TextView labelText10;

    @NonNull
    public final TextView labelText11;

    @NonNull
    public final TextView labelText12;

    @NonNull
    public final TextView labelText13;

    @NonNull
    public final TextView labelText14;

    @NonNull
    public final TextView labelText15;

    @NonNull
    public final TextView labelText16;

    @NonNull
    public final TextView labelText17;

    @NonNull
    public final TextView labelText18;

    @NonNull
    public final TextView labelText19;

    @NonNull
    public final TextView labelText20;

    @NonNull
    public final TextView labelText21;

    @NonNull
    public final TextView labelText22;

    @NonNull
    public final TextView labelText23;

    @NonNull
    public final TextView labelText24;

    @NonNull
    public final TextView labelText25;

    /**
     * labelText26 is the last label. The next parameter, detailText1, has the same type, so the
     * boundary between the groups rests on position alone.
     */
    @NonNull
    public final TextView labelText26;

    /**
     * Twenty-three detail fields, numbered 1 to 23, end the class; their order mirrors the final
     * constructor parameters.
     */
    @NonNull
    public final TextView detailText1;

    @NonNull
    public final TextView detailText2;

    @NonNull
    public final TextView detailText3;

    @NonNull
    public final TextView detailText4;

    @NonNull
    public final TextView detailText5;

    @NonNull
    public final TextView detailText6;

    @NonNull
    public final TextView detailText7;

    @NonNull
    public final TextView detailText8;

    @NonNull
    public final TextView detailText9;

    @NonNull
    public final TextView detailText10;

    @NonNull
    public final TextView detailText11;

    @NonNull
    public final TextView detailText12;

    @NonNull
    public final TextView detailText13;

    @NonNull
    public final TextView detailText14;

    @NonNull
    public final TextView detailText15;

    @NonNull
    public final TextView detailText16;

    @NonNull
    public final TextView detailText17;

    @NonNull
    public final TextView detailText18;

    @NonNull
    public final TextView detailText19;

    @NonNull
    public final TextView detailText20;

    @NonNull
    public final TextView detailText21;

    @NonNull
    public final TextView detailText22;

    @NonNull
    public final TextView detailText23;
}

/*
 * Abstract holder for a bet row layout with a root LinearLayout and four text views for type,
 * number, amount and state, each final and set once by the constructor. A concrete binding
 * supplies these views and implements setCurrentBetModel(), which keeps the model in
 * mCurrentBetModel for its own binding pass.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.CurrentBetModel;

public abstract class CurrentBetItemBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView textBetType;
    /**
     * Set only through a subclass's setCurrentBetModel(); nothing in this class reads it.
     */
    protected CurrentBetModel mCurrentBetModel;
    @NonNull
    public final TextView textBetNumber;
    @NonNull
    public final TextView textBetAmount;
    @NonNull
    public final TextView textBetState;

    protected CurrentBetItemBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
      , LinearLayout rootLayout
      , TextView textBetType
      , TextView textBetNumber
      , TextView textBetAmount
      , TextView textBetState
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.textBetType = textBetType;
        this.textBetNumber = textBetNumber;
        this.textBetAmount = textBetAmount;
        this.textBetState = textBetState;
    }

    public abstract void setCurrentBetModel(@Nullable com.lorsatra.exchange.bean.CurrentBetModel currentBetModel);
}

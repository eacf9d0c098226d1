/*
 * Holds three public views and the model field shared by item bindings that show a
 * HistoryBetModel; how the model reaches the views is left to the subclass's setHistoryBet.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.exchange.bean.HistoryBetModel;

public abstract class HistoryBetItemBaseBinding extends ViewDataBinding {


    @NonNull
    public final TextView amountText;
    /**
     * Written by the subclass setter and read by its executeBindings. Null is accepted.
     */
    protected HistoryBetModel historyBet;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TextView symbolText;

    protected HistoryBetItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView amountText
        , ImageView leftIcon
        , TextView symbolText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.amountText = amountText;
        this.leftIcon = leftIcon;
        this.symbolText = symbolText;
    }
    /**
     * Implementations store the model and schedule a rebind rather than touching the views at
     * once.
     */
    public abstract void setHistoryBet(@Nullable HistoryBetModel historyBet);
}

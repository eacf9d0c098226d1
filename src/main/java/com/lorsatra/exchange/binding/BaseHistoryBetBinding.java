/*
 * Abstract binding base for a bet-history row. It exposes the item layout and three text views as
 * public final fields. It also keeps the click listener and the bet model, which
 * HistoryBetBinding's setters write and its executeBindings reads on the following binding pass.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.HistoryBetModel;

public abstract class BaseHistoryBetBinding extends android.databinding.ViewDataBinding  {


    // views
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final TextView sceneText;
    // variables
    protected OnClickListener clickListener;
    protected HistoryBetModel historyBet;

    /**
     * The subclass passes views cast from its mapped bindings array, so this constructor only
     * stores them after the superclass setup; the order of the arguments must match those casts.
     */
    protected BaseHistoryBetBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout itemLayout
        , TextView timeText
        , TextView ratioText
        , TextView sceneText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.timeText = timeText;
        this.ratioText = ratioText;
        this.sceneText = sceneText;
    }
    public abstract void setHistoryBet(@Nullable HistoryBetModel historyBet);
    public abstract void setClick(@Nullable OnClickListener click);

}

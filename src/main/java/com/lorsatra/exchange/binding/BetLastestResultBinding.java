package com.lorsatra.exchange.binding;

import android.support.annotation.Nullable;
import android.view.View;

import com.lorsatra.exchange.bean.BetLastestResult;

/**
 * Base for bet-result item bindings. It holds the result and click listener that subclasses apply
 * in their own executeBindings().
 */
public abstract class BetLastestResultBinding extends android.databinding.ViewDataBinding {

    protected BetLastestResult mBetLastestResult;
    protected android.view.View.OnClickListener mClick;
    protected BetLastestResultBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }
    public abstract void setBetLastestResult(@Nullable com.lorsatra.exchange.bean.BetLastestResult betLastestResult);

    public abstract void setClick(@Nullable android.view.View.OnClickListener Click);
}

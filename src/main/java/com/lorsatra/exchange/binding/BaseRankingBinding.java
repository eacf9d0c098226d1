/*
 * Abstract binding base for a ranking row. It exposes the rank image and the rank-index text as
 * public fields, and keeps the RankingModel that RankingBinding.setRanking stores and its
 * executeBindings reads.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseRankingBinding extends android.databinding.ViewDataBinding  {


    // views
    @NonNull
    public final ImageView rankImage;
    @NonNull
    public final TextView rankIndexText;
    // variables
    protected com.lorsatra.exchange.bean.RankingModel ranking;

    /**
     * Both views come from id-mapped slots 5 and 4 in the subclass, so their content is left to
     * callers rather than to the binding pass.
     */
    protected BaseRankingBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView rankImage
        , TextView rankIndexText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rankImage = rankImage;
        this.rankIndexText = rankIndexText;
    }
    public abstract void setRanking(@Nullable com.lorsatra.exchange.bean.RankingModel ranking);

}

/*
 * Lists trading pairs, binding each PairModel into its row and opening the scene detail screen for
 * a tapped pair. Every row shares the TimesharingModel given at construction, which is passed
 * along with the tapped pair when that screen is launched.
 */
package com.lorsatra.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.quiz.SceneDetailActivity;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.bean.TimesharingModel;
import com.lorsatra.exchange.binding.PairItemBinding;

import me.drakeet.multitype.ItemViewBinder;

public class PairListBinder extends ItemViewBinder<PairModel, BaseViewHolder<PairItemBinding>> {


    private Context mContext;
    private TimesharingModel timesharingModel;

    /**
     * The context must be an Activity because the click handler casts it; t is held by reference
     * and reused for every row.
     */
    public PairListBinder(Context context, TimesharingModel t) {
        this.mContext = context;
        this.timesharingModel = t;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<PairItemBinding> holder, @NonNull PairModel item) {
        holder.getBinding().setPair(item);
        // The lambda captures this bind's item, so a recycled holder opens the pair it was most
        // recently bound to.
        holder.getBinding().setClick(v -> SceneDetailActivity.launch(((Activity) mContext), timesharingModel, item));
        // Pushes the new pair into the views at once so a recycled row shows no stale values.
        holder.getBinding().executePendingBindings();
    }

    @NonNull
    @Override
    protected BaseViewHolder<PairItemBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PairItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_pair, parent, false);

        return new BaseViewHolder<>(binding);
    }
}

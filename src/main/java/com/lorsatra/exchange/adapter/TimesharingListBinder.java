/*
 * Renders each TimesharingModel as a row holding its own horizontal list of PairModel items. A
 * full bind builds a new MultiTypeAdapter over a copy of item.pairList with PairListBinder
 * registered, chooses which of two views to show, and sets a click that opens SceneDetailActivity.
 * A partial bind driven by a String payload either swaps the nested adapter's items ("pair") or
 * rewrites only the lottery time text ("countdown"). The list and adapter fields are replaced on
 * each full bind, so they refer to the most recently bound row.
 */
package com.lorsatra.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.quiz.SceneDetailActivity;
import com.lorsatra.exchange.binding.TimesharingBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.bean.TimesharingModel;
import com.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class TimesharingListBinder extends ItemViewBinder<TimesharingModel, BaseViewHolder<TimesharingBinding>> {

    private MultiTypeAdapter adapter;

    private ArrayList<Object> list;
    Context mContext;

    public TimesharingListBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<TimesharingBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                    @NonNull ViewGroup parent) {
        TimesharingBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_time_sharing, parent, false);
        // Set once per holder because holders are reused; only the adapter changes from one bound
        // item to the next.
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<TimesharingBinding> holder, @NonNull
            final TimesharingModel item) {
        holder.getBinding().setTimesharingModel(item);
        // A fresh list and adapter on each bind keep a recycled row from showing the previous
        // item's pairs.
        list = new ArrayList<>();
        adapter = new MultiTypeAdapter(list);
        list.addAll(item.pairList);
        adapter.register(PairModel.class, new PairListBinder(mContext, item));
        holder.getBinding().recycler.setAdapter(adapter);
        // Exactly one of the two views is visible: a non-empty pairList shows recycler and hides
        // recyclerView, while an empty one gives recycler GONE and recyclerView VISIBLE.
        if (item.pairList.size() != 0) {
            holder.getBinding().recycler.setVisibility(View.VISIBLE);
            holder.getBinding().recyclerView.setVisibility(View.GONE);
        } else {
            holder.getBinding().recycler.setVisibility(View.GONE);
            holder.getBinding().recyclerView.setVisibility(View.VISIBLE);
        }
        holder.getBinding().setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so the binder must be built with an Activity
                // context or the click throws ClassCastException; with an empty pairList, null is
                // passed as the selected pair.
                SceneDetailActivity.launch((Activity) mContext, item, item.pairList.size() != 0 ?
                        item.pairList.get(0) : null);
            }
        });
        holder.getBinding().executePendingBindings();
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<TimesharingBinding> holder, @NonNull final
    TimesharingModel item, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the first payload is read and
        // cast to String, and any further payloads in the same batch are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            String payload = (String) payloads.get(0);
            Logger.d("设置的值==" + payload);
            switch (payload) {
                case "pair":
                    // "pair" refreshes this row's adapter in place without rebuilding the row.
                    MultiTypeAdapter rowAdapter = (MultiTypeAdapter) holder.getBinding().recycler.getAdapter();
                    // Reuses the adapter installed by the full bind, which must have run for this
                    // holder first; the copy means later edits to the model's list reach the view
                    // only on the next refresh.
                    rowAdapter.setItems(new ArrayList<Object>(item.pairList));
                    rowAdapter.notifyDataSetChanged();
                    break;
                case "countdown":
                    // Only the lottery time text changes, leaving the nested list, visibility and
                    // click listener as they were bound.
                    holder.getBinding().tvLotteryTime.setText(item.getLotteryTime());
                    break;
                // Unknown payloads leave the row untouched.
                default:
                    break;
            }
        }
    }
}

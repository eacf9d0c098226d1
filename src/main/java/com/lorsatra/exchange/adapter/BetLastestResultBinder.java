/*
 * Shows a BetLastestResult as one row of a MultiType list: onCreateViewHolder inflates
 * item_bet_lastest_result through data binding and wraps it in a BaseViewHolder, and
 * onBindViewHolder hands the item and a click handler to that binding.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.BetLastestResultBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.BetLastestResult;

import me.drakeet.multitype.ItemViewBinder;

public class BetLastestResultBinder extends ItemViewBinder<BetLastestResult, BaseViewHolder<BetLastestResultBinding>> {

	private Context mContext;

	public BetLastestResultBinder(Context context){
		mContext = context;
	}

	@Override
	protected void onBindViewHolder(@NonNull BaseViewHolder<BetLastestResultBinding> holder, @NonNull BetLastestResult result) {
		// The row is recycled, so the item and the handler are set again on each bind; the handler
		// given here takes no action when tapped.
		holder.getBinding().setBetLastestResult(result);
		holder.getBinding().setClick(view -> {});
		// Applies the new values now rather than on the next frame, so a reused row never draws
		// the previous item first.
		holder.getBinding().executePendingBindings();
	}

	@NonNull
	@Override
	protected BaseViewHolder<BetLastestResultBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// Passing false leaves attaching the view to the RecyclerView, which adds the row itself;
		// the parent is used only for layout parameters.
		BetLastestResultBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_bet_lastest_result, parent, false);
		return new BaseViewHolder<>(binding);
	}
}

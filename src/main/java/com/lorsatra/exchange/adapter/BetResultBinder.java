/*
 * Shows a BetResultModel as one list row: the view holder wraps a data binding inflated from
 * item_result_bet, and each bind hands the model to that binding's result variable and flushes it
 * at once.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.BetResultBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.BetResultModel;

import me.drakeet.multitype.ItemViewBinder;

public class BetResultBinder extends ItemViewBinder<BetResultModel, BaseViewHolder<BetResultBinding>> {

	private Context mContext;

	public BetResultBinder(Context context){
		mContext = context;
	}

	@Override
	protected void onBindViewHolder(@NonNull BaseViewHolder<BetResultBinding> holder, @NonNull BetResultModel model) {
		holder.getBinding().setResult(model);
		// Flushing immediately keeps a recycled row from drawing the previous model until the next
		// frame.
		holder.getBinding().executePendingBindings();
	}

	@NonNull
	@Override
	protected BaseViewHolder<BetResultBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// The parent only supplies layout parameters here; RecyclerView attaches the row view
		// itself.
		BetResultBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_result_bet, parent, false);
		return new BaseViewHolder<>(binding);
	}
}

/*
 * Binds a BetResultListModel to a row whose layout, item_result_bet_list, contains a resultView;
 * the model is not given to a binding variable, and only its mCirclList field is passed straight
 * to that view's setList.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.BetResultViewBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.BetResultListModel;

import me.drakeet.multitype.ItemViewBinder;

public class BetResultListBinder extends ItemViewBinder<BetResultListModel, BaseViewHolder<BetResultViewBinding>> {

	private Context mContext;

	public BetResultListBinder(Context context){
		mContext = context;
	}

	@Override
	protected void onBindViewHolder(@NonNull BaseViewHolder<BetResultViewBinding> holder, @NonNull BetResultListModel model) {
		// The list is set on each bind so a recycled row shows this model's entries and not those
		// of the item it held before.
		holder.getBinding().resultView.setList(model.mCirclList);
		holder.getBinding().executePendingBindings();
	}

	@NonNull
	@Override
	protected BaseViewHolder<BetResultViewBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		BetResultViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_result_bet_list, parent, false);
		return new BaseViewHolder<>(binding);
	}
}

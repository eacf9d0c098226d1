package com.lorsatra.exchange.base;

import android.databinding.m;
import android.support.v7.widget.RecyclerView;

/**
 * The holder keeps its binding, and its item view comes from binding.d().
 */
public class BaseViewHolder<T extends m> extends RecyclerView.ViewHolder {

    protected final T binding;

    public BaseViewHolder(T binding) {
        super(binding.d());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}

// Stand-in for the private base library com.mrxmgd.baselib (not served): list adapter that inflates one row layout and calls convert.
package com.mrxmgd.baselib.recyclerview.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the caller's own list (kept by reference: callers change it and call
 * notifyDataSetChanged). Each row inflates {@code layoutResId}; {@link #convert} fills it.
 * {@code context} is the RecyclerView's context, set when the first row is created (subclasses
 * read it inside convert).
 */
public abstract class BaseQuickRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;
    private final int layoutResId;
    private final List<T> data;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public BaseQuickRecycleAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    public void addItem(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (context == null) {
            context = holder.itemView.getContext();
        }
        // Set before convert, so a listener that convert puts on the row itself wins.
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && onRecyclerViewItemClickListener != null) {
                        onRecyclerViewItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        convert(holder, data.get(position), position);
    }
}

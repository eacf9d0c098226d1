// Stand-in for the private base library com.mrxmgd.baselib (not served): list adapter (own item list) for LRecyclerView rows.
package com.mrxmgd.baselib.recyclerview.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps its own item list. A subclass names its row layout and fills a row, with either naming
 * pair: {@code getLayoutId()} + {@code convert(holder, position)}, or the older
 * {@code getItemLayoutId()} + {@code bindData(holder, position)}; each pair's default forwards
 * to the other, so a subclass overrides one pair. Rows are inflated with the RecyclerView's
 * context. Item clicks are handled by the wrapping LRecyclerViewAdapter. Every change calls
 * notifyDataSetChanged (the wrapper re-counts its header rows then).
 */
public abstract class BaseQuickLRecyclerAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context context;
    private final List<T> mDataList = new ArrayList<>();

    public BaseQuickLRecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Row layout; by default the older name's value. */
    public int getLayoutId() {
        return getItemLayoutId();
    }

    /** Older name of {@link #getLayoutId()}. */
    public int getItemLayoutId() {
        throw new IllegalStateException(getClass().getName() + " overrides neither getLayoutId() nor getItemLayoutId()");
    }

    /** Fills one row; by default the older name. */
    public void convert(SuperViewHolder holder, int position) {
        bindData(holder, position);
    }

    /** Older name of {@link #convert(SuperViewHolder, int)}. */
    public void bindData(SuperViewHolder holder, int position) {
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** The live list (callers may change it and then call notifyDataSetChanged). */
    public List<T> getItems() {
        return mDataList;
    }

    public void setItems(List<T> items) {
        mDataList.clear();
        if (items != null) {
            mDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> items) {
        if (items != null) {
            mDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}

// Stand-in for LRecyclerView (library not served): wraps the caller's adapter with the refresh header row, header views and the load-more footer; positions given to the item click listener are the inner adapter's.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows run in this order: the refresh header (when set), the header views, the inner adapter's
 * rows, then the footers; innerOffset() counts the rows before the inner ones, and every position
 * passed to or from the inner adapter is shifted by it. For example, with a refresh header and two
 * headers, wrapped row 5 is inner row 2, and an inner insert at 0 is announced at 3. Header rows
 * get view types counting up from 10002 by header index, so onCreateViewHolder can find the view
 * again, while the footer type always uses the first footer view. Holders of this class's own
 * ViewHolder type are not passed to the inner adapter's attach, detach or recycle callbacks. On a
 * GridLayoutManager, the span lookup is wrapped once so that special rows fill the whole grid row.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER_VIEW = 10001;
    private static final int HEADER_INIT_INDEX = 10002;

    private final RecyclerView.Adapter mInnerAdapter;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final ArrayList<View> mFooterViews = new ArrayList<>();
    private View mRefreshHeader;
    private OnItemClickListener mOnItemClickListener;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + innerOffset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + innerOffset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + innerOffset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + innerOffset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int offset = innerOffset();
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + offset + i, toPosition + offset + i);
            }
        }
    };

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void addHeaderView(View view) {
        if (view == null) {
            throw new RuntimeException("header is null");
        }
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- used by LRecyclerView

    RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    void setRefreshHeader(View refreshHeader) {
        mRefreshHeader = refreshHeader;
        notifyDataSetChanged();
    }

    void addFooterView(View view) {
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    void removeFooterView() {
        if (!mFooterViews.isEmpty()) {
            mFooterViews.clear();
            notifyDataSetChanged();
        }
    }

    int getFooterViewsCount() {
        return mFooterViews.size();
    }

    // ---------------------------------------------------------------- positions

    private int refreshHeaderCount() {
        return mRefreshHeader != null ? 1 : 0;
    }

    /** Rows before the inner adapter's first row. */
    private int innerOffset() {
        return refreshHeaderCount() + mHeaderViews.size();
    }

    private boolean isRefreshHeader(int position) {
        return mRefreshHeader != null && position == 0;
    }

    private boolean isHeader(int position) {
        int p = position - refreshHeaderCount();
        return p >= 0 && p < mHeaderViews.size();
    }

    private boolean isFooter(int position) {
        return !mFooterViews.isEmpty() && position >= getItemCount() - mFooterViews.size();
    }

    private boolean isSpecial(int position) {
        return isRefreshHeader(position) || isHeader(position) || isFooter(position);
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public int getItemCount() {
        return innerOffset() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isRefreshHeader(position)) {
            return TYPE_REFRESH_HEADER;
        }
        if (isHeader(position)) {
            return HEADER_INIT_INDEX + position - refreshHeaderCount();
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_VIEW;
        }
        return mInnerAdapter.getItemViewType(position - innerOffset());
    }

    @Override
    public long getItemId(int position) {
        if (isSpecial(position)) {
            return RecyclerView.NO_ID;
        }
        return mInnerAdapter.getItemId(position - innerOffset());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new ViewHolder(mRefreshHeader);
        }
        if (viewType == TYPE_FOOTER_VIEW) {
            return new ViewHolder(mFooterViews.get(0));
        }
        int headerIndex = viewType - HEADER_INIT_INDEX;
        if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
            return new ViewHolder(mHeaderViews.get(headerIndex));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isSpecial(position)) {
            return;
        }
        int adjPosition = position - innerOffset();
        if (adjPosition >= mInnerAdapter.getItemCount()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, adjPosition, payloads);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, adapterPosition - innerOffset());
                    }
                }
            });
        }
    }

    private boolean isInnerHolder(RecyclerView.ViewHolder holder) {
        return !(holder instanceof ViewHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isInnerHolder(holder)) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (isInnerHolder(holder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (isInnerHolder(holder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager
                && !(((GridLayoutManager) manager).getSpanSizeLookup() instanceof FullSpanLookup)) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new FullSpanLookup(gridManager, gridManager.getSpanSizeLookup()));
        }
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Header and footer rows span the whole grid row; inner rows keep the inner span sizes. */
    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager gridManager;
        private final GridLayoutManager.SpanSizeLookup innerLookup;

        FullSpanLookup(GridLayoutManager gridManager, GridLayoutManager.SpanSizeLookup innerLookup) {
            this.gridManager = gridManager;
            this.innerLookup = innerLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (isSpecial(position)) {
                return gridManager.getSpanCount();
            }
            return innerLookup != null ? innerLookup.getSpanSize(position - innerOffset()) : 1;
        }
    }

    /** Holder of the refresh header, a header view or the footer. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

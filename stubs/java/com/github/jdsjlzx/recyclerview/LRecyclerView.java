// Stand-in for LRecyclerView (library not served): a RecyclerView with a pull-down refresh header and a load-more footer that calls its refresh/load-more listeners.
package com.github.jdsjlzx.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Draws the pull-to-refresh header as a plain text label that grows with the drag, where the
 * library's header shows an arrow and a progress indicator.
 */
public class LRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 2.0F;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean isNoMore;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LRecyclerViewAdapter mWrapAdapter;

    private final RefreshHeader mRefreshHeader;
    private final LoadingFooter mFootView;
    private float mLastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new LoadingFooter(context);
        mFootView.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeader(mRefreshHeader);
            if (mLoadMoreEnabled && mWrapAdapter.getFooterViewsCount() == 0) {
                mWrapAdapter.addFooterView(mFootView);
            }
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mWrapAdapter != null) {
            if (enabled) {
                mWrapAdapter.addFooterView(mFootView);
            } else {
                mWrapAdapter.removeFooterView();
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Ends a refresh or a load-more; pageSize is the number of rows a full page has. */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            isNoMore = false;
            mRefreshing = false;
            mRefreshHeader.refreshComplete();
            if (mWrapAdapter != null && mWrapAdapter.getInnerAdapter().getItemCount() < pageSize) {
                mFootView.setVisibility(GONE);
            }
        } else if (mLoadingData) {
            mLoadingData = false;
            mFootView.setState(isNoMore ? LoadingFooter.NO_MORE : LoadingFooter.NORMAL);
        }
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? LoadingFooter.NO_MORE : LoadingFooter.NORMAL);
    }

    // ---------------------------------------------------------------- pull to refresh

    /** The refresh header row is laid out only while the list shows its top. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (ev.getRawY() - mLastY) / DRAG_RATE;
                mLastY = ev.getRawY();
                if (isOnTop() && mPullRefreshEnabled && !mRefreshing && mRefreshListener != null) {
                    mRefreshHeader.onMove(deltaY);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && mPullRefreshEnabled && !mRefreshing && mRefreshHeader.releaseAction()) {
                    if (mRefreshListener != null) {
                        mRefreshing = true;
                        mFootView.setVisibility(GONE);
                        mRefreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ---------------------------------------------------------------- load more

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = RecyclerView.NO_POSITION;
            for (int position : last) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }
        } else {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1
                && totalItemCount > visibleItemCount && !isNoMore && !mRefreshing) {
            mFootView.setVisibility(VISIBLE);
            if (!mLoadingData) {
                mLoadingData = true;
                mFootView.setState(LoadingFooter.LOADING);
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    // ---------------------------------------------------------------- header and footer rows

    /** First row of the list: grows while pulled down, stays open while refreshing. */
    private static final class RefreshHeader extends FrameLayout {
        private final TextView mStatus;
        private final int mTriggerHeight;
        private ValueAnimator mAnimator;

        RefreshHeader(Context context) {
            super(context);
            mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
            mStatus = new TextView(context);
            mStatus.setTextColor(0xFF999999);
            mStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                setVisibleHeight(getVisibleHeight() + (int) delta);
                mStatus.setText(getVisibleHeight() > mTriggerHeight ? "Release to refresh" : "Pull down to refresh");
            }
        }

        /** On release: opens to the trigger height and returns true when pulled far enough, else closes. */
        boolean releaseAction() {
            boolean refresh = getVisibleHeight() > mTriggerHeight;
            if (refresh) {
                mStatus.setText("Refreshing...");
            }
            animateTo(refresh ? mTriggerHeight : 0);
            return refresh;
        }

        void refreshComplete() {
            mStatus.setText("Refresh complete");
            animateTo(0);
        }

        private void animateTo(int height) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(animation -> setVisibleHeight((Integer) animation.getAnimatedValue()));
            mAnimator.start();
        }
    }

    /** Last row of the list while load-more is on: "Loading..." during a load, "No more data" at the end. */
    private static final class LoadingFooter extends FrameLayout {
        static final int NORMAL = 0;
        static final int LOADING = 1;
        static final int NO_MORE = 2;

        private final TextView mStatus;

        LoadingFooter(Context context) {
            super(context);
            mStatus = new TextView(context);
            mStatus.setTextColor(0xFF999999);
            mStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * context.getResources().getDisplayMetrics().density)));
        }

        void setState(int state) {
            switch (state) {
                case LOADING:
                    mStatus.setText("Loading...");
                    break;
                case NO_MORE:
                    mStatus.setText("No more data");
                    break;
                default:
                    mStatus.setText("");
                    break;
            }
        }
    }
}

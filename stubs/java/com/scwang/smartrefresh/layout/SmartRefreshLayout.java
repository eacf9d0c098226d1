// Stand-in for SmartRefreshLayout 1.x (library not served): a ViewGroup that lays out its content with a pull-down header and a pull-up footer and calls the refresh/load-more listeners.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mContent;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mFooterNoMoreData = false;
    protected boolean mEnableHeaderTranslationContent = true;
    protected boolean mEnableFooterTranslationContent = true;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableAutoLoadMore = true;
    protected int mReboundDuration = 300;
    protected int[] mPrimaryColors;

    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected float mDragRate = 0.5f;

    protected RefreshState mState = RefreshState.None;
    /** Current pull distance in px: positive while the header shows, negative while the footer shows. */
    protected int mSpinner;
    private ValueAnimator mReboundAnimator;

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private boolean mDragging;
    private int mDragDirection;
    private RecyclerView mWatchedRecycler;

    /** Starts loading more when the list is scrolled to its end; bounces a fling that hits an end. */
    private final RecyclerView.OnScrollListener mAutoLoadMoreWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mState != RefreshState.None || mDragging) {
                return;
            }
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                if (mEnableAutoLoadMore && mEnableLoadMore && !mFooterNoMoreData && mLoadMoreListener != null) {
                    startLoadMore();
                } else if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    bounce(-1);
                }
            } else if (dy < 0 && !recyclerView.canScrollVertically(-1)
                    && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                bounce(1);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density + 0.5f);
        mFooterHeight = (int) (60 * density + 0.5f);
        setClipToPadding(false);
        // Only srlEnableRefresh and srlEnableLoadMore (or the srlEnableLoadmore spelling) are read
        // from XML here; the library reads its full styled attribute set, including header and
        // footer heights, primary colours, drag rate and auto load-more, so any other srl
        // attribute in a layout has no effect in this stub.
        if (attrs != null) {
            mEnableRefresh = attrs.getAttributeBooleanValue(NS, "srlEnableRefresh", mEnableRefresh);
            String loadMore = attrs.getAttributeValue(NS, "srlEnableLoadMore");
            if (loadMore == null) {
                loadMore = attrs.getAttributeValue(NS, "srlEnableLoadmore");
            }
            if (loadMore != null) {
                mEnableLoadMore = Boolean.parseBoolean(loadMore);
                mManualLoadMore = true;
            }
        }
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        ensureHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isHeaderOrFooter(child)) {
                    mContent = child;
                    break;
                }
            }
        }
        ensureHeaderAndFooter();
        watchScrollableContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWatchedRecycler != null) {
            mWatchedRecycler.removeOnScrollListener(mAutoLoadMoreWatcher);
            mWatchedRecycler = null;
        }
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
    }

    private void ensureHeaderAndFooter() {
        if (mRefreshHeader == null) {
            // With no creator set, this stub falls back to MaterialHeader and ClassicsFooter,
            // while the library's 1.x layout falls back to BezierRadarHeader and BallPulseFooter.
            RefreshHeader header = sHeaderCreater != null
                    ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new MaterialHeader(getContext());
            setRefreshHeader(header);
        }
        if (mRefreshFooter == null) {
            RefreshFooter footer = sFooterCreater != null
                    ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            setRefreshFooter(footer);
        }
    }

    private void setRefreshHeader(RefreshHeader header) {
        mRefreshHeader = header;
        View view = header.getView();
        if (view.getParent() == null) {
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        }
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        applySpinner();
    }

    private void setRefreshFooter(RefreshFooter footer) {
        mRefreshFooter = footer;
        View view = footer.getView();
        if (view.getParent() == null) {
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        }
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
        footer.setNoMoreData(mFooterNoMoreData);
        applySpinner();
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    /** The view whose scroll position decides whether a pull starts: the content or its first scrolling descendant. */
    private View findScrollable(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                View found = findScrollable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void watchScrollableContent() {
        View scrollable = findScrollable(mContent);
        if (scrollable instanceof RecyclerView && scrollable != mWatchedRecycler) {
            if (mWatchedRecycler != null) {
                mWatchedRecycler.removeOnScrollListener(mAutoLoadMoreWatcher);
            }
            mWatchedRecycler = (RecyclerView) scrollable;
            mWatchedRecycler.addOnScrollListener(mAutoLoadMoreWatcher);
        }
    }

    private boolean contentCanScroll(int direction) {
        View scrollable = findScrollable(mContent);
        View target = scrollable != null ? scrollable : mContent;
        return target != null && target.getVisibility() == VISIBLE && target.canScrollVertically(direction);
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isHeaderOrFooter(child)) {
                int height = mRefreshHeader != null && child == mRefreshHeader.getView() ? mHeaderHeight : mFooterHeight;
                int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - mHeaderHeight, left + child.getMeasuredWidth(), top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, height, left + child.getMeasuredWidth(), height + mFooterHeight);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
        }
        watchScrollableContent();
    }

    // ---------------------------------------------------------------- pulling

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfPulled(ev.getX(), ev.getY());
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                return isEnabled() && (mEnableRefresh || mEnableLoadMore);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfPulled(ev.getX(), ev.getY())) {
                    return true;
                }
                moveSpinner(ev.getY() - mTouchY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    releaseSpinner();
                }
                return true;
            default:
                return mDragging;
        }
    }

    private boolean startDragIfPulled(float x, float y) {
        if (mDragging) {
            return true;
        }
        if (!isEnabled() || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        float dy = y - mTouchY;
        if (Math.abs(x - mTouchX) > Math.abs(dy)) {
            return false;
        }
        if (dy > mTouchSlop && mEnableRefresh && !contentCanScroll(-1)) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !contentCanScroll(1)) {
            mDragDirection = -1;
        } else {
            return false;
        }
        mTouchY = y - mDragDirection * mTouchSlop;
        mDragging = true;
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void moveSpinner(float dy) {
        if (mDragDirection > 0) {
            // The pull here is a straight half of the finger's travel with no upper bound; the
            // library damps the pull as it passes the header height and caps it at a multiple of
            // that height.
            mSpinner = (int) Math.max(0, dy * mDragRate);
            setState(mSpinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            mSpinner = (int) Math.min(0, dy * mDragRate);
            setState(-mSpinner >= mFooterHeight && !mFooterNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        applySpinner();
    }

    private void releaseSpinner() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private void startRefresh() {
        // Unlike the library, the header gets no start-animator call before the listener runs; it
        // learns of the refresh only through onStateChanged.
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mFooterNoMoreData || mLoadMoreListener == null) {
            setState(RefreshState.None);
            animateSpinner(0);
            return;
        }
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return;
        }
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight);
        mLoadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null && (state.isHeader || old.isHeader)) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null && (state.isFooter || old.isFooter)) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    private void animateSpinner(int target) {
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        if (mSpinner == target) {
            applySpinner();
            return;
        }
        mReboundAnimator = ValueAnimator.ofInt(mSpinner, target);
        mReboundAnimator.setDuration(mReboundDuration);
        mReboundAnimator.addUpdateListener(animation -> {
            mSpinner = (Integer) animation.getAnimatedValue();
            applySpinner();
        });
        mReboundAnimator.start();
    }

    /** Over-scroll bounce: a short spring of the content past the end a fling reached. */
    private void bounce(int direction) {
        if (!mEnableOverScrollBounce || (mReboundAnimator != null && mReboundAnimator.isRunning())) {
            return;
        }
        int distance = direction * (int) (24 * getResources().getDisplayMetrics().density);
        mReboundAnimator = ValueAnimator.ofInt(0, distance, 0);
        mReboundAnimator.setDuration(mReboundDuration);
        mReboundAnimator.addUpdateListener(animation -> {
            mSpinner = (Integer) animation.getAnimatedValue();
            applySpinner();
        });
        mReboundAnimator.start();
    }

    /** Moves the header, footer and (when enabled) the content by the current pull distance. */
    private void applySpinner() {
        // The header's getSpinnerStyle() is never read; every header is moved by translation,
        // whereas the library places Translate, FixedBehind, FixedFront and Scale headers
        // differently.
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
        if (mContent != null) {
            float offset = 0;
            if (mSpinner > 0 && mEnableHeaderTranslationContent) {
                offset = mSpinner;
            } else if (mSpinner < 0 && mEnableFooterTranslationContent) {
                offset = mSpinner;
            }
            mContent.setTranslationY(offset);
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The library closes the header with a short delay and calls its onFinish, waiting the
        // time that returns before rebounding; here the state drops straight to None and the
        // spinner rebounds at once, with no onFinish call.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // As with finishRefresh, the footer gets no onFinish call and no finish delay, unlike the
        // library.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(primaryColors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(primaryColors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }
}

/*
 * Sizes a ViewPager to the natural height of one registered page view, and lets touch paging be
 * switched off. Pages are registered by position with addPageView. setCurrentPage picks which page
 * drives the height and pushes a new layout. onMeasure then measures that page with no height
 * limit and forces the pager to exactly that height.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager {

    private boolean scrollable;
    /**
     * Page views keyed by position; the size checks treat n entries as covering positions 0 to
     * n-1.
     */
    private HashMap<Integer, View> pageViews;
    /**
     * Last measured height of the chosen page; it starts at 0 and is kept when that page has no
     * view.
     */
    private int pageHeight = 0;
    private int currentPage;

    /**
     * Sets only the page that drives the height, not the page shown. The cast needs LinearLayout
     * params from the parent, and setLayoutParams requests a layout in which onMeasure measures
     * the new page.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        if (pageViews.size() > this.currentPage) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();

            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        pageHeight);
            } else {
                layoutParams.height = pageHeight;
            }
            this.setLayoutParams(layoutParams);
        }
    }

    public void addPageView(View view, int position) {
        pageViews.put(position, view);
    }

    public CustomViewPager(Context context) {
        super(context);
        scrollable = true;
        pageViews = new LinkedHashMap<>();
    }

    public CustomViewPager(Context context, AttributeSet atts) {
        super(context, atts);
        scrollable = true;
        pageViews = new LinkedHashMap<>();
    }

    public void setScrollble(boolean value) {
        scrollable = value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off no swipe is intercepted, so child views still get their touches.
        if (scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: if page 1 measures 300 px with unlimited height, the pager becomes exactly 300
        // px tall, whatever height its parent offered.
        if (pageViews.size() > currentPage) {
            View view = pageViews.get(currentPage);
            if (view != null) {
                view.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED));
                pageHeight = view.getMeasuredHeight();
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without paging, so the event is consumed here instead of going to parent
        // views.
        if (scrollable) {
            return super.onTouchEvent(event);
        }
        return true;
    }
}

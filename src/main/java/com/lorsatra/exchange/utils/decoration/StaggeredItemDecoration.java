/*
 * Adds spacing around the items of a StaggeredGridLayoutManager using the same first-row,
 * last-span and always-leading rules as the grid helper. drawDividers is empty, so only gaps
 * appear and a divider color is never painted.
 */
package com.lorsatra.exchange.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流分割线
 */
public class StaggeredItemDecoration extends BaseItemDecoration {


    public StaggeredItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {

        super(horizontalSpacing, verticalSpacing, color);
    }

    @Override
    void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        int position = parent.getChildAdapterPosition(view);
        int spanCount = gridLayoutManager.getSpanCount();

        // A full-span item counts as filling every span and any other item as one span, e.g. with
        // 3 spans a full-span item at position 0 is in the first row, and its span index 0 plus 3
        // reaches the last span.
        int spanSize = lp.isFullSpan() ? gridLayoutManager.getSpanCount() : 1;

        //垂直
        if (gridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {

            //第一行加上边
            if (position + spanSize - 1 < spanCount) {
                outRect.top = verticalSpacing;
            }

            //最后一列加右边
            if (lp.getSpanIndex() + spanSize == spanCount) {

                outRect.right = horizontalSpacing;

            }

            // Left and bottom spacing on every item keep each inner gap one spacing wide.
            outRect.bottom = verticalSpacing;
            outRect.left = horizontalSpacing;
        } else {
            //第一列加左边
            if (position + spanSize - 1 < spanCount) {
                outRect.left = horizontalSpacing;
            }

            //最后一行加下边
            if (lp.getSpanIndex() + spanSize == spanCount) {
                outRect.bottom = verticalSpacing;
            }

            outRect.right = horizontalSpacing;

            outRect.top = verticalSpacing;

        }


    }
}

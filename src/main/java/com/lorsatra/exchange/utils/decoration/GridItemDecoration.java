/*
 * Spaces and draws dividers between the cells of a GridLayoutManager in either orientation.
 * computeOffsets gives every cell leading spacing, plus outer spacing on the first row or column
 * and on the last span, so the borders are covered. drawDividers paints into those gaps: a
 * full-length line before each row or column after the first, and a short line after each cell
 * that does not end its row or column.
 */
package com.lorsatra.exchange.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线
 */
public class GridItemDecoration extends BaseItemDecoration {


    public GridItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {

        super(horizontalSpacing, verticalSpacing, color);
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();

        // Nothing is drawn without a divider color or laid-out children.
        if (divider == null || layoutManager.getChildCount() == 0)
            return;

        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getChildCount();

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {

            //纵向布局
            for (int i = 0; i < childCount; i++) {

                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();


                int position = parent.getChildAdapterPosition(view);

                int spanSize = spanSizeLookup.getSpanSize(position);
                int spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());

                // Half the leftover between the decoration size and the spacing, which moves the
                // line toward the center of the gap; integer division happens before the float
                // conversion, e.g. decoration 10 with spacing 10 gives (10+1-10)/2 = 0.
                float leftDecorationWidth = (layoutManager.getLeftDecorationWidth(view) + 1 - horizontalSpacing) / 2;
                float bottomDecorationHeight = (layoutManager.getBottomDecorationHeight(view) + 1 - verticalSpacing) / 2;

                //非第一行的行首 item 在上方画一条横线
                if (position + spanSize > layoutManager.getSpanCount() && spanIndex == 0) {

                    // The condition above holds for any row-start item past the first row, e.g. 3
                    // spans, position 3, size 1 gives 4 > 3. The line spans the parent, inset by
                    // the left decoration at both ends, and sits in the gap above the row.
                    int left = layoutManager.getLeftDecorationWidth(view);
                    int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(view);
                    int top = (int) (view.getTop() - bottomDecorationHeight) - verticalSpacing;
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

                // Skips the cell that ends its row, e.g. span index 2 with size 1 in 3 spans, so
                // no line is drawn at the right edge.
                if (spanIndex + spanSize != spanCount) {
                    int left = (int) (view.getRight() + leftDecorationWidth);
                    int right = left + horizontalSpacing;
                    int top = view.getTop();
                    //非第一行时上边界向上延伸
                    if (position + spanSize - 1 >= spanCount) {

                        top = (int) (top - bottomDecorationHeight);
                    }
                    int bottom = (int) (view.getBottom() + bottomDecorationHeight);

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }

        } else {

            //横向布局
            for (int i = 0; i < childCount; i++) {

                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = parent.getChildAdapterPosition(view);

                int spanSize = spanSizeLookup.getSpanSize(position);
                int spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.getSpanCount());

                float rightDecorationWidth = (layoutManager.getRightDecorationWidth(view) + 1 - horizontalSpacing) / 2;
                float topDecorationHeight = (layoutManager.getTopDecorationHeight(view) + 1 - verticalSpacing) / 2; //中间分割线偏移量


                // Mirrors the vertical case with the axes swapped: a full-height line to the left
                // of each column after the first, and a short line below each cell that does not
                // end its column.
                if (position + spanSize > layoutManager.getSpanCount() && spanIndex == 0) {
                    int left = (int) (view.getLeft() - rightDecorationWidth) - horizontalSpacing;
                    int right = left + horizontalSpacing;
                    int top = layoutManager.getTopDecorationHeight(view);
                    int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(view);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

                if (spanIndex + spanSize != spanCount) {

                    int left = view.getLeft();
                    // 非第一列时左边界向左延伸
                    if (position + spanSize - 1 >= spanCount) {

                        left = (int) (left - rightDecorationWidth);

                    }
                    int right = (int) (view.getRight() + rightDecorationWidth);
                    int top = (int) (view.getBottom() + topDecorationHeight);
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                }


            }

        }
    }

    @Override
    public void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();


        // A cell is in the first row when its last occupied position is below spanCount, e.g. 3
        // spans, position 1, size 2 gives 2 < 3; the span size comes from the child's layout
        // params.
        int position = parent.getChildAdapterPosition(view);
        int spanCount = gridLayoutManager.getSpanCount();
        int spanSize = lp.getSpanSize();

        if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {

            //第一行加上边
            if (position + spanSize - 1 < spanCount) {
                outRect.top = verticalSpacing;
            }


            //最后一列加右边
            if (lp.getSpanIndex() + spanSize == spanCount) {
                outRect.right = horizontalSpacing;
            }

            // Every cell gets left and bottom spacing; with top spacing on the first row and right
            // spacing on the last span, each inner gap is one spacing wide and the outer border is
            // complete.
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

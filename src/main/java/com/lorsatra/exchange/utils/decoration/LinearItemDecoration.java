/*
 * Spaces and divides the items of a LinearLayoutManager list. computeOffsets gives every item
 * spacing on all sides except the trailing one, which only the last adapter item gets, so each gap
 * between items is one spacing wide. drawDividers paints a line into each gap between visible
 * children.
 */
package com.lorsatra.exchange.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性分割线
 */
public class LinearItemDecoration extends BaseItemDecoration {

    public LinearItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {

        super(horizontalSpacing, verticalSpacing, color);
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

        // Returns early when no divider color was given or no child is laid out.
        if (divider == null || manager.getChildCount() == 0)
            return;

        int childCount = parent.getChildCount();
        int orientation = manager.getOrientation();

        if (orientation == LinearLayoutManager.VERTICAL) {

            //画水平分隔线
            for (int i = 0; i < childCount - 1; i++) {

                // The loop bound childCount - 1 leaves out the last visible child, so no line is
                // drawn after it.
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                float topDecorationHeight = (manager.getTopDecorationHeight(view) + 1 - verticalSpacing) / 2; //中间分割线偏移量
                int left = manager.getLeftDecorationWidth(view);
                int right = parent.getWidth() - manager.getLeftDecorationWidth(view);
                // The line starts at the item's bottom plus the centering shift; the next item's
                // top spacing gives the room, so the line is verticalSpacing tall.
                int top = (int) (view.getBottom() + topDecorationHeight);
                int bottom = top + verticalSpacing;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

            }

        } else {

            //画垂直分隔线
            for (int i = 0; i < childCount - 1; i++) {

                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                float leftDecorationWidth = (manager.getLeftDecorationWidth(view) + 1 - horizontalSpacing) / 2;
                int left = (int) (view.getRight() + leftDecorationWidth);
                int right = left + horizontalSpacing;
                // Vertical lines span the parent height, inset by the top decoration at both ends.
                int top = manager.getTopDecorationHeight(view);
                int bottom = parent.getHeight() - manager.getTopDecorationHeight(view);
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

            }

        }
    }

    @Override
    public void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        // The adapter position is compared with the total item count, so only the true last item
        // gets the trailing spacing, not the last visible one.
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

        if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // 最后一个加下边
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1)
                outRect.bottom = verticalSpacing;
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        } else {
            // 最后一个加右边
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1)
                outRect.right = horizontalSpacing;
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;

        }


    }


}

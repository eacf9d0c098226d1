/*
 * Adds spacing and optional colored dividers to a RecyclerView by delegating to a grid, staggered
 * or linear helper chosen by layout manager type. The helper is created lazily by whichever of
 * getItemOffsets or onDraw runs first, then reused. If the layout manager changes later, the first
 * choice is kept.
 */
package com.lorsatra.exchange.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 自定义 RecyclerView 分割线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {


    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Stays 0 when the two-argument constructor is used, which means no divider is drawn.
     */
    private int color;
    private BaseItemDecoration decoration;


    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing) {

        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;

    }

    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {

        this(horizontalSpacing, verticalSpacing);
        this.color = color;

    }


    /**
     * GridLayoutManager is checked first; any other manager type falls back to the linear helper.
     */
    private BaseItemDecoration createDecoration(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return new GridItemDecoration(horizontalSpacing, verticalSpacing, color);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return new StaggeredItemDecoration(horizontalSpacing, verticalSpacing, color);
        } else {
            return new LinearItemDecoration(horizontalSpacing, verticalSpacing, color);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        if (decoration == null) {
            decoration = createDecoration(parent.getLayoutManager());
        }

        decoration.computeOffsets(outRect, view, parent, state);


    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (decoration == null) {
            decoration = createDecoration(parent.getLayoutManager());
        }

        decoration.drawDividers(c, parent, state);
        super.onDraw(c, parent, state);


    }






}

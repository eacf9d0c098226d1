/*
 * Holds the spacing and optional divider shared by the layout-specific helpers that
 * SpacesItemDecoration delegates to. Subclasses compute item offsets and draw dividers from these
 * values.
 */
package com.lorsatra.exchange.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseItemDecoration {

    protected int horizontalSpacing;
    protected int verticalSpacing;
    protected Drawable divider;

    public BaseItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {

        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;

        // A color of 0 leaves divider null, and the drawing subclasses then return early, which
        // gives spacing without lines.
        if (color != 0)
            divider = new ColorDrawable(color);

    }

    abstract void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state);

    abstract void computeOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);



}

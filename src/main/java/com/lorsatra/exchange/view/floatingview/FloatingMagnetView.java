/*
 * Builds the chat bubble as a frame holding one white-text label with a filled blue oval
 * background.
 */
package com.lorsatra.exchange.view.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The round chat bubble that floats over the bottom right of a screen.
 */
public class FloatingMagnetView extends FrameLayout {

    public FloatingMagnetView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Chat");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        // The oval is a circle only when the view is square; FloatingViewManager adds it with
        // equal width and height.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        label.setBackground(circle);
        // The label fills the whole frame, so taps on any part of the bubble land inside this
        // view.
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

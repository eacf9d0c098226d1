/*
 * A NestedScrollView that, each time its intercept check runs, asks its parents not to intercept
 * touches, so enclosing scroll containers leave the gesture to it.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptScrollView extends NestedScrollView {
    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Runs again on each new gesture, since a parent clears this request on ACTION_DOWN.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(e);
    }
}

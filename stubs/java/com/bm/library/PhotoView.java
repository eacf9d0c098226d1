// Stand-in for bm PhotoView (library not served): an ImageView whose pinch/double-tap zoom is switched by enable()/disenable().
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private boolean isEnable;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        isEnable = true;
    }

    /** Turns zooming off and resets the zoom. */
    public void disenable() {
        isEnable = false;
        setZoom(1f);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public float getZoom() {
        return scale;
    }

    /**
     * This stub zooms by scaling the whole view about its centre, clamped to 1x to 3x, and offers
     * no panning; the bm PhotoView library instead zooms the image inside the view's bounds and
     * lets a zoomed image be dragged.
     */
    private void setZoom(float value) {
        scale = Math.max(1f, Math.min(MAX_SCALE, value));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnable) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || isEnable;
    }
}

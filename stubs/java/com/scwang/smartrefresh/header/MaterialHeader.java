// Stand-in for SmartRefreshHeader 1.x (library not served): the Material-style header, a round spinner that floats in front of the content.
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends View implements RefreshHeader {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private RefreshState mState = RefreshState.None;
    private float mRotation;
    private ValueAnimator mSpin;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(0xFFFAFAFA);
        mCirclePaint.setShadowLayer(4 * getResources().getDisplayMetrics().density, 0, 1, 0x40000000);
        mArcPaint.setColor(0xFF0099CC);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = 20 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() - radius - 12 * density;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        float r = radius * 0.55f;
        mArcBounds.set(cx - r, cy - r, cx + r, cy + r);
        // The arc here grows linearly with the view's translationY, up to 270 degrees; the
        // library's layout instead reports pull progress to headers through separate moving
        // callbacks, which this layout never calls.
        float sweep = mState == RefreshState.Refreshing ? 270 : Math.min(270, 270 * getTranslationY() / Math.max(1, getHeight()));
        canvas.drawArc(mArcBounds, mRotation - 90, sweep, false, mArcPaint);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    /** The spinner keeps its own scheme colour; primary colours only tint a wave this header does not draw. */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mState = newState;
        if (newState == RefreshState.Refreshing) {
            if (mSpin == null) {
                mSpin = ValueAnimator.ofFloat(0, 360);
                mSpin.setDuration(1000);
                mSpin.setRepeatCount(ValueAnimator.INFINITE);
                mSpin.setInterpolator(new LinearInterpolator());
                mSpin.addUpdateListener(animation -> {
                    mRotation = (Float) animation.getAnimatedValue();
                    invalidate();
                });
            }
            mSpin.start();
        } else if (mSpin != null) {
            mSpin.cancel();
            mRotation = 0;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSpin != null) {
            mSpin.cancel();
        }
    }
}

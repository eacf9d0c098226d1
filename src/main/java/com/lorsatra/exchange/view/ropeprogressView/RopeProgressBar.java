/*
 * Draws a horizontal bar whose value sets one x position, used for the filled part, the knob and
 * the moving label. setProgress clamps and stores the value and asks for a redraw. onMeasure takes
 * the full width offered and a height for the label plus the bar. onDraw maps the value onto the
 * padded width.
 */
package com.lorsatra.exchange.view.ropeprogressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress of the update dialog: a thin track across the width, the done part drawn
 * thicker in the accent colour, a round knob at its end and the percentage above it.
 * Progress runs from 0 to 100.
 */
public class RopeProgressBar extends View {
    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RopeProgressBar(Context context) {
        this(context, null);
    }

    public RopeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RopeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xff292d51);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff43cbeb);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xff43cbeb);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the progress (0..100; values outside are clamped) and redraws.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > MAX) {
            progress = MAX;
        }
        // Redraws only when the clamped value changes, so repeated updates with the same
        // percentage cost nothing.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted height is the text size plus 12 dp plus vertical padding. At scaledDensity
        // and density 2.0 that is 20 + 24 = 44 px. resolveSize still obeys an exact or at-most
        // height from the parent.
        int wanted = (int) (textPaint.getTextSize() + 12 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float knob = 4 * density;
        // The ends are inset by the knob radius so the circle at 0 % or 100 % stays inside the
        // padding.
        float left = getPaddingLeft() + knob;
        float right = getWidth() - getPaddingRight() - knob;
        // With no room between the insets, such as before layout gives a width, nothing is drawn.
        if (right <= left) {
            return;
        }
        // The line sits one knob radius plus 2 dp above the bottom padding, leaving the space
        // above for the label.
        float lineY = getHeight() - getPaddingBottom() - knob - 2 * density;
        // The product is in float, so there is no integer truncation. For example, with left 8,
        // right 208 and progress 25, end = 8 + 200 × 25 / 100 = 58.
        float end = left + (right - left) * progress / MAX;

        canvas.drawLine(left, lineY, right, lineY, trackPaint);
        // At 0 % only the track and the knob at the left end are drawn.
        if (progress > 0) {
            canvas.drawLine(left, lineY, end, lineY, progressPaint);
        }
        canvas.drawCircle(end, lineY, knob, progressPaint);

        String label = progress + "%";
        float half = textPaint.measureText(label) / 2;
        // Clamps the label's centre so the whole text stays within the padding. For example, with
        // a 30 px wide label and left padding 0, the centre never goes below 15 even when end is
        // 8.
        float textX = Math.max(getPaddingLeft() + half, Math.min(end, getWidth() - getPaddingRight() - half));
        canvas.drawText(label, textX, lineY - knob - 2 * density, textPaint);
    }
}

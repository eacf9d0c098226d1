/*
 * Custom View that draws a horizontal progress bar. A full-width rounded rectangle in normalColor
 * is covered by one in primaryColor whose width is the progress/max share of the view's width.
 * init reads max, progress and both colors from the UpdateProgressBar styleable, with defaults
 * 100, 0 and two fixed colors. Only setProgress clamps its value and calls invalidate; the other
 * setters only store a value until the next redraw. onMeasure takes the width from the parent's
 * spec and uses 18dp for the height unless an exact height is given.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.utils.DecimalMath;

public class UpdateProgressBar extends View {
    private Context context;
    private int height;
    private int width;
    private int max = 100;
    private int progress;
    private int primaryColor;
    private int normalColor;


    public UpdateProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Converts dip to pixels.
     *
     * @param dip value in dip
     * @return value in pixels, rounded half away from zero
     */
    private int dipToPx(int dip) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Rounding offset
        float scale = dip >= 0 ? 0.5f : -0.5f;
        // Example: 18 dip at density 2.75 gives 0.5 + 49.5 = 50.0, so 50. For negative input the
        // -0.5 makes the truncation toward zero round half away from zero as well.
        int pix = (int) (scale + dip * density);
        return pix;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UpdateProgressBar, defStyle, 0);
        int progress = 0;
        int max = 100;
        int primaryColor = 0xff43cbeb;
        int normalColor = 0xff292d51;
        if (array != null) {
            // Indexes 0 to 3 follow the order of R.styleable.UpdateProgressBar: 0 max, 1 normal
            // color, 2 primary color, 3 progress.
            max = array.getInt(0, 100);
            progress = array.getInt(3, 0);
            primaryColor = array.getColor(2, 0xff43cbeb);
            normalColor = array.getColor(1, 0xff292d51);
            array.recycle();
        }
        // A progress value from XML is stored without clamping, unlike one passed to setProgress.
        this.max = max;
        this.progress = progress;
        this.primaryColor = primaryColor;
        this.normalColor = normalColor;
    }

    public int getMax() {
        return max;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getProgress() {
        return progress;
    }

    public int getmNormalColor() {
        return normalColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        int radius = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(8.0F);
        // The fill share is progress/max to two decimals: 37 of 100 gives 0.37, and 1 of 3 gives
        // 0.33.
        float section = DecimalMath.divideWithScale(progress + "", max + "", 2).floatValue();
        com.common.log.Logger.d("section0:" + progress);
        com.common.log.Logger.d("section1:" + max);
        com.common.log.Logger.d("section2:" + section);
        RectF bgRectF = new RectF(0, 0, width, height);
        percentPaint.setColor(normalColor);
        percentPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bgRectF, radius, radius, percentPaint);
        // Drawn after the background so it sits on top; at progress 0 its width is 0 and only the
        // background shows.
        RectF rectF = new RectF(0, 0, width * section, height);
        percentPaint.setColor(primaryColor);
        percentPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, radius, radius, percentPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        width = 0;
        // An UNSPECIFIED width leaves width at 0, so the bar draws nothing across.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // A wrap or unspecified height becomes 18dp; an exact spec keeps the given height.
            height = dipToPx(18);
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    public void setMax(int max) {
        // Neither clamps the current progress nor redraws; setProgress clamps against the max in
        // force at that time, so set max first.
        this.max = max;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0, and 120 with max 100 becomes 100.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate();
    }

    public void setmNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
}

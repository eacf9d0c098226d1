/*
 * Draws a rounded full-width track in normalColor and, over it from the left edge, a rounded fill
 * of progress/max of the width in primaryColor; it handles no touches. onMeasure stores the sizes
 * onDraw reads, and setProgress clamps to [0, max] and redraws.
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
import com.common.log.Logger;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CustomizedProgressBarV3 extends View {

    /**
     * 绘图的高度和宽度
     */
    private int measuredWidth;
    private int measuredHeight;

    /**
     * 进度条的最大值
     */
    private double max = 100;
    /**
     * 设置刻度的当前值
     */
    private double progress;
    /**
     * 顏色
     */
    private int primaryColor, normalColor;
    private Context context;

    public CustomizedProgressBarV3(Context context) {
        super(context);
        init(context);
    }

    public CustomizedProgressBarV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedProgressBarV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Reads the CustomizedProgressBarV2 styleable, so both bars share one attribute set; the
        // indices are positions in that array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomizedProgressBarV2, defStyleAttr, 0);
        int max, progress = 0, primaryColor = 0xffae814b, normalColor = 0xffdab483;
        if (typedArray != null) {
            max = typedArray.getInt(0, 100);
            progress = typedArray.getInt(3, 0);
            primaryColor = typedArray.getColor(2, 0xffae814b);
            normalColor = typedArray.getColor(1, 0xffdab483);
            typedArray.recycle();
        } else max = 100;
        this.primaryColor = primaryColor;
        this.normalColor = normalColor;
        this.progress = progress;
        // A max of 0 from XML is ignored, keeping the default 100.
        if (0 != max) this.max = max;
    }

    /**
     * 将dp转换为px
     */
    private int dpToPx(int dp) {
        // Rounds half away from zero: 3dp at density 2.75 is 8.25 + 0.5 = 8.75, cast to 8 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    private void init(Context context) {
        this.context = context;
    }

    public double getMax() {
        return max;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public double getProgress() {
        return progress;
    }

    public int getmNomalColor() {
        return normalColor;
    }

    /**
     * 绘制颜色条状进度条
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        int RADIUS = DensityUtil.dp2px(1.5F);
        // Computed before the guard; with max 0 it would be NaN or infinite, but the guard returns
        // before it is used.
        float section0 = (float) (progress / max);
        // Zero progress skips the track too, leaving the view blank.
        if (0 == progress || 0 == max) {
            return;
        }
        /*背景*/
        Logger.d("section0:" + progress);
        Logger.d("section1:" + max);
        Logger.d("section2:" + section0);
        Logger.d("section3:" + measuredWidth);
        RectF section3 = new RectF(0, 0, measuredWidth, measuredHeight);
        paint.setColor(normalColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(section3, (float) RADIUS, (float) RADIUS, paint);
        /*进度条*/
        Logger.d("section4:" + measuredWidth * section0);
        // Drawn after the track so it covers it: progress 40 of max 160 is 0.25, so on a 300 px
        // view the fill ends at x = 75.
        RectF section4 = new RectF(0, 0, measuredWidth * section0, measuredHeight);
        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(section4, (float) RADIUS, (float) RADIUS, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*设置进度条高度*/
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST take the parent size; UNSPECIFIED gives width 0.
        measuredWidth = (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) ? widthSize : 0;
        // 给定默认高度
        measuredHeight = (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) ? dpToPx(3) : heightSize;
        // Default height is 3dp for AT_MOST or UNSPECIFIED; only EXACTLY uses the given size.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 最大值
     *
     * @param max
     */
    public void setMax(double max) {
        // Stored as given, with no formatting, redraw or re-clamp of progress, so set max before
        // progress; 0 makes onDraw draw nothing.
        this.max = max;
    }

    /**
     * 顏色
     *
     * @param color
     */
    public void setPrimaryColor(int color) {
        primaryColor = color;
    }

    /**
     * 进度
     *
     * @param progress
     */
    public void setProgress(double progress) {
        // Clamps against the current max: with max 100, 120 stores 100 and -1 stores 0.
        if (progress < 0) this.progress = 0;
        else if (progress > max) this.progress = max;
        else this.progress = progress;
        invalidate();
    }

    /**
     * 顏色
     *
     * @param color
     */
    public void setmNomalColor(int color) {
        // No invalidate, so the track color changes at the next redraw.
        normalColor = color;
    }
}

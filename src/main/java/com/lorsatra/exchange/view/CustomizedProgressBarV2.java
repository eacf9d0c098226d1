/*
 * Draws a rounded bar filling progress/max of the measured width from the left edge, or from the
 * right when reversed, and acts as a press target. onTouchEvent tracks a pressed flag, calls the
 * stored click listener on release and feeds each event to a gesture detector whose tap-up and
 * long-press callbacks call the application's vibrate2 helper. While pressed with a listener set,
 * onDraw fills the whole width in clickColor. Sizes come from onMeasure, so drawing needs a prior
 * measure pass.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.DecimalMath;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.common.log.Logger;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CustomizedProgressBarV2 extends View implements GestureDetector.OnGestureListener {
    private Context context;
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
    private int primaryColor, clickColor;
    /**
     * 是否反轉
     */
    private boolean reverse = false;

    private boolean pressed;
    private GestureDetectorCompat gestureDetector;

    /**
     * Unlike the styled constructor, this one does not call setClickable.
     */
    public CustomizedProgressBarV2(Context context) {
        super(context);
        init(context);
    }

    public CustomizedProgressBarV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedProgressBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Styled attributes are read here; the one-argument constructor keeps the field defaults
        // (max 100, progress 0, colors 0).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomizedProgressBarV2, defStyleAttr, 0);
        int max, progress = 0, primaryColor = 0xff6c383b, clickColor = 0xff6c383b;
        boolean reverse = false;
        if (typedArray != null) {
            max = typedArray.getInt(1, 100);
            progress = typedArray.getInt(3, 0);
            primaryColor = typedArray.getColor(2, 0xff6c383b);
            clickColor = typedArray.getColor(2, 0xff6c383b);
            reverse = typedArray.getBoolean(4, false);
            typedArray.recycle();
        } else max = 100;
        this.primaryColor = primaryColor;
        this.clickColor = clickColor;
        this.progress = progress;
        this.reverse = reverse;
        // A max of 0 from XML is ignored and the default 100 is kept.
        if (0 != max) this.max = max;
        setClickable(true);
    }

    /**
     * 将dp转换为px
     */
    private int dpToPx(int dp) {
        // Adds or subtracts 0.5 before the int cast to round half away from zero: 18dp at density
        // 2.75 gives 49.5 + 0.5 = 50 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    private void init(Context context) {
        gestureDetector = new GestureDetectorCompat(getContext(), this);
        this.context = context;
    }

    public int getClickColor() {
        return clickColor;
    }

    public double getMax() {
        return max;
    }

    /**
     * setOnClickListener keeps the listener here rather than in View, so it is called only from
     * onTouchEvent on ACTION_UP.
     */
    private OnClickListener onClickListener;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public double getProgress() {
        return progress;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.d("TGP:onDown");
        return false;
    }

    /**
     * 绘制颜色条状进度条
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        int RADIUS = DensityUtil.dp2px(2.0F);
        // Returns before drawing when progress or max is 0, so the view stays blank even while
        // pressed.
        if (0 == progress || 0 == max) {
            return;
        }
        double section0 = progress;
        if (pressed && onClickListener != null) section0 = max;
        double section1 = max;
        // Fraction to fill: progress 25 of max 100 gives 0.25, so on a 400 px view the bar ends at
        // x = 100.
        float section2 = (float) (section0 / section1);
        Logger.d("section0:" + progress);
        Logger.d("section1:" + section1);
        Logger.d("section2:" + section2);
        RectF section3;
        if (!reverse) {
            Logger.d("section3:" + measuredWidth);
            Logger.d("section4:" + measuredWidth * section2);
            section3 = new RectF(0, 0, measuredWidth * section2, measuredHeight);
        } else {
            Logger.d("section3:" + measuredWidth);
            Logger.d("section4:" + measuredWidth * section2);
            // Reversed, the bar spans from width times (1 - fraction) to the right edge: 0.25 on
            // 400 px gives x = 300 to 400.
            section3 = new RectF(measuredWidth * (1 - section2), 0, measuredWidth, measuredHeight);
        }
        int color = primaryColor;
        if (pressed && onClickListener != null) color = clickColor;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(section3, (float) RADIUS, (float) RADIUS, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.d("TGP:onLongPress");
        WxApplication.getInstance().vibrate2(30);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*设置进度条高度*/
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the parent size, so wrap_content uses all offered width;
        // UNSPECIFIED gives 0 and nothing shows.
        measuredWidth = (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) ? widthSize : 0;
        // 给定默认高度
        measuredHeight = (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) ? dpToPx(18) : heightSize;
        // Height is 18dp for AT_MOST or UNSPECIFIED, ignoring the AT_MOST limit, and the given
        // size only for EXACTLY.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.d("TGP:onSingleTapUp");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Logger.d("TGP:onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.d("TGP:onSingleTapUp");
        WxApplication.getInstance().vibrate2(30);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zero progress every event is consumed without setting pressed, calling the listener
        // or reaching the gesture detector.
        if (progress == 0) return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // pressed is cleared before the callback so the redraw shows the normal bar; the
                // listener fires on any ACTION_UP, wherever the finger lifts.
                if (onClickListener != null) onClickListener.onClick(this);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
        }
        // Every event reaches the detector, even ones handled above; its result is discarded, and
        // returning true keeps the gesture on this view.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 顏色
     *
     * @param color
     */
    public void setClickColor(int color) {
        // No invalidate, so the new color shows at the next redraw.
        clickColor = color;
    }

    /**
     * 最大值
     * 保留8位小数
     *
     * @param max
     */
    public void setMax(double max) {
        // Formatted to 8 decimal places by DecimalUtils.formatDecimal and parsed back; progress is
        // not re-clamped and nothing redraws, so set max before progress.
        String decimal = DecimalUtils.formatDecimal(max, 8);
        this.max = Double.parseDouble(decimal);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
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
        // Clamps to [0, max] against the current max: with max 100, 150 stores 100 and -5 stores
        // 0; only in-range values get the 8-decimal formatting.
        if (progress < 0) this.progress = 0;
        else if (progress > max) this.progress = max;
        else this.progress = Double.parseDouble(DecimalUtils.formatDecimal(progress, 8));
        invalidate();
    }

    /**
     * 是否反轉
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        invalidate();
    }
}

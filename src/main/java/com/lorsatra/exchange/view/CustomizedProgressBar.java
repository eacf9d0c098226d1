/*
 * Draws a horizontal slider: a white rounded outline, a gradient fill and a thumb image that track
 * currentCount as a share of maxCount, plus the value as text beside the thumb. Dragging maps the
 * touch x to a value. setCurrentCount clamps it to 0..maxCount, rounds it to formatNum places and
 * redraws, and a listener hears each move and the release. onMeasure sets the width and height
 * fields that drawing and touch mapping read. onSizeChanged drops the cached gradient so it is
 * rebuilt for the new size.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.utils.DecimalMath;
import com.lorsatra.exchange.utils.TextFormat;
import com.mrxmgd.baselib.utils.DisplayUtils;

import java.math.BigDecimal;

public class CustomizedProgressBar extends View {

    private double maxCount = 100;//最大值

    private double currentCount;//当前进度值

    /**
     * Last value stored by setCurrentCount, used to skip repeat requests; it starts at 0.
     */
    private double lastCount;
    /**
     * Set in onMeasure, not onSizeChanged, and read by onDraw and by the touch mapping.
     */
    private int width;
    private int height;
    private Bitmap thumbBitmap;
    /**
     * When false, setCurrentCount ignores every value, so dragging changes nothing, though the
     * listener still fires.
     */
    private boolean enabled = true;

    private LinearGradient gradient;

    public interface TouchChangeListener {
        void onTouchUp();
        void onProgressChanged(double progress);
    }

    public TouchChangeListener touchListener;

    public CustomizedProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Context context;

    /**
     * Decimal places for both the rounding in setCurrentCount and the shown text.
     */
    private int formatNum = 6;

    public int getFormatNum() {
        return formatNum;
    }

    public void setFormatNum(int formatNum) {
        this.formatNum = formatNum;
    }

    /**
     * 将dp转化为像素
     */
    private int toPixels(int dps) {
        // Rounds half away from zero: 18 dp at density 1.5 gives 27.5, which is cut to 27.
        float scale = getContext().getResources().getDisplayMetrics().density;
        float pixels = dps * scale + (dps >= 0 ? 1 : -1) * 0.5f;
        int ret = (int) pixels;
        return ret;
    }

    private void init(Context context) {
        this.context = context;
        thumbBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_jindu);
    }

    //LinearGradient构造函数的参数:
    //(startX, startY) : 对应线性渐变的起点
    //(endX, endY): 对应线性渐变的终点
    //int[] : 渐变点的颜色
    //position[] : 渐变点的位置
    //TileMode : 着色器平铺规则
    //CLAMP : 如果渲染器超出原始边界范围，此当模式会使用边界颜色进行填充
    private LinearGradient getLinearGradient() {
        // Built from the current size and rebuilt after onSizeChanged clears it.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, getWidth(), height - 2,
                    new int[]{
                            context.getResources().getColor(R.color.progress_color_1),
                            context.getResources().getColor(R.color.progress_color_2)
                    }, null, Shader.TileMode.CLAMP);
        }
        return gradient;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = null;
    }

    public double getCurrentCount() {
        return currentCount;
    }

    public double getMaxCount() {
        return maxCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * progressBar 的外边框
         */
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int rx = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2.0F);//圆角弧度
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2.0F));//宽2
        paint.setColor(getResources().getColor(R.color.white));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, rx, rx, paint);

        /**
         * 填充progressBar 矩形
         */
        float percentage = (float) (currentCount / maxCount);
        // The fill runs from a 2 px inset to width times the fraction; at 0.5 on a 300 px bar it
        // ends at 150.
        RectF rect2 = new RectF(2, 2, width * percentage, height - 2);

        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(getLinearGradient());
        canvas.drawRoundRect(rect2, rx, rx, paint);

        // Unless the bar is full, a square-cornered strip rx wide over the end of the fill squares
        // off its right edge.
        if (maxCount != currentCount) {
            RectF rect3 = new RectF(width * percentage - rx, 0, width * percentage, height);
            paint.setShader(getLinearGradient());
            canvas.drawRect(rect3, paint);
        }

        /**
         * 绘制progressBar上的文字
         */
        Paint textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 12));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        // The thumb is a square of side height, moved across width minus height so it stays inside
        // the bar: at 0.5 with width 300 and height 36 it spans 132 to 168.
        Rect bounds = new Rect(
                (int)((width - height) * percentage),
                0,
                (int)((width - height) * percentage + height),
                height -2);
        canvas.drawBitmap(thumbBitmap, null, bounds, paint);

        String text;

        int length = 2;

        double baseX;
        // Above 20% the text is right-aligned, ending 20 px before the thumb; otherwise it starts
        // 20 px past the thumb's right edge.
        if (percentage > 0.2) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            text = TextFormat.formatScaled(new BigDecimal(currentCount).toPlainString(), formatNum);
            baseX = (width - height) * percentage - length * 10;
        } else {
            textPaint.setTextAlign(Paint.Align.LEFT);
            text = TextFormat.formatScaled(new BigDecimal(currentCount).toPlainString(), formatNum);
            baseX = (width - height) * percentage + length * 10 + height;
        }
        canvas.drawText(text,
                (float) baseX,
                height / 2 + DisplayUtils.spToPx(getContext(), 12) / 2, textPaint);

        // A clickable view makes super.onTouchEvent return true on ACTION_DOWN, which keeps MOVE
        // and UP events coming; this holds from the first draw on.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // An unspecified width gives 0, and the height is 18 dp unless the parent sets it exactly.
        if (widthSpecMode == MeasureSpec.AT_MOST
                || widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = 0;
        }

        if (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = toPixels(18);
        } else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveCurrentCount = event.getX();
                com.common.log.Logger.d("ACTION_MOVE:");
                com.common.log.Logger.d("ACTION_MOVE:" + moveCurrentCount);
                try {
                    // Example: x 150 on a 300 px bar with maxCount 100 asks for 50; an x past
                    // either end is clamped by setCurrentCount.
                    double p = (event.getX() / width) * maxCount;
                    setCurrentCount(p);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the value was refused or unchanged, and reports the stored
                    // value. ACTION_DOWN alone changes nothing, so a tap without movement keeps
                    // the value.
                    if (touchListener != null) touchListener.onProgressChanged(currentCount);
                }
                break;
            case MotionEvent.ACTION_UP:
                com.common.log.Logger.d("ACTION_UP:");
                if (touchListener != null) touchListener.onTouchUp();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCurrentCount(double currentCount) {
        // Compares with the last stored value. A clamped request such as 150 with max 100 stores
        // 100 and is not skipped if repeated, while 0 is skipped until some other value has been
        // set.
        if (lastCount == currentCount) return;
        if(enabled) {
            if (currentCount < 0) {
                this.currentCount = 0;
            } else if (currentCount > this.maxCount) {
                this.currentCount = this.maxCount;
            } else {
                // Dividing by 1 at formatNum places brings an in-range value to that many
                // decimals; clamped values are stored as they are.
                String value1 = currentCount + "";
                String value2 = "1";
                this.currentCount = DecimalMath.divideWithScale(value1, value2, formatNum).doubleValue();
            }
            com.common.log.Logger.d("currentCount:" + this.currentCount);
            lastCount = this.currentCount;
            invalidate();
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setOnTouchChangeProgress(TouchChangeListener touchChangeProgress) {
        this.touchListener = touchChangeProgress;
    }

    /**
     * Neither clamps the current value nor redraws; the new maximum shows at the next draw and
     * limits the next setCurrentCount.
     */
    public void setMaxCount(double maxCount) {
        this.maxCount = maxCount;
    }

}

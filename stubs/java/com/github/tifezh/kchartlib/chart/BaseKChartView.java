// Stand-in for kchartlib (tifezh KChartView fork; library not served): a View that draws the adapter's candles, grid, MA5 and volume.
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.tifezh.kchartlib.chart.base.IAdapter;
import com.github.tifezh.kchartlib.chart.base.IDateTimeFormatter;
import com.github.tifezh.kchartlib.chart.entity.KLineEntity;

import java.util.Locale;

/**
 * Shows only the newest candles that fit at a fixed 8 dp spacing and cannot be scrolled or zoomed,
 * whereas the library's chart view scrolls sideways and scales with a pinch.
 */
public class BaseKChartView extends View {

    public interface OnSelectedChangedListener {
        void onSelectedChanged(BaseKChartView view, Object point, int index);
    }

    /** True while the user holds a finger on the chart (a candle is selected). */
    public boolean isPress;

    protected IAdapter mAdapter;
    protected IDateTimeFormatter mDateTimeFormatter;
    protected int mGridRows = 4;
    protected int mGridColumns = 4;
    protected int mSelectedIndex = -1;
    protected boolean mLoading;
    protected String mTitle;
    private OnSelectedChangedListener mOnSelectedChangedListener;

    private final float density;
    private final Paint gridPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint risePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mSelectedIndex >= getItemCount()) {
                mSelectedIndex = -1;
            }
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    // layout of the last draw, used to map a touch to a candle
    private int firstVisible;
    private float candleSpace;
    private float chartLeft;

    public BaseKChartView(Context context) {
        this(context, null);
    }

    public BaseKChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(0xFF2A3548);
        gridPaint.setStrokeWidth(1);
        textPaint.setColor(0xFF8C9FAD);
        textPaint.setTextSize(10 * density);
        risePaint.setColor(0xFF03C087);
        fallPaint.setColor(0xFFE55541);
        linePaint.setColor(0xFFF6DC93);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        selectPaint.setColor(Color.WHITE);
        selectPaint.setStrokeWidth(density / 2);
    }

    public void setAdapter(IAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        mSelectedIndex = -1;
        invalidate();
    }

    public IAdapter getAdapter() {
        return mAdapter;
    }

    public void setDateTimeFormatter(IDateTimeFormatter dateTimeFormatter) {
        mDateTimeFormatter = dateTimeFormatter;
        invalidate();
    }

    public IDateTimeFormatter getDateTimeFormatter() {
        return mDateTimeFormatter;
    }

    public void setGridRows(int gridRows) {
        mGridRows = Math.max(1, gridRows);
        invalidate();
    }

    public void setGridColumns(int gridColumns) {
        mGridColumns = Math.max(1, gridColumns);
        invalidate();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        mOnSelectedChangedListener = listener;
    }

    /** Redraws with the current data (the library animates the first appearance). */
    public void startAnimation() {
        invalidate();
    }

    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public Object getItem(int position) {
        return mAdapter == null ? null : mAdapter.getItem(position);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isPress = true;
                select(indexAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                isPress = false;
                mSelectedIndex = -1;
                invalidate();
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                isPress = false;
                mSelectedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int indexAt(float x) {
        int count = getItemCount();
        if (count == 0 || candleSpace <= 0) {
            return -1;
        }
        int index = firstVisible + (int) ((x - chartLeft) / candleSpace);
        return Math.max(firstVisible, Math.min(count - 1, index));
    }

    private void select(int index) {
        if (index < 0 || index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        invalidate();
        if (mOnSelectedChangedListener != null) {
            mOnSelectedChangedListener.onSelectedChanged(this, getItem(index), index);
        }
    }

    protected String formatValue(float value) {
        float abs = Math.abs(value);
        if (abs >= 100) {
            return String.format(Locale.US, "%.2f", value);
        } else if (abs >= 1) {
            return String.format(Locale.US, "%.4f", value);
        }
        return String.format(Locale.US, "%.6f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        float top = textHeight * 1.5f;
        float bottomAxis = height - textHeight * 1.5f;
        float mainBottom = top + (bottomAxis - top) * 0.75f;
        float volTop = mainBottom + textHeight;

        // grid
        for (int r = 0; r <= mGridRows; r++) {
            float y = top + (mainBottom - top) * r / mGridRows;
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        canvas.drawLine(0, bottomAxis, width, bottomAxis, gridPaint);
        for (int c = 0; c <= mGridColumns; c++) {
            float x = width * (float) c / mGridColumns;
            canvas.drawLine(x, top, x, bottomAxis, gridPaint);
        }
        if (mTitle != null) {
            canvas.drawText(mTitle, 4 * density, textHeight, textPaint);
        }

        int count = getItemCount();
        if (mLoading && count == 0) {
            drawCentered(canvas, "Loading...", width, height);
            return;
        }
        if (count == 0) {
            return;
        }

        // visible window: the newest candles that fit at a fixed width
        chartLeft = 0;
        candleSpace = 8 * density;
        int visible = Math.max(1, (int) (width / candleSpace));
        firstVisible = Math.max(0, count - visible);
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float maxVol = 0;
        for (int i = firstVisible; i < count; i++) {
            KLineEntity e = entity(i);
            if (e == null) {
                continue;
            }
            max = Math.max(max, Math.max(e.getHighPrice(), Math.max(e.getOpenPrice(), e.getClosePrice())));
            min = Math.min(min, Math.min(e.getLowPrice(), Math.min(e.getOpenPrice(), e.getClosePrice())));
            maxVol = Math.max(maxVol, e.getVolume());
        }
        if (max < min) {
            return;
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }

        float prevMaX = -1;
        float prevMaY = 0;
        for (int i = firstVisible; i < count; i++) {
            KLineEntity e = entity(i);
            if (e == null) {
                continue;
            }
            float left = chartLeft + (i - firstVisible) * candleSpace + candleSpace * 0.15f;
            float right = left + candleSpace * 0.7f;
            float center = (left + right) / 2;
            Paint paint = e.getClosePrice() >= e.getOpenPrice() ? risePaint : fallPaint;
            float yHigh = y(e.getHighPrice(), max, min, top, mainBottom);
            float yLow = y(e.getLowPrice(), max, min, top, mainBottom);
            float yOpen = y(e.getOpenPrice(), max, min, top, mainBottom);
            float yClose = y(e.getClosePrice(), max, min, top, mainBottom);
            canvas.drawLine(center, yHigh, center, yLow, paint);
            canvas.drawRect(left, Math.min(yOpen, yClose), right, Math.max(Math.max(yOpen, yClose), Math.min(yOpen, yClose) + 1), paint);
            if (maxVol > 0) {
                float yVol = bottomAxis - (bottomAxis - volTop) * e.getVolume() / maxVol;
                canvas.drawRect(left, yVol, right, bottomAxis, paint);
            }
            // MA5 of the close
            if (i >= 4) {
                float sum = 0;
                for (int k = i - 4; k <= i; k++) {
                    KLineEntity m = entity(k);
                    sum += m == null ? 0 : m.getClosePrice();
                }
                float maY = y(sum / 5, max, min, top, mainBottom);
                if (prevMaX >= 0) {
                    canvas.drawLine(prevMaX, prevMaY, center, maY, linePaint);
                }
                prevMaX = center;
                prevMaY = maY;
            }
        }

        // price labels on the grid rows
        for (int r = 0; r <= mGridRows; r++) {
            float value = max - (max - min) * r / mGridRows;
            float y = top + (mainBottom - top) * r / mGridRows;
            String text = formatValue(value);
            canvas.drawText(text, width - textPaint.measureText(text) - 2 * density, y - 2 * density, textPaint);
        }
        // time labels on the grid columns
        for (int c = 0; c < mGridColumns; c++) {
            float x = width * (float) c / mGridColumns;
            int index = firstVisible + (int) (x / candleSpace);
            if (index < count && mAdapter != null) {
                String label = formatDate(index);
                canvas.drawText(label, x + 2 * density, height - textHeight * 0.4f, textPaint);
            }
        }

        // selection cross and info
        if (mSelectedIndex >= firstVisible && mSelectedIndex < count) {
            KLineEntity e = entity(mSelectedIndex);
            if (e != null) {
                float x = chartLeft + (mSelectedIndex - firstVisible + 0.5f) * candleSpace;
                float yClose = y(e.getClosePrice(), max, min, top, mainBottom);
                canvas.drawLine(x, top, x, bottomAxis, selectPaint);
                canvas.drawLine(0, yClose, width, yClose, selectPaint);
                String info = formatDate(mSelectedIndex)
                        + "  O " + formatValue(e.getOpenPrice()) + "  H " + formatValue(e.getHighPrice())
                        + "  L " + formatValue(e.getLowPrice()) + "  C " + formatValue(e.getClosePrice());
                canvas.drawText(info, 4 * density, top + textHeight, textPaint);
            }
        }
    }

    private String formatDate(int index) {
        if (mDateTimeFormatter != null) {
            return mDateTimeFormatter.format(mAdapter.getDate(index));
        }
        KLineEntity e = entity(index);
        return e == null ? "" : e.getDatetime();
    }

    private KLineEntity entity(int index) {
        Object item = getItem(index);
        return item instanceof KLineEntity ? (KLineEntity) item : null;
    }

    private static float y(float value, float max, float min, float top, float bottom) {
        return top + (max - value) * (bottom - top) / (max - min);
    }

    private void drawCentered(Canvas canvas, String text, int width, int height) {
        canvas.drawText(text, (width - textPaint.measureText(text)) / 2, height / 2f, textPaint);
    }
}

/*
 * Draws a six-row grid and lays a list of results into it, right to left from column 5, with one
 * column per run of equal getUpOrDown values. It also reports which result sits under a touch.
 * setList copies the models and invalidates. onDraw rebuilds the paints, then draws the grid,
 * which fixes cellSize and columnCount from the measured size, then draws the results, filling
 * pointModelMap and resultNum as it goes. onTouchEvent turns the touch position into a cell using
 * the same cellSize and posts a BetResultEvent on the default EventBus, so touches only find
 * results after at least one draw.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.event.BetResultEvent;
import com.common.log.Logger;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gesture callbacks below do nothing but log and return false, except onLongPress, which sets
 * longPressed.
 */
public class BetResultView extends View implements GestureDetector.OnGestureListener {
    protected GestureDetectorCompat gestureDetector;
    private List<BetResultModel> resultModels;
    private Paint gridPaint, risePaint, fallPaint, whitePaint;
    /**
     * Side of one square cell in pixels, set by drawGrid and reused by drawResults and
     * onTouchEvent. It is 0 until the first draw.
     */
    private float cellSize;
    /**
     * How many whole cells fit across viewWidth. Only drawGrid uses it; drawResults starts at
     * column 5 whatever its value.
     */
    private int columnCount;
    private Context context;
    /**
     * Maps a cell (column, row) to the model drawn there. It is filled while drawing and read by
     * onTouchEvent. Point compares by value, so a freshly built Point finds the entry. It is
     * cleared at the start of each draw.
     */
    private Map<Point, BetResultModel> pointModelMap;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set true by onLongPress and reset on ACTION_UP or when a touch lands on an empty cell.
     */
    private boolean longPressed = false;
    /**
     * Number of results actually placed by the last drawResults; results dropped once the columns
     * run out are not counted.
     */
    private int resultNum;

    public BetResultView(Context context) {
        super(context);
        initState(context);
    }

    public BetResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState(context);
    }

    public BetResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState(context);
    }

    /**
     * Rounds half away from zero: at density 2.75, 18dp is 49.5px and becomes 50, and -18dp
     * becomes -50.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * drawResults only calls this for codes 1 and 2, so other codes get the X mark rather than
     * this white outline.
     */
    private Paint paintFor(BetResultModel model) {
        switch (model.getUpOrDown()) {
            case 1:
                return risePaint;
            case 2:
                return fallPaint;
            default:
                return whitePaint;
        }
    }

    private void initState(Context context) {
        this.context = context;
        resultModels = new ArrayList<>();
        pointModelMap = new HashMap<>();
        gestureDetector = new GestureDetectorCompat(getContext(), this);
    }

    private void drawResults(Canvas canvas) {
        // gridPaint has just drawn the grid lines. Switching it to white here colours the X marks;
        // onDraw makes a new paint, so the next grid is drawn in colorBg again.
        gridPaint.setColor(getResources().getColor(R.color.white));
        // Cleared first so a cell that a shorter list no longer fills stops answering touches.
        pointModelMap.clear();
        //列数
        int col = 5, sum = 0;
        //行号，半径
        float row = 0, r = (cellSize - 20) / 2;
        // The first result goes to column 5, row 0. Each later one goes below the previous one
        // unless the column is full (row 6) or its code differs from the previous, in which case
        // it opens row 0 of the next column to the left. Codes 1,1,2,2,2 land at
        // (5,0),(5,1),(4,0),(4,1),(4,2); seven 1s fill column 5 and put the seventh at (4,0).
        for (int i = 0; i < resultModels.size(); i++) {
            BetResultModel betResultModel = resultModels.get(i);
            if (i == 0) {
                //如果是首个球，判断是平还是其他,绘制
                if (resultModels.get(i).getUpOrDown() == 1 || resultModels.get(i).getUpOrDown() == 2) {
                    // Radius (cellSize - 20) / 2 leaves 10px on each side: with cellSize 50 the
                    // circle has radius 15.
                    canvas.drawCircle(col * cellSize + cellSize / 2, row * cellSize + cellSize / 2, r, paintFor(resultModels.get(i)));
                    pointModelMap.put(new Point(col, (int) row), betResultModel);
                } else {
                    // Codes other than 1 and 2 become an X of two diagonals, inset 20px from the
                    // cell corners.
                    canvas.drawLine(col * cellSize + 20, row * cellSize + 20, col * cellSize + cellSize - 20, row * cellSize + cellSize - 20, gridPaint);
                    canvas.drawLine(col * cellSize + 20, row * cellSize + cellSize - 20, col * cellSize + cellSize - 20, row * cellSize + 20, gridPaint);
                    pointModelMap.put(new Point(col, (int) row), betResultModel);
                }
                sum++;
                row++;
            } else {
                // After col has dropped below 0 there is no column left, so every later result is
                // skipped without being drawn or counted.
                if (col < 0) {
                    continue;
                }
                //当前列已满或结果类型变化时，换到前一列
                if (row == 6 || resultModels.get(i).getUpOrDown() != resultModels.get(i - 1).getUpOrDown()) {
                    // When this leaves col at -1, the current result is dropped and the check
                    // above skips the rest.
                    if (--col >= 0) {
                        //绘制首个球，判断是平还是其他
                        if (resultModels.get(i).getUpOrDown() == 1 || resultModels.get(i).getUpOrDown() == 2) {
                            canvas.drawCircle(col * cellSize + cellSize / 2, 0 * cellSize + cellSize / 2, r, paintFor(resultModels.get(i)));
                            pointModelMap.put(new Point(col, 0), betResultModel);
                        } else {
                            canvas.drawLine(col * cellSize + 20, 0 * cellSize + 20, col * cellSize + cellSize - 20, 0 * cellSize + cellSize - 20, gridPaint);
                            canvas.drawLine(col * cellSize + 20, 0 * cellSize + cellSize - 20, col * cellSize + cellSize - 20, 0 * cellSize + 20, gridPaint);
                            pointModelMap.put(new Point(col, 0), betResultModel);
                        }
                        row = 1;
                        sum++;
                    } else {
                        row = 0;
                    }
                } else {
                    //否则就直接绘制
                    if (resultModels.get(i).getUpOrDown() == 1 || resultModels.get(i).getUpOrDown() == 2) {
                        canvas.drawCircle(col * cellSize + cellSize / 2, row * cellSize + cellSize / 2, r, paintFor(resultModels.get(i)));
                        pointModelMap.put(new Point(col, (int) row), betResultModel);
                    } else {
                        canvas.drawLine(col * cellSize + 20, row * cellSize + 20, col * cellSize + cellSize - 20, row * cellSize + cellSize - 20, gridPaint);
                        canvas.drawLine(col * cellSize + 20, row * cellSize + cellSize - 20, col * cellSize + cellSize - 20, row * cellSize + 20, gridPaint);
                        pointModelMap.put(new Point(col, (int) row), betResultModel);
                    }
                    row++;
                    sum++;
                }
            }
        }
        // getResultNum returns this, so it matches a new list only after the view has drawn it.
        resultNum = sum;
        Log.e("getResultNum:", resultNum + "");
    }

    private void drawGrid(Canvas canvas) {
        // viewHeight / 6 is integer division, so cells are whole pixels and up to 5px below the
        // sixth row stay unused. A 1080 by 300 view gives cellSize 50 and columnCount 21.
        cellSize = viewHeight / 6;
        columnCount = (int) (viewWidth / cellSize);
        for (int col = 0; col <= columnCount; col++) {
            canvas.drawLine(cellSize * col, 0, cellSize * col, viewHeight, gridPaint);
        }
        for (int row = 0; row <= 6; row++) {
            canvas.drawLine(0, cellSize * row, cellSize * columnCount, cellSize * row, gridPaint);
        }
    }

    public int getResultNum() {
        return resultNum;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.d("BetResultView:onDown");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.d("BetResultView:onLongPress");
        longPressed = true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Logger.d("BetResultView:onSingleTapUp");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * An UNSPECIFIED width measures as 0. A wrap_content or unspecified height is six rows of
     * 18dp, so cellSize is 18dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            //模式为精确模式(match_parent)
            //或模式为最大模式(wrap_content)
            viewWidth = widthSpecSize;
        } else {
            //模式为未确定模式
            viewWidth = 0;
        }
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = dpToPx(18) * 6;
        } else {
            viewHeight = heightSpecSize;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制表格线
        gridPaint = new Paint();
        risePaint = new Paint();
        fallPaint = new Paint();
        whitePaint = new Paint();
        gridPaint.setAntiAlias(true);
        risePaint.setAntiAlias(true);
        fallPaint.setAntiAlias(true);
        whitePaint.setAntiAlias(true);
        gridPaint.setColor(getResources().getColor(R.color.colorBg));
        gridPaint.setStrokeWidth(DensityUtil.px2dp(10.0F));
        gridPaint.setStyle(Paint.Style.FILL);
        canvas.drawColor(getResources().getColor(R.color.colorPrimary));   //设置背景颜色
        risePaint.setAntiAlias(true);
        risePaint.setStyle(Paint.Style.FILL);
        risePaint.setColor(getResources().getColor(R.color.colorRise));
        fallPaint.setAntiAlias(true);
        fallPaint.setStyle(Paint.Style.STROKE);
        fallPaint.setColor(getResources().getColor(R.color.colorFall));
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setColor(getResources().getColor(R.color.white));
        // drawGrid must run first: it sets cellSize, which every result position and the circle
        // radius depend on.
        drawGrid(canvas);
        drawResults(canvas);
    }

    /**
     * Returns true for every event, so the view keeps receiving the moves of a gesture. Each down
     * or move posts one BetResultEvent, carrying either the model under the finger or (false,
     * null).
     */
    public boolean onTouchEvent(MotionEvent event) {
        String message;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Logger.d("BetResultView:ACTION_MOVE");
                //移动时同样按触点查找结果
            case MotionEvent.ACTION_DOWN:
                Logger.d("BetResultView:ACTION_DOWN");
                float X = event.getX();
                float Y = event.getY();
                Logger.d("pointBetResultModelMapX:" + X);
                Logger.d("pointBetResultModelMapY:" + Y);
                Logger.d("pointBetResultModelMapFloorisLongPress:" + longPressed);
                // With cellSize 50, a touch at (237, 80) maps to cell (4, 1). Before the first
                // draw the map is empty, so every lookup misses.
                int floorX = (int) Math.floor(X / cellSize);
                int floorY = (int) Math.floor(Y / cellSize);
                Logger.d("pointBetResultModelMapFloorX:" + floorX);
                Logger.d("pointBetResultModelMapFloorY:" + floorY);
                BetResultModel pointBetResultModelMap = pointModelMap.get(new Point(floorX, floorY));
                Logger.d("pointBetResultModelMap:" + pointBetResultModelMap);
                if (pointBetResultModelMap != null) {
                    EventBus.getDefault().post(new BetResultEvent(true, pointBetResultModelMap));
                } else {
                    longPressed = false;
                    EventBus.getDefault().post(new BetResultEvent(false, null));
                }
                break;
            case MotionEvent.ACTION_UP:
                longPressed = false;
                message = "pointBetResultModelMapFloorisLongPress:" + longPressed;
                Logger.d("BetResultView:ACTION_UP");
                Logger.d(message);
                break;
            case MotionEvent.ACTION_CANCEL:
                message = "BetResultView:ACTION_CANCEL";
                Logger.d(message);
                break;
            default:
                break;
        }
        // The detector is fed after the switch on every event, which lets onLongPress fire.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not drawn. They must be
     * BetResultModel or drawResults throws on reading them, and a null list throws from addAll.
     */
    public void setList(List list) {
        this.resultModels.clear();
        this.resultModels.addAll(list);
        invalidate();
    }
}

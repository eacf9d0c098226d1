/*
 * Draws an order-book depth chart: cumulative buy quantities as a stroked and filled curve on the
 * left half, cumulative sell quantities on the right half, plus quantity grid labels, four edge
 * price labels, a legend and a tooltip for the touched point. setData sorts and accumulates both
 * lists, records the edge prices and the peak cumulative quantity that sets the vertical scale,
 * then invalidates. onDraw calls drawBuyCurve, drawSellCurve, drawAxisLabels and drawLegend in
 * that order; the curve methods rebuild beansByX and yByX, which the tooltip lookup in
 * drawAxisLabels reads, so the buy side (which clears the maps) must run first and the labels
 * last. onSizeChanged supplies centerX and plotBottom for all coordinate math, and the touch
 * handlers set touchX and longPressed, which decide whether and where the tooltip is drawn.
 */
package com.lorsatra.exchange.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.utils.DecimalMath;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.utils.ResourceUtils;
import com.lorsatra.exchange.utils.TextFormat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DepthMapView extends View {
    /**
     * Thresholds used by formatAbbreviated to pick the K, M or B suffix for grid labels.
     */
    private static final Double THOUSAND = 1000D;
    private static final Double MILLION = 1000_000D;
    private static final Double BILLION = 1000_000_000D;
    public int labelDigits = 6;
    private TypedArray styleAttributes;


    /**
     * Right-half points after setData: each bean's number has been replaced by a running
     * cumulative total, so the last entry holds the largest quantity on this side.
     */
    private List<BuyBean> sellBeans;
    /**
     * center dot radius in pixel
     */
    private int dotRadius = 2;
    /**
     * Radius of the ring drawn around the selected point; the field values are defaults in dp,
     * converted to pixels in readAttributes when no attribute is given.
     */
    private int pointRadius = 8;
    /**
     * Horizontal gap between neighbouring points; each curve method recomputes it from centerX and
     * its own point count, so the sell side reuses the field after the buy side has used it.
     */
    private float pointSpacing;
    /**
     * X that divides the buy half from the sell half; it stays 0 until onSizeChanged runs.
     */
    private int centerX = 0;
    /**
     * Both paths are reset and rebuilt on every draw.
     */
    private Path buyPath = new Path();
    private Path sellPath = new Path();
    /**
     * Maps each plotted point's x pixel, truncated to int, to its bean; drawBuyCurve clears it and
     * both curve methods fill it, so a tooltip can only match an x that equals a key exactly.
     */
    private HashMap<Integer, BuyBean> beansByX;
    /**
     * Same keys as beansByX, holding the y pixel of each point so the tooltip ring is drawn on the
     * curve.
     */
    private HashMap<Integer, Float> yByX;


    /**
     * Edge prices
     */
    private Double[] edgePrices;

    /**
     * This detector is used to detect long press
     */
    private GestureDetector gestureDetector;

    /**
     * whether the buy and sell colors are swapped
     */
    private boolean colorsSwapped;
    /**
     * In order to hide the outer edge price labels
     */
    private boolean hideEdgeLabels;
    /**
     * indicator whether multi-touch event is encountered
     */
    private boolean multiTouch = false;
    /**
     * Raw screen coordinates from ACTION_DOWN and the latest ACTION_MOVE, compared in
     * dispatchTouchEvent to classify a drag as vertical or horizontal.
     */
    private float downY, downX, moveY, moveX;
    /**
     * Currency pair used to format the labels
     */
    private String currency1;
    /**
     * Joined with currency1 as "currency1/currency2" and passed to the price and quantity
     * formatters.
     */
    private String currency2;
    /**
     * layout instance variables, initialized in onLayout
     */
    private float contentLeft;
    private float contentTop;
    private float contentRight;
    private float contentBottom;

    /**
     * Full width from onSizeChanged; right-aligned labels use it as their right end.
     */
    private int viewWidth;
    /**
     * Y pixel of zero quantity: view height minus axisMargin, which leaves a strip below for price
     * labels.
     */
    private int plotBottom;
    /**
     * Height in pixels of the strip under the plot that holds the horizontal price labels.
     */
    private int axisMargin;

    /**
     * number of grid lines to be drawn
     */
    private int gridLineCount;
    /**
     * color to be used for background
     */
    private int backgroundColor;

    /**
     * indicate whether a tooltip has been drawn for the touched position;
     * if not, the tooltip of the last selected position is drawn.
     */
    private boolean tooltipShown;

    /**
     * This variable will be set to TRUE when the user touches or long presses, FALSE when
     * the touch is cancelled or multi-touch happens
     */
    private boolean longPressed;
    /**
     * Largest cumulative quantity of either side times 1.05; toYCoordinate maps this value to the
     * top of the view.
     */
    private double maxAmount;
    /**
     * Quantity between successive grid labels, equal to maxAmount / gridLineCount.
     */
    private double gridStep;
    /**
     * Last x whose tooltip matched a key exactly; the tooltip falls back to it when the current
     * touchX hits no key. Starting at 0, it points at the first buy point.
     */
    private int lastSelectedX;
    /**
     * X of the latest touch event, truncated to int so it can be compared with the keys of
     * beansByX.
     */
    private int touchX;
    private Paint textPaint;
    private Paint buyLinePaint;
    private Paint sellLinePaint;
    private Paint buyAreaPaint;
    private Paint sellAreaPaint;
    private Paint dotPaint;
    private Paint tooltipPaint;
    /**
     * Left-half points after setData, ordered so that index 0 holds the largest cumulative
     * quantity of this side.
     */
    private List<BuyBean> buyBeans;

    /**
     * Chains to the three-argument constructor with no attributes, so every styled value takes its
     * default.
     */
    public DepthMapView(Context context) {
        this(context, null);
    }

    public DepthMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes also creates the lists, maps, paints and gesture detector, so it must run
     * here before any draw or setData call.
     */
    public DepthMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * tooltipShown is set before the lookup, so an x missing from yByX still counts as shown and
     * stops the fallback in drawAxisLabels from trying lastSelectedX.
     */
    private void drawTooltip(Canvas canvas, int x) {
        tooltipShown = true;
        Float y = yByX.get(x);
        if (y == null) return;

        // Points left of centerX belong to the buy half. The ring takes that half's line paint,
        // and the inner dot takes the matching resource colour, switched when colorsSwapped so
        // that it follows the swapped line colours.
        if (x < centerX) {
            canvas.drawCircle(x, y, pointRadius, buyLinePaint);
            if (colorsSwapped) {
                dotPaint.setColor(ResourceUtils.getColor(getContext(), R.color.depth_sell_line));
            } else
                dotPaint.setColor(ResourceUtils.getColor(getContext(), R.color.depth_buy_line));
        } else {
            canvas.drawCircle(x, y, pointRadius, sellLinePaint);
            if (!colorsSwapped) {
                dotPaint.setColor(ResourceUtils.getColor(getContext(), R.color.depth_sell_line));
            } else
                dotPaint.setColor(ResourceUtils.getColor(getContext(), R.color.depth_buy_line));
        }
        canvas.drawCircle(x, y, dotRadius, dotPaint);


        // 绘制数值
        String numTxt = getContext().getString(R.string.trust_quantity) + ": " + formatQuantity(beansByX.get(x).getDoubleNumber());
        String priceTxt = getContext().getString(R.string.trust_price) + ": " + formatPrice(beansByX.get(x).getDoublePrice());

        float w1 = textPaint.measureText(numTxt);
        float w2 = textPaint.measureText(priceTxt);
        float textWidth = Math.max(w1, w2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        int padding = ResourceUtils.dpToPx(getContext(), 5.0F);
        // The box is centred on centerX whatever point is touched, with its top fixed at 35 px and
        // a height of two text lines plus two paddings. For example, with centerX 499, textWidth
        // 200 and padding 10 px, it spans x 389 to 619.
        canvas.drawRoundRect(new RectF(centerX - textWidth / 2 - padding, 35, centerX + textWidth / 2 + padding * 2, 35 + textHeight * 2 + padding * 2), 10, 10, tooltipPaint);

        String numberTitle = getContext().getString(R.string.trust_quantity) + ": ";
        String priceTitle = getContext().getString(R.string.trust_price) + ": ";
        // textPaint is right-aligned, so each x is where the text ends: each title ends at the
        // left inset plus the width of the bare label, and each value ends at centerX +
        // textWidth/2 + padding (609 in the example above).
        canvas.drawText(numberTitle, centerX - textWidth / 2 + padding + textPaint.measureText(getContext().getString(R.string.trust_quantity)), 35 + (textHeight + 2), textPaint);
        String quantity = formatQuantity(beansByX.get(x).getDoubleNumber());
        canvas.drawText(quantity, centerX + textWidth / 2 + padding, 35 + (textHeight + 2), textPaint);
        canvas.drawText(priceTitle, centerX - textWidth / 2 + padding + textPaint.measureText(getContext().getString(R.string.trust_price)), 35 + (textHeight * 2 + padding), textPaint);
        String price = formatPrice(beansByX.get(x).getDoublePrice());
        canvas.drawText(price, centerX + textWidth / 2 + padding, 35 + (textHeight * 2 + padding), textPaint);
    }

    /**
     * Read the attributes set in layout xml file
     */
    @SuppressLint("UseSparseArrays")
    private void readAttributes(AttributeSet attrs) {
        // Sets up the collections and helpers, then reads the styled attributes; each attribute
        // falls back to a resource or dp default when it is absent.
        axisMargin = 40;
        beansByX = new HashMap<>();
        yByX = new HashMap<>();
        edgePrices = new Double[4];
        buyBeans = new ArrayList<>();
        sellBeans = new ArrayList<>();
        // A long press sets longPressed and redraws; onTouchEvent already sets it on ACTION_DOWN,
        // so the tooltip also shows on a plain touch.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector
                .SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent motionEvent) {
                longPressed = true;
                invalidate();
            }
        });
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Right alignment here means that every drawText call with textPaint passes the right end
        // of the text as x.
        textPaint.setTextAlign(Align.RIGHT);
        buyLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buyLinePaint.setStyle(Paint.Style.STROKE);
        buyLinePaint.setTextAlign(Align.CENTER);

        buyAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sellLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sellLinePaint.setStyle(Paint.Style.STROKE);
        sellLinePaint.setTextAlign(Align.CENTER);
        sellAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setTextAlign(Align.CENTER);
        tooltipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Called with the attrs given to the constructor; when attrs is null, each getter below
        // returns its default.
        styleAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.DepthMapView);
        if (styleAttributes != null) {
            try {
                // Defaults to 4 and is used as a divisor both in setData and when spacing the grid
                // labels.
                gridLineCount = styleAttributes.getInt(R.styleable.DepthMapView_gridLineCount, 4);
                dotRadius = styleAttributes.getDimensionPixelSize(R.styleable
                        .DepthMapView_dotRadius, ResourceUtils.dpToPx(getContext(), (float) dotRadius));
                pointRadius = styleAttributes.getDimensionPixelSize(R.styleable
                        .DepthMapView_pointRadius, ResourceUtils.dpToPx(getContext(), (float) pointRadius));
                backgroundColor = styleAttributes.getColor(R.styleable
                        .DepthMapView_backgroundColor, ResourceUtils.getColor(getContext(), R.color.depth_background));
                buyLinePaint.setStrokeWidth(styleAttributes.getDimensionPixelSize(R.styleable
                        .DepthMapView_curveBorderBuyWidth, ResourceUtils.dpToPx(getContext(), 1.5f)));
                sellLinePaint.setStrokeWidth(styleAttributes.getDimensionPixelSize(R.styleable
                        .DepthMapView_curveBorderBuyWidth, ResourceUtils.dpToPx(getContext(), 1.5f)));
                textPaint.setColor(styleAttributes.getColor(R.styleable
                        .DepthMapView_textColor, ResourceUtils.getColor(getContext(), R.color.depth_text_color)));
                textPaint.setTextSize(styleAttributes.getDimension(R.styleable
                        .DepthMapView_textSize, ResourceUtils.getDimension(getContext(), R.dimen.depth_text_size)));
                colorsSwapped = styleAttributes.getBoolean(R.styleable
                        .DepthMapView_curveColorsSwapped, false);
                hideEdgeLabels = styleAttributes.getBoolean(R.styleable
                        .DepthMapView_hideEdgeLabels, false);
                // When swapped, the sell paints take the buy colours and the buy paints take the
                // sell colours, so the left half is drawn in sell colours.
                if (colorsSwapped) {
                    sellLinePaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveBorderBuyColor, ResourceUtils.getColor(getContext(), R.color.depth_buy_line)));
                    buyLinePaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveBorderSellColor, ResourceUtils.getColor(getContext(), R.color.depth_sell_line)));
                } else {
                    buyLinePaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveBorderBuyColor, ResourceUtils.getColor(getContext(), R.color.depth_buy_line)));
                    sellLinePaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveBorderSellColor, ResourceUtils.getColor(getContext(), R.color.depth_sell_line)));
                }
                if (colorsSwapped) {
                    sellAreaPaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveBuyColor, ResourceUtils.getColor(getContext(), R.color.depth_buy_path)));
                    buyAreaPaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveSellColor, ResourceUtils.getColor(getContext(), R.color.depth_sell_path)));
                } else {
                    buyAreaPaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveBuyColor, ResourceUtils.getColor(getContext(), R.color.depth_buy_path)));
                    sellAreaPaint.setColor(styleAttributes.getColor(R.styleable
                            .DepthMapView_curveSellColor, ResourceUtils.getColor(getContext(), R.color.depth_sell_path)));
                }

                tooltipPaint.setColor(styleAttributes.getColor(R.styleable
                        .DepthMapView_tooltipColor, ResourceUtils.getColor(getContext(), R.color.depth_selector)));
            } finally {
                // Recycled in finally so the array is released even if a getter throws; it must
                // not be read after this.
                styleAttributes.recycle();
            }
        }
    }

    /**
     * 绘制买价线条
     *
     * @param canvas 画布
     */
    private void drawBuyCurve(Canvas canvas) {
        // Spreads this side's points over 0..centerX, dividing by point count minus one and by 1
        // when there is a single point. For example, centerX 499 and 5 beans give a spacing of
        // 124.75, so points sit at 0, 124.75 … 499.
        pointSpacing = centerX * 1.0F / (buyBeans.size() - 1 == 0 ? 1 : buyBeans.size() - 1);
        buyPath.reset();
        beansByX.clear();
        yByX.clear();
        for (int i = 0; i < buyBeans.size(); i++) {
            if (i == 0) {
                // The fill path starts at the left edge, at the height of the first point.
                buyPath.moveTo((float) 0, toYCoordinate(buyBeans.get(0).getDoubleNumber()));
            }
            float y = toYCoordinate(buyBeans.get(i).getDoubleNumber());
            float controlX = 0;
            float controlY = 0;
            if (i >= 1) {
                // The visible line is made of straight segments between points, while the fill
                // edge uses quadratic curves whose control point is the current point, so the two
                // can differ slightly between points.
                canvas.drawLine(pointSpacing * (i - 1), toYCoordinate(buyBeans.get(i - 1).getDoubleNumber()), pointSpacing * (i), y, buyLinePaint);
            }
            if (i != buyBeans.size() - 1) {
                controlX = pointSpacing * i;
                controlY = y;
                buyPath.quadTo(controlX, controlY, pointSpacing * (i + 1), toYCoordinate(buyBeans.get(i + 1).getDoubleNumber()));
            }
            // Keys are truncated, so 124.75 becomes 124, and touchX must equal 124 for that point
            // to be matched.
            beansByX.put((int) (pointSpacing * i), buyBeans.get(i));
            yByX.put((int) (pointSpacing * i), y);
            // After the last point the path drops to the baseline and runs back to x 0 before
            // closing, which makes the filled area under the curve; a single point adds only a
            // moveTo, so nothing is filled.
            if (i == buyBeans.size() - 1 && i != 0) {
                // 绘制尾巴
                buyPath.quadTo(pointSpacing * i, y, pointSpacing * i, plotBottom);
                buyPath.quadTo(pointSpacing * i, plotBottom, 0, plotBottom);
                buyPath.close();
            }
        }
        // The fill is drawn after the line segments, so its colour lies over them.
        canvas.drawPath(buyPath, buyAreaPaint);
    }

    /**
     * 根据输入参数得到此值的Y坐标
     */
    private float toYCoordinate(double value) {
        // Maps a linear scale with 0 at plotBottom and maxAmount at y 0. For example, plotBottom
        // 360, maxAmount 1000 and value 250 give 270.
        return (float) (plotBottom - plotBottom * value / maxAmount);
    }

    /**
     * 绘制卖价线条
     *
     * @param canvas 画布
     */
    private void drawSellCurve(Canvas canvas) {
        // Same spacing rule as the buy side, but points are offset by centerX, so they run from
        // centerX to about twice centerX.
        pointSpacing = centerX * 1.0F / (sellBeans.size() - 1 == 0 ? 1 : sellBeans.size() - 1);
        sellPath.reset();
        for (int i = 0; i < sellBeans.size(); i++) {
            if (i == 0) {
                sellPath.moveTo((float) centerX, toYCoordinate(sellBeans.get(0).getDoubleNumber()));
            }
            float y = toYCoordinate(sellBeans.get(i).getDoubleNumber());
            float controlX;
            float controlY;
            if (i >= 1) {
                canvas.drawLine(centerX + pointSpacing * (i - 1), toYCoordinate(sellBeans.get(i - 1).getDoubleNumber()), pointSpacing * (i) + centerX, y, sellLinePaint);
            }
            if (i != sellBeans.size() - 1) {
                controlX = pointSpacing * (i) + centerX;
                controlY = y;
                sellPath.quadTo(controlX, controlY, pointSpacing * (i + 1) + centerX, toYCoordinate(sellBeans.get(i + 1).getDoubleNumber()));
            }
            // Adds to the maps that drawBuyCurve already filled, so both halves can be matched by
            // the tooltip.
            beansByX.put((int) (pointSpacing * (i) + centerX), sellBeans.get(i));
            yByX.put((int) (pointSpacing * (i) + centerX), y);
            // Closes the area from the last point down to the baseline and back to centerX; the
            // first control point is placed at viewWidth.
            if (i == sellBeans.size() - 1 && i != 0) {
                // 绘制尾巴
                sellPath.quadTo(viewWidth, y, pointSpacing * (i) + centerX, plotBottom);
                sellPath.quadTo(pointSpacing * (i) + centerX, plotBottom, centerX, plotBottom);
                sellPath.close();
            }
        }
        canvas.drawPath(sellPath, sellAreaPaint);

    }

    /**
     * Formats the price as its Java string form together with the currency pair; a currency that
     * was never set appears as "null" inside the pair string.
     */
    private String formatPrice(double price) {
        return TextFormat.formatAmount(price + "", currency1 + "/" + currency2);
    }

    /**
     * Draw vertical axis ticks and labels
     */
    private void drawAxisLabels(Canvas canvas) {
        // Draws gridLineCount labels, right-aligned at viewWidth, from maxAmount down in steps of
        // gridStep, at y = (plotBottom / gridLineCount) * i + 30 using integer division. For
        // example, plotBottom 360, count 4 and maxAmount 1050 put 1050 at y 30 and 787.5 at y 120;
        // the zero level is never labelled.
        textPaint.setColor(getContext().getResources().getColor(R.color.color_c1888c));
        for (int i = 0; i < gridLineCount; i++) {
            String gridLabel = formatAbbreviated(maxAmount - gridStep * i);
            canvas.drawText(gridLabel, viewWidth, (plotBottom / gridLineCount) * i + 30, textPaint);
            com.common.log.Logger.d("drawText", i + ":" + gridLabel);
        }

        String edgeLabel;
        // The array always has 4 entries; the guard below checks only that setData has run, since
        // every branch of setData assigns index 0. A price of 0 is drawn as an empty string.
        int edgeCount = edgePrices.length;
        // Draw horizontal axis labels
        int y = plotBottom + axisMargin / 2 + 10;
        textPaint.setColor(getContext().getResources().getColor(R.color.color_717597));
        if (edgeCount > 0 && edgePrices[0] != null) {
            edgeLabel = (edgePrices[0].doubleValue() == 0) ? "" : formatPrice(edgePrices[0].doubleValue());
            if (!hideEdgeLabels) {
                // Passing the label's own width as x with right alignment makes the text start at
                // the left edge.
                canvas.drawText(edgeLabel, textPaint.measureText(edgeLabel), y, textPaint);
            }

            edgeLabel = (edgePrices[1].doubleValue() == 0) ? "" : formatPrice(edgePrices[1].doubleValue());
            // The inner buy price ends 10 px left of the centre, and the inner sell price starts
            // 10 px right of it, because its measured width is added to x.
            canvas.drawText(edgeLabel, centerX - 10, y, textPaint);
            edgeLabel = (edgePrices[2].doubleValue() == 0) ? "" : formatPrice(edgePrices[2].doubleValue());
            canvas.drawText(edgeLabel, centerX + textPaint.measureText(edgeLabel) + 10, y, textPaint);

            edgeLabel = (edgePrices[3].doubleValue() == 0) ? "" : formatPrice(edgePrices[3].doubleValue());
            if (!hideEdgeLabels) {
                canvas.drawText(edgeLabel, viewWidth, y, textPaint);
            }

        }
        // The tooltip is drawn only when touchX equals a point key exactly; otherwise the last
        // matched x is used again.
        if (longPressed) {
            tooltipShown = false;
            for (int x : beansByX.keySet()) {
                if (x == touchX) {
                    lastSelectedX = touchX;
                    drawTooltip(canvas, x);
                    break;
                }
            }
            if (!tooltipShown) drawTooltip(canvas, lastSelectedX);
        }

    }

    @SuppressLint("DefaultLocale")
    private String formatQuantity(double quantity) {
        return TextFormat.formatByPair(quantity + "", currency1 + "/" + currency2);
    }

    /**
     * Builds the BigDecimal from the exact binary value of the double, then keeps Rpl decimals,
     * rounding half up or truncating. For example, 1.2345 with 2 and false gives 1.23.
     */
    public Double roundDecimal(double Rval, int Rpl, boolean isRoundUp) {
        BigDecimal bd = new BigDecimal(Rval);
        bd = bd.setScale(Rpl, isRoundUp ? RoundingMode.HALF_UP : RoundingMode.DOWN);
        return bd.doubleValue();
    }

    /**
     * Divides by the largest unit the value exceeds (at least a billion gives B, above a million
     * M, above a thousand K); smaller values use formatQuantity. The remainder decides the
     * rounding: 1,234,567 leaves 234,567, less than half a million, so it is truncated to "1.23M",
     * while 1,750,000 rounds half up to "1.75M". Exactly 1,000,000 fails the million test and
     * becomes "1000.00K".
     */
    public String formatAbbreviated(double d) {
        String tempValue = String.valueOf(d);
        StringBuilder result = new StringBuilder();
        if (d >= BILLION) {
            double tempValue2 = d / BILLION;
            double remainder = d % BILLION;
            System.out.println("tempValue=" + tempValue2 + ", remainder=" + remainder);
            if (remainder < (double) BILLION / 2) {
                tempValue2 = roundDecimal(tempValue2, 2, false);
            } else {
                tempValue2 = roundDecimal(tempValue2, 2, true);
            }
            result.append(padTrailingZeros(tempValue2)).append("B");
        } else if (d > MILLION) {
            double tempValue2 = d / MILLION;
            double remainder = d % MILLION;
            System.out.println("tempValue=" + tempValue2 + ", remainder=" + remainder);
            if (remainder < (double) MILLION / 2) {
                tempValue2 = roundDecimal(tempValue2, 2, false);
            } else {
                tempValue2 = roundDecimal(tempValue2, 2, true);
            }
            result.append(padTrailingZeros(tempValue2)).append("M");
        } else if (d > THOUSAND) {
            double tempValue2 = d / THOUSAND;
            double remainder = d % THOUSAND;
            System.out.println("tempValue=" + tempValue2 + ", remainder=" + remainder);
            if (remainder < (double) THOUSAND / 2) {
                tempValue2 = roundDecimal(tempValue2, 2, false);
            } else {
                tempValue2 = roundDecimal(tempValue2, 2, true);
            }
            result.append(padTrailingZeros(tempValue2)).append("K");
        } else {
            result.append(formatQuantity(d));
        }
        System.out.println("result=" + result.toString());
        return result.toString();
    }

    /**
     * 绘制图例
     *
     * @param canvas 画布
     */
    public void drawLegend(Canvas canvas) {
        buyLinePaint.setAntiAlias(true);
        buyLinePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(getMeasuredWidth() / 2 - 95, 0, getMeasuredWidth() / 2 - 65, 30, buyLinePaint);
        buyLinePaint.setTextSize(30);
        canvas.drawText(getContext().getString(R.string.depth_buy), getMeasuredWidth() / 2 - 40, 25, buyLinePaint);

        sellLinePaint.setAntiAlias(true);
        sellLinePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(getMeasuredWidth() / 2 + 50, 0, getMeasuredWidth() / 2 + 80, 30, sellLinePaint);
        sellLinePaint.setTextSize(30);
        canvas.drawText(getContext().getString(R.string.depth_sell), getMeasuredWidth() / 2 + 105, 25, sellLinePaint);
    }

    /**
     * The passed beans are changed in place: each number becomes a running cumulative total.
     * Normally, beans with an empty gear are dropped and both sides are sorted by ascending price.
     * Buys are summed from the highest price down, so buys at 9, 10 and 11 with quantities 1, 2
     * and 3 become [9:6, 10:5, 11:3], with edge prices 9 and 11.
     */
    public void setData(List<BuyBean> buyBeans, List<BuyBean> sellBeans) {
        double totalAmount = 0;
        // In swapped mode the incoming sells go to the left half, sorted by descending price and
        // summed from the lowest price up, so index 0 (the highest price) holds the total; the
        // incoming buys go right, sorted descending and summed in that order. No gear filter is
        // applied here.
        if (colorsSwapped) {
            if (sellBeans.size() > 0) {
                this.buyBeans.clear();
                Collections.sort(sellBeans, new PriceDescComparator());
                for (int i = (sellBeans.size() - 1); i >= 0; i--) {
                    BuyBean buyBean = sellBeans.get(i);
                    double add = DecimalMath.add2(totalAmount, buyBean.getDoubleNumber());
                    totalAmount = add;
                    buyBean.setNumber(add + "");
                    this.buyBeans.add(0, buyBean);
                }
                edgePrices[0] = this.buyBeans.get(0).getDoublePrice();
                edgePrices[1] = this.buyBeans.get(this.buyBeans.size() > 1 ? this.buyBeans.size() - 1 : 0).getDoublePrice();
                maxAmount = this.buyBeans.get(0).getDoubleNumber();
            } else {
                this.buyBeans.clear();
                edgePrices[0] = 0D;
                edgePrices[1] = 0D;
                maxAmount = 0D;
            }
            if (buyBeans.size() > 0) {
                this.sellBeans.clear();
                Collections.sort(buyBeans, new PriceDescComparator());
                totalAmount = 0;
                for (BuyBean buyBean : buyBeans) {
                    double add = DecimalMath.add2(totalAmount, buyBean.getDoubleNumber());
                    totalAmount = add;
                    buyBean.setNumber(add + "");
                    this.sellBeans.add(buyBean);
                }
                edgePrices[2] = this.sellBeans.get(0).getDoublePrice();
                edgePrices[3] = this.sellBeans.get(this.sellBeans.size() > 1 ? this.sellBeans.size() - 1 : 0).getDoublePrice();
                maxAmount = Math.max(maxAmount, this.sellBeans.get(this.sellBeans.size() - 1).getDoubleNumber());
            } else {
                edgePrices[2] = 0D;
                edgePrices[3] = 0D;
                this.sellBeans.clear();
            }
        } else {
            if (buyBeans.size() > 0) {
                this.buyBeans.clear();
                List<BuyBean> list = FilterUtils.filterList(buyBeans, new Filter() {
                    @Override
                    public boolean filter(Object item) {
                        BuyBean buyBean = (BuyBean) item;
                        return hasGear(buyBean);
                    }

                    private boolean hasGear(BuyBean buyBean) {
                        return !TextUtils.isEmpty(buyBean.getGear());
                    }
                });
                Collections.sort(list, new PriceAscComparator());
                // The loop walks from the highest price down and inserts at the front, so the list
                // stays in ascending price order while index 0 carries the largest total.
                for (int i = list.size() - 1; i >= 0; i--) {
                    BuyBean buyBean = list.get(i);
                    totalAmount += buyBean.getDoubleNumber();
                    buyBean.setNumber(totalAmount + "");
                    this.buyBeans.add(0, buyBean);
                }
                if (this.buyBeans.size() != 0) {
                    edgePrices[0] = this.buyBeans.get(0).getDoublePrice();
                    edgePrices[1] = this.buyBeans.get(this.buyBeans.size() > 1 ? this.buyBeans.size() - 1 : 0).getDoublePrice();
                    maxAmount = this.buyBeans.get(0).getDoubleNumber();
                } else {
                    edgePrices[0] = 0D;
                    edgePrices[1] = 0D;
                    maxAmount = 0D;
                }
            } else {
                this.buyBeans.clear();
                edgePrices[0] = 0D;
                edgePrices[1] = 0D;
                maxAmount = 0D;
            }
            if (sellBeans.size() > 0) {
                this.sellBeans.clear();
                List<BuyBean> list = FilterUtils.filterList(sellBeans, new Filter() {
                    @Override
                    public boolean filter(Object item) {
                        BuyBean buyBean = (BuyBean) item;
                        return hasGear(buyBean);
                    }

                    private boolean hasGear(BuyBean buyBean) {
                        return !TextUtils.isEmpty(buyBean.getGear());
                    }
                });
                Collections.sort(list, new PriceAscComparator());
                totalAmount = 0;
                // Sells are summed from the lowest price up, so the last entry holds this side's
                // largest total, which is compared with the buy peak.
                for (BuyBean buyBean : list) {
                    totalAmount += buyBean.getDoubleNumber();
                    buyBean.setNumber(totalAmount + "");
                    this.sellBeans.add(buyBean);
                }
                if (this.sellBeans.size() == 0) {
                    edgePrices[2] = 0D;
                    edgePrices[3] = 0D;
                } else {
                    edgePrices[2] = this.sellBeans.get(0).getDoublePrice();
                    edgePrices[3] = this.sellBeans.get(this.sellBeans.size() > 1 ? this.sellBeans.size() - 1 : 0).getDoublePrice();
                    maxAmount = Math.max(maxAmount, this.sellBeans.get(this.sellBeans.size() - 1).getDoubleNumber());
                }
            } else {
                this.sellBeans.clear();
                edgePrices[2] = 0D;
                edgePrices[3] = 0D;
            }
        }
        // Adds 5% headroom so the peak sits below the top edge: a peak of 1000 scales the axis to
        // about 1050.
        maxAmount *= 1.05f;
        gridStep = maxAmount / gridLineCount;

        invalidate();
    }

    /**
     * Reflects the pointer count of the last event seen by onTouchEvent.
     */
    public boolean isMultiTouch() {
        return multiTouch;
    }

    /**
     * Makes sure there are at least two decimals: "1.5" becomes "1.50", "1.23" and longer stay as
     * they are, and a string with no dot gets ".00".
     */
    public String padTrailingZeros(double value) {
        String tempValue = String.valueOf(value);
        if (tempValue.indexOf(".") < 0) {
            tempValue += ".00";
            return tempValue;
        }
        String decimalValue = tempValue.substring(tempValue.indexOf(".") + 1);
        if (decimalValue.length() >= 2) {
            return tempValue;
        } else {
            tempValue += "0";
        }
        return tempValue;
    }

    /**
     * Classifies a single-finger drag that is not a long press by its angle from the start point:
     * asin(dy / distance) in degrees. For example, dx 30 and dy 40 give a distance of 50 and about
     * 53°, which counts as vertical, so the parent may intercept and scroll; 45° or less asks the
     * parent to leave the events to this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!(isMultiTouch()) && !longPressed) {
                    moveY = event.getRawY();
                    moveX = event.getRawX();

                    //将手指移动的x、y轴距离 转换为 角度
                    float sx = Math.abs(moveX - downX);
                    float sy = Math.abs(moveY - downY);
                    // With no movement the distance is 0, the division gives NaN and the angle
                    // rounds to 0; no branch then matches, because neither coordinate has changed.
                    double z = Math.sqrt(sx * sx + sy * sy);
                    double c = Math.asin(sy / z);
                    int angle = Math.round((float) (c / Math.PI * 180));
                    //角度大于45度，定义为竖滑，允许父容器拦截事件
                    if (moveY < downY && angle > 45) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:上");
                    }else if (moveY > downY && angle > 45) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:下");
                    }
                    //角度小于等于45度，定义为横滑，请求父容器不要拦截事件
                    else if (moveX  < downX && angle <= 45) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:左");
                    }
                    else if (moveX  > downX && angle <= 45) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:右");
                    }
                } else {
                    //多点触摸或者长按时
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // The event is always passed on, so onTouchEvent still sees every action.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fill the depth map with the background color
        canvas.drawColor(backgroundColor);
        canvas.save();

        // drawLegend leaves these paints in FILL mode from the previous frame, so the stroke style
        // is set again before each curve.
        buyLinePaint.setStyle(Paint.Style.STROKE);
        buyLinePaint.setTextAlign(Align.CENTER);
        drawBuyCurve(canvas);


        sellLinePaint.setStyle(Paint.Style.STROKE);
        sellLinePaint.setTextAlign(Align.CENTER);
        drawSellCurve(canvas);
        // ticks and labels
        drawAxisLabels(canvas);

        drawLegend(canvas);
        canvas.restore();
    }

    public void setCurrency1(String currency) {
        this.currency1 = currency;
    }

    public void setCurrency2(String currency) {
        this.currency2 = currency;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Calculate and store instance variables to be used
        contentLeft = getPaddingLeft() + 10;
        // Content bounds inside the padding, inset 10 px on the left and 20 px at the top, ending
        // 1 px inside the right and bottom padding.
        contentRight = (getMeasuredWidth() - getPaddingRight()) - 1;
        contentTop = getPaddingTop() + 20;
        contentBottom = (getMeasuredHeight() - getPaddingBottom()) - 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        // For example, w 1000 and h 400 give centerX 499 and plotBottom 360.
        centerX = this.viewWidth / 2 - 1;
        plotBottom = h - axisMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second pointer hides the tooltip by clearing longPressed.
        if (event.getPointerCount() > 1) {
            longPressed = false;
            invalidate();
        }
        // Updated for every event, so an ACTION_MOVE redraw moves the tooltip along with the
        // finger.
        touchX = (int) event.getX();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Setting this on a plain touch shows the tooltip at once, without waiting for the
                // long-press timeout.
                longPressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressed = false;
                invalidate();
                break;
        }

        // Stored for dispatchTouchEvent, which reads it on the next event to decide about parent
        // interception.
        multiTouch = event.getPointerCount() > 1;
        gestureDetector.onTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture, which the tooltip
        // tracking needs.
        return true;
    }

    /**
     * Raw comparator that casts both arguments to BuyBean and orders them by ascending
     * getDoublePrice; setData uses it in normal mode.
     */
    public class PriceAscComparator implements Comparator {
        public int compareByPriceAsc(BuyBean buyBean1, BuyBean buyBean2) {
            return Double.compare(buyBean1.getDoublePrice(), buyBean2.getDoublePrice());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByPriceAsc((BuyBean) o1, (BuyBean) o2);
        }
    }

    /**
     * Orders beans by descending price by swapping the arguments of Double.compare; setData uses
     * it in swapped mode.
     */
    public class PriceDescComparator implements Comparator {
        public int compareByPriceDesc(BuyBean buyBean1, BuyBean buyBean2) {
            double amount1 = buyBean1.getDoublePrice();
            double amount2 = buyBean2.getDoublePrice();
            return Double.compare(amount2, amount1);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByPriceDesc((BuyBean) o1, (BuyBean) o2);
        }
    }

}

// Stand-in for kchartlib (tifezh KChartView fork; library not served): the K-line chart view with loading state and currency title.
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.util.AttributeSet;

public class KChartView extends BaseKChartView {
    private String currency;

    public KChartView(Context context) {
        super(context);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows a loading hint until data arrives and refreshEnd() is called. */
    public void showLoading() {
        mLoading = true;
        invalidate();
    }

    /** Ends the loading state and redraws with the adapter's current data. */
    public void refreshEnd() {
        mLoading = false;
        invalidate();
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** The pair shown in the chart's corner (fork). */
    public void setCurrency(String currency) {
        this.currency = currency;
        mTitle = currency;
        invalidate();
    }

    public String getCurrency() {
        return currency;
    }
}

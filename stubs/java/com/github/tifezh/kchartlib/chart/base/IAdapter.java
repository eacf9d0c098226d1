// Stand-in for kchartlib (tifezh KChartView fork; library not served): the data a chart view draws.
package com.github.tifezh.kchartlib.chart.base;

import android.database.DataSetObserver;

import java.util.Date;

public interface IAdapter {
    int getCount();

    Object getItem(int position);

    Date getDate(int position);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    void notifyDataSetChanged();
}

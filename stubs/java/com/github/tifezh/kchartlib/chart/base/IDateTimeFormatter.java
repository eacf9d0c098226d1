// Stand-in for kchartlib (tifezh KChartView fork; library not served): formats the time axis.
package com.github.tifezh.kchartlib.chart.base;

import java.util.Date;

public interface IDateTimeFormatter {
    String format(Date date);
}

// Stand-in for kchartlib (tifezh KChartView fork; library not served): time-axis formatter following KLineEntity.currentFormat.
package com.github.tifezh.kchartlib.chart.formatter;

import com.github.tifezh.kchartlib.chart.base.IDateTimeFormatter;
import com.github.tifezh.kchartlib.chart.entity.KLineEntity;

import java.util.Date;

public class DateFormatter implements IDateTimeFormatter {
    @Override
    public String format(Date date) {
        if (date == null) {
            return "";
        }
        return KLineEntity.currentFormat.format(date);
    }
}

/*
 * Holds a list of KLineEntity candles together with their period, symbol and ts strings.
 */
package com.lorsatra.exchange.bean;

import com.github.tifezh.kchartlib.chart.entity.KLineEntity;

import java.util.List;

public class KLineModel {

    public List<KLineEntity> data;
    public String period;
    public String symbol;
    public String ts;
}

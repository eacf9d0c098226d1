// Stand-in for kchartlib (tifezh KChartView fork; library not served): one candle, Gson-parsed (fields id, open, close, high, low, amount, vol, count).
package com.github.tifezh.kchartlib.chart.entity;

import com.github.tifezh.kchartlib.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One candle as the market API and sockets send it: {@code id} is the candle's open time in
 * seconds, then open/close/high/low prices, {@code amount} (base volume), {@code vol} (quote
 * turnover) and {@code count} (trades). Natural order is by time.
 */
public class KLineEntity implements Comparable<KLineEntity> {

    /** Format of the time labels of every chart; the screens switch it with the interval. */
    public static SimpleDateFormat currentFormat = DateUtil.midTimeFormat;

    public long id;
    public float open;
    public float close;
    public float high;
    public float low;
    public float amount;
    public float vol;
    public int count;

    public KLineEntity() {
    }

    public KLineEntity(long id, float open, float close, float high, float low, float amount) {
        this.id = id;
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
        this.amount = amount;
    }

    public long getId() {
        return id;
    }

    public Date getDate() {
        return new Date(id * 1000L);
    }

    public String getDatetime() {
        return currentFormat.format(getDate());
    }

    public float getOpenPrice() {
        return open;
    }

    public float getClosePrice() {
        return close;
    }

    public float getHighPrice() {
        return high;
    }

    public float getLowPrice() {
        return low;
    }

    public float getVolume() {
        return amount;
    }

    @Override
    public int compareTo(KLineEntity other) {
        return id < other.id ? -1 : (id == other.id ? 0 : 1);
    }

    @Override
    public String toString() {
        return "KLineEntity{id=" + id + ", open=" + open + ", close=" + close + ", high=" + high
                + ", low=" + low + ", amount=" + amount + ", vol=" + vol + ", count=" + count + '}';
    }
}

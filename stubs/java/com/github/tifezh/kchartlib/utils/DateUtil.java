// Stand-in for kchartlib (tifezh KChartView fork; library not served): shared date formats.
package com.github.tifezh.kchartlib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    /** Day-level labels (daily and weekly candles). */
    public static SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /** Full timestamp. */
    public static SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /** Timestamp without seconds (fork). */
    public static SimpleDateFormat longTimeV2Format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /** Month-day and time, for intraday candles (fork). */
    public static SimpleDateFormat midTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    /** Time of day only. */
    public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
}

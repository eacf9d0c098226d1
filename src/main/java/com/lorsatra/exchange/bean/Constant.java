package com.lorsatra.exchange.bean;

/**
 * Fixed values shared by the chart screens.
 */
public class Constant {

    /**
     * K-line periods: id is the period sent to the server (query "period" and the kline socket
     * path), value the tab label.
     */
    public enum KlineTime {
        one_min("1min", "1min"),
        five_min("5min", "5min"),
        fifteen_min("15min", "15min"),
        thirty_min("30min", "30min"),
        one_hour("60min", "1hour"),
        one_day("1day", "1day"),
        one_week("1week", "1week");

        private final String id;
        private final String value;

        KlineTime(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}

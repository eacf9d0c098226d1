// Stand-in for RxWebSocket (dhhAndroid, RxJava 1 flavour; library not served): client, log and reconnect settings.
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * build() copies the builder's settings into a new Config, so later setter calls don't change
 * configs already built; reconnect defaults to one second.
 */
public class Config {
    long reconnectInterval = 1;
    TimeUnit reconnectIntervalTimeUnit = TimeUnit.SECONDS;
    boolean showLog;
    String logTag = "RxWebSocket";
    OkHttpClient client;

    private Config() {
    }

    public static final class Builder {
        private final Config config = new Config();

        public Builder setShowLog(boolean showLog) {
            config.showLog = showLog;
            return this;
        }

        public Builder setShowLog(boolean showLog, String logTag) {
            config.showLog = showLog;
            config.logTag = logTag;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            config.client = client;
            return this;
        }

        public Builder setReconnectInterval(long reconnectInterval, TimeUnit unit) {
            config.reconnectInterval = reconnectInterval;
            config.reconnectIntervalTimeUnit = unit;
            return this;
        }

        public Config build() {
            Config result = new Config();
            result.reconnectInterval = config.reconnectInterval;
            result.reconnectIntervalTimeUnit = config.reconnectIntervalTimeUnit;
            result.showLog = config.showLog;
            result.logTag = config.logTag;
            result.client = config.client;
            return result;
        }
    }
}

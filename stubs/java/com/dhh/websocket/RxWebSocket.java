// Stand-in for RxWebSocket (dhhAndroid, RxJava 1 flavour; library not served): get(url) opens a real okhttp3 WebSocket and emits its events.
package com.dhh.websocket;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class RxWebSocket {
    private static volatile Config config = new Config.Builder().build();
    private static OkHttpClient defaultClient;

    public static void setConfig(Config config) {
        RxWebSocket.config = config;
    }

    /**
     * Each subscription opens its own socket with the configured OkHttpClient. Events (open, text,
     * bytes, reconnect, completion on a server close) are delivered on the main thread. When the
     * socket fails while still subscribed, a reconnect event is emitted and a new socket is opened
     * after the configured interval. Unsubscribing closes the socket.
     */
    public static Observable<WebSocketInfo> get(final String url) {
        final Config cfg = config;
        // The dhhAndroid library keeps one shared observable per url, so several subscribers to
        // the same url reuse one socket; this stub has no such cache, so two subscriptions to the
        // same url open two sockets.
        return Observable.create(new Observable.OnSubscribe<WebSocketInfo>() {
            @Override
            public void call(Subscriber<? super WebSocketInfo> subscriber) {
                final Connection connection = new Connection(url, cfg, subscriber);
                subscriber.add(connection.worker);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        connection.close();
                    }
                }));
                connection.connect();
            }
        }).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
    }

    private static synchronized OkHttpClient client(Config cfg) {
        if (cfg.client != null) {
            return cfg.client;
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    private static final class Connection extends WebSocketListener {
        private final String url;
        private final Config cfg;
        private final Subscriber<? super WebSocketInfo> subscriber;
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        private WebSocket webSocket;
        private boolean closed;

        Connection(String url, Config cfg, Subscriber<? super WebSocketInfo> subscriber) {
            this.url = url;
            this.cfg = cfg;
            this.subscriber = subscriber;
        }

        synchronized void connect() {
            if (closed || subscriber.isUnsubscribed()) {
                return;
            }
            log("connect " + url);
            Request request = new Request.Builder().url(url).build();
            webSocket = client(cfg).newWebSocket(request, this);
        }

        synchronized void close() {
            closed = true;
            if (webSocket != null) {
                log("close " + url);
                if (!webSocket.close(1000, null)) {
                    webSocket.cancel();
                }
                webSocket = null;
            }
        }

        private synchronized boolean current(WebSocket ws) {
            return !closed && ws == webSocket && !subscriber.isUnsubscribed();
        }

        private synchronized void emit(WebSocket ws, WebSocketInfo info) {
            if (current(ws)) {
                subscriber.onNext(info);
            }
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            log("open " + url);
            emit(ws, WebSocketInfo.open(ws));
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            log("message " + url + " " + text);
            emit(ws, WebSocketInfo.text(ws, text));
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            emit(ws, WebSocketInfo.bytes(ws, bytes));
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            log("closed by server " + url + " " + code);
            synchronized (this) {
                if (current(ws)) {
                    webSocket = null;
                    closed = true;
                    subscriber.onCompleted();
                }
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            synchronized (this) {
                if (!current(ws)) {
                    return;
                }
                webSocket = null;
                if (cfg.showLog) {
                    Log.w(cfg.logTag, "failure " + url + ", reconnecting in " + cfg.reconnectInterval
                            + " " + cfg.reconnectIntervalTimeUnit, t);
                }
                subscriber.onNext(WebSocketInfo.reconnect());
            }
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    connect();
                }
            }, cfg.reconnectInterval, cfg.reconnectIntervalTimeUnit);
        }

        private void log(String message) {
            if (cfg.showLog) {
                Log.d(cfg.logTag, message);
            }
        }
    }
}

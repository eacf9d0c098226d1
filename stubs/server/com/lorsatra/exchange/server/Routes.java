// Backend stand-in: the table of REST paths, each with its method, handler and reply envelope.
package com.lorsatra.exchange.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps "METHOD path" to a handler and the envelope key its payload goes under. */
final class Routes {

    /** Where the payload goes in {"errno":0,"errmsg":"..."}. */
    enum Env {
        /** ResultBean / ListResultBean / StringResultBean / DataResultBean(ResultBean2): "result". */
        RESULT,
        /** HttpResult (AppApi, SceneApi, ChatApi): "data". */
        DATA,
        /** BaseResponse: nothing, or "data" as an object holding "list". */
        BASE,
        /**
         * One path declared twice, once in ApiService (ResultBean family: "result") and once in
         * AppApi (HttpResult: "data"), with the same payload type: the payload goes under both.
         */
        BOTH
    }

    interface Handler {
        Object handle(Req req);
    }

    static final class Route {
        final String method;
        final String path;
        final Env env;
        final Handler handler;

        Route(String method, String path, Env env, Handler handler) {
            this.method = method;
            this.path = path;
            this.env = env;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    void get(String path, Env env, Handler h) {
        add("GET", path, env, h);
    }

    void post(String path, Env env, Handler h) {
        add("POST", path, env, h);
    }

    private void add(String method, String path, Env env, Handler h) {
        String key = method + " " + path;
        if (routes.containsKey(key)) {
            throw new IllegalStateException("route twice: " + key);
        }
        routes.put(key, new Route(method, path, env, h));
    }

    Route find(String method, String path) {
        return routes.get(method + " " + path);
    }

    boolean knowsPath(String path) {
        for (Route r : routes.values()) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    Collection<Route> all() {
        return routes.values();
    }

    /** Wraps a handler's payload in the envelope. */
    static Map<String, Object> envelope(Env env, Object payload, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", 0);
        m.put("errmsg", msg);
        if (payload == null) {
            return m;
        }
        switch (env) {
            case RESULT:
                m.put("result", payload);
                break;
            case DATA:
                m.put("data", payload);
                break;
            case BOTH:
                m.put("result", payload);
                m.put("data", payload);
                break;
            case BASE:
                m.put("data", payload instanceof List ? Json.o("list", payload) : payload);
                break;
            default:
                break;
        }
        return m;
    }

    /** A payload that also sets fields beside the payload key (e.g. DataResultBean's "address"). */
    static final class Extra {
        final Object payload;
        final Map<String, Object> extra;

        Extra(Object payload, Object... kv) {
            this.payload = payload;
            this.extra = Json.o(kv);
        }
    }
}

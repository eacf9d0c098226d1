// Backend stand-in: the exchange's REST and websocket server on one loopback port (okhttp MockWebServer).
package com.lorsatra.exchange.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The stand-in of the exchange backend. Start it, point the app at {@link #url()} (system property
 * {@code exchange.server}), and read or change {@link #state()} from the test.
 *
 * <pre>
 *   StandInServer server = new StandInServer().start();
 *   System.setProperty("exchange.server", server.url());
 *   ...
 *   server.state().lastCode("13900000001");
 *   server.shutdown();
 * </pre>
 */
public final class StandInServer {
    /** MockWebServer logs every request at INFO; the stand-in keeps its own log (State.requests()). */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    static {
        QUIET.setLevel(java.util.logging.Level.WARNING);
    }

    private final State state;
    private final MockWebServer web = new MockWebServer();
    final Routes routes = new Routes();
    final Sockets sockets;
    private volatile boolean started;

    public StandInServer() {
        this(new State());
    }

    public StandInServer(State state) {
        this.state = state;
        this.sockets = new Sockets(this, state);
        UserApi.register(routes);
        MarketApi.register(routes);
        TradeApi.register(routes);
        AssetApi.register(routes);
        OtcApi.register(routes);
        ContentApi.register(routes);
        SceneApiRoutes.register(routes);
        ChatRoutes.register(routes);
        state.listener = sockets;
    }

    /** Starts listening on 127.0.0.1 at a free port (or the given port, 0 for any). */
    public StandInServer start() throws IOException {
        return start(0);
    }

    public StandInServer start(int port) throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), port);
        sockets.startTicker();
        started = true;
        return this;
    }

    /** "http://127.0.0.1:PORT" — the value for the system property exchange.server. */
    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public int port() {
        return web.getPort();
    }

    public State state() {
        return state;
    }

    public void shutdown() {
        sockets.closeAll();
        try {
            if (started) {
                web.shutdown();
            }
        } catch (IOException ignored) {
        }
        started = false;
    }

    // ------------------------------------------------------------------ dispatch

    MockResponse dispatch(RecordedRequest rr) {
        Req req;
        try {
            req = Req.parse(this, state, rr);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(400, Json.o("errno", 400, "errmsg", "Bad request: " + e.getMessage()));
        }
        if (req.path.startsWith("websocket/")) {
            State.Logged logged = state.record(req);
            logged.errno = 0;
            return sockets.upgrade(req);
        }
        MockResponse file = files(req);
        if (file != null) {
            return file;
        }
        Routes.Route route = routes.find(req.method, req.path);
        State.Logged logged = state.record(req);
        if (route == null) {
            logged.errno = 404;
            String msg = routes.knowsPath(req.path)
                    ? req.method + " is not served on /" + req.path
                    : "No such path: /" + req.path;
            return json(404, Json.o("errno", 404, "errmsg", msg));
        }
        if (state.failing) {
            logged.errno = 500;
            return json(500, Json.o("errno", 500, "errmsg", "Server busy"));
        }
        if (state.maintenanceErrno != 0) {
            logged.errno = state.maintenanceErrno;
            return json(200, Json.o("errno", state.maintenanceErrno, "errmsg", req.tr("System maintenance", "系统维护")));
        }
        try {
            Object payload;
            synchronized (state) {
                payload = route.handler.handle(req);
            }
            Map<String, Object> body;
            if (payload instanceof Routes.Extra) {
                Routes.Extra x = (Routes.Extra) payload;
                body = Routes.envelope(route.env, x.payload, req.tr("success", "成功"));
                body.putAll(x.extra);
            } else {
                body = Routes.envelope(route.env, payload, req.tr("success", "成功"));
            }
            logged.errno = 0;
            sockets.flush();
            return json(200, body);
        } catch (Fail f) {
            logged.errno = f.errno;
            sockets.flush();
            return json(f.httpStatus, Json.o("errno", f.errno, "errmsg", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            logged.errno = 500;
            return json(500, Json.o("errno", 500, "errmsg", "Server error: " + e));
        }
    }

    static MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Json.str(body));
    }

    /** Files the app loads by URL: uploaded attachments, banner images, the web chart and chat pages. */
    private MockResponse files(Req req) {
        if (!"GET".equals(req.method)) {
            return null;
        }
        String p = req.path;
        if (p.startsWith("attachment/file/")) {
            State.Attachment a;
            synchronized (state) {
                String id = p.substring("attachment/file/".length());
                a = id.matches("\\d+") ? state.attachments.get(Integer.parseInt(id)) : null;
            }
            if (a == null) {
                return json(404, Json.o("errno", 404, "errmsg", "No such file"));
            }
            return new MockResponse().setHeader("Content-Type",
                    a.contentType == null || a.contentType.isEmpty() ? "application/octet-stream" : a.contentType)
                    .setBody(new Buffer().write(a.bytes));
        }
        if (p.startsWith("static/") && p.endsWith(".png")) {
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(png(p)));
        }
        if (p.startsWith("download/")) {
            byte[] apk = ("stand-in package " + state.latestVersionName).getBytes(StandardCharsets.UTF_8);
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(apk));
        }
        if (p.equals("mkline/index.html") || p.equals("wapchat.html") || p.equals("register/index.html")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page(req));
        }
        return null;
    }

    /** The web pages the app opens: the K-line chart page, the web customer-service chat, the invitation page. */
    private String page(Req req) {
        String title;
        String body;
        if (req.path.startsWith("mkline")) {
            String symbol = req.str("currency1", "BTC") + "/" + req.str("currency2", "USDT");
            State.Pair pair;
            synchronized (state) {
                pair = state.pair(symbol);
            }
            title = "K-line " + symbol;
            body = pair == null ? "Unknown pair" : "Last price " + Json.num(pair.price) + " " + pair.quote
                    + ", 24h high " + Json.num(pair.high) + ", low " + Json.num(pair.low);
        } else if (req.path.startsWith("wapchat")) {
            title = "Online customer service";
            body = "Welcome (" + req.str("fromUrl", "web") + "). An agent will answer shortly.";
        } else {
            title = "Register";
            body = "Invitation code: " + req.str("key", "");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    /** A small solid PNG whose colour follows the file name (placeholder images for banners). */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode();
        Color c = new Color(60 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 60 + ((h >> 16) & 0x7f));
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Runs the stand-in alone: {@code java ... com.lorsatra.exchange.server.StandInServer [port]}.
     * Prints the address and serves until killed.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer().start(port);
        System.out.println("Stand-in exchange server at " + server.url()
                + "  (run the app with -Dexchange.server=" + server.url() + ")");
        System.out.println(String.format(Locale.ROOT, "%d REST routes; websockets under %s/websocket/",
                server.routes.all().size(), server.url().replace("http", "ws")));
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
        Thread.currentThread().join();
    }
}

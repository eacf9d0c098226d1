// Backend stand-in: the websockets (market, user, quiz, chat) on the server's port; frames computed from state.
package com.lorsatra.exchange.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static com.lorsatra.exchange.server.Json.o;

/**
 * Websocket paths (all under /websocket/):
 * <ul>
 * <li>symbolList — a ticker frame per pair on open and whenever a pair's price moves</li>
 * <li>userInfo/{token} — {"type":"1","data":{"status":1|2|3,"data":order}} for the user's entrusts
 *     (added / gone from the open list / changed) and {"type":"2","data":{"currency":coinId,
 *     "status":"1","balance":...}} when a balance changes</li>
 * <li>symbolDetail/{pair}, depth/{pair}/{precision}, kline/{pair}/{period}, trade/{pair}</li>
 * <li>newPrice/{pair}/{interval}, optionKline/{pair}/{interval} (quiz prices, every 2 s),
 *     result/{pairId}/{timeId} (a round's result when it closes), odds/{timeId}/{pairId}
 *     (the odds when a new round opens)</li>
 * <li>{token}/{roomId}/{token} — the chat room: send {"message","username","token","url"},
 *     every socket of the room receives the line as a ChatModel with messageType "4"</li>
 * </ul>
 * Market and quiz frames are wrapped as {"type":kind,"data":payload} (WebSockectModel).
 */
final class Sockets implements State.Listener {

    static final class Sock {
        final String kind;
        final String[] args;
        final int userId;
        volatile WebSocket ws;
        long lastRound = Long.MIN_VALUE;

        Sock(String kind, String[] args, int userId) {
            this.kind = kind;
            this.args = args;
            this.userId = userId;
        }

        String arg(int i) {
            return i < args.length ? args[i] : "";
        }
    }

    private final StandInServer server;
    private final State state;
    private final List<Sock> socks = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService ticker;
    private final Map<String, Long> roundSeen = new HashMap<>();
    /** Rounds whose result frame has gone out ("timeId:pairId:round"): each goes out once. */
    private final Set<String> resultsSent = new HashSet<>();

    Sockets(StandInServer server, State state) {
        this.server = server;
        this.state = state;
    }

    /** Open sockets of a kind (for tests): e.g. "chat", "userInfo", "depth". */
    int open(String kind) {
        int n = 0;
        for (Sock s : socks) {
            if (s.kind.equals(kind) && s.ws != null) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ upgrade

    MockResponse upgrade(Req req) {
        String[] seg = req.path.substring("websocket/".length()).split("/");
        String kind = seg.length == 0 ? "" : seg[0];
        String[] args;
        int userId = -1;
        switch (kind) {
            case "symbolList":
            case "userInfo":
            case "symbolDetail":
            case "depth":
            case "kline":
            case "trade":
            case "newPrice":
            case "optionKline":
            case "result":
            case "odds":
                args = java.util.Arrays.copyOfRange(seg, 1, seg.length);
                break;
            default:
                if (seg.length == 3) {
                    kind = "chat";
                    args = seg;
                } else {
                    return StandInServer.json(404, o("errno", 404, "errmsg", "No such socket: /" + req.path));
                }
        }
        if ("userInfo".equals(kind) || "chat".equals(kind)) {
            State.User u = state.userByToken(args.length > 0 ? args[0] : "");
            if (u == null) {
                // Not signed in (or the session ended): refuse the upgrade.
                return StandInServer.json(401, o("errno", 401, "errmsg", "Please log in again"));
            }
            userId = u.id;
        }
        final Sock sock = new Sock(kind, args, userId);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sock.ws = webSocket;
                socks.add(sock);
                synchronized (state) {
                    snapshot(sock);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if ("chat".equals(sock.kind)) {
                    synchronized (state) {
                        chatIn(sock, text);
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                socks.remove(sock);
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                socks.remove(sock);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                socks.remove(sock);
            }
        });
    }

    void closeAll() {
        if (ticker != null) {
            ticker.shutdownNow();
            ticker = null;
        }
        for (Sock s : socks) {
            if (s.ws != null) {
                s.ws.close(1001, "server stopping");
            }
        }
        socks.clear();
    }

    /** Nothing is buffered: frames are handed to okhttp as they are computed. */
    void flush() {
    }

    private void send(Sock s, Object frame) {
        WebSocket ws = s.ws;
        if (ws != null) {
            ws.send(Json.str(frame));
        }
    }

    private static Map<String, Object> model(String type, Object data) {
        return o("type", type, "data", data);
    }

    // ------------------------------------------------------------------ snapshots on open

    private void snapshot(Sock s) {
        Req ctx = Req.internal(server, state);
        switch (s.kind) {
            case "symbolList":
                for (State.Pair p : state.pairs.values()) {
                    send(s, model("symbolList", splitTicker(ctx, p)));
                }
                break;
            case "symbolDetail": {
                State.Pair p = state.pair(s.arg(0));
                if (p != null) {
                    send(s, model("symbolDetail", MarketApi.ticker(ctx, p, null)));
                }
                break;
            }
            case "depth": {
                State.Pair p = state.pair(s.arg(0));
                if (p != null) {
                    send(s, model("depth", Exchange.depth(state, p, s.arg(1), 20)));
                }
                break;
            }
            case "kline": {
                State.Pair p = state.pair(s.arg(0));
                if (p != null) {
                    send(s, model("kline", Exchange.currentCandle(state, p, s.arg(1))));
                }
                break;
            }
            case "trade": {
                State.Pair p = state.pair(s.arg(0));
                for (int i = state.trades.size() - 1; p != null && i >= 0; i--) {
                    if (state.trades.get(i).symbol.equals(p.symbol)) {
                        send(s, model("trade", Exchange.tradeJson(state, state.trades.get(i))));
                        break;
                    }
                }
                break;
            }
            case "newPrice":
            case "optionKline":
                quizPrice(s);
                break;
            case "odds":
                quizOdds(s, true);
                break;
            case "chat":
                send(s, o("messageType", "1", "roomId", s.arg(1), "onlineNumber", String.valueOf(chatOnline(s.arg(1)))));
                break;
            default:
                break;
        }
    }

    /** A ticker in the shape the symbolList listeners match on: currency = base, tradeCurrency = quote. */
    static Map<String, Object> splitTicker(Req ctx, State.Pair p) {
        Map<String, Object> m = splitTicker(ctx, p, null);
        m.remove("isCollect");
        return m;
    }

    static Map<String, Object> splitTicker(Req ctx, State.Pair p, State.User u) {
        Map<String, Object> m = MarketApi.ticker(ctx, p, u);
        m.put("currency", p.base);
        m.put("tradeCurrency", p.quote);
        return m;
    }

    // ------------------------------------------------------------------ state changes

    @Override
    public void balanceChanged(int userId, String coin) {
        State.Coin c = state.coin(coin);
        if (c == null) {
            return;
        }
        State.Balance b = state.balance(userId, coin);
        for (Sock s : socks) {
            if ("userInfo".equals(s.kind) && s.userId == userId) {
                send(s, o("type", "2", "data", o("currency", String.valueOf(c.id), "currencyName", c.name,
                        "status", "1", "balance", Json.num(b.available), "frozen", Json.num(b.frozen))));
            }
        }
    }

    @Override
    public void entrustChanged(State.Entrust e, int status) {
        for (Sock s : socks) {
            if ("userInfo".equals(s.kind) && s.userId == e.userId) {
                send(s, o("type", "1", "data", o("status", status, "data", Exchange.orderJson(state, e))));
            }
        }
    }

    @Override
    public void traded(State.Trade t) {
        Req ctx = Req.internal(server, state);
        for (Sock s : socks) {
            State.Pair p = "symbolList".equals(s.kind) || "chat".equals(s.kind) || "userInfo".equals(s.kind)
                    ? null : state.pair(s.arg(0));
            switch (s.kind) {
                case "symbolList":
                    for (State.Pair q : state.pairs.values()) {
                        if (t == null || q.symbol.equals(t.symbol)) {
                            send(s, model("symbolList", splitTicker(ctx, q)));
                        }
                    }
                    break;
                case "symbolDetail":
                    if (p != null && (t == null || p.symbol.equals(t.symbol))) {
                        send(s, model("symbolDetail", MarketApi.ticker(ctx, p, null)));
                    }
                    break;
                case "kline":
                    if (p != null && (t == null || p.symbol.equals(t.symbol))) {
                        send(s, model("kline", Exchange.currentCandle(state, p, s.arg(1))));
                    }
                    break;
                case "trade":
                    if (t != null && p != null && p.symbol.equals(t.symbol)) {
                        send(s, model("trade", Exchange.tradeJson(state, t)));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bookChanged(String symbol) {
        for (Sock s : socks) {
            if ("depth".equals(s.kind)) {
                State.Pair p = state.pair(s.arg(0));
                if (p != null && p.symbol.equals(symbol)) {
                    send(s, model("depth", Exchange.depth(state, p, s.arg(1), 20)));
                }
            }
        }
    }

    @Override
    public void chatPosted(State.ChatLine line) {
        int online = chatOnline(line.roomId);
        for (Sock s : socks) {
            if ("chat".equals(s.kind) && s.arg(1).equals(line.roomId)) {
                send(s, ChatRoutes.lineJson(line, online));
            }
        }
    }

    private int chatOnline(String room) {
        java.util.Set<Integer> users = new java.util.HashSet<>();
        for (Sock s : socks) {
            if ("chat".equals(s.kind) && s.arg(1).equals(room)) {
                users.add(s.userId);
            }
        }
        return users.size();
    }

    // ------------------------------------------------------------------ chat in

    private void chatIn(Sock s, String text) {
        JsonObject msg;
        try {
            msg = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return; // not a chat message (e.g. a ping)
        }
        String token = State.s(msg, "token", s.arg(0));
        State.User u = state.userByToken(token);
        if (u == null || u.id != s.userId) {
            send(s, o("messageType", "5", "textMessage", "Please log in again"));
            return;
        }
        String body = State.s(msg, "message", "");
        String url = State.s(msg, "url", "");
        if (body.trim().isEmpty() && url.trim().isEmpty()) {
            return;
        }
        State.ChatLine line = new State.ChatLine();
        line.id = state.newId();
        line.roomId = s.arg(1);
        line.userId = u.id;
        line.nickname = u.nickname != null ? u.nickname : UserApi.defaultNickname(u);
        line.avatar = u.avatar;
        line.levelStr = String.valueOf(u.level);
        line.text = body;
        line.imgUrl = url.isEmpty() ? null : url;
        line.messageType = url.isEmpty() ? "1" : "2";
        line.time = state.now();
        state.chat.add(line);
        state.listener.chatPosted(line);
    }

    // ------------------------------------------------------------------ quiz

    private void quizPrice(Sock s) {
        SceneApiRoutes.QPair p = SceneApiRoutes.qpair(state, s.arg(0));
        if (p == null) {
            return;
        }
        if ("newPrice".equals(s.kind)) {
            SceneApiRoutes.Slot slot = slotFor(s.arg(1));
            for (Object ex : SceneApiRoutes.exchanges(state, p, slot)) {
                send(s, model("newPrice", ex));
            }
        } else {
            List<Map<String, Object>> c = SceneApiRoutes.candles(state, p, s.arg(1), 1);
            send(s, model("optionKline", c.get(c.size() - 1)));
        }
    }

    /** The time slot for a socket's interval argument: a timeId, or a period such as "5min". */
    private SceneApiRoutes.Slot slotFor(String arg) {
        List<SceneApiRoutes.Slot> slots = SceneApiRoutes.slots(state);
        for (SceneApiRoutes.Slot x : slots) {
            if (String.valueOf(x.timeId).equals(arg) || x.name.equalsIgnoreCase(arg)) {
                return x;
            }
        }
        long sec = Exchange.periodSeconds(arg);
        for (SceneApiRoutes.Slot x : slots) {
            if (x.seconds == sec) {
                return x;
            }
        }
        return slots.get(0);
    }

    private void quizOdds(Sock s, boolean always) {
        SceneApiRoutes.Slot slot = null;
        for (SceneApiRoutes.Slot x : SceneApiRoutes.slots(state)) {
            if (String.valueOf(x.timeId).equals(s.arg(0))) {
                slot = x;
            }
        }
        SceneApiRoutes.QPair p = SceneApiRoutes.qpair(state, s.arg(1));
        if (slot == null || p == null) {
            return;
        }
        long round = SceneApiRoutes.bettable(state, slot) * 2 + (SceneApiRoutes.bettable(state, slot) == SceneApiRoutes.running(state, slot) ? 1 : 0);
        if (always || round != s.lastRound) {
            s.lastRound = round;
            send(s, model("odds", SceneApiRoutes.oddsJson(Req.internal(server, state), slot, p)));
        }
    }

    /**
     * Result frames for the rounds that closed: those whose bets just settled and those that closed with no bets.
     * Request threads and the ticker both call this, under the state lock the ticker already holds, so each round
     * goes out once, on whichever sees it close first.
     */
    void roundsClosed(List<SceneApiRoutes.Closed> closed) {
        synchronized (state) {
            for (SceneApiRoutes.Slot slot : SceneApiRoutes.slots(state)) {
                long running = SceneApiRoutes.running(state, slot);
                for (SceneApiRoutes.QPair p : SceneApiRoutes.qpairs(state)) {
                    Long seen = roundSeen.put(slot.timeId + ":" + p.pairId, running);
                    if (seen != null && seen != running) {
                        closed.add(new SceneApiRoutes.Closed(slot, p, running - 1));
                    }
                }
            }
            for (SceneApiRoutes.Closed c : closed) {
                if (!resultsSent.add(c.slot.timeId + ":" + c.pair.pairId + ":" + c.k)) {
                    continue;
                }
                for (Sock s : socks) {
                    if ("result".equals(s.kind) && s.arg(0).equals(String.valueOf(c.pair.pairId))
                            && s.arg(1).equals(String.valueOf(c.slot.timeId))) {
                        send(s, model("result", SceneApiRoutes.resultJson(state, c.slot, c.pair, c.k)));
                    }
                }
            }
        }
    }

    /** Once a second: settle closed rounds, announce new rounds; every 2 s: quiz prices. */
    void startTicker() {
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-ticker");
            t.setDaemon(true);
            return t;
        });
        final long[] count = {0};
        ticker.scheduleAtFixedRate(() -> {
            try {
                synchronized (state) {
                    tick(count[0]++);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    private void tick(long n) {
        roundsClosed(SceneApiRoutes.settleDue(state));
        List<Sock> all = new ArrayList<>(socks);
        for (Sock s : all) {
            if ("odds".equals(s.kind)) {
                quizOdds(s, false);
            } else if (n % 2 == 0 && ("newPrice".equals(s.kind) || "optionKline".equals(s.kind))) {
                quizPrice(s);
            }
        }
    }
}

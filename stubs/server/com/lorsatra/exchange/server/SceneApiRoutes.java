// Backend stand-in: the quiz — timed rounds ("scenes") per pair, odds, bets, settlement and results.
package com.lorsatra.exchange.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lorsatra.exchange.server.Json.num;
import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.DATA;

/**
 * Rounds follow the stand-in clock: a round of a time slot of T seconds runs from k*T to (k+1)*T
 * (epoch seconds); bets are taken during its first 80 %. The quiz price of a pair is the market's
 * last price moved by a small smooth wave over time; each round's opening and closing prices are
 * recorded when first seen and the round settles when its closing time has passed.
 */
final class SceneApiRoutes {
    private SceneApiRoutes() {
    }

    static void register(Routes r) {
        r.get("appApi/scene/sceneList", DATA, SceneApiRoutes::sceneList);
        r.get("appApi/scene/sceneDetail", DATA, SceneApiRoutes::sceneDetail);
        r.get("appApi/scene/pairList", DATA, req -> pairList(req.state));
        r.get("appApi/scene/getScenePairResult", DATA, SceneApiRoutes::scenePairResult);
        r.get("appApi/scene/getNewPrice", DATA, SceneApiRoutes::newPrice);
        r.get("appApi/scene/getKline", DATA, SceneApiRoutes::kline);
        r.get("appApi/scene/getResultList", DATA, SceneApiRoutes::resultList);
        r.get("appApi/scene/getResult", DATA, SceneApiRoutes::results);
        r.get("appApi/scene/getOddsList", DATA, SceneApiRoutes::oddsList);
        r.post("appApi/scene/bet", DATA, SceneApiRoutes::bet);
        r.get("appApi/scene/getCurrentBetList", DATA, SceneApiRoutes::currentBets);
        r.get("appApi/scene/getBetHistoryList", DATA, SceneApiRoutes::betHistory);
        r.get("appApi/scene/getBetDetail", DATA, SceneApiRoutes::betDetail);
    }

    // ------------------------------------------------------------------ configuration

    static JsonObject quiz(State st) {
        return st.seed.has("quiz") ? st.seed.getAsJsonObject("quiz") : new JsonObject();
    }

    static final class Slot {
        int timeId;
        String name;
        long seconds;
    }

    static final class QPair {
        int pairId;
        String name;
    }

    static List<Slot> slots(State st) {
        List<Slot> out = new ArrayList<>();
        for (JsonElement e : State.arr(quiz(st), "times")) {
            JsonObject o = e.getAsJsonObject();
            Slot s = new Slot();
            s.timeId = o.get("timeId").getAsInt();
            s.name = State.s(o, "timeName", s.timeId + "");
            s.seconds = o.get("seconds").getAsLong();
            out.add(s);
        }
        return out;
    }

    static List<QPair> qpairs(State st) {
        List<QPair> out = new ArrayList<>();
        for (JsonElement e : State.arr(quiz(st), "pairs")) {
            JsonObject o = e.getAsJsonObject();
            QPair p = new QPair();
            p.pairId = o.get("pairId").getAsInt();
            p.name = o.get("pairName").getAsString();
            out.add(p);
        }
        return out;
    }

    static Slot slot(Req req, String timeId) {
        for (Slot s : slots(req.state)) {
            if (String.valueOf(s.timeId).equals(timeId)) {
                return s;
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such round type", "场次不存在"));
    }

    static QPair qpair(State st, String key) {
        for (QPair p : qpairs(st)) {
            if (String.valueOf(p.pairId).equals(key) || p.name.equalsIgnoreCase(key.replace('-', '/'))) {
                return p;
            }
        }
        return null;
    }

    static QPair qpair(Req req, String key) {
        QPair p = qpair(req.state, key);
        if (p == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such pair", "交易对不存在"));
        }
        return p;
    }

    // ------------------------------------------------------------------ prices and rounds

    /** Recorded opening/closing prices: key "pairId:timeId:k:open|close". */
    static Map<String, BigDecimal> recorded(State st) {
        return st.quizPrices;
    }

    /** The quiz price of a pair at an epoch second (market price moved by a smooth wave). */
    static BigDecimal oracle(State st, QPair p, long sec) {
        State.Pair market = st.pair(p.name);
        BigDecimal base = market == null ? BigDecimal.ONE : market.price;
        double h = p.name.hashCode();
        double wave = Math.sin(sec / 37.0 + h) * 0.6 + Math.sin(sec / 11.0 + h * 2) * 0.3 + Math.sin(sec / 3.0 + h * 3) * 0.1;
        return base.multiply(BigDecimal.valueOf(1 + 0.002 * wave)).setScale(Math.max(4, base.scale()), RoundingMode.HALF_UP);
    }

    static BigDecimal price(State st, QPair p, Slot s, long k, boolean close) {
        String key = p.pairId + ":" + s.timeId + ":" + k + (close ? ":close" : ":open");
        Map<String, BigDecimal> rec = recorded(st);
        BigDecimal v = rec.get(key);
        if (v == null) {
            long sec = close ? (k + 1) * s.seconds : k * s.seconds;
            v = oracle(st, p, sec);
            rec.put(key, v);
            if (!close) {
                // A round's opening is the previous round's closing.
                rec.putIfAbsent(p.pairId + ":" + s.timeId + ":" + (k - 1) + ":close", v);
            }
        }
        return v;
    }

    static long nowSec(State st) {
        return st.now() / 1000;
    }

    /** The round now running. */
    static long running(State st, Slot s) {
        return Math.floorDiv(nowSec(st), s.seconds);
    }

    /** The round bets go to: the running one while its window is open, else the next one. */
    static long bettable(State st, Slot s) {
        long k = running(st, s);
        return nowSec(st) < betEnd(s, k) ? k : k + 1;
    }

    static long betEnd(Slot s, long k) {
        return k * s.seconds + (s.seconds * 8) / 10;
    }

    static String sceneId(Slot s, long k) {
        return s.timeId + "" + k;
    }

    static String sceneSn(Slot s, long k) {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT).format(new Date(k * s.seconds * 1000)) + "-" + s.timeId;
    }

    static String clock(long sec) {
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(sec * 1000));
    }

    static String ratioText(BigDecimal open, BigDecimal close) {
        BigDecimal pct = close.subtract(open).multiply(BigDecimal.valueOf(100)).divide(open, 2, RoundingMode.HALF_UP);
        if (pct.signum() == 0) {
            return "0.00%";
        }
        return (pct.signum() > 0 ? "+" : "") + pct.toPlainString() + "%";
    }

    // ------------------------------------------------------------------ settlement

    /** A round that closed (for the result socket). */
    static final class Closed {
        final Slot slot;
        final QPair pair;
        final long k;

        Closed(Slot slot, QPair pair, long k) {
            this.slot = slot;
            this.pair = pair;
            this.k = k;
        }
    }

    /** Settles every bet whose round has closed; returns the rounds settled now. */
    static List<Closed> settleDue(State st) {
        List<Closed> out = new ArrayList<>();
        long now = nowSec(st);
        for (State.Bet b : st.bets) {
            if (b.status != 0) {
                continue;
            }
            Slot s = null;
            for (Slot x : slots(st)) {
                if (x.timeId == b.timeId) {
                    s = x;
                }
            }
            long k = Long.parseLong(b.sceneId == 0 ? "0" : String.valueOf(b.sceneId).substring(String.valueOf(b.timeId).length()));
            if (s == null || (k + 1) * s.seconds > now) {
                continue;
            }
            QPair p = null;
            for (QPair q : qpairs(st)) {
                if (q.pairId == b.pairId) {
                    p = q;
                }
            }
            BigDecimal open = price(st, p, s, k, false);
            BigDecimal close = price(st, p, s, k, true);
            BigDecimal ratio = close.subtract(open).divide(open, 8, RoundingMode.HALF_UP);
            BigDecimal need = b.minRatio.divide(BigDecimal.valueOf(100), 8, RoundingMode.HALF_UP);
            State.Coin coin = st.coin(b.coinId);
            if (ratio.signum() == 0 && need.signum() == 0) {
                b.status = 3;
                b.settle = b.amount;
            } else if (b.up ? ratio.compareTo(need) > 0 : ratio.negate().compareTo(need) > 0) {
                b.status = 1;
                b.settle = b.amount.multiply(b.odds).setScale(8, RoundingMode.DOWN);
            } else {
                b.status = 2;
                b.settle = BigDecimal.ZERO;
            }
            if (b.settle.signum() > 0) {
                State.Balance bal = st.balance(b.userId, coin.name);
                bal.available = bal.available.add(b.settle);
                st.listener.balanceChanged(b.userId, coin.name);
            }
            boolean seen = false;
            for (Closed c : out) {
                seen |= c.k == k && c.pair.pairId == p.pairId && c.slot.timeId == s.timeId;
            }
            if (!seen) {
                out.add(new Closed(s, p, k));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ views

    static Map<String, Object> pairJson(State st, QPair p, Slot s) {
        String increase = "+0.00%";
        if (s != null) {
            long k = running(st, s);
            increase = ratioText(price(st, p, s, k, false), oracle(st, p, nowSec(st)));
        }
        return o("pairId", String.valueOf(p.pairId), "pairName", p.name, "increase", increase);
    }

    static List<Object> pairList(State st) {
        List<Object> out = new ArrayList<>();
        for (QPair p : qpairs(st)) {
            out.add(pairJson(st, p, null));
        }
        return out;
    }

    static Map<String, Object> sceneJson(State st, Slot s, QPair only) {
        long k = bettable(st, s);
        long begin = k * s.seconds;
        long end = (k + 1) * s.seconds;
        List<Object> pairs = new ArrayList<>();
        for (QPair p : qpairs(st)) {
            if (only == null || only.pairId == p.pairId) {
                pairs.add(pairJson(st, p, s));
            }
        }
        return o("timeId", String.valueOf(s.timeId), "timeName", s.name, "sceneId", sceneId(s, k),
                "sceneSn", sceneSn(s, k), "shortName", s.name, "beginTime", begin,
                "beginTimeStr", clock(begin), "endTimeStr", clock(end),
                "lotteryTime", Math.max(0, end - nowSec(st)), "pairList", pairs);
    }

    static Object sceneList(Req req) {
        settle(req);
        List<Object> out = new ArrayList<>();
        for (Slot s : slots(req.state)) {
            out.add(sceneJson(req.state, s, null));
        }
        return out;
    }

    static void settle(Req req) {
        req.server.sockets.roundsClosed(settleDue(req.state));
    }

    static Object sceneDetail(Req req) {
        settle(req);
        Slot s = slot(req, req.need("timeId"));
        QPair p = qpair(req, req.need("pairId"));
        return sceneJson(req.state, s, p);
    }

    static Object scenePairResult(Req req) {
        settle(req);
        State st = req.state;
        String sceneId = req.need("sceneId");
        QPair p = qpair(req, req.need("pairId"));
        for (Slot s : slots(st)) {
            String prefix = String.valueOf(s.timeId);
            if (sceneId.startsWith(prefix)) {
                long k = Long.parseLong(sceneId.substring(prefix.length()));
                long end = (k + 1) * s.seconds;
                boolean done = end <= nowSec(st);
                return o("sceneId", sceneId, "sceneSn", sceneSn(s, k), "pairId", p.pairId,
                        "lotteryTime", Math.max(0, end - nowSec(st)), "status", done ? 1 : 0,
                        "result", done ? ratioText(price(st, p, s, k, false), price(st, p, s, k, true)) : "--");
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such round", "场次不存在"));
    }

    /** Quotes from five reference exchanges (types 1-5) and their average as the headline (type 6). */
    static List<Object> exchanges(State st, QPair p, Slot s) {
        long k = running(st, s);
        BigDecimal open = price(st, p, s, k, false);
        BigDecimal now = oracle(st, p, nowSec(st));
        List<Object> out = new ArrayList<>();
        for (int t = 1; t <= 5; t++) {
            BigDecimal q = now.multiply(BigDecimal.valueOf(1 + (t - 3) * 0.0004)).setScale(now.scale(), RoundingMode.HALF_UP);
            out.add(exchangeJson(String.valueOf(t), open, q, s, k));
        }
        out.add(exchangeJson("6", open, now, s, k));
        return out;
    }

    static Map<String, Object> exchangeJson(String type, BigDecimal open, BigDecimal price, Slot s, long k) {
        String text = ratioText(open, price);
        return o("type", type, "newPrice", num(price), "increase", text.replace("%", ""), "increaseStr", text,
                "openDate", k * s.seconds, "closeDate", (k + 1) * s.seconds);
    }

    static Object newPrice(Req req) {
        settle(req);
        return exchanges(req.state, qpair(req, req.need("pairId")), slot(req, req.need("timeId")));
    }

    /** Quiz candles from the quiz price path. */
    static List<Map<String, Object>> candles(State st, QPair p, String period, int size) {
        long sec = Exchange.periodSeconds(period);
        long now = nowSec(st);
        long current = now - Math.floorMod(now, sec);
        int n = Math.max(1, Math.min(size <= 0 ? 200 : size, 1000));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            long start = current - i * sec;
            long end = Math.min(now, start + sec);
            BigDecimal open = oracle(st, p, start);
            BigDecimal close = oracle(st, p, end);
            BigDecimal hi = open.max(close);
            BigDecimal lo = open.min(close);
            long stepSec = Math.max(1, sec / 6);
            for (long t = start; t <= end; t += stepSec) {
                BigDecimal v = oracle(st, p, t);
                hi = hi.max(v);
                lo = lo.min(v);
            }
            BigDecimal vol = BigDecimal.valueOf(10 + Math.abs((start * 31 + p.pairId) % 90));
            out.add(Exchange.candleJson(start, open, close, hi, lo, vol, vol.multiply(close), (int) (vol.intValue() * 2)));
        }
        return out;
    }

    static Object kline(Req req) {
        QPair p = qpair(req, req.need("symbol"));
        String period = req.str("period", "5min");
        return o("data", candles(req.state, p, period, req.integer("size", 200)), "period", period,
                "symbol", p.name, "ts", String.valueOf(req.state.now()));
    }

    static Map<String, Object> resultJson(State st, Slot s, QPair p, long k) {
        BigDecimal open = price(st, p, s, k, false);
        BigDecimal close = price(st, p, s, k, true);
        int cmp = close.compareTo(open);
        long begin = k * s.seconds;
        long end = (k + 1) * s.seconds;
        return o("sceneId", sceneId(s, k), "sceneSn", sceneSn(s, k), "result", ratioText(open, close),
                "endTime", end, "beginTimeStr", clock(begin), "endTimeStr", clock(end), "timeName", s.name,
                "upOrDown", cmp > 0 ? 1 : cmp < 0 ? 2 : 0, "beginPrice", num(open), "endPrice", num(close),
                "beginTime", begin, "pairId", p.pairId, "timeId", s.timeId);
    }

    static Object resultList(Req req) {
        settle(req);
        State st = req.state;
        Slot s = slot(req, req.need("timeId"));
        QPair p = qpair(req, req.need("pairId"));
        int pageNo = Math.max(1, req.integer("pageNo", 1));
        int pageSize = Math.max(1, Math.min(req.integer("pageSize", 10), 500));
        long last = running(st, s) - 1;
        int total = 24 * 12 * 7; // one week of history at most
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < pageNo * pageSize && i < total; i++) {
            rows.add(resultJson(st, s, p, last - i));
        }
        return o("data", rows, "page", Json.pager(pageNo, pageSize, total));
    }

    static Object results(Req req) {
        settle(req);
        Slot s = slot(req, req.need("timeId"));
        QPair p = qpair(req, req.need("pairId"));
        List<Object> rows = new ArrayList<>();
        long last = running(req.state, s) - 1;
        for (int i = 0; i < 20; i++) {
            rows.add(resultJson(req.state, s, p, last - i));
        }
        return rows;
    }

    static List<JsonObject> oddsConfig(State st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : State.arr(quiz(st), "odds")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String percent(String fraction) {
        return num(new BigDecimal(fraction).multiply(BigDecimal.valueOf(100)));
    }

    static Map<String, Object> oddsJson(Req req, Slot s, QPair p) {
        State st = req.state;
        long k = bettable(st, s);
        boolean open = k == running(st, s);
        State.Coin coin = st.coin(State.s(quiz(st), "coin", "USDT"));
        List<Object> up = new ArrayList<>();
        List<Object> down = new ArrayList<>();
        for (JsonObject c : oddsConfig(st)) {
            String id = c.get("oddsId").getAsString();
            String min = percent(State.s(c, "minRatio", "0"));
            String odds = State.s(c, "odds", "1");
            for (int dir = 1; dir <= 2; dir++) {
                boolean isUp = dir == 1;
                String label = (isUp ? req.tr("Rise", "涨") : req.tr("Fall", "跌"))
                        + ("0".equals(min) ? "" : " > " + min + "%");
                (isUp ? up : down).add(o("sceneOddsId", sceneId(s, k) + "-" + p.pairId + "-" + dir + "-" + id,
                        "minRatio", min, "maxRatio", "", "ratio", min, "odds", odds, "isUp", isUp,
                        "betType", String.valueOf(dir), "ahover", label, "upDown", "0".equals(min) ? 1 : 0));
            }
        }
        long now = nowSec(st);
        return o("sceneId", sceneId(s, k), "sceneSn", sceneSn(s, k),
                "sceneStatus", open ? "2" : "1",
                "sceneStatusStr", open ? req.tr("Betting", "下注中") : req.tr("Waiting", "待下注"),
                "shortName", p.name, "currencyId", String.valueOf(coin.id), "currency", coin.name,
                "minBet", quiz(st).get("minBet").getAsDouble(), "maxBet", quiz(st).get("maxBet").getAsDouble(),
                "betEndTime", Math.max(0, betEnd(s, k) - now),
                "toBetTime", open ? 0L : Math.max(0, k * s.seconds - now),
                "upOddsList", up, "downOddsList", down,
                "beginTimeStr", clock(k * s.seconds), "endTimeStr", clock((k + 1) * s.seconds));
    }

    static Object oddsList(Req req) {
        settle(req);
        return oddsJson(req, slot(req, req.need("timeId")), qpair(req, req.need("pairId")));
    }

    static Object bet(Req req) {
        State.User u = req.user();
        State st = req.state;
        settle(req);
        String oddsId = req.need("oddsId");
        BigDecimal amount = req.decimal("betAmount");
        BigDecimal odds = req.decimal("odds");
        String[] parts = oddsId.split("-");
        if (parts.length != 4) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown odds", "赔率不存在"));
        }
        Slot s = null;
        for (Slot x : slots(st)) {
            if (parts[0].startsWith(String.valueOf(x.timeId))) {
                s = x;
            }
        }
        QPair p = qpair(st, parts[1]);
        if (s == null || p == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown odds", "赔率不存在"));
        }
        long k = Long.parseLong(parts[0].substring(String.valueOf(s.timeId).length()));
        if (k != running(st, s) || nowSec(st) >= betEnd(s, k)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Betting for this round is closed", "本场次已停止下注"));
        }
        JsonObject conf = null;
        for (JsonObject c : oddsConfig(st)) {
            if (c.get("oddsId").getAsString().equals(parts[3])) {
                conf = c;
            }
        }
        if (conf == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown odds", "赔率不存在"));
        }
        if (new BigDecimal(State.s(conf, "odds", "1")).compareTo(odds) != 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("The odds have changed", "赔率已变化"));
        }
        BigDecimal min = BigDecimal.valueOf(quiz(st).get("minBet").getAsDouble());
        BigDecimal max = BigDecimal.valueOf(quiz(st).get("maxBet").getAsDouble());
        if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Bets must be between " + num(min) + " and " + num(max),
                    "下注数量须在" + num(min) + "-" + num(max) + "之间"));
        }
        State.Coin coin = st.coin(State.s(quiz(st), "coin", "USDT"));
        State.Balance bal = st.balance(u.id, coin.name);
        if (bal.available.compareTo(amount) < 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Insufficient balance", "余额不足"));
        }
        bal.available = bal.available.subtract(amount);
        price(st, p, s, k, false); // the opening price is fixed from now on
        State.Bet b = new State.Bet();
        b.id = st.newId();
        b.betSn = "B" + b.id;
        b.userId = u.id;
        b.timeId = s.timeId;
        b.pairId = p.pairId;
        b.sceneId = Long.parseLong(sceneId(s, k));
        b.sceneSn = sceneSn(s, k);
        b.oddsId = conf.get("oddsId").getAsInt();
        b.up = "1".equals(parts[2]);
        b.odds = odds;
        b.amount = amount;
        b.minRatio = new BigDecimal(percent(State.s(conf, "minRatio", "0")));
        b.coinId = coin.id;
        b.time = st.now();
        st.bets.add(b);
        st.listener.balanceChanged(u.id, coin.name);
        return oddsJson(req, s, p);
    }

    static Map<String, Object> betJson(Req req, State.Bet b, boolean history) {
        State st = req.state;
        Slot s = null;
        for (Slot x : slots(st)) {
            if (x.timeId == b.timeId) {
                s = x;
            }
        }
        QPair p = qpair(st, String.valueOf(b.pairId));
        long k = Long.parseLong(String.valueOf(b.sceneId).substring(String.valueOf(b.timeId).length()));
        long end = (k + 1) * s.seconds;
        String label = (b.up ? req.tr("Rise", "涨") : req.tr("Fall", "跌"))
                + (b.minRatio.signum() == 0 ? "" : " > " + num(b.minRatio) + "%");
        Map<String, Object> m = o("betId", String.valueOf(b.id), "betSn", b.betSn, "sceneId", String.valueOf(b.sceneId),
                "sceneSn", b.sceneSn, "timeId", String.valueOf(b.timeId), "timeName", s.name, "shortName", p.name,
                "currency", st.coin(b.coinId).name, "currencyId", String.valueOf(b.coinId),
                "betAmount", num(b.amount), "odds", num(b.odds), "oddsType", label,
                "type", b.up ? "2" : "1", "upDown", b.minRatio.signum() == 0 ? 1 : 0, "minRatio", num(b.minRatio),
                "betTime", b.time / 1000, "lotteryTime", Math.max(0, end - nowSec(st)));
        if (b.status != 0) {
            // The bet's profit or loss, signed as the app colours it (+ rise colour, - fall colour).
            BigDecimal profit = b.settle.subtract(b.amount);
            m.put("closeAmount", (profit.signum() > 0 ? "+" : "") + num(profit));
            m.put("beginPrice", num(price(st, p, s, k, false)));
            m.put("endPrice", num(price(st, p, s, k, true)));
            m.put("increase", ratioText(price(st, p, s, k, false), price(st, p, s, k, true)));
        } else {
            m.put("closeAmount", "0");
            m.put("beginPrice", num(price(st, p, s, k, false)));
        }
        m.put("beginTimeStr", clock(k * s.seconds));
        m.put("endTimeStr", clock(end));
        m.put("status", history ? (b.status == 0 ? 1 : 2) : b.status);
        m.put("statusStr", b.status == 0 ? req.tr("Waiting for the draw", "待开奖")
                : b.status == 1 ? req.tr("Won", "已中奖") : b.status == 2 ? req.tr("Lost", "未中奖") : req.tr("Refunded", "已退还"));
        return m;
    }

    static Object currentBets(Req req) {
        settle(req);
        State.User u = req.user();
        List<Object> rows = new ArrayList<>();
        for (int i = req.state.bets.size() - 1; i >= 0; i--) {
            State.Bet b = req.state.bets.get(i);
            if (b.userId == u.id && b.status == 0) {
                rows.add(betJson(req, b, false));
            }
        }
        return rows;
    }

    static Object betHistory(Req req) {
        settle(req);
        State.User u = req.user();
        List<State.Bet> list = new ArrayList<>();
        for (int i = req.state.bets.size() - 1; i >= 0; i--) {
            if (req.state.bets.get(i).userId == u.id) {
                list.add(req.state.bets.get(i));
            }
        }
        int pageNo = Math.max(1, req.integer("pageNo", 1));
        int pageSize = req.integer("pageSize", 10);
        List<Object> rows = new ArrayList<>();
        for (State.Bet b : Json.page(list, pageNo, pageSize)) {
            rows.add(betJson(req, b, true));
        }
        return o("data", rows, "page", Json.pager(pageNo, pageSize, list.size()));
    }

    static Object betDetail(Req req) {
        settle(req);
        State.User u = req.user();
        String id = req.need("betId");
        for (State.Bet b : req.state.bets) {
            if (b.userId == u.id && String.valueOf(b.id).equals(id)) {
                return betJson(req, b, true);
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such bet", "下注记录不存在"));
    }
}

// Backend stand-in: the coin market — order matching, balance reservation, fees, depth and K-line data.
package com.lorsatra.exchange.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static com.lorsatra.exchange.server.Json.num;
import static com.lorsatra.exchange.server.Json.o;

/**
 * A small but real market: orders of users match each other by price and time; beyond them the
 * wider market (the pair's last price, which a test can move with State.setPrice) takes market
 * orders and limit orders that cross it. Funds are frozen while an order is open.
 */
final class Exchange {
    private Exchange() {
    }

    static final int SCALE = 8;

    // ------------------------------------------------------------------ placing and cancelling

    static State.Entrust place(State st, State.User u, State.Pair p, String type, BigDecimal amount,
                               BigDecimal price, Req req) {
        boolean buy = type.startsWith("buy");
        boolean market = type.endsWith("market");
        if (amount.signum() <= 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Please enter an amount", "请输入数量"));
        }
        if (!market && (price == null || price.signum() <= 0)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Please enter a price", "请输入价格"));
        }
        State.Balance quote = st.balance(u.id, p.quote);
        State.Balance base = st.balance(u.id, p.base);
        BigDecimal reserve;
        State.Balance from;
        if (buy) {
            reserve = market ? amount : price.multiply(amount).setScale(SCALE, RoundingMode.UP);
            from = quote;
        } else {
            reserve = amount;
            from = base;
        }
        if (from.available.compareTo(reserve) < 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Insufficient balance", "余额不足"));
        }
        from.available = from.available.subtract(reserve);
        from.frozen = from.frozen.add(reserve);

        State.Entrust e = new State.Entrust();
        e.id = st.newId();
        e.orderSn = "E" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(st.now())) + e.id;
        e.userId = u.id;
        e.symbol = p.symbol;
        e.type = type;
        e.buy = buy;
        e.market = market;
        e.price = market ? null : price;
        e.amount = amount;
        e.reserved = reserve;
        e.time = st.now();
        st.entrusts.add(e);
        st.listener.balanceChanged(u.id, buy ? p.quote : p.base);
        st.listener.entrustChanged(e, 1);
        match(st, p, e);
        return e;
    }

    static void cancel(State st, State.Entrust e) {
        if (!e.open()) {
            return;
        }
        release(st, e);
        e.status = e.filled.signum() > 0 ? 5 : 6;
        e.doneTime = st.now();
        st.listener.entrustChanged(e, 2);
        st.listener.bookChanged(e.symbol);
    }

    /** Gives back whatever the order still has frozen. */
    private static void release(State st, State.Entrust e) {
        if (e.reserved.signum() <= 0) {
            return;
        }
        State.Pair p = st.pairs.get(e.symbol);
        String coin = e.buy ? p.quote : p.base;
        State.Balance b = st.balance(e.userId, coin);
        b.frozen = b.frozen.subtract(e.reserved);
        b.available = b.available.add(e.reserved);
        e.reserved = BigDecimal.ZERO;
        st.listener.balanceChanged(e.userId, coin);
    }

    // ------------------------------------------------------------------ matching

    /** Matches e against resting orders of other users, then against the wider market. */
    static void match(State st, State.Pair p, State.Entrust e) {
        for (State.Entrust maker : restingOpposite(st, p, e)) {
            if (!e.open()) {
                break;
            }
            if (!e.market && !crosses(e, maker.price)) {
                break;
            }
            BigDecimal qty = remainingBase(e, maker.price).min(remainingBase(maker, maker.price));
            if (qty.signum() <= 0) {
                continue;
            }
            fill(st, p, e.buy ? e : maker, e.buy ? maker : e, maker.price, qty, e.buy);
        }
        if (!e.open()) {
            return;
        }
        if (e.market || crosses(e, p.price)) {
            BigDecimal qty = remainingBase(e, p.price);
            if (qty.signum() > 0) {
                fill(st, p, e.buy ? e : null, e.buy ? null : e, p.price, qty, e.buy);
            }
        }
        if (e.market && e.open()) {
            // A market order never rests: what could not be filled goes back.
            finish(st, e);
        }
        st.listener.bookChanged(p.symbol);
    }

    /** Resting orders crossed by a move of the wider market's price fill at that price. */
    static void setPrice(State st, State.Pair p, BigDecimal price) {
        p.price = price;
        p.high = p.high.max(price);
        p.low = p.low.min(price);
        for (State.Entrust e : new ArrayList<>(st.entrusts)) {
            if (e.open() && !e.market && e.symbol.equals(p.symbol) && crosses(e, price)) {
                BigDecimal qty = remainingBase(e, price);
                if (qty.signum() > 0) {
                    fill(st, p, e.buy ? e : null, e.buy ? null : e, price, qty, false);
                }
            }
        }
        st.listener.traded(null);
        st.listener.bookChanged(p.symbol);
    }

    private static boolean crosses(State.Entrust e, BigDecimal price) {
        if (e.market) {
            return true;
        }
        return e.buy ? e.price.compareTo(price) >= 0 : e.price.compareTo(price) <= 0;
    }

    private static List<State.Entrust> restingOpposite(State st, State.Pair p, State.Entrust e) {
        List<State.Entrust> out = new ArrayList<>();
        for (State.Entrust r : st.entrusts) {
            if (r != e && r.open() && !r.market && r.symbol.equals(p.symbol) && r.buy != e.buy
                    && r.userId != e.userId) {
                out.add(r);
            }
        }
        Comparator<State.Entrust> byPrice = Comparator.comparing(r -> r.price);
        out.sort((e.buy ? byPrice : byPrice.reversed()).thenComparingLong(r -> r.time));
        return out;
    }

    /** Base amount still to fill (buy-market orders spend quote, so divide by the price). */
    private static BigDecimal remainingBase(State.Entrust e, BigDecimal price) {
        if (e.buy && e.market) {
            BigDecimal left = e.amount.subtract(e.turnover);
            return left.divide(price, SCALE, RoundingMode.DOWN);
        }
        return e.amount.subtract(e.filled);
    }

    /** One fill between a buy and a sell order (either may be null: the wider market). */
    private static void fill(State st, State.Pair p, State.Entrust buy, State.Entrust sell,
                             BigDecimal price, BigDecimal qty, boolean buyerTaker) {
        BigDecimal quoteAmt = price.multiply(qty).setScale(SCALE, RoundingMode.DOWN);
        State.Trade t = new State.Trade();
        t.id = st.newId();
        t.symbol = p.symbol;
        t.price = price;
        t.amount = qty;
        t.buyerTaker = buyerTaker;
        t.time = st.now();
        if (buy != null) {
            BigDecimal fee = qty.multiply(p.buyFee).setScale(SCALE, RoundingMode.UP);
            State.Balance q = st.balance(buy.userId, p.quote);
            State.Balance b = st.balance(buy.userId, p.base);
            BigDecimal frozenUse = buy.market ? quoteAmt : buy.price.multiply(qty).setScale(SCALE, RoundingMode.UP);
            frozenUse = frozenUse.min(buy.reserved);
            q.frozen = q.frozen.subtract(frozenUse);
            buy.reserved = buy.reserved.subtract(frozenUse);
            // Price improvement (filled below the limit) goes back to available.
            q.available = q.available.add(frozenUse.subtract(quoteAmt).max(BigDecimal.ZERO));
            b.available = b.available.add(qty.subtract(fee));
            buy.filled = buy.filled.add(qty);
            buy.turnover = buy.turnover.add(quoteAmt);
            buy.fee = buy.fee.add(fee);
            buy.fills.add(t);
            t.buyOrderId = buy.id;
            t.buyFee = fee;
            st.feePaid(buy.userId, p.base, fee);
            settle(st, buy);
            st.listener.balanceChanged(buy.userId, p.quote);
            st.listener.balanceChanged(buy.userId, p.base);
        }
        if (sell != null) {
            BigDecimal fee = quoteAmt.multiply(p.sellFee).setScale(SCALE, RoundingMode.UP);
            State.Balance q = st.balance(sell.userId, p.quote);
            State.Balance b = st.balance(sell.userId, p.base);
            b.frozen = b.frozen.subtract(qty);
            sell.reserved = sell.reserved.subtract(qty);
            q.available = q.available.add(quoteAmt.subtract(fee));
            sell.filled = sell.filled.add(qty);
            sell.turnover = sell.turnover.add(quoteAmt);
            sell.fee = sell.fee.add(fee);
            sell.fills.add(t);
            t.sellOrderId = sell.id;
            t.sellFee = fee;
            st.feePaid(sell.userId, p.quote, fee);
            settle(st, sell);
            st.listener.balanceChanged(sell.userId, p.quote);
            st.listener.balanceChanged(sell.userId, p.base);
        }
        st.trades.add(t);
        p.price = price;
        p.high = p.high.max(price);
        p.low = p.low.min(price);
        p.vol = p.vol.add(qty);
        st.listener.traded(t);
    }

    /** Updates an order's status after a fill. */
    private static void settle(State st, State.Entrust e) {
        boolean done;
        if (e.buy && e.market) {
            BigDecimal left = e.amount.subtract(e.turnover);
            done = left.compareTo(new BigDecimal("0.00000001")) < 0
                    || left.divide(st.pairs.get(e.symbol).price, SCALE, RoundingMode.DOWN).signum() == 0;
        } else {
            done = e.filled.compareTo(e.amount) >= 0;
        }
        if (done) {
            finish(st, e);
        } else {
            e.status = 2;
            st.listener.entrustChanged(e, 3);
        }
    }

    private static void finish(State st, State.Entrust e) {
        release(st, e);
        e.status = e.filled.signum() == 0 ? 6 : (remainingDone(e) ? 3 : 5);
        e.doneTime = st.now();
        st.listener.entrustChanged(e, 2);
    }

    private static boolean remainingDone(State.Entrust e) {
        if (e.buy && e.market) {
            return true;
        }
        return e.filled.compareTo(e.amount) >= 0;
    }

    // ------------------------------------------------------------------ views

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String clock(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** An entrust in OrderFormBean's shape. */
    static Map<String, Object> orderJson(State st, State.Entrust e) {
        State.Pair p = st.pairs.get(e.symbol);
        BigDecimal avg = e.filled.signum() > 0 ? e.turnover.divide(e.filled, SCALE, RoundingMode.HALF_UP) : null;
        BigDecimal number = e.buy && e.market ? e.filled : e.amount;
        BigDecimal total = e.market ? (e.buy ? e.amount : e.turnover)
                : e.price.multiply(e.amount).setScale(SCALE, RoundingMode.HALF_UP);
        return o("id", String.valueOf(e.id),
                "orderSn", e.orderSn,
                "entrustTime", time(e.time),
                "time", time(e.time),
                "symbol", p.dashed(),
                "buyOrSell", e.buy ? "buy" : "sell",
                "price", e.market ? (avg == null ? "0" : num(avg)) : num(e.price),
                "number", num(number),
                "totalEntrustment", num(total),
                "deal", num(e.filled),
                "noDeal", num(e.buy && e.market ? BigDecimal.ZERO : e.amount.subtract(e.filled)),
                "serviceCharge", num(e.fee),
                "turnover", num(e.turnover),
                "dealTime", e.fills.isEmpty() ? "" : time(e.fills.get(e.fills.size() - 1).time),
                "type", e.market ? 2 : 1,
                "status", e.status,
                "direction", e.buy ? 1 : 2,
                "rate", num(e.fee));  // the app shows "rate" as the order's fee (EntrustDataActivity)
    }

    /** One fill of an order (entrust detail rows). */
    static Map<String, Object> fillJson(State st, State.Entrust e, State.Trade t) {
        State.Pair p = st.pairs.get(e.symbol);
        BigDecimal fee = e.buy ? t.buyFee : t.sellFee;
        return o("id", String.valueOf(t.id), "orderSn", e.orderSn, "symbol", p.dashed(),
                "price", num(t.price), "number", num(t.amount),
                "turnover", num(t.price.multiply(t.amount)), "serviceCharge", num(fee),
                "dealTime", time(t.time), "time", time(t.time),
                "buyOrSell", e.buy ? "buy" : "sell", "direction", e.buy ? 1 : 2);
    }

    /** A market trade (latest deals list and the trade socket). */
    static Map<String, Object> tradeJson(State st, State.Trade t) {
        State.Pair p = st.pairs.get(t.symbol);
        return o("id", String.valueOf(t.id), "symbol", p.dashed(), "price", num(t.price),
                "number", num(t.amount), "time", clock(t.time), "dealTime", time(t.time),
                "buyOrSell", t.buyerTaker ? "buy" : "sell", "direction", t.buyerTaker ? 1 : 2);
    }

    // ------------------------------------------------------------------ depth

    /**
     * The order book: the users' resting orders plus the wider market's standing liquidity around
     * the last price, grouped by the precision step.
     */
    static Map<String, Object> depth(State st, State.Pair p, String precision, int levels) {
        BigDecimal step = step(p, precision);
        TreeMap<BigDecimal, BigDecimal> asks = new TreeMap<>();
        TreeMap<BigDecimal, BigDecimal> bids = new TreeMap<>(Comparator.reverseOrder());
        for (State.Entrust e : st.entrusts) {
            if (e.open() && !e.market && e.symbol.equals(p.symbol)) {
                BigDecimal left = e.amount.subtract(e.filled);
                BigDecimal level = e.buy ? e.price.divide(step, 0, RoundingMode.DOWN).multiply(step)
                        : e.price.divide(step, 0, RoundingMode.UP).multiply(step);
                (e.buy ? bids : asks).merge(level, left, BigDecimal::add);
            }
        }
        // The wider market: levels one step apart outside the last price.
        BigDecimal bestBid = p.price.divide(step, 0, RoundingMode.DOWN).multiply(step);
        if (bestBid.compareTo(p.price) == 0) {
            bestBid = bestBid.subtract(step);
        }
        BigDecimal bestAsk = p.price.divide(step, 0, RoundingMode.UP).multiply(step);
        if (bestAsk.compareTo(p.price) == 0) {
            bestAsk = bestAsk.add(step);
        }
        for (int i = 0; i < levels; i++) {
            BigDecimal bidPrice = bestBid.subtract(step.multiply(BigDecimal.valueOf(i)));
            if (bidPrice.signum() > 0) {
                bids.merge(bidPrice, makerSize(p, bidPrice), BigDecimal::add);
            }
            BigDecimal askPrice = bestAsk.add(step.multiply(BigDecimal.valueOf(i)));
            asks.merge(askPrice, makerSize(p, askPrice), BigDecimal::add);
        }
        return o("asks", rows(asks, levels), "bids", rows(bids, levels));
    }

    private static List<Object> rows(TreeMap<BigDecimal, BigDecimal> side, int levels) {
        List<Object> out = new ArrayList<>();
        BigDecimal cum = BigDecimal.ZERO;
        for (Map.Entry<BigDecimal, BigDecimal> e : side.entrySet()) {
            if (out.size() >= levels) {
                break;
            }
            cum = cum.add(e.getValue());
            // gear: the row's level in its side of the book, 1 for the best price.
            out.add(o("gear", String.valueOf(out.size() + 1), "price", num(e.getKey()), "number", num(e.getValue().setScale(6, RoundingMode.DOWN)),
                    "volume", num(cum.setScale(6, RoundingMode.DOWN)),
                    "totalNumber", num(cum.setScale(6, RoundingMode.DOWN))));
        }
        return out;
    }

    static BigDecimal step(State.Pair p, String precision) {
        try {
            BigDecimal s = new BigDecimal(precision);
            if (s.signum() > 0) {
                return s;
            }
        } catch (RuntimeException ignored) {
        }
        return p.depths.isEmpty() ? new BigDecimal("0.01") : new BigDecimal(p.depths.get(0));
    }

    /** A stable pseudo-random size for a standing level, about 1000 USDT worth. */
    private static BigDecimal makerSize(State.Pair p, BigDecimal price) {
        int h = (p.symbol + price.stripTrailingZeros().toPlainString()).hashCode();
        double f = 0.3 + ((h & 0x7fffffff) % 1000) / 400.0;
        BigDecimal notional = BigDecimal.valueOf(1000 * f);
        BigDecimal quoteUsd = "USDT".equals(p.quote) ? BigDecimal.ONE : new BigDecimal("43000");
        return notional.divide(price.multiply(quoteUsd), 6, RoundingMode.HALF_UP).max(new BigDecimal("0.000001"));
    }

    // ------------------------------------------------------------------ K-line

    /** Seconds in a period name such as "1min", "15min", "60min", "4hour", "1day", "1week", "1mon". */
    static long periodSeconds(String period) {
        String s = period == null ? "1min" : period.trim().toLowerCase(Locale.ROOT);
        if (s.matches("\\d+")) {
            return Math.max(1, Long.parseLong(s)) * 60; // a bare number counts minutes
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d*)\\s*([a-z]+)").matcher(s);
        if (!m.matches()) {
            return 60;
        }
        long n = m.group(1).isEmpty() ? 1 : Long.parseLong(m.group(1));
        String unit = m.group(2);
        if (unit.startsWith("mi") || unit.equals("m")) {
            return n * 60;
        }
        if (unit.startsWith("h")) {
            return n * 3600;
        }
        if (unit.startsWith("d")) {
            return n * 86400;
        }
        if (unit.startsWith("w")) {
            return n * 7 * 86400;
        }
        if (unit.startsWith("mo")) {
            return n * 30 * 86400;
        }
        if (unit.startsWith("y")) {
            return n * 365 * 86400;
        }
        if (unit.startsWith("s")) {
            return Math.max(1, n);
        }
        return 60;
    }

    /**
     * Candles ending with the current one. Past candles follow a smooth deterministic path that
     * ends at the last price; candles with stand-in trades use those trades.
     */
    static List<Map<String, Object>> candles(State st, State.Pair p, String period, int size) {
        long sec = periodSeconds(period);
        long nowSec = st.now() / 1000;
        long current = nowSec - Math.floorMod(nowSec, sec);
        int n = Math.max(1, Math.min(size <= 0 ? 200 : size, 2000));
        List<Map<String, Object>> out = new ArrayList<>();
        BigDecimal prevClose = null;
        for (int i = n - 1; i >= 0; i--) {
            long start = current - i * sec;
            BigDecimal close = i == 0 ? p.price : pathPrice(p, start + sec, sec, nowSec);
            BigDecimal open = prevClose != null ? prevClose : pathPrice(p, start, sec, nowSec);
            BigDecimal high = open.max(close);
            BigDecimal low = open.min(close);
            BigDecimal vol = BigDecimal.ZERO;
            BigDecimal turnover = BigDecimal.ZERO;
            int count = 0;
            for (State.Trade t : st.trades) {
                long ts = t.time / 1000;
                if (t.symbol.equals(p.symbol) && ts >= start && ts < start + sec) {
                    high = high.max(t.price);
                    low = low.min(t.price);
                    vol = vol.add(t.amount);
                    turnover = turnover.add(t.amount.multiply(t.price));
                    count++;
                }
            }
            if (count == 0) {
                double wiggle = 1 + 0.002 * noise(p.symbol.hashCode() + start * 7);
                high = high.multiply(BigDecimal.valueOf(Math.max(1, wiggle))).setScale(p.price.scale() + 2, RoundingMode.HALF_UP);
                low = low.multiply(BigDecimal.valueOf(Math.min(1, 2 - wiggle))).setScale(p.price.scale() + 2, RoundingMode.HALF_UP);
                double v = 5 + 20 * Math.abs(noise(p.symbol.hashCode() * 31L + start));
                vol = BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_UP);
                turnover = vol.multiply(close);
                count = (int) (v * 3);
            }
            out.add(candleJson(start, open, close, high, low, vol, turnover, count));
            prevClose = close;
        }
        return out;
    }

    /** The candle now open, with the given interval (for the kline socket). */
    static Map<String, Object> currentCandle(State st, State.Pair p, String period) {
        List<Map<String, Object>> one = candles(st, p, period, 2);
        return one.get(one.size() - 1);
    }

    /**
     * One candle carrying both common field spellings (exchange API: id/open/close/high/low/vol/
     * amount/count; KChart sample: Date/Open/Close/High/Low/Volume), so the chart entity can read it.
     */
    static Map<String, Object> candleJson(long startSec, BigDecimal open, BigDecimal close, BigDecimal high,
                                          BigDecimal low, BigDecimal vol, BigDecimal turnover, int count) {
        float fo = open.floatValue();
        float fc = close.floatValue();
        float fh = high.floatValue();
        float fl = low.floatValue();
        float fv = vol.floatValue();
        return o("id", startSec, "open", fo, "close", fc, "high", fh, "low", fl,
                "amount", fv, "vol", turnover.floatValue(), "count", count,
                "Date", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT).format(new Date(startSec * 1000)),
                "Open", fo, "Close", fc, "High", fh, "Low", fl, "Volume", fv);
    }

    /** A smooth path of prices that reaches the pair's last price at "now". */
    private static BigDecimal pathPrice(State.Pair p, long tSec, long sec, long nowSec) {
        double h = p.symbol.hashCode();
        double x = tSec / (double) Math.max(sec, 60);
        double y = (nowSec) / (double) Math.max(sec, 60);
        double wave = Math.sin(x / 7.0 + h) * 0.6 + Math.sin(x / 2.3 + h * 2) * 0.3 + Math.sin(x / 0.9 + h * 3) * 0.1;
        double waveNow = Math.sin(y / 7.0 + h) * 0.6 + Math.sin(y / 2.3 + h * 2) * 0.3 + Math.sin(y / 0.9 + h * 3) * 0.1;
        double amp = 0.004 * Math.sqrt(Math.max(1, sec / 60.0));
        double f = 1 + amp * (wave - waveNow);
        return p.price.multiply(BigDecimal.valueOf(f)).setScale(Math.max(2, p.price.scale() + 1), RoundingMode.HALF_UP);
    }

    private static double noise(long seed) {
        long z = seed * 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return ((z >>> 11) / (double) (1L << 53)) * 2 - 1;
    }
}

// Backend stand-in: market data — pair lists, favourites, tickers, depth, K-line, deals, coin info.
package com.lorsatra.exchange.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lorsatra.exchange.server.Json.num;
import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.BOTH;
import static com.lorsatra.exchange.server.Routes.Env.DATA;
import static com.lorsatra.exchange.server.Routes.Env.RESULT;

final class MarketApi {
    private MarketApi() {
    }

    static void register(Routes r) {
        r.get("appApi/market/getSymbolList", BOTH, MarketApi::symbolList);
        r.get("appApi/market/getSymbolListByType", DATA, MarketApi::symbolListByType);
        r.get("appApi/market/getBaseSymbolList", DATA, MarketApi::hotList);
        r.get("appApi/market/getBasicCurrencyList", RESULT, MarketApi::quoteCurrencies);
        r.get("appApi/market/getSymbolDepth", DATA, MarketApi::depthOptions);
        r.get("appApi/market/getKline", DATA, MarketApi::kline);
        r.get("appApi/market/getNewPriceList", RESULT, MarketApi::book);
        r.get("appApi/market/getSymbolDetail", RESULT, req -> ticker(req, pair(req, "symbol"), req.userOrNull()));
        r.get("appApi/market/getRealTimeDealList", RESULT, MarketApi::deals);
        r.get("appApi/market/getSymbolOpenStatus", RESULT, req -> String.valueOf(pair(req, "symbol").tradeable));
        r.get("appApi/market/getCurrencyExCny", DATA, MarketApi::cnyRate);
        r.post("appApi/market/collectSymbol", BOTH, MarketApi::collect);
        r.get("appApi/currency/detail", DATA, MarketApi::coinDetail);
        r.get("appApi/currency/getCurrencyIdByName", RESULT, MarketApi::coinIdByName);
    }

    static State.Pair pair(Req req, String param) {
        String s = req.need(param);
        State.Pair p = req.state.pair(s);
        if (p == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown trading pair " + s, "交易对不存在 " + s));
        }
        return p;
    }

    static boolean collected(State st, State.User u, State.Pair p) {
        return u != null && st.favourites.getOrDefault(u.id, Collections.<String>emptySet()).contains(p.symbol);
    }

    /** A pair's ticker in CurrencyBean's shape. */
    static Map<String, Object> ticker(Req req, State.Pair p, State.User u) {
        State st = req.state;
        BigDecimal cny = st.usdtPrice(p.quote).multiply(st.cnyPerUsdt()).multiply(p.price);
        return o("id", String.valueOf(p.id),
                "currency", p.symbol,
                "name", p.symbol,
                "symbol", p.dashed(),
                "currency1", p.base,
                "currency2", p.quote,
                "newPrice", num(p.price),
                "increase", p.increase(),
                "highPrice", num(p.high),
                "lowPrice", num(p.low),
                "high", num(p.high),
                "low", num(p.low),
                "close", num(p.price),
                "vol", num(p.vol),
                "amount", num(p.vol),
                "isCollect", collected(st, u, p) ? "1" : "0",
                "currencyExCNY", num(cny.setScale(2, RoundingMode.HALF_UP)),
                "buyFee", num(p.buyFee),
                "sellFee", num(p.sellFee),
                "sort", p.sort);
    }

    static Object symbolList(Req req) {
        State st = req.state;
        State.User u = req.userOrNull();
        String zone = req.str("currency", "");
        boolean onlyCollected = req.integer("isCollect", 0) == 1;
        List<Object> out = new ArrayList<>();
        for (State.Pair p : st.pairs.values()) {
            if (!zone.isEmpty() && !zone.equalsIgnoreCase(p.quote) && !zone.equalsIgnoreCase(p.symbol)
                    && !zone.equalsIgnoreCase(p.dashed())) {
                continue;
            }
            if (onlyCollected && !collected(st, u, p)) {
                continue;
            }
            // Asked without isCollect (the full list for the pair picker) a row names the base coin
            // in "currency" and the quote in "tradeCurrency"; with isCollect, "currency" is the pair.
            out.add(req.params.containsKey("isCollect") ? ticker(req, p, u) : Sockets.splitTicker(req, p, u));
        }
        return out;
    }

    /** type 1: biggest risers first; type 2: most traded first. */
    static Object symbolListByType(Req req) {
        State st = req.state;
        State.User u = req.userOrNull();
        String type = req.str("type", "1");
        List<State.Pair> list = new ArrayList<>(st.pairs.values());
        if ("1".equals(type)) {
            list.sort((a, b) -> change(b).compareTo(change(a)));
        } else {
            list.sort((a, b) -> b.vol.multiply(st.usdtPrice(b.base)).compareTo(a.vol.multiply(st.usdtPrice(a.base))));
        }
        List<Object> out = new ArrayList<>();
        for (State.Pair p : list) {
            out.add(ticker(req, p, u));
        }
        return out;
    }

    static BigDecimal change(State.Pair p) {
        return p.open.signum() == 0 ? BigDecimal.ZERO
                : p.price.subtract(p.open).divide(p.open, 8, RoundingMode.HALF_UP);
    }

    static Object hotList(Req req) {
        List<Object> out = new ArrayList<>();
        for (State.Pair p : req.state.pairs.values()) {
            if (p.hot) {
                out.add(o("currency", p.symbol, "newPrice", num(p.price), "increase", p.increase(),
                        "symbol", p.dashed(), "id", String.valueOf(p.id)));
            }
        }
        return out;
    }

    static Object quoteCurrencies(Req req) {
        Set<String> quotes = new LinkedHashSet<>();
        for (State.Pair p : req.state.pairs.values()) {
            quotes.add(p.quote);
        }
        List<Object> out = new ArrayList<>();
        for (String q : quotes) {
            State.Coin c = req.state.coin(q);
            out.add(o("currency", q, "name", q, "id", c == null ? null : String.valueOf(c.id),
                    "currencyId", c == null ? null : String.valueOf(c.id)));
        }
        return out;
    }

    static Object depthOptions(Req req) {
        State.Pair p = pair(req, "symbol");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < p.depths.size(); i++) {
            out.add(o("id", String.valueOf(i + 1), "depth", p.depths.get(i), "isDefault", i == 0 ? 1 : 0));
        }
        return out;
    }

    static Object kline(Req req) {
        State.Pair p = pair(req, "symbol");
        String period = req.str("period", "1min");
        int size = req.integer("size", 200);
        return o("data", Exchange.candles(req.state, p, period, size), "period", period,
                "symbol", p.dashed(), "ts", String.valueOf(req.state.now()));
    }

    static Object book(Req req) {
        State.Pair p = pair(req, "symbol");
        return Exchange.depth(req.state, p, req.str("depth", ""), 20);
    }

    static Object deals(Req req) {
        State.Pair p = pair(req, "symbol");
        List<Object> out = new ArrayList<>();
        List<State.Trade> trades = req.state.trades;
        for (int i = trades.size() - 1; i >= 0 && out.size() < 30; i--) {
            if (trades.get(i).symbol.equals(p.symbol)) {
                out.add(Exchange.tradeJson(req.state, trades.get(i)));
            }
        }
        return out;
    }

    static Object cnyRate(Req req) {
        String c = req.need("currency");
        State st = req.state;
        State.Pair p = st.pair(c);
        BigDecimal usdt = p != null ? st.usdtPrice(p.quote).multiply(p.price) : st.usdtPrice(c);
        if (p == null && st.coin(c) == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown currency " + c, "币种不存在 " + c));
        }
        return num(usdt.multiply(st.cnyPerUsdt()).setScale(4, RoundingMode.HALF_UP));
    }

    static Object collect(Req req) {
        State.User u = req.user();
        State.Pair p = pair(req, "symbol");
        Set<String> fav = req.state.favourites.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        if (fav.remove(p.symbol)) {
            return "0";
        }
        fav.add(p.symbol);
        return "1";
    }

    static Object coinDetail(Req req) {
        String c = req.need("currency");
        State.Coin coin = req.state.coinByIdOrName(c.contains("/") || c.contains("-") ? c.split("[/-]")[0] : c);
        if (coin == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown currency " + c, "币种不存在 " + c));
        }
        return o("id", coin.id, "fullName", State.s(coin.info, "fullName", coin.name),
                "describe", State.s(coin.info, "describe", ""),
                "officialWebsite", State.s(coin.info, "officialWebsite", ""),
                "whitePaper", State.s(coin.info, "whitePaper", ""),
                "publishTime", State.s(coin.info, "publishTime", ""),
                "publishVolume", State.s(coin.info, "publishVolume", ""),
                "circulateVolume", State.s(coin.info, "circulateVolume", ""));
    }

    static Object coinIdByName(Req req) {
        String name = req.need("currencyName");
        State.Coin coin = req.state.coin(name);
        if (coin == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown currency " + name, "币种不存在 " + name));
        }
        return String.valueOf(coin.id);
    }
}

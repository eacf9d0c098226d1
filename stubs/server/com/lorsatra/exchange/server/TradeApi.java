// Backend stand-in: coin trading (BB) — place and cancel entrusts, current/history lists, fills.
package com.lorsatra.exchange.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.BASE;
import static com.lorsatra.exchange.server.Routes.Env.DATA;
import static com.lorsatra.exchange.server.Routes.Env.RESULT;

final class TradeApi {
    private TradeApi() {
    }

    static void register(Routes r) {
        r.post("appApi/entrust/addOrder", BASE, TradeApi::add);
        r.post("appApi/entrust/cancelOrder", BASE, TradeApi::cancel);
        r.get("appApi/entrust/getCurrentList", DATA, TradeApi::current);
        r.get("appApi/entrust/getHistoryList", RESULT, TradeApi::history);
        r.get("appApi/entrust/getOrderDetail", RESULT, TradeApi::detail);
    }

    static Object add(Req req) {
        State.User u = req.user();
        State.Pair p = MarketApi.pair(req, "symbol");
        String type = req.need("type").toLowerCase(Locale.ROOT);
        if (!type.matches("(buy|sell)-(limit|market)")) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Unknown order type " + type, "委托类型错误 " + type));
        }
        if (!p.tradeable) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Trading is closed for this pair", "该交易对暂停交易"));
        }
        BigDecimal amount = req.decimal("amount");
        BigDecimal price = type.endsWith("limit") ? req.decimal("price") : null;
        Exchange.place(req.state, u, p, type, amount, price, req);
        return null;
    }

    static Object cancel(Req req) {
        State.User u = req.user();
        String sns = req.need("orderSns");
        List<State.Entrust> found = new ArrayList<>();
        for (String sn : sns.split(",")) {
            State.Entrust e = find(req.state, u, sn.trim());
            if (e == null) {
                throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such order " + sn, "委托不存在 " + sn));
            }
            if (!e.open()) {
                throw new Fail(UserApi.ERR_PARAM, req.tr("This order can no longer be cancelled", "该委托不可撤销"));
            }
            found.add(e);
        }
        for (State.Entrust e : found) {
            Exchange.cancel(req.state, e);
        }
        return null;
    }

    static State.Entrust find(State st, State.User u, String orderSn) {
        for (State.Entrust e : st.entrusts) {
            if (e.userId == u.id && (e.orderSn.equals(orderSn) || String.valueOf(e.id).equals(orderSn))) {
                return e;
            }
        }
        return null;
    }

    private static List<State.Entrust> mine(Req req, State.User u, boolean open) {
        String symbol = req.str("symbol", "");
        State.Pair only = symbol.isEmpty() ? null : req.state.pair(symbol);
        List<State.Entrust> out = new ArrayList<>();
        for (int i = req.state.entrusts.size() - 1; i >= 0; i--) {
            State.Entrust e = req.state.entrusts.get(i);
            if (e.userId == u.id && e.open() == open && (only == null || only.symbol.equals(e.symbol))) {
                out.add(e);
            }
        }
        return out;
    }

    static Object current(Req req) {
        State.User u = req.user();
        List<State.Entrust> all = mine(req, u, true);
        int pageNo = req.integer("pageNo", 1);
        int pageSize = req.integer("pageSize", 10);
        List<Object> rows = new ArrayList<>();
        for (State.Entrust e : Json.page(all, pageNo, pageSize)) {
            rows.add(Exchange.orderJson(req.state, e));
        }
        return o("data", rows, "page", Json.pager(Math.max(1, pageNo), pageSize, all.size()));
    }

    static Object history(Req req) {
        State.User u = req.user();
        List<State.Entrust> all = mine(req, u, false);
        all.sort((a, b) -> Long.compare(b.doneTime, a.doneTime));
        List<Object> rows = new ArrayList<>();
        for (State.Entrust e : Json.page(all, req.integer("pageNo", 1), req.integer("pageSize", 10))) {
            rows.add(Exchange.orderJson(req.state, e));
        }
        return o("data", rows, "list", rows);
    }

    static Object detail(Req req) {
        State.User u = req.user();
        State.Entrust e = find(req.state, u, req.need("orderSn"));
        if (e == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such order", "委托不存在"));
        }
        List<Object> rows = new ArrayList<>();
        for (State.Trade t : e.fills) {
            rows.add(Exchange.fillJson(req.state, e, t));
        }
        return rows;
    }
}

// Backend stand-in: fiat OTC (FB) — ads, orders and their status flow, payment methods.
package com.lorsatra.exchange.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.lorsatra.exchange.server.Json.num;
import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.BASE;
import static com.lorsatra.exchange.server.Routes.Env.DATA;
import static com.lorsatra.exchange.server.Routes.Env.RESULT;

/**
 * Ads: type 1 the advertiser buys coins, type 2 the advertiser sells (a selling advertiser's coins
 * are frozen for the ad). Order statuses as the app shows them: 1 awaiting the merchant, 2 awaiting
 * payment, 4 rejected, 5 paid, 6 completed, 7 cancelled, 8 under appeal.
 */
final class OtcApi {
    private OtcApi() {
    }

    static final long PAY_LIMIT_SECONDS = 15 * 60;
    static final long ACCEPT_LIMIT_SECONDS = 10 * 60;
    static final long APPEAL_AFTER_SECONDS = 10 * 60;

    static void register(Routes r) {
        r.get("appApi/releaseAd/allAdList", RESULT, OtcApi::allAds);
        r.get("appApi/releaseAd/myAdList", RESULT, OtcApi::myAds);
        r.post("appApi/releaseAd/placeAnAd", BASE, OtcApi::placeAd);
        r.post("appApi/releaseAd/upAd", BASE, OtcApi::updateAd);
        r.post("appApi/releaseAd/timeOut", BASE, OtcApi::pauseAd);
        r.get("appApi/releaseAd/cancelAd", BASE, OtcApi::cancelAd);
        r.get("appApi/releaseAd/getMargin", RESULT, OtcApi::margin);
        r.get("appApi/order/getCurrentPrice", RESULT, OtcApi::currentPrice);
        r.post("appApi/order/addOrder", RESULT, OtcApi::addOrder);
        r.post("appApi/order/fastAddOrder", RESULT, OtcApi::fastOrder);
        r.get("appApi/order/getOrderDetail", RESULT, OtcApi::orderDetail);
        r.get("appApi/order/getOrderStatus", RESULT, OtcApi::orderDetail);
        r.post("appApi/order/updateOrderStatus", BASE, OtcApi::updateOrder);
        r.get("appApi/order/getCancelInfo", RESULT, OtcApi::cancelInfo);
        r.get("appApi/order/getOrderPageList", RESULT, OtcApi::orderPage);
        r.get("appApi/order/getOrderList", RESULT, OtcApi::adOrders);
        r.get("appApi/paymentByUser/list", RESULT, OtcApi::sellerPayments);
        r.get("appApi/userPayment/list", RESULT, OtcApi::paymentList);
        r.get("appApi/userPayment/details", RESULT, req -> paymentJson(req, ownPayment(req, req.user())));
        r.post("appApi/userPayment/add", BASE, OtcApi::addPayment);
        r.post("appApi/userPayment/edit", BASE, OtcApi::editPayment);
        r.get("appApi/userPayment/open", BASE, OtcApi::openPayment);
        r.get("appApi/userPayment/default", DATA, OtcApi::defaultPayment);
        r.get("appApi/userPayment/delete", DATA, OtcApi::deletePayment);
    }

    // ------------------------------------------------------------------ views

    static String secs(long millis) {
        return millis <= 0 ? null : String.valueOf(millis / 1000);
    }

    static boolean online(State st, State.User u) {
        return u.lastOnline > 0 && st.now() - u.lastOnline < 60_000;
    }

    static int completedOrders(State st, int userId) {
        int n = 0;
        for (State.OtcOrder o : st.otcOrders) {
            if (o.status == 6 && (o.buyerId == userId || o.sellerId == userId)) {
                n++;
            }
        }
        return n;
    }

    /** Average minutes from payment to release of the user's completed sales ("" when none). */
    static String averageRelease(State st, int userId) {
        long sum = 0;
        int n = 0;
        for (State.OtcOrder o : st.otcOrders) {
            if (o.status == 6 && o.sellerId == userId && o.payTime > 0) {
                sum += o.releaseTime - o.payTime;
                n++;
            }
        }
        return n == 0 ? "" : String.valueOf(Math.max(1, sum / n / 60_000));
    }

    static List<Object> paymentWay(State.Ad ad) {
        List<Object> out = new ArrayList<>();
        for (String p : ad.paymentIds) {
            if (p.matches("\\d+")) {
                out.add(o("id", Integer.parseInt(p)));
            }
        }
        return out;
    }

    static String adStatus(State st, State.Ad ad) {
        if (ad.status == 3) {
            return "4";
        }
        if (ad.remaining.signum() == 0 && !hasOpenOrders(st, ad)) {
            return "3";
        }
        return ad.remaining.compareTo(ad.amount) < 0 ? "2" : "1";
    }

    static boolean hasOpenOrders(State st, State.Ad ad) {
        for (State.OtcOrder o : st.otcOrders) {
            if (o.adId == ad.id && open(o)) {
                return true;
            }
        }
        return false;
    }

    static boolean open(State.OtcOrder o) {
        return o.status == 1 || o.status == 2 || o.status == 5 || o.status == 8;
    }

    static Map<String, Object> adJson(Req req, State.Ad ad) {
        State st = req.state;
        State.User owner = st.user(ad.userId);
        State.Coin c = st.coin(ad.coinId);
        State.Fiat f = fiatById(st, ad.fiatId);
        String status = adStatus(st, ad);
        return o("id", ad.id, "adId", String.valueOf(ad.id), "adSn", ad.adSn, "type", String.valueOf(ad.type),
                "status", status,
                "virtualCurrencyId", String.valueOf(c.id), "virtualCurrencyName", c.name, "tradeCurrencyName", c.name,
                "legalCurrencyId", String.valueOf(f.id), "legalCurrencyName", f.name, "settleCurrencyName", f.name,
                "settleCurrency", f.name,
                "unitPrice", num(ad.unitPrice), "amount", num(ad.remaining), "amountRemaining", num(ad.remaining),
                "totalPrice", num(ad.remaining.multiply(ad.unitPrice).setScale(2, RoundingMode.HALF_UP)),
                "quotaMin", num(ad.quotaMin), "quotaMax", num(ad.quotaMax),
                "isCancel", ad.status != 3 && !"3".equals(status) ? "1" : "0",
                "isTimeOut", ad.status == 2 ? "2" : "1",
                "isOnline", online(st, owner) ? "1" : "0",
                "adUserId", owner.id,
                "nickname", owner.nickname != null ? owner.nickname : UserApi.defaultNickname(owner),
                "userName", UserApi.mask(owner.account()), "avatar", owner.avatar,
                "timeConsuming", String.valueOf(ad.timeLimit),
                "transactionNum", String.valueOf(completedOrders(st, owner.id)),
                "paymentWay", paymentWay(ad),
                "createTime", secs(ad.createTime));
    }

    static State.Fiat fiatById(State st, int id) {
        return st.fiat(String.valueOf(id));
    }

    /** An order as the viewer sees it (type "1" when the viewer buys, isBusiness "1" for the ad owner). */
    static Map<String, Object> orderJson(Req req, State.OtcOrder ord, State.User viewer) {
        State st = req.state;
        State.Ad ad = ad(st, ord.adId);
        State.Coin c = st.coin(ord.coinId);
        State.Fiat f = fiatById(st, ord.fiatId);
        boolean viewerBuys = viewer.id == ord.buyerId;
        State.User other = st.user(viewerBuys ? ord.sellerId : ord.buyerId);
        State.User seller = st.user(ord.sellerId);
        long now = st.now();
        Long remaining = null;
        if (ord.status == 1) {
            remaining = Math.max(0, ord.createTime / 1000 + ACCEPT_LIMIT_SECONDS - now / 1000);
        } else if (ord.status == 2) {
            remaining = Math.max(0, ord.acceptTime / 1000 + PAY_LIMIT_SECONDS - now / 1000);
        }
        Long appeal = ord.status == 5 ? Math.max(0, ord.payTime / 1000 + APPEAL_AFTER_SECONDS - now / 1000) : null;
        if (ord.status == 5) {
            remaining = appeal; // the seller's time to release before the buyer may appeal
        }
        int takerId = ord.buyerId == ord.adUserId ? ord.sellerId : ord.buyerId;
        return o("id", ord.id, "orderSn", ord.orderSn, "adId", String.valueOf(ord.adId),
                "adSn", ad == null ? null : ad.adSn,
                "type", viewerBuys ? "1" : "2", "status", String.valueOf(ord.status),
                "virtualCurrencyId", String.valueOf(c.id), "virtualCurrencyName", c.name, "tradeCurrencyName", c.name,
                "legalCurrencyName", f.name, "settleCurrencyName", f.name, "settleCurrency", f.name,
                "unitPrice", num(ord.unitPrice), "amount", num(ord.amount), "totalPrice", num(ord.total),
                "fee", num(ord.fee),
                "adUserId", ord.adUserId, "dealUserId", takerId, "sellUserId", String.valueOf(ord.sellerId),
                "sellUserHavePassword", seller.safePassword != null ? "1" : "0",
                "isBusiness", viewer.id == ord.adUserId ? "1" : "0",
                "isOnline", online(st, other) ? "1" : "0",
                "nickname", other.nickname != null ? other.nickname : UserApi.defaultNickname(other),
                "userName", UserApi.mask(other.account()), "avatar", other.avatar,
                "kycName", other.kycName,
                "dealAverageTime", averageRelease(st, other.id),
                "volume", String.valueOf(completedOrders(st, other.id)),
                "transactionNum", String.valueOf(completedOrders(st, other.id)),
                "timeConsuming", ad == null ? null : String.valueOf(ad.timeLimit),
                "createTime", secs(ord.createTime), "confirmTime", secs(ord.acceptTime),
                "payTime", secs(ord.payTime), "releaseTime", secs(ord.releaseTime),
                "cancelTime", secs(ord.cancelTime), "refuseTime", secs(ord.refuseTime),
                "remainingTime", remaining == null ? null : String.valueOf(remaining),
                "appealTime", appeal == null ? null : String.valueOf(appeal),
                "payType", ord.payType);
    }

    static State.Ad ad(State st, int id) {
        for (State.Ad a : st.ads) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    static State.Ad ownAd(Req req, State.User u, int id) {
        State.Ad a = ad(req.state, id);
        if (a == null || a.userId != u.id) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such ad", "广告不存在"));
        }
        return a;
    }

    // ------------------------------------------------------------------ time limits

    /** Orders not accepted or not paid in time are cancelled (run before every OTC reply). */
    static void expire(State st) {
        long now = st.now();
        for (State.OtcOrder o : st.otcOrders) {
            if ((o.status == 1 && now - o.createTime > ACCEPT_LIMIT_SECONDS * 1000)
                    || (o.status == 2 && now - o.acceptTime > PAY_LIMIT_SECONDS * 1000)) {
                close(st, o, 7);
                o.cancelTime = now;
            }
        }
    }

    /** Ends an order without a trade (cancel 7 / reject 4): the held coins go back. */
    static void close(State st, State.OtcOrder o, int status) {
        State.Ad ad = ad(st, o.adId);
        State.Coin c = st.coin(o.coinId);
        boolean adOpen = ad != null && ad.status != 3;
        if (o.sellerId == o.adUserId) {
            // Coins came out of the selling ad.
            if (adOpen) {
                ad.remaining = ad.remaining.add(o.amount);
                ad.frozen = ad.frozen.add(o.amount);
            } else {
                State.Balance b = st.balance(o.sellerId, c.name);
                b.frozen = b.frozen.subtract(o.amount);
                b.available = b.available.add(o.amount);
            }
        } else {
            // The taker sold into a buying ad: the taker's coins go back.
            State.Balance b = st.balance(o.sellerId, c.name);
            b.frozen = b.frozen.subtract(o.amount);
            b.available = b.available.add(o.amount);
            if (adOpen) {
                ad.remaining = ad.remaining.add(o.amount);
            }
        }
        o.status = status;
        st.listener.balanceChanged(o.sellerId, c.name);
    }

    // ------------------------------------------------------------------ ads

    static Object allAds(Req req) {
        State st = req.state;
        expire(st);
        State.Coin c = AssetApi.coin(req, "virtualCurrencyId");
        int type = req.integer("type", 2);
        String fiat = req.str("legalCurrencyId", "");
        String payment = req.str("paymentId", "");
        String amount = req.str("transactionAmount", "");
        List<State.Ad> list = new ArrayList<>();
        for (State.Ad a : st.ads) {
            if (a.coinId != c.id || a.type != type || a.status != 1 || a.remaining.signum() <= 0) {
                continue;
            }
            if (!fiat.isEmpty() && !fiat.equals(String.valueOf(a.fiatId))) {
                continue;
            }
            if (!payment.isEmpty() && !a.paymentIds.contains(payment)) {
                continue;
            }
            if (!amount.isEmpty()) {
                BigDecimal want = new BigDecimal(amount);
                if (want.compareTo(a.quotaMin) < 0 || want.compareTo(a.quotaMax) > 0) {
                    continue;
                }
            }
            list.add(a);
        }
        // Buyers see the cheapest sellers first, sellers the best-paying buyers first.
        Comparator<State.Ad> byPrice = Comparator.comparing(a -> a.unitPrice);
        list.sort(type == 2 ? byPrice : byPrice.reversed());
        List<Object> rows = new ArrayList<>();
        for (State.Ad a : Json.page(list, req.integer("pageNo", 1), req.integer("pageSize", 10))) {
            rows.add(adJson(req, a));
        }
        return o("list", rows, "data", rows);
    }

    static Object myAds(Req req) {
        State.User u = req.user();
        expire(req.state);
        List<State.Ad> list = new ArrayList<>();
        for (int i = req.state.ads.size() - 1; i >= 0; i--) {
            if (req.state.ads.get(i).userId == u.id) {
                list.add(req.state.ads.get(i));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (State.Ad a : Json.page(list, req.integer("pageNo", 1), req.integer("pageSize", 10))) {
            rows.add(adJson(req, a));
        }
        return o("list", rows, "data", rows);
    }

    static Object placeAd(Req req) {
        State.User u = req.user();
        State st = req.state;
        State.Coin c = AssetApi.coin(req, "virtualCurrencyId");
        State.Fiat f = st.fiat(req.need("legalCurrencyId"));
        if (f == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown fiat currency", "法币不存在"));
        }
        int type = req.integer("type", 0);
        if (type != 1 && type != 2) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Unknown ad type", "广告类型错误"));
        }
        BigDecimal price = req.decimal("unitPrice");
        BigDecimal amount = req.decimal("amount");
        BigDecimal min = req.decimal("quotaMin");
        BigDecimal max = req.decimal("quotaMax");
        String payWay = req.need("payWay");
        if (price.signum() <= 0 || amount.signum() <= 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Price and amount must be above zero", "价格和数量必须大于0"));
        }
        if (min.compareTo(max) > 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("The minimum is above the maximum", "单笔最小额不能大于最大额"));
        }
        if (!"2".equals(u.kycStatus)) {
            throw new Fail(408, req.tr("Please complete identity verification first", "请先完成实名认证"));
        }
        List<String> payments = new ArrayList<>();
        for (String p : payWay.split(",")) {
            String id = p.trim();
            if (id.isEmpty()) {
                continue;
            }
            boolean has = false;
            for (State.Payment pm : st.payments) {
                if (pm.userId == u.id && pm.paymentId.equals(id) && pm.open) {
                    has = true;
                }
            }
            if (!has) {
                throw new Fail(UserApi.ERR_PARAM, req.tr("Please add and enable that payment method first", "请先添加并开启该收款方式"));
            }
            payments.add(id);
        }
        if (type == 2) {
            State.Balance b = st.balance(u.id, c.name);
            if (b.available.compareTo(amount) < 0) {
                throw new Fail(UserApi.ERR_PARAM, req.tr("Insufficient balance", "余额不足"));
            }
            b.available = b.available.subtract(amount);
            b.frozen = b.frozen.add(amount);
            st.listener.balanceChanged(u.id, c.name);
        }
        State.Ad ad = new State.Ad();
        ad.id = st.newId();
        ad.adSn = "AD" + ad.id;
        ad.userId = u.id;
        ad.type = type;
        ad.coinId = c.id;
        ad.fiatId = f.id;
        ad.unitPrice = price;
        ad.amount = amount;
        ad.remaining = amount;
        ad.frozen = type == 2 ? amount : BigDecimal.ZERO;
        ad.quotaMin = min;
        ad.quotaMax = max;
        ad.paymentIds = payments;
        ad.remark = req.str("paymentMark", null);
        ad.createTime = st.now();
        st.ads.add(ad);
        return null;
    }

    static Object updateAd(Req req) {
        State.User u = req.user();
        State st = req.state;
        State.Ad ad = ownAd(req, u, req.integer("id", 0));
        if (ad.status == 3) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This ad is revoked", "广告已撤销"));
        }
        BigDecimal amount = req.decimal("amount");
        BigDecimal price = req.decimal("unitPrice");
        BigDecimal min = req.decimal("quotaMin");
        BigDecimal max = req.decimal("quotaMax");
        if (min.compareTo(max) > 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("The minimum is above the maximum", "单笔最小额不能大于最大额"));
        }
        if (ad.type == 2) {
            State.Coin c = st.coin(ad.coinId);
            State.Balance b = st.balance(u.id, c.name);
            BigDecimal delta = amount.subtract(ad.remaining);
            if (delta.signum() > 0 && b.available.compareTo(delta) < 0) {
                throw new Fail(UserApi.ERR_PARAM, req.tr("Insufficient balance", "余额不足"));
            }
            b.available = b.available.subtract(delta);
            b.frozen = b.frozen.add(delta);
            ad.frozen = ad.frozen.add(delta);
            st.listener.balanceChanged(u.id, c.name);
        }
        ad.amount = ad.amount.add(amount.subtract(ad.remaining));
        ad.remaining = amount;
        ad.unitPrice = price;
        ad.quotaMin = min;
        ad.quotaMax = max;
        return null;
    }

    static Object pauseAd(Req req) {
        State.User u = req.user();
        State.Ad ad = ownAd(req, u, req.integer("id", 0));
        if (ad.status == 3) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This ad is revoked", "广告已撤销"));
        }
        ad.status = req.integer("type", 1) == 1 ? 2 : 1;
        return null;
    }

    static Object cancelAd(Req req) {
        State.User u = req.user();
        State st = req.state;
        State.Ad ad = ownAd(req, u, req.integer("id", 0));
        if (ad.status == 3) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This ad is already revoked", "广告已撤销"));
        }
        if (hasOpenOrders(st, ad)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This ad has open orders", "该广告有进行中的订单"));
        }
        if (ad.frozen.signum() > 0) {
            State.Coin c = st.coin(ad.coinId);
            State.Balance b = st.balance(u.id, c.name);
            b.frozen = b.frozen.subtract(ad.frozen);
            b.available = b.available.add(ad.frozen);
            ad.frozen = BigDecimal.ZERO;
            st.listener.balanceChanged(u.id, c.name);
        }
        ad.status = 3;
        return null;
    }

    /** The ad's margin: the coins still on offer in it (the app caps a taker's quantity by it). */
    static Object margin(Req req) {
        req.user();
        expire(req.state);
        State.Ad ad = ad(req.state, req.integer("id", 0));
        if (ad == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such ad", "广告不存在"));
        }
        return num(ad.remaining);
    }

    /** Best ad for a taker: buying takes the cheapest selling ad, selling the best-paying buying ad. */
    static State.Ad best(State st, int coinId, int fiatId, boolean takerBuys, BigDecimal amount) {
        State.Ad best = null;
        for (State.Ad a : st.ads) {
            if (a.coinId != coinId || a.fiatId != fiatId || a.status != 1 || a.type != (takerBuys ? 2 : 1)) {
                continue;
            }
            if (amount != null) {
                BigDecimal total = amount.multiply(a.unitPrice);
                if (a.remaining.compareTo(amount) < 0 || total.compareTo(a.quotaMin) < 0 || total.compareTo(a.quotaMax) > 0) {
                    continue;
                }
            } else if (a.remaining.signum() <= 0) {
                continue;
            }
            if (best == null || (takerBuys ? a.unitPrice.compareTo(best.unitPrice) < 0 : a.unitPrice.compareTo(best.unitPrice) > 0)) {
                best = a;
            }
        }
        return best;
    }

    static Object currentPrice(Req req) {
        State st = req.state;
        expire(st);
        State.Coin c = AssetApi.coin(req, "tradeCurrencyId");
        State.Fiat f = st.fiat(req.need("settleCurrencyId"));
        if (f == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("Unknown fiat currency", "法币不存在"));
        }
        State.Ad a = best(st, c.id, f.id, req.integer("type", 1) == 1, null);
        return o("valuing", a == null ? "0" : num(a.unitPrice), "settleCurrency", f.name,
                "tradeCurrencyName", c.name, "settleCurrencyName", f.name);
    }

    static Object addOrder(Req req) {
        State.User u = req.user();
        expire(req.state);
        State.Ad ad = ad(req.state, req.integer("adId", 0));
        if (ad == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such ad", "广告不存在"));
        }
        boolean takerBuys = req.integer("type", ad.type == 2 ? 1 : 2) == 1;
        if (takerBuys != (ad.type == 2)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This ad does not trade that way", "交易方向与广告不符"));
        }
        return String.valueOf(createOrder(req, u, ad, req.decimal("amount"), false).id);
    }

    static Object fastOrder(Req req) {
        State.User u = req.user();
        State st = req.state;
        expire(st);
        State.Coin c = AssetApi.coin(req, "tradeCurrencyId");
        State.Fiat f = st.fiat(req.need("settleCurrencyId"));
        BigDecimal amount = req.decimal("amount");
        boolean takerBuys = "1".equals(req.str("type", "1"));
        State.Ad ad = f == null ? null : best(st, c.id, f.id, takerBuys, amount);
        if (ad == null) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No business available for this amount", "暂无可匹配的商家"));
        }
        return String.valueOf(createOrder(req, u, ad, amount, true).id);
    }

    static State.OtcOrder createOrder(Req req, State.User u, State.Ad ad, BigDecimal amount, boolean fast) {
        State st = req.state;
        if (ad.userId == u.id) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("You cannot trade with your own ad", "不能与自己的广告交易"));
        }
        if (ad.status != 1) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This ad is not trading now", "该广告暂停交易"));
        }
        if (amount.signum() <= 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Please enter an amount", "请输入数量"));
        }
        if (amount.compareTo(ad.remaining) > 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Not enough left in this ad", "广告剩余数量不足"));
        }
        BigDecimal total = amount.multiply(ad.unitPrice).setScale(2, RoundingMode.HALF_UP);
        if (total.compareTo(ad.quotaMin) < 0 || total.compareTo(ad.quotaMax) > 0) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("The total must be between " + num(ad.quotaMin) + " and " + num(ad.quotaMax),
                    "单笔限额 " + num(ad.quotaMin) + " - " + num(ad.quotaMax)));
        }
        int cancelsToday = cancelsToday(st, u.id);
        boolean takerBuys = ad.type == 2;
        if (takerBuys && cancelsToday >= 3) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Too many cancelled orders today", "今日取消次数过多"));
        }
        State.Coin c = st.coin(ad.coinId);
        if (takerBuys) {
            ad.remaining = ad.remaining.subtract(amount);
            ad.frozen = ad.frozen.subtract(amount);
        } else {
            State.Balance b = st.balance(u.id, c.name);
            if (b.available.compareTo(amount) < 0) {
                throw new Fail(UserApi.ERR_PARAM, req.tr("Insufficient balance", "余额不足"));
            }
            b.available = b.available.subtract(amount);
            b.frozen = b.frozen.add(amount);
            ad.remaining = ad.remaining.subtract(amount);
            st.listener.balanceChanged(u.id, c.name);
        }
        State.OtcOrder o = new State.OtcOrder();
        o.id = st.newId();
        o.orderSn = "F" + o.id;
        o.adId = ad.id;
        o.adUserId = ad.userId;
        o.buyerId = takerBuys ? u.id : ad.userId;
        o.sellerId = takerBuys ? ad.userId : u.id;
        o.coinId = ad.coinId;
        o.fiatId = ad.fiatId;
        o.amount = amount;
        o.unitPrice = ad.unitPrice;
        o.total = total;
        o.status = 1;
        o.createTime = st.now();
        o.fast = fast;
        st.otcOrders.add(o);
        st.addMessage(ad.userId, "51", "New OTC order", "Order " + o.orderSn + " is waiting for you", null, String.valueOf(o.id));
        return o;
    }

    static int cancelsToday(State st, int userId) {
        long dayStart = st.now() - Math.floorMod(st.now(), 86_400_000L);
        int n = 0;
        for (State.OtcOrder o : st.otcOrders) {
            if (o.status == 7 && o.buyerId == userId && o.cancelTime >= dayStart) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ orders

    static State.OtcOrder myOrder(Req req, State.User u, int id) {
        for (State.OtcOrder o : req.state.otcOrders) {
            if (o.id == id && (o.buyerId == u.id || o.sellerId == u.id)) {
                return o;
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such order", "订单不存在"));
    }

    static Object orderDetail(Req req) {
        State.User u = req.user();
        expire(req.state);
        return orderJson(req, myOrder(req, u, req.integer("orderId", 0)), u);
    }

    /** orderStatus 1 accept, 2 cancel, 3 reject, 4 paid, 5 confirm receipt (release), 6 appeal. */
    static Object updateOrder(Req req) {
        State.User u = req.user();
        State st = req.state;
        expire(st);
        State.OtcOrder o = myOrder(req, u, req.integer("orderId", 0));
        String action = req.need("orderStatus");
        long now = st.now();
        boolean merchant = u.id == o.adUserId;
        boolean buyer = u.id == o.buyerId;
        switch (action) {
            case "1":
                require(req, merchant && o.status == 1);
                o.status = 2;
                o.acceptTime = now;
                notifyOther(st, o, u, "51", "Order accepted");
                break;
            case "2":
                require(req, buyer && (o.status == 1 || o.status == 2));
                close(st, o, 7);
                o.cancelTime = now;
                notifyOther(st, o, u, "54", "Order cancelled");
                break;
            case "3":
                require(req, merchant && o.status == 1);
                close(st, o, 4);
                o.refuseTime = now;
                notifyOther(st, o, u, "54", "Order rejected");
                break;
            case "4": {
                require(req, buyer && o.status == 2);
                String payType = req.str("payType", "");
                if (payType.isEmpty()) {
                    throw new Fail(UserApi.ERR_PARAM, req.tr("Please choose a payment method", "请选择支付方式"));
                }
                o.status = 5;
                o.payTime = now;
                o.payType = payType;
                notifyOther(st, o, u, "52", "Buyer has paid");
                break;
            }
            case "5": {
                require(req, u.id == o.sellerId && (o.status == 5 || o.status == 8));
                State.Coin c = st.coin(o.coinId);
                State.Balance from = st.balance(o.sellerId, c.name);
                State.Balance to = st.balance(o.buyerId, c.name);
                from.frozen = from.frozen.subtract(o.amount);
                to.available = to.available.add(o.amount.subtract(o.fee));
                o.status = 6;
                o.releaseTime = now;
                o.confirmTime = o.confirmTime == 0 ? now : o.confirmTime;
                st.listener.balanceChanged(o.sellerId, c.name);
                st.listener.balanceChanged(o.buyerId, c.name);
                notifyOther(st, o, u, "53", "Coins released");
                break;
            }
            case "6":
                require(req, o.status == 5);
                if (now - o.payTime < APPEAL_AFTER_SECONDS * 1000) {
                    throw new Fail(UserApi.ERR_PARAM, req.tr("You can appeal 10 minutes after payment", "付款10分钟后才能申诉"));
                }
                o.status = 8;
                o.appealTime = now;
                notifyOther(st, o, u, "52", "Order under appeal");
                break;
            default:
                throw new Fail(UserApi.ERR_PARAM, req.tr("Unknown action " + action, "操作错误 " + action));
        }
        return null;
    }

    private static void require(Req req, boolean ok) {
        if (!ok) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This step is not possible for this order now", "当前订单状态不能进行此操作"));
        }
    }

    private static void notifyOther(State st, State.OtcOrder o, State.User actor, String type, String title) {
        int other = actor.id == o.buyerId ? o.sellerId : o.buyerId;
        st.addMessage(other, type, title, "Order " + o.orderSn + ": " + title, null, String.valueOf(o.id));
    }

    static Object cancelInfo(Req req) {
        State.User u = req.user();
        return o("totalTimes", cancelsToday(req.state, u.id));
    }

    /** Tab filter of the order list → order status (see FBOrderFormActivity). */
    static int statusForFilter(String filter) {
        switch (filter) {
            case "5":
                return 1;
            case "1":
                return 2;
            case "2":
                return 5;
            case "3":
                return 6;
            case "4":
                return 4;
            case "6":
                return 8;
            case "7":
                return 7;
            default:
                return -1;
        }
    }

    static Object orderPage(Req req) {
        State.User u = req.user();
        expire(req.state);
        boolean merchant = "1".equals(req.str("isAdUser", "0"));
        String filter = req.str("orderStatus", "");
        int status = filter.isEmpty() ? 0 : statusForFilter(filter);
        List<State.OtcOrder> list = new ArrayList<>();
        for (int i = req.state.otcOrders.size() - 1; i >= 0; i--) {
            State.OtcOrder o = req.state.otcOrders.get(i);
            boolean mine = merchant ? o.adUserId == u.id : (o.buyerId == u.id || o.sellerId == u.id) && o.adUserId != u.id;
            if (mine && (status == 0 || o.status == status)) {
                list.add(o);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (State.OtcOrder o : Json.page(list, req.integer("pageNo", 1), req.integer("pageSize", 10))) {
            rows.add(orderJson(req, o, u));
        }
        return o("list", rows, "data", rows);
    }

    static Object adOrders(Req req) {
        State.User u = req.user();
        expire(req.state);
        State.Ad ad = ownAd(req, u, req.integer("adId", 0));
        List<Object> rows = new ArrayList<>();
        for (int i = req.state.otcOrders.size() - 1; i >= 0; i--) {
            State.OtcOrder o = req.state.otcOrders.get(i);
            if (o.adId == ad.id) {
                rows.add(orderJson(req, o, u));
            }
        }
        return rows;
    }

    /** The seller's enabled payment accounts that the ad accepts. */
    static Object sellerPayments(Req req) {
        req.user();
        State st = req.state;
        int sellerId = req.integer("userId", 0);
        State.Ad ad = ad(st, req.integer("adId", 0));
        List<Object> rows = new ArrayList<>();
        for (State.Payment p : st.payments) {
            if (p.userId == sellerId && p.open && (ad == null || ad.paymentIds.contains(p.paymentId))) {
                Map<String, Object> m = paymentJson(req, p);
                // The account's last four characters; the app puts its own parentheses round them.
                m.put("accountLable", p.account == null || p.account.length() < 4 ? p.account
                        : p.account.substring(p.account.length() - 4));
                rows.add(m);
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ payment methods

    static String paymentName(Req req, String paymentId) {
        for (com.google.gson.JsonElement e : State.arr(req.state.seed, "paymentTypes")) {
            com.google.gson.JsonObject t = e.getAsJsonObject();
            if (paymentId.equals(State.s(t, "id", ""))) {
                return req.chinese() ? State.s(t, "zh", "") : State.s(t, "name", "");
            }
        }
        return paymentId;
    }

    static Map<String, Object> paymentJson(Req req, State.Payment p) {
        String countryStr = p.countryId == null ? null : countryName(req, p.countryId);
        return o("id", String.valueOf(p.id), "paymentId", p.paymentId, "paymentStr", paymentName(req, p.paymentId),
                "account", p.account, "username", p.username, "image", p.image, "imageUrl", p.image,
                "bank", p.bank, "bankName", p.bank, "issuer", p.issuer, "countryId", p.countryId,
                "countryStr", countryStr, "countryOfBank", countryStr,
                "status", p.open ? "1" : "2", "defaultPayment", p.isDefault ? "2" : "1");
    }

    static String countryName(Req req, String countryId) {
        for (com.google.gson.JsonElement e : State.arr(req.state.seed, "countries")) {
            com.google.gson.JsonObject c = e.getAsJsonObject();
            if (countryId.equals(State.s(c, "id", ""))) {
                return req.chinese() ? State.s(c, "name", "") : State.s(c, "enName", "");
            }
        }
        return null;
    }

    static Object paymentList(Req req) {
        State.User u = req.user();
        List<Object> rows = new ArrayList<>();
        for (State.Payment p : req.state.payments) {
            if (p.userId == u.id) {
                rows.add(paymentJson(req, p));
            }
        }
        return rows;
    }

    static State.Payment ownPayment(Req req, State.User u) {
        String id = req.need("id");
        for (State.Payment p : req.state.payments) {
            if (String.valueOf(p.id).equals(id) && p.userId == u.id) {
                return p;
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such payment method", "收款方式不存在"));
    }

    private static void fillPayment(Req req, State.Payment p) {
        p.paymentId = req.need("paymentId");
        p.account = req.need("account");
        p.username = req.need("username");
        if ("4".equals(p.paymentId)) {
            p.bank = req.need("bank");
            p.issuer = req.str("issuer", "");
            p.countryId = req.str("countryId", null);
        }
        if ("1".equals(p.paymentId) || "2".equals(p.paymentId)) {
            String image = req.need("image");
            p.image = ContentApi.attachmentUrl(req, image);
        }
    }

    static Object addPayment(Req req) {
        State.User u = req.user();
        State st = req.state;
        String paymentId = req.need("paymentId");
        int banks = 0;
        for (State.Payment p : st.payments) {
            if (p.userId == u.id && p.paymentId.equals(paymentId)) {
                if (!"4".equals(paymentId)) {
                    throw new Fail(UserApi.ERR_EXISTS, req.tr("This payment method is already added", "该收款方式已添加"));
                }
                banks++;
            }
        }
        if (banks >= 5) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("At most five bank cards", "最多添加5张银行卡"));
        }
        State.Payment p = new State.Payment();
        p.id = st.newId();
        p.userId = u.id;
        fillPayment(req, p);
        p.isDefault = "4".equals(paymentId) && banks == 0;
        st.payments.add(p);
        return null;
    }

    static Object editPayment(Req req) {
        State.User u = req.user();
        State.Payment p = ownPayment(req, u);
        String before = p.paymentId;
        fillPayment(req, p);
        if (!before.equals(p.paymentId)) {
            p.paymentId = before;
            throw new Fail(UserApi.ERR_PARAM, req.tr("The payment type cannot change", "收款类型不能修改"));
        }
        return null;
    }

    /** type 2 switches the account on, 1 off (the default bank card cannot be switched off). */
    static Object openPayment(Req req) {
        State.User u = req.user();
        State.Payment p = ownPayment(req, u);
        boolean on = req.integer("type", 2) == 2;
        if (!on && p.isDefault) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("The default bank card cannot be switched off", "默认银行卡不能关闭"));
        }
        p.open = on;
        return null;
    }

    static Object defaultPayment(Req req) {
        State.User u = req.user();
        State.Payment p = ownPayment(req, u);
        if (!"4".equals(p.paymentId)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("Only a bank card can be the default", "只有银行卡可设为默认"));
        }
        for (State.Payment q : req.state.payments) {
            if (q.userId == u.id && "4".equals(q.paymentId)) {
                q.isDefault = q == p;
            }
        }
        p.open = true;
        return null;
    }

    static Object deletePayment(Req req) {
        State.User u = req.user();
        State.Payment p = ownPayment(req, u);
        if (p.isDefault) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("The default bank card cannot be deleted", "默认银行卡不能删除"));
        }
        req.state.payments.remove(p);
        return null;
    }
}

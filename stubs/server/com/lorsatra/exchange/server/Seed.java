// Backend stand-in: fills a State from the seed file (coins, pairs, fiats, notices, articles, users...).
package com.lorsatra.exchange.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

final class Seed {
    private Seed() {
    }

    static void apply(State st, JsonObject seed) {
        for (JsonElement e : State.arr(seed, "coins")) {
            JsonObject o = e.getAsJsonObject();
            State.Coin c = new State.Coin();
            c.id = o.get("id").getAsInt();
            c.name = o.get("name").getAsString();
            c.info = o;
            c.usdtPrice = dec(o, "usdtPrice", "0");
            c.withdrawFee = dec(o, "withdrawFee", "0");
            c.withdrawMin = dec(o, "withdrawMin", "0");
            c.transferFee = dec(o, "transferFee", "0");
            c.transferMax = dec(o, "transferMax", "0");
            c.recharge = State.b(o, "recharge", true);
            c.withdraw = State.b(o, "withdraw", true);
            c.transfer = State.b(o, "transfer", true);
            c.otc = State.b(o, "otc", false);
            c.memo = State.b(o, "memo", false);
            st.coins.put(c.name, c);
        }
        for (JsonElement e : State.arr(seed, "legalCurrencies")) {
            JsonObject o = e.getAsJsonObject();
            State.Fiat f = new State.Fiat();
            f.id = o.get("id").getAsInt();
            f.name = o.get("name").getAsString();
            f.symbol = State.s(o, "symbol", "");
            f.cnyRate = dec(o, "cnyRate", "1");
            st.fiats.put(f.name, f);
        }
        int sort = 0;
        for (JsonElement e : State.arr(seed, "pairs")) {
            JsonObject o = e.getAsJsonObject();
            State.Pair p = new State.Pair();
            p.id = o.get("id").getAsInt();
            p.symbol = o.get("symbol").getAsString();
            p.base = p.symbol.split("/")[0];
            p.quote = p.symbol.split("/")[1];
            p.price = dec(o, "price", "0");
            p.open = dec(o, "open", p.price.toPlainString());
            p.high = dec(o, "high", p.price.toPlainString()).max(p.price);
            p.low = dec(o, "low", p.price.toPlainString()).min(p.price);
            p.vol = dec(o, "vol", "0");
            p.zone = State.s(o, "zone", p.quote);
            p.hot = State.b(o, "hot", false);
            p.tradeable = State.b(o, "tradeable", true);
            p.buyFee = dec(o, "buyFee", "0.002");
            p.sellFee = dec(o, "sellFee", "0.002");
            for (JsonElement d : State.arr(o, "depths")) {
                p.depths.add(d.getAsString());
            }
            p.sort = sort++;
            st.pairs.put(p.symbol, p);
        }
        for (JsonElement e : State.arr(seed, "notices")) {
            st.notices.add(notice(st, e.getAsJsonObject()));
        }
        for (JsonElement e : State.arr(seed, "articles")) {
            st.articles.add(notice(st, e.getAsJsonObject()));
        }
        for (JsonElement e : State.arr(seed, "slides")) {
            State.Notice n = notice(st, e.getAsJsonObject());
            n.type = e.getAsJsonObject().has("category") ? e.getAsJsonObject().get("category").getAsInt() : 2;
            st.slides.add(n);
        }
        JsonObject pkg = seed.has("package") ? seed.getAsJsonObject("package") : new JsonObject();
        st.latestVersionCode = pkg.has("versionCode") ? pkg.get("versionCode").getAsInt() : 1;
        st.latestVersionName = State.s(pkg, "versionName", "1.0");
        st.forceUpdate = State.b(pkg, "forceUpdate", false);
        st.updateDescription = State.s(pkg, "describe", "");

        for (JsonElement e : State.arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            State.User u = "1".equals(State.s(o, "nameType", "1"))
                    ? st.registerPhoneUser(State.s(o, "areaCode", "86"), o.get("mobile").getAsString(), o.get("password").getAsString())
                    : st.registerEmailUser(o.get("email").getAsString(), o.get("password").getAsString());
            u.nickname = State.s(o, "nickname", null);
            u.kycStatus = State.s(o, "kycStatus", "0");
            if ("2".equals(u.kycStatus)) {
                u.kycName = u.nickname;
            }
            u.safePassword = State.s(o, "safePassword", null);
            if (o.has("assets")) {
                for (Map.Entry<String, JsonElement> a : o.getAsJsonObject("assets").entrySet()) {
                    st.balance(u.id, a.getKey()).available = new BigDecimal(a.getValue().getAsString());
                }
            }
            for (JsonElement pe : State.arr(o, "payments")) {
                JsonObject po = pe.getAsJsonObject();
                State.Payment p = new State.Payment();
                p.id = st.newId();
                p.userId = u.id;
                p.paymentId = State.s(po, "paymentId", "1");
                p.account = State.s(po, "account", "");
                p.username = State.s(po, "username", "");
                p.bank = State.s(po, "bank", null);
                p.issuer = State.s(po, "issuer", null);
                p.isDefault = State.b(po, "isDefault", false);
                st.payments.add(p);
            }
            for (JsonElement ae : State.arr(o, "ads")) {
                JsonObject ao = ae.getAsJsonObject();
                State.Ad ad = new State.Ad();
                ad.id = st.newId();
                ad.adSn = "AD" + ad.id;
                ad.userId = u.id;
                ad.type = ao.get("type").getAsInt();
                ad.coinId = st.coin(ao.get("coin").getAsString()).id;
                ad.fiatId = st.fiat(ao.get("fiat").getAsString()).id;
                ad.unitPrice = dec(ao, "unitPrice", "1");
                ad.amount = dec(ao, "amount", "0");
                ad.remaining = ad.amount;
                ad.quotaMin = dec(ao, "quotaMin", "0");
                ad.quotaMax = dec(ao, "quotaMax", "0");
                for (JsonElement pid : State.arr(ao, "payments")) {
                    ad.paymentIds.add(pid.getAsString());
                }
                ad.createTime = st.now();
                if (ad.type == 2) {
                    // A selling advertiser's coins are held for the ad.
                    State.Balance b = st.balance(u.id, st.coin(ad.coinId).name);
                    b.available = b.available.subtract(ad.amount);
                    b.frozen = b.frozen.add(ad.amount);
                    ad.frozen = ad.amount;
                }
                st.ads.add(ad);
            }
        }
    }

    private static State.Notice notice(State st, JsonObject o) {
        State.Notice n = new State.Notice();
        n.id = o.has("id") ? o.get("id").getAsInt() : st.newId();
        n.type = o.has("type") ? o.get("type").getAsInt() : 0;
        n.title = State.s(o, "title", "");
        n.content = State.s(o, "content", "");
        n.cover = State.s(o, "cover", null);
        n.url = State.s(o, "url", null);
        String t = State.s(o, "publishTime", null);
        n.publishTime = st.now();
        if (t != null) {
            try {
                n.publishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(t).getTime();
            } catch (ParseException ignored) {
            }
        }
        return n;
    }

    private static BigDecimal dec(JsonObject o, String key, String dflt) {
        return new BigDecimal(State.s(o, key, dflt));
    }
}

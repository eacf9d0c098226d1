// Backend stand-in: content — notices, articles, banners, app version, uploads, messages, work orders, VIP, promotion.
package com.lorsatra.exchange.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lorsatra.exchange.server.Json.num;
import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.BASE;
import static com.lorsatra.exchange.server.Routes.Env.BOTH;
import static com.lorsatra.exchange.server.Routes.Env.DATA;
import static com.lorsatra.exchange.server.Routes.Env.RESULT;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Routes r) {
        r.get("appApi/notice/list", BOTH, ContentApi::notices);
        r.get("appApi/notice/details", RESULT, ContentApi::noticeDetail);
        r.get("appApi/article/details", RESULT, ContentApi::article);
        r.get("appApi/slide/list", DATA, ContentApi::slides);
        r.get("appApi/package/detail", DATA, ContentApi::packageDetail);
        r.post("attachment/upload", BOTH, ContentApi::upload);
        r.get("appApi/message/list", RESULT, ContentApi::messages);
        r.get("appApi/workOrder/list", RESULT, ContentApi::workOrders);
        r.get("appApi/workOrder/detail", RESULT, ContentApi::workOrderDetail);
        r.post("appApi/workOrder/add", BASE, ContentApi::addWorkOrder);
        r.post("appApi/workOrder/replay", BASE, ContentApi::replyWorkOrder);
        r.get("appApi/user/level", DATA, ContentApi::level);
        r.get("appApi/popularize/list", DATA, ContentApi::promotion);
        r.get("appApi/popularize/ranking", DATA, ContentApi::ranking);
        r.get("appApi/user/rewardFlow", DATA, ContentApi::rewardFlow);
    }

    // ------------------------------------------------------------------ notices and articles

    static Map<String, Object> noticeJson(Req req, State.Notice n) {
        return o("id", String.valueOf(n.id), "title", n.title, "content", n.content, "author", "Lorsatra",
                "cover", n.cover == null ? null : absolute(req, n.cover), "url", n.url,
                "publishTime", n.publishTime / 1000);
    }

    static String absolute(Req req, String path) {
        return path.startsWith("/") ? req.baseUrl() + path : path;
    }

    static Object notices(Req req) {
        int type = req.integer("type", 2);
        List<State.Notice> list = new ArrayList<>();
        for (int i = req.state.notices.size() - 1; i >= 0; i--) {
            State.Notice n = req.state.notices.get(i);
            if (n.type == type) {
                list.add(n);
            }
        }
        list.sort((a, b) -> Long.compare(b.publishTime, a.publishTime));
        List<Object> rows = new ArrayList<>();
        for (State.Notice n : Json.page(list, req.integer("pageNo", 1), req.integer("pageSize", 20))) {
            rows.add(noticeJson(req, n));
        }
        return o("list", rows, "data", rows);
    }

    static Object noticeDetail(Req req) {
        String id = req.need("id");
        for (State.Notice n : req.state.notices) {
            if (String.valueOf(n.id).equals(id)) {
                return noticeJson(req, n);
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such notice", "公告不存在"));
    }

    static Object article(Req req) {
        int type = req.integer("type", 1);
        for (State.Notice n : req.state.articles) {
            if (n.type == type) {
                return noticeJson(req, n);
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such article", "文章不存在"));
    }

    static Object slides(Req req) {
        int category = req.integer("category", 2);
        List<Object> rows = new ArrayList<>();
        for (State.Notice n : req.state.slides) {
            if (n.type == category) {
                rows.add(noticeJson(req, n));
            }
        }
        return rows;
    }

    /** isNew 1 when the caller's versionCode is below the latest one. */
    static Object packageDetail(Req req) {
        State st = req.state;
        int have = req.integer("versionCode", 0);
        boolean newer = have < st.latestVersionCode;
        return o("isNew", newer ? 1 : 0, "forceUpdate", newer && st.forceUpdate,
                "versionName", st.latestVersionName, "versionCode", st.latestVersionCode,
                "changelog", st.updateDescription,
                "url", req.baseUrl() + "/download/lorsatra-" + st.latestVersionName + ".apk", "web_url", st.updateWebUrl);
    }

    // ------------------------------------------------------------------ uploads

    static Object upload(Req req) {
        State.User u = req.user();
        if (req.files.isEmpty()) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("No file in the request", "未选择文件"));
        }
        Req.FilePart f = req.files.get(0);
        State.Attachment a = new State.Attachment();
        a.id = req.state.newId();
        a.userId = u.id;
        a.serviceId = req.integer("serviceId", 0);
        a.fileName = f.fileName;
        a.contentType = f.contentType;
        a.bytes = f.bytes;
        a.time = req.state.now();
        req.state.attachments.put(a.id, a);
        String url = req.baseUrl() + "/attachment/file/" + a.id;
        return o("attachmentId", String.valueOf(a.id), "url", url, "previewUrl", url);
    }

    /** The URL of an uploaded attachment given its id (or the text itself when it already is a URL). */
    static String attachmentUrl(Req req, String idOrUrl) {
        if (idOrUrl != null && idOrUrl.matches("\\d+")) {
            if (!req.state.attachments.containsKey(Integer.parseInt(idOrUrl))) {
                throw new Fail(UserApi.ERR_PARAM, req.tr("Please upload the picture again", "请重新上传图片"));
            }
            return req.baseUrl() + "/attachment/file/" + idOrUrl;
        }
        return idOrUrl;
    }

    static List<String> attachmentIds(String idList) {
        List<String> out = new ArrayList<>();
        if (idList == null) {
            return out;
        }
        Matcher m = Pattern.compile("\\d+").matcher(idList);
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    // ------------------------------------------------------------------ messages

    static Object messages(Req req) {
        State.User u = req.user();
        List<State.Message> list = new ArrayList<>();
        for (int i = req.state.messages.size() - 1; i >= 0; i--) {
            if (req.state.messages.get(i).userId == u.id) {
                list.add(req.state.messages.get(i));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (State.Message m : Json.page(list, req.integer("pageNo", 1), req.integer("pageSize", 20))) {
            rows.add(o("id", String.valueOf(m.id), "title", m.title, "content", m.content,
                    "message_type", m.type, "workorder_id", m.workOrderId, "orderId", m.orderId,
                    "publishTime", m.time / 1000, "ctime", String.valueOf(m.time / 1000),
                    "message_value", o("workorder_id", m.workOrderId, "orderId", m.orderId, "id", m.orderId)));
        }
        return o("list", rows, "data", rows);
    }

    // ------------------------------------------------------------------ work orders

    static String workOrderStatusText(Req req, String s) {
        switch (s) {
            case "3":
                return req.tr("Answered", "已回复");
            case "6":
                return req.tr("Closed", "已关闭");
            default:
                return req.tr("Waiting for reply", "待回复");
        }
    }

    static Map<String, Object> workOrderJson(Req req, State.WorkOrder w, boolean full) {
        State.User u = req.state.user(w.userId);
        List<Object> extra = new ArrayList<>();
        for (String img : w.images) {
            extra.add(o("url", img, "id", img.substring(img.lastIndexOf('/') + 1)));
        }
        Map<String, Object> m = o("id", String.valueOf(w.id), "userId", String.valueOf(w.userId),
                "content", w.content, "status", w.status, "status_text", workOrderStatusText(req, w.status),
                "type", w.fromStaff ? "1" : (w.type == null ? "2" : w.type), "ctime", String.valueOf(w.time / 1000),
                "url", w.images.isEmpty() ? null : w.images.get(0),
                "user_name", w.fromStaff ? req.tr("Customer service", "客服") : (u == null ? "" : UserApi.mask(u.account())),
                "cover", w.fromStaff ? req.baseUrl() + "/static/service.png" : (u == null ? null : u.avatar),
                "extra", extra);
        if (full) {
            List<Object> replies = new ArrayList<>();
            for (State.WorkOrder r : w.replies) {
                replies.add(workOrderJson(req, r, false));
            }
            m.put("replay", replies);
            m.put("answer", replies);
        }
        return m;
    }

    static Object workOrders(Req req) {
        State.User u = req.user();
        List<State.WorkOrder> list = new ArrayList<>();
        for (int i = req.state.workOrders.size() - 1; i >= 0; i--) {
            if (req.state.workOrders.get(i).userId == u.id) {
                list.add(req.state.workOrders.get(i));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (State.WorkOrder w : Json.page(list, req.integer("pageNo", 1), req.integer("pageSize", 10))) {
            rows.add(workOrderJson(req, w, false));
        }
        return o("list", rows, "data", rows);
    }

    static State.WorkOrder ownWorkOrder(Req req, State.User u, String id) {
        for (State.WorkOrder w : req.state.workOrders) {
            if (String.valueOf(w.id).equals(id) && w.userId == u.id) {
                return w;
            }
        }
        throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such work order", "工单不存在"));
    }

    static Object workOrderDetail(Req req) {
        State.User u = req.user();
        return workOrderJson(req, ownWorkOrder(req, u, req.need("id")), true);
    }

    static Object addWorkOrder(Req req) {
        State.User u = req.user();
        String type = req.need("type");
        String content = req.need("content");
        State.WorkOrder w = new State.WorkOrder();
        w.id = req.state.newId();
        w.userId = u.id;
        w.type = type;
        w.content = content;
        for (String id : attachmentIds(req.str("idList", ""))) {
            w.images.add(attachmentUrl(req, id));
        }
        w.time = req.state.now();
        req.state.workOrders.add(w);
        return null;
    }

    static Object replyWorkOrder(Req req) {
        State.User u = req.user();
        State.WorkOrder w = ownWorkOrder(req, u, req.need("workOrderId"));
        if ("6".equals(w.status)) {
            throw new Fail(UserApi.ERR_PARAM, req.tr("This work order is closed", "工单已关闭"));
        }
        State.WorkOrder r = new State.WorkOrder();
        r.id = req.state.newId();
        r.userId = u.id;
        r.type = "2";
        // The app sends a picture reply with whatever text is typed, possibly none.
        r.content = attachmentIds(req.str("idList", "")).isEmpty() ? req.need("content") : req.str("content", "");
        for (String id : attachmentIds(req.str("idList", ""))) {
            r.images.add(attachmentUrl(req, id));
        }
        r.time = req.state.now();
        w.replies.add(r);
        w.status = "1";
        return null;
    }

    // ------------------------------------------------------------------ VIP, promotion

    /** Trading volume of the user over the last 30 days, in USDT. */
    static BigDecimal monthlyVolume(State st, int userId) {
        return volume(st, userId, st.now() - 30L * 86_400_000L, Long.MAX_VALUE);
    }

    /** Trading volume of the user in USDT of the fills from since (inclusive) to until (exclusive). */
    static BigDecimal volume(State st, int userId, long since, long until) {
        BigDecimal v = BigDecimal.ZERO;
        for (State.Entrust e : st.entrusts) {
            if (e.userId == userId) {
                for (State.Trade t : e.fills) {
                    if (t.time >= since && t.time < until) {
                        State.Pair p = st.pairs.get(t.symbol);
                        v = v.add(t.price.multiply(t.amount).multiply(st.usdtPrice(p.quote)));
                    }
                }
            }
        }
        return v;
    }

    static Object level(Req req) {
        State.User u = req.user();
        State st = req.state;
        List<JsonObject> levels = new ArrayList<>();
        for (JsonElement e : State.arr(st.seed, "levels")) {
            levels.add(e.getAsJsonObject());
        }
        BigDecimal volume = monthlyVolume(st, u.id);
        int level = 1;
        for (JsonObject l : levels) {
            if (volume.compareTo(new BigDecimal(State.s(l, "amount", "0"))) >= 0) {
                level = l.get("id").getAsInt();
            }
        }
        u.level = level;
        JsonObject cur = levels.get(Math.max(0, level - 1));
        JsonObject next = level < levels.size() ? levels.get(level) : null;
        BigDecimal nextAmount = next == null ? volume : new BigDecimal(State.s(next, "amount", "0"));
        BigDecimal missing = nextAmount.subtract(volume).max(BigDecimal.ZERO);
        double pct = next == null || nextAmount.signum() == 0 ? 100.0
                : volume.multiply(BigDecimal.valueOf(100)).divide(nextAmount, 2, RoundingMode.DOWN).doubleValue();
        return o("id", level, "name", next == null ? "7" : String.valueOf(level),
                "amount", num(missing.setScale(2, RoundingMode.HALF_UP)),
                "percentage", pct,
                "fbBuyRate", cur.get("fbBuyRate").getAsDouble(), "fbSellRate", cur.get("fbSellRate").getAsDouble(),
                "sellteRate", cur.get("sellteRate").getAsDouble(), "trRate", cur.get("trRate").getAsDouble(),
                "tradeRate", State.s(cur, "tradeRate", "0"),
                "putForwardQuota", cur.get("putForwardQuota").getAsDouble(),
                "levelAmount", volume.doubleValue());
    }

    static BigDecimal rewardsFrom(State st, int inviterId, Integer fromUserId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (State.Reward r : st.rewards) {
            if (r.userId == inviterId && (fromUserId == null || r.fromUserId == fromUserId)) {
                sum = sum.add(r.amount);
            }
        }
        return sum;
    }

    static Object promotion(Req req) {
        State.User u = req.user();
        State st = req.state;
        List<State.User> invited = new ArrayList<>();
        for (State.User x : st.users.values()) {
            if (x.inviterId != null && x.inviterId == u.id) {
                invited.add(x);
            }
        }
        int pageNo = Math.max(1, req.integer("pageNo", 1));
        int pageSize = req.integer("pageSize", 20);
        List<Object> rows = new ArrayList<>();
        long month = 30L * 86_400_000L;
        for (State.User x : Json.page(invited, pageNo, pageSize)) {
            // nowTransaction / oldTransaction: the invitee's volume of this and of the previous 30 days;
            // rate: what the inviter earned from it.
            BigDecimal reward = rewardsFrom(st, u.id, x.id);
            rows.add(o("id", x.id, "childName", UserApi.mask(x.account()), "currency", "USDT",
                    "childNickname", x.nickname != null ? x.nickname : UserApi.mask(x.account()), "avatar", x.avatar,
                    "currencyId", 1, "createTime", x.registeredAt / 1000,
                    "rewardAmount", reward.doubleValue(), "rate", num(reward),
                    "nowTransaction", num(monthlyVolume(st, x.id)),
                    "oldTransaction", num(volume(st, x.id, st.now() - 2 * month, st.now() - month)),
                    "status", "2".equals(x.kycStatus) ? 1 : 0));
        }
        // The app shows "waitAmount" as the promotion total and "amount" as the paid-out sum; the
        // stand-in pays rewards at once, so both are the total.
        String total = num(rewardsFrom(st, u.id, null).setScale(8, RoundingMode.DOWN));
        return o("data", rows, "page", Json.pager(pageNo, pageSize, invited.size()),
                "amount", total, "waitAmount", total);
    }

    static Object ranking(Req req) {
        req.user();
        List<Object[]> counts = new ArrayList<>();
        for (State.User x : req.state.users.values()) {
            int n = 0;
            for (State.User y : req.state.users.values()) {
                if (y.inviterId != null && y.inviterId == x.id) {
                    n++;
                }
            }
            if (n > 0) {
                counts.add(new Object[]{x, n});
            }
        }
        counts.sort((a, b) -> Integer.compare((Integer) b[1], (Integer) a[1]));
        List<Object> rows = new ArrayList<>();
        for (Object[] c : counts) {
            State.User x = (State.User) c[0];
            rows.add(o("name", x.nickname != null ? x.nickname : UserApi.mask(x.account()),
                    "people", String.valueOf(c[1]), "reward", num(rewardsFrom(req.state, x.id, null))));
        }
        return rows;
    }

    static Object rewardFlow(Req req) {
        State.User u = req.user();
        State st = req.state;
        List<State.Reward> list = new ArrayList<>();
        for (int i = st.rewards.size() - 1; i >= 0; i--) {
            if (st.rewards.get(i).userId == u.id) {
                list.add(st.rewards.get(i));
            }
        }
        int pageNo = Math.max(1, req.integer("pageNo", 1));
        int pageSize = req.integer("pageSize", 20);
        List<Object> rows = new ArrayList<>();
        for (State.Reward r : Json.page(list, pageNo, pageSize)) {
            State.User from = st.user(r.fromUserId);
            rows.add(o("id", r.id, "user_id", r.userId, "other_user_id", r.fromUserId, "status", r.status,
                    "type", 1, "currency", "USDT", "category_id", "1",
                    "amount", r.amount.intValue(), "balance", num(r.amount),
                    "notes", "Fee share from " + (from == null ? "" : UserApi.mask(from.account())),
                    "ctime", r.time / 1000, "mtime", (int) (r.time / 1000)));
        }
        return o("data", rows, "page", Json.pager(pageNo, pageSize, list.size()));
    }
}

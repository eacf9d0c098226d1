// Backend stand-in: group chat history over REST (the live room is a websocket, see Sockets).
package com.lorsatra.exchange.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.DATA;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(Routes r) {
        r.get("webSocket/getChatListSize", DATA, req -> {
            req.user();
            return String.valueOf(req.state.chat(room(req)).size());
        });
        r.get("webSocket/getChatList", DATA, ChatRoutes::history);
    }

    static String room(Req req) {
        String room = req.need("roomId");
        if (!State.arr(req.state.seed, "chatRooms").toString().contains("\"" + room + "\"")) {
            throw new Fail(UserApi.ERR_NOT_FOUND, req.tr("No such chat room", "聊天室不存在"));
        }
        return room;
    }

    /** The pageSize lines before startNo (the app passes the room's size: the newest lines), oldest first. */
    static Object history(Req req) {
        req.user();
        List<State.ChatLine> lines = req.state.chat(room(req));
        int end = Math.min(lines.size(), Math.max(0, req.integer("startNo", lines.size())));
        int from = Math.max(0, end - Math.max(1, req.integer("pageSize", 100)));
        List<Object> out = new ArrayList<>();
        for (State.ChatLine l : lines.subList(from, end)) {
            out.add(lineJson(l, -1));
        }
        return out;
    }

    static Map<String, Object> lineJson(State.ChatLine l, int online) {
        return o("messageType", "4", "roomId", l.roomId, "userId", String.valueOf(l.userId),
                "nickname", l.nickname, "avatarStr", l.avatar, "levelStr", l.levelStr,
                "textMessage", l.text == null ? "" : l.text, "url", l.imgUrl == null ? "" : l.imgUrl,
                "imgUrl", l.imgUrl, "sendDate", Exchange.time(l.time),
                "onlineNumber", online < 0 ? null : String.valueOf(online));
    }
}

/*
 * Part of the backend stand-in (see BackendServer): LiveService (com.jd.healthy.daily.http.api).
 * Its live detail path (cms/api/content/detail) is answered by ArticleApi.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jd.healthy.server.im.ImServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Upcoming lives, appointments, and a live's room (line 1) and chat (line 2) messages. */
final class LiveApi {

    LiveApi(BackendServer s) {
        s.on("cms/api/live/appointment/list", c -> c.page(c.store.contents(DailyApi.lives(0), c.user())));
        s.on("cms/api/live/appointment/insert", c -> appoint(c, true));
        s.on("cms/api/live/appointment/cancel", c -> appoint(c, false));
        s.on("cms/api/live/chat/list", c -> {
            String liveId = Store.num(c.store.live(c.num("liveId", 0)).getAsJsonObject("live"), "id") + "";
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : c.store.list("chats")) {
                if (Store.str(m, "liveId").equals(liveId) && Store.num(m, "line") == c.num("line", 2)) {
                    l.add(m);
                }
            }
            Comparator<JsonObject> byTime = Comparator.comparingLong(m -> m.get("insertDt").getAsLong());
            l.sort(c.num("sortType", 1) == 2 ? byTime.reversed() : byTime);
            return c.page(l);
        });
        s.on("cms/api/live/chat/save", c -> send(c, s.im));
    }

    private static Object appoint(Call c, boolean on) {
        Store.User u = c.member();
        JsonObject live = c.store.live(c.num("liveId", 0)).getAsJsonObject("live");
        if (on && Store.num(live, "state") != 0) {
            throw new BackendServer.Fail(1, "直播已开始，无需预约");
        }
        c.store.mark("appoint", Store.str(live, "id"), u, on);
        return null;
    }

    /**
     * LiveChatRequest: a chat message, kept in the live's line and relayed to the live's room of the
     * IM stand-in, or on line 3 a heart for the live.
     */
    private static Object send(Call c, ImServer im) {
        Store.User u = c.member();
        JsonObject live = c.store.live(c.num("liveId", 0)).getAsJsonObject("live");
        int line = c.num("line", 2);
        if (line != 3 && c.str("messageContent").trim().isEmpty() && c.str("url").isEmpty()) {
            throw new BackendServer.Fail(4007, "消息不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("chatId", String.valueOf(c.store.nextId()));
        m.addProperty("liveId", Store.str(live, "id"));
        m.addProperty("megId", String.valueOf(c.num("randomNum", 0)));
        m.addProperty("contentType", c.num("contentType", 1));
        JsonArray urls = new JsonArray();
        if (!c.str("url").isEmpty()) {
            urls.add(c.str("url"));
        }
        m.addProperty("appStyle", urls.size());
        m.addProperty("messageContent", c.str("messageContent"));
        m.add("urls", urls);
        m.addProperty("fromUserId", "u" + u.uid);
        m.addProperty("fromNickName", u.nickname);
        m.addProperty("fromAvatar", u.avatar);
        Store.User target = null;
        for (Store.User x : c.store.users) {
            if (("u" + x.uid).equals(c.str("targetId"))) {
                target = x;
            }
        }
        m.addProperty("targetId", c.str("targetId"));
        m.addProperty("targetNickName", target == null ? "" : target.nickname);
        m.addProperty("targetAvatar", target == null ? "" : target.avatar);
        m.addProperty("line", line);
        m.addProperty("type", 2);
        m.addProperty("insertDt", System.currentTimeMillis());
        if (line == 3) {
            live.addProperty("redHeartCount", Store.num(live, "redHeartCount") + 1);
        } else {
            c.store.list("chats");
            c.store.data.getAsJsonArray("chats").add(m);
            if (im != null) {
                im.publish(Store.str(live, "chatroomId"), m.deepCopy());
            }
        }
        return m;
    }
}

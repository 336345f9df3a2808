/*
 * Part of the backend stand-in (see BackendServer): ArticleService (cn.britenor.kernel.newsdetail.http.api).
 * The content detail, praise, collection and play-count paths also serve DailyService, LiveService
 * and DoctorService; the follow paths are answered by DoctorApi.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Content details, praise, collection, play count, related contents, "all say" words, message boards. */
final class ArticleApi {

    ArticleApi(BackendServer s) {
        s.on("cms/api/content/detail", c -> c.store.contentView(c.store.content(c.str("contentId")), c.user()));
        s.on("cms/api/content/praise/insert", c -> {
            Store.User u = c.user();
            if (u == null) {
                throw new BackendServer.Fail(5001, "未登录");
            }
            String id = c.str("contentId");
            if (message(c, id) == null) {
                c.store.content(id);
            }
            c.store.mark("praise", id, u, true);
            return null;
        });
        s.on("cms/api/collection/insert", c -> collect(c, true));
        s.on("cms/api/collection/cancel", c -> collect(c, false));
        s.on("cms/api/video/playCount", c -> {
            JsonObject item = c.store.content(c.str("contentId"));
            item.addProperty("browsingCount", Store.num(item, "browsingCount") + 1);
            return null;
        });
        // related: other contents of the same channels or classes
        s.on("cms/api/content/recommend/list", c -> {
            JsonObject item = c.store.content(c.str("contentId"));
            List<JsonObject> l = c.store.contents(x -> x != item && (shares(x, item, "channelIds") || shares(x, item, "classIds")), c.user());
            return DailyApi.array(l.subList(0, Math.min(5, l.size())));
        });
        s.on("cms/api/comment/word", c -> {
            JsonObject item = inChannel(c, 80003, "这篇文章不属于这个栏目下，无法查询这篇文章的评论词");
            JsonArray a = new JsonArray();
            for (JsonElement e : item.has("words") ? item.getAsJsonArray("words") : new JsonArray()) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                String key = c.str("contentId") + "/" + Store.str(w, "wordId");
                w.addProperty("wordPraise", c.store.marked("word", key, c.user()) ? 1 : 0);
                w.addProperty("praiseCount", Store.num(w, "praiseCount") + c.store.count("word", key));
                w.addProperty("contentId", c.str("contentId"));
                w.addProperty("channelId", c.str("channelId"));
                a.add(w);
            }
            return a;
        });
        s.on("cms/api/comment/word/praise", c -> {
            Store.User u = c.user();
            if (u == null) {
                throw new BackendServer.Fail(5001, "未登录");
            }
            JsonObject item = inChannel(c, 80005, "这篇文章不属于这个栏目下，无法点赞");
            for (JsonElement e : item.has("words") ? item.getAsJsonArray("words") : new JsonArray()) {
                if (Store.str(e.getAsJsonObject(), "wordId").equals(c.str("wordId"))) {
                    c.store.mark("word", c.str("contentId") + "/" + c.str("wordId"), u, true);
                    return null;
                }
            }
            throw new BackendServer.Fail(80004, "评论词不存在");
        });
        s.on("jdh/message/board/detail/*", c -> {
            JsonObject m = message(c, c.tail);
            if (m == null) {
                throw new BackendServer.Fail(1, "留言不存在");
            }
            return m;
        });
        s.on("cms/api/message/board/apprise/count", c -> {
            String id = c.str("contentId");
            if (message(c, id) == null) {
                throw new BackendServer.Fail(1, "留言不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("isPraise", c.store.marked("praise", id, c.user()) ? 1 : 0);
            o.addProperty("praiseCount", c.store.count("praise", id));
            return o;
        });
        s.on("jdh/message/board/mine/satisfaction/update", c -> {
            c.member();
            JsonObject m = message(c, c.str("messageBoardId"));
            if (m == null) {
                throw new BackendServer.Fail(1, "留言不存在");
            }
            m.addProperty("satisfaction", c.num("satisfaction", 0));
            return null;
        });
    }

    /** The message board (MessageBean) of that id, or null. */
    static JsonObject message(Call c, String id) {
        for (JsonObject m : c.store.list("messages")) {
            if (Store.str(m, "id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static Object collect(Call c, boolean on) {
        Store.User u = c.member();
        c.store.mark("collect", Store.str(c.store.content(c.str("contentId")), "contentId"), u, on);
        return null;
    }

    private static boolean shares(JsonObject a, JsonObject b, String key) {
        for (JsonElement e : b.has(key) ? b.getAsJsonArray(key) : new JsonArray()) {
            if (Store.has(a, key, e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The content, which must belong to the channel the request names (when it names one). */
    private static JsonObject inChannel(Call c, int code, String msg) {
        JsonObject item = c.store.content(c.str("contentId"));
        if (!c.str("channelId").isEmpty() && !Store.has(item, "channelIds", c.str("channelId"))) {
            throw new BackendServer.Fail(code, msg);
        }
        return item;
    }
}

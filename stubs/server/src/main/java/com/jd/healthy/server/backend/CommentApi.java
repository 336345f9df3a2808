/*
 * Part of the backend stand-in (see BackendServer): CommentService (cn.britenor.kernel.newsdetail.http.api),
 * whose comment and reply paths DailyService posts to as well.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Comments on contents and message boards (contentType 2), replies, comment praise and deletion. */
final class CommentApi {

    CommentApi(BackendServer s) {
        s.on("cms/api/comment/insert", c -> {
            target(c);
            return c.store.commentView(add(c, ""), c.user(), true);
        });
        s.on("cms/api/comment/reply/insert", c -> {
            JsonObject parent = c.store.comment(c.str("commentId"));
            return c.store.commentView(add(c, Store.str(parent, "commentId")), c.user(), true);
        });
        s.on("cms/api/content/comment/list", c -> c.page(views(c, target(c))));
        s.on("cms/api/content/hot/comment/list", c -> {
            List<JsonObject> l = views(c, target(c));
            l.removeIf(v -> Store.num(v, "praiseCount") == 0);
            l.sort((a, b) -> Store.num(b, "praiseCount") - Store.num(a, "praiseCount"));
            return DailyApi.array(l.subList(0, Math.min(3, l.size())));
        });
        s.on("cms/api/comment/praise/insert", c -> praise(c, true));
        s.on("cms/api/comment/praise/cancel", c -> praise(c, false));
        s.on("cms/api/comment/delete", c -> {
            Store.User u = c.member();
            JsonObject cm = live(c.store.comment(c.str("commentId")));
            if (Store.num(cm, "uid") != u.uid) {
                throw new BackendServer.Fail(401, "只能删除自己的评论");
            }
            cm.addProperty("deleted", true);
            cm.addProperty("comment", "该评论已删除");
            return null;
        });
    }

    /** The commented id: a message board for contentType 2, else a content. */
    private static String target(Call c) {
        String id = c.str("contentId");
        if (c.num("contentType", 0) == 2 || ArticleApi.message(c, id) != null) {
            if (ArticleApi.message(c, id) == null) {
                throw new BackendServer.Fail(1, "留言不存在");
            }
            return id;
        }
        return Store.str(c.store.content(id), "contentId");
    }

    private static JsonObject add(Call c, String parentId) {
        Store.User u = c.member();
        if (c.str("comment").trim().isEmpty()) {
            throw new BackendServer.Fail(4007, "评论内容不能为空");
        }
        JsonObject cm = new JsonObject();
        cm.addProperty("commentId", String.valueOf(c.store.nextId()));
        cm.addProperty("contentId", parentId.isEmpty() ? c.str("contentId") : Store.str(c.store.comment(parentId), "contentId"));
        cm.addProperty("parentId", parentId);
        cm.addProperty("uid", u.uid);
        cm.addProperty("comment", c.str("comment"));
        cm.addProperty("insertDt", System.currentTimeMillis());
        c.store.comments.add(cm);
        return cm;
    }

    private static List<JsonObject> views(Call c, String id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject cm : c.store.commentsOf(id)) {
            if (!cm.has("deleted")) {
                l.add(c.store.commentView(cm, c.user(), true));
            }
        }
        return l;
    }

    private static JsonObject live(JsonObject cm) {
        if (cm.has("deleted")) {
            throw new BackendServer.Fail(80004, "评论不存在");
        }
        return cm;
    }

    private static Object praise(Call c, boolean on) {
        Store.User u = c.user();
        if (u == null) {
            throw new BackendServer.Fail(5001, "未登录");
        }
        c.store.mark("commentPraise", Store.str(live(c.store.comment(c.str("commentId"))), "commentId"), u, on);
        return null;
    }
}

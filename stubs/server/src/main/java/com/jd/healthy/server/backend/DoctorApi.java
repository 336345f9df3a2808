/*
 * Part of the backend stand-in (see BackendServer): DoctorService (cn.britenor.api), the health
 * accounts, and the PDOKHttp AttentionRequest/UnAttentionRequest (cn.britenor.kernel.common.widget.attention).
 * Its praise path is answered by ArticleApi.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Predicate;

/** Health accounts: recommend, follow and the followed feed, classes, search, an account's home. */
final class DoctorApi {

    DoctorApi(BackendServer s) {
        s.on("cms/api/hao/follow/add", c -> follow(c, c.str("haoIds"), true));
        s.on("cms/api/hao/follow/cancel", c -> follow(c, c.str("haoId"), false));
        s.on("api/hao/user/follow", c -> follow(c, c.str("haoId"), true));
        s.on("api/hao/cancel/follow", c -> follow(c, c.str("haoId"), false));
        s.on("cms/api/hao/follow", c -> {
            Store.User u = c.user();
            List<JsonObject> followed = c.store.haos(h -> c.store.marked("follow", Store.str(h, "haoId"), u), u);
            List<JsonObject> feed = withCounts(followedFeed(c));
            List<JsonObject> first = feed.subList(0, Math.min(10, feed.size()));
            int fresh = 0;
            while (!c.str("firstId").isEmpty() && fresh < feed.size() && !Store.str(feed.get(fresh), "id").equals(c.str("firstId"))) {
                fresh++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("isFollow", followed.isEmpty() ? 0 : 1);
            o.add("haoUserVos", DailyApi.array(followed.isEmpty() ? c.store.haos(h -> true, u) : followed));
            o.add("records", DailyApi.array(first));
            o.addProperty("firstId", first.isEmpty() ? "" : Store.str(first.get(0), "id"));
            o.addProperty("lastId", first.isEmpty() ? "" : Store.str(first.get(first.size() - 1), "id"));
            o.addProperty("noticeMsg", fresh == 0 || fresh == feed.size() ? "" : "为您更新了" + fresh + "条内容");
            return o;
        });
        s.on("cms/api/hao/follow/contentList", c -> haoContents(c, DailyApi.after(followedFeed(c), c.num("lastId", 0))));
        // another batch of accounts to follow, after the one last shown
        s.on("cms/api/hao/follow/next", c -> {
            List<JsonObject> l = c.store.haos(h -> !c.store.marked("follow", Store.str(h, "haoId"), c.user()), c.user());
            int from = 0;
            for (int i = 0; i < l.size(); i++) {
                if (Store.str(l.get(i), "haoId").equals(c.str("haoId"))) {
                    from = i + 1;
                }
            }
            JsonArray a = new JsonArray();
            for (int i = 0; i < Math.min(3, l.size()); i++) {
                a.add(l.get((from + i) % l.size()));
            }
            return a;
        });
        s.on("cms/api/hao/more", c -> {
            JsonArray types = new JsonArray();
            String classId = c.str("classId");
            for (JsonObject k : c.store.list("haoClasses")) {
                classId = classId.isEmpty() ? Store.str(k, "id") : classId;
                JsonObject t = new JsonObject();
                t.addProperty("id", Store.str(k, "id"));
                t.addProperty("name", Store.str(k, "name"));
                t.addProperty("check", Store.str(k, "id").equals(classId));
                types.add(t);
            }
            String id = classId;
            JsonObject o = new JsonObject();
            o.add("firstVos", types);
            o.addProperty("classId", id);
            o.add("pageVo", Call.page(c.store.haos(inClass(c, id), c.user()), 1, 20));
            return o;
        });
        s.on("cms/api/hao/more/list", c -> c.page(c.store.haos(inClass(c, c.str("classId")), c.user())));
        s.on("cms/api/hao/follow/list", c -> {
            Store.User u = c.member();
            return c.page(c.store.haos(h -> c.store.marked("follow", Store.str(h, "haoId"), u), u));
        });
        s.on("cms/api/hao/search", c -> c.page(c.store.haos(h -> !c.str("keyword").isEmpty()
                && (Store.str(h, "name") + Store.str(h, "doctorDepartment") + Store.str(h, "doctorHospital")).contains(c.str("keyword")), c.user())));
        s.on("cms/api/hao/user", c -> {
            JsonObject hao = c.store.hao(c.str("haoId"));
            List<JsonObject> l = c.store.contents(x -> Store.str(x, "belongId").equals(c.str("haoId")), c.user());
            TreeSet<Integer> kinds = new TreeSet<>();
            l.forEach(x -> kinds.add(Store.num(x, "contentType")));
            JsonArray types = new JsonArray();
            for (int k : kinds) {
                JsonObject t = new JsonObject();
                t.addProperty("type", k);
                t.addProperty("name", k == 6 || k == 9 ? "视频" : k == 5 ? "图集" : k == 10 ? "直播" : "文章");
                types.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("haoUserVo", c.store.haoView(hao, c.user()));
            o.add("typeVos", types);
            o.add("pageVo", haoContents(c, l));
            return o;
        });
        s.on("cms/api/hao/contentList", c -> {
            c.store.hao(c.str("haoId"));
            int type = c.num("type", 0);
            return haoContents(c, c.store.contents(x -> Store.str(x, "belongId").equals(c.str("haoId"))
                    && (type == 0 || Store.num(x, "contentType") == type), c.user()));
        });
        s.on("cms/api/hao/home/2.1", c -> {
            List<JsonObject> l = c.store.contents(x -> x.has("belongId"), c.user());
            List<JsonObject> first = l.subList(0, Math.min(10, l.size()));
            JsonObject o = new JsonObject();
            o.addProperty("lastId", first.isEmpty() ? 0 : Store.num(first.get(first.size() - 1), "id"));
            // a row of the accounts to follow among the first contents (MasterBean.haoUserVos)
            List<JsonObject> records = new ArrayList<>(first);
            List<JsonObject> haos = c.store.haos(h -> true, c.user());
            if (!haos.isEmpty()) {
                JsonObject row = new JsonObject();
                row.add("haoUserVos", DailyApi.array(haos));
                records.add(Math.min(3, records.size()), row);
            }
            o.add("records", DailyApi.array(records));
            return o;
        });
        s.on("cms/api/hao/home/contentList/2.1", c -> c.page(DailyApi.after(c.store.contents(x -> x.has("belongId"), c.user()), c.num("lastId", 0))));
    }

    /** Follows or unfollows each account of a comma-separated list. */
    private static Object follow(Call c, String ids, boolean on) {
        Store.User u = c.member();
        List<String> haos = new ArrayList<>();
        for (String id : ids.split(",")) {
            haos.add(Store.str(c.store.hao(id.trim()), "haoId"));
        }
        haos.forEach(id -> c.store.mark("follow", id, u, on));
        return null;
    }

    private static Predicate<JsonObject> inClass(Call c, String classId) {
        c.store.find("haoClasses", "id", classId, 1, "分类不存在");
        return h -> Store.str(h, "haoClassId").equals(classId);
    }

    /** The followed accounts' contents, newest first. */
    private static List<JsonObject> followedFeed(Call c) {
        return c.store.contents(x -> c.store.marked("follow", Store.str(x, "belongId"), c.user()), c.user());
    }

    /** HaoContentResponse: a page of the account contents. */
    private static JsonObject haoContents(Call c, List<JsonObject> l) {
        return c.page(withCounts(l));
    }

    /** DoctorHaoContentBeans: each content with its account's counts. */
    private static List<JsonObject> withCounts(List<JsonObject> l) {
        for (JsonObject x : l) {
            JsonObject hao = x.getAsJsonObject("haoUserVo");
            x.add("fanCount", hao.get("fanCount"));
            x.add("contentCount", hao.get("contentCount"));
        }
        return l;
    }
}

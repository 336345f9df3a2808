/*
 * Part of the backend stand-in (see BackendServer): DailyService (com.jd.healthy.daily.http.api).
 * Its content detail, praise, collection, play count, comment and follow paths are answered by
 * ArticleApi, CommentApi and DoctorApi, whose services post to the same paths.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** Channels, home feeds, recommend page, search, live and video tabs, skins and app update. */
final class DailyApi {

    DailyApi(BackendServer s) {
        s.on("cms/api/search/findHotKeyWord/2.0", c -> c.store.data.get("hotWords"));
        s.on("cms/api/channel/list/2.0", DailyApi::channelList);
        s.on("cms/api/channel/learning/list", c -> {
            JsonObject o = new JsonObject();
            o.add("myChannels", channels(c.store, ch -> ch.has("learning")));
            return o;
        });
        s.on("cms/api/channel/save", c -> {
            Store.User u = c.user();
            if (u == null) {
                throw new BackendServer.Fail(5001, "未登录");
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement e : c.body.has("channelIdList") ? c.body.getAsJsonArray("channelIdList") : new JsonArray()) {
                ids.add(Store.str(channel(c.store, Store.str(e.getAsJsonObject(), "channelId")), "channelId"));
            }
            c.store.channelOrders.put(u.uid, ids);
            return null;
        });
        s.on("cms/api/push/home", DailyApi::push);
        s.on("cms/api/content/recommend/home/2.1", DailyApi::recommend);
        s.on("cms/api/content/home/2.1", DailyApi::news);
        s.on("cms/api/content/channel/contentList/2.1", c -> {
            String id = Store.str(channel(c.store, c.str("channelId")), "channelId");
            return c.page(after(c.store.contents(in(id), c.user()), c.num("lastId", 0)));
        });
        s.on("cms/api/content/learning/home/2.1", c -> {
            String id = Store.str(channel(c.store, c.str("channelId")), "channelId");
            JsonObject o = new JsonObject();
            for (String type : new String[]{"case", "meet", "research", "topic"}) {
                o.add(type + "Contents", array(c.store.contents(in(id).and(x -> type.equals(Store.str(x, "learningType"))), c.user())));
            }
            o.add("banners", banners(c.store, id, 0));
            return o;
        });
        s.on("cms/api/update", c -> {
            JsonObject update = c.store.data.getAsJsonObject("update");
            return update != null && newer(Store.str(update, "version"), c.str("version")) ? update : null;
        });
        s.on("cms/api/king/list", c -> c.store.data.get("kings"));
        s.on("cms/api/skin/list", c -> c.store.data.get("skins"));
        search(s);
        liveTab(s);
        videoTab(s);
    }

    // ---- channels ----

    static JsonObject channel(Store store, String id) {
        return store.find("channels", "channelId", id, 80002, "栏目不存在");
    }

    static Predicate<JsonObject> in(String channelId) {
        return x -> Store.has(x, "channelIds", channelId);
    }

    private static JsonArray channels(Store store, Predicate<JsonObject> filter) {
        JsonArray a = new JsonArray();
        for (JsonObject ch : store.list("channels")) {
            if (filter.test(ch)) {
                a.add(ch);
            }
        }
        return a;
    }

    /** MainHomeChannelListResponse: the user's saved order, else the default channels. */
    private static Object channelList(Call c) {
        Store.User u = c.user();
        List<String> mine = u == null ? null : c.store.channelOrders.get(u.uid);
        JsonArray my = new JsonArray();
        if (mine != null) {
            for (String id : mine) {
                my.add(channel(c.store, id));
            }
        } else {
            my = channels(c.store, ch -> ch.has("isDefault") && ch.get("isDefault").getAsBoolean() && !ch.has("learning") && !ch.has("local"));
        }
        JsonArray chosen = my;
        JsonObject o = new JsonObject();
        o.add("myChannels", my);
        o.add("moreChannels", channels(c.store, ch -> !chosen.contains(ch) && !ch.has("learning") && !ch.has("local")));
        o.add("localChannels", channels(c.store, ch -> ch.has("local")));
        return o;
    }

    /** BannerBeans of a channel at a place (0: the channel's own, 1 to 5: the recommend page's). */
    static JsonArray banners(Store store, String channelId, int position) {
        JsonArray a = new JsonArray();
        for (JsonObject b : store.list("banners")) {
            if (channelId.equals(Store.str(b, "channelId")) && Store.num(b, "position") == position) {
                a.add(Store.strip(b));
            }
        }
        return a;
    }

    // ---- feeds ----

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** The items after the one whose id is the cursor (all when no item has it). */
    static List<JsonObject> after(List<JsonObject> l, int lastId) {
        for (int i = 0; i < l.size(); i++) {
            if (Store.num(l.get(i), "id") == lastId) {
                return new ArrayList<>(l.subList(i + 1, l.size()));
            }
        }
        return l;
    }

    /** MainNewsResponse: the channel's newest page, its cursors and how many came since firstId. */
    private static Object news(Call c) {
        String id = Store.str(channel(c.store, c.str("channelId")), "channelId");
        List<JsonObject> all = c.store.contents(in(id), c.user());
        List<JsonObject> first = all.subList(0, Math.min(20, all.size()));
        int fresh = 0;
        while (c.body.has("firstId") && fresh < all.size() && Store.num(all.get(fresh), "id") != c.num("firstId", 0)) {
            fresh++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("noticeMsg", fresh == 0 || fresh == all.size() ? "" : "为您更新了" + fresh + "条内容");
        o.add("banners", banners(c.store, id, 0));
        o.add("records", array(first));
        o.addProperty("firstId", first.isEmpty() ? 0 : Store.num(first.get(0), "id"));
        o.addProperty("lastId", first.isEmpty() ? 0 : Store.num(first.get(first.size() - 1), "id"));
        return o;
    }

    /** MainHomeRecommendResponse: the recommend channel's sections. */
    private static Object recommend(Call c) {
        Store store = c.store;
        Store.User u = c.user();
        String id = Store.str(channel(store, c.str("channelId")), "channelId");
        List<JsonObject> feed = store.contents(in(id), u);
        JsonObject o = new JsonObject();
        String[] places = {"first", "second", "third", "fourth", "fifth"};
        for (int i = 0; i < places.length; i++) {
            o.add(places[i] + "Banners", banners(store, id, i + 1));
        }
        o.add("firstContents", array(feed.subList(0, Math.min(3, feed.size()))));
        o.add("secondContents", array(feed.subList(Math.min(3, feed.size()), Math.min(6, feed.size()))));
        o.add("thirdContents", array(feed.subList(Math.min(6, feed.size()), feed.size())));
        JsonArray firstChannels = new JsonArray();
        JsonArray secondChannels = new JsonArray();
        for (JsonObject ch : store.list("channels")) {
            List<JsonObject> items = store.contents(in(Store.str(ch, "channelId")), u);
            if (!Store.str(ch, "channelId").equals(id) && ch.has("recommend") && !items.isEmpty()) {
                JsonObject cc = new JsonObject();
                cc.addProperty("name", Store.str(ch, "name"));
                cc.addProperty("channelId", Store.str(ch, "channelId"));
                cc.add("channelContents", array(items.subList(0, Math.min(2, items.size()))));
                (firstChannels.size() <= secondChannels.size() ? firstChannels : secondChannels).add(cc);
            }
        }
        o.add("firstChannelsContents", firstChannels);
        o.add("secondChannelsContents", secondChannels);
        List<JsonObject> learnings = store.contents(x -> x.has("learningType"), u);
        o.add("learnings", array(learnings.subList(0, Math.min(3, learnings.size()))));
        o.add("haoUserVos", array(store.haos(h -> true, u)));
        o.add("doctorList", first(store.list("doctors"), 2));
        o.add("hospitalList", first(store.list("hospitals"), 3));
        o.add("messageBoardList", first(store.list("messages"), 3));
        JsonArray lanterns = new JsonArray();
        for (JsonObject m : store.list("messages")) {
            JsonObject l = new JsonObject();
            l.addProperty("id", Store.num(m, "id"));
            l.addProperty("title", Store.str(m, "title"));
            lanterns.add(l);
        }
        o.add("lanternList", lanterns);
        JsonArray diseases = new JsonArray();
        for (JsonObject d : store.list("diseases")) {
            if (d.has("hot")) {
                diseases.add(MedicineApi.disease(store, d));
            }
        }
        o.add("diseaseVos", diseases);
        o.add("linkNethp", MedicineApi.links(""));
        return o;
    }

    private static JsonArray first(List<JsonObject> l, int n) {
        return array(l.subList(0, Math.min(n, l.size())));
    }

    /** MainHomePushResponse: replies to and praise of the user's comments, and the notices. */
    private static Object push(Call c) {
        Store.User u = c.user();
        int replies = 0;
        int praises = 0;
        String replyName = "";
        for (JsonObject cm : c.store.comments) {
            if (u != null && Store.num(cm, "uid") == u.uid) {
                praises += c.store.count("commentPraise", Store.str(cm, "commentId"));
            }
            String parent = Store.str(cm, "parentId");
            if (u != null && !parent.isEmpty() && Store.num(c.store.comment(parent), "uid") == u.uid && Store.num(cm, "uid") != u.uid) {
                replies++;
                replyName = c.store.userById(Store.num(cm, "uid")).nickname;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("replyCount", replies);
        o.addProperty("replyName", replyName);
        o.addProperty("appraiseCount", praises);
        o.addProperty("appraiseName", "");
        o.addProperty("interrogationCount", 0);
        o.addProperty("noticeCount", c.store.data.has("notices") ? c.store.data.getAsJsonArray("notices").size() : 0);
        return o;
    }

    /** True when version a is later than b ("2.3.10" after "2.3.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- search ----

    private static boolean matches(JsonObject o, String keyword, String... keys) {
        for (String k : keys) {
            if (Store.str(o, k).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** SearchNewsRequest.type: 0 all, 1 articles, 2 videos, 3 lives. */
    private static Predicate<JsonObject> ofType(int type) {
        List<Integer> types = type == 1 ? Arrays.asList(1, 5, 12, 15) : type == 2 ? Arrays.asList(6, 9) : type == 3 ? Arrays.asList(10) : null;
        return x -> types == null || types.contains(Store.num(x, "contentType"));
    }

    /** A filter of the request: unset or 0 lets every item through, else the item's field must equal it. */
    private static boolean is(Call c, String key, JsonObject item, String field) {
        int want = c.num(key, 0);
        return want == 0 || Store.num(item, field) == want;
    }

    /** A list filter of the request (ids): unset or empty lets every item through, else the item's field
     * (a number, or a list of services by serviceTypeId) must hold one of them. */
    private static boolean anyOf(Call c, String key, JsonObject item, String field) {
        if (!c.body.has(key) || !c.body.get(key).isJsonArray() || c.body.getAsJsonArray(key).size() == 0) {
            return true;
        }
        List<Integer> have = new ArrayList<>();
        if (item.has(field) && item.get(field).isJsonArray()) {
            item.getAsJsonArray(field).forEach(e -> have.add(Store.num(e.getAsJsonObject(), "serviceTypeId")));
        } else {
            have.add(Store.num(item, field));
        }
        for (JsonElement e : c.body.getAsJsonArray(key)) {
            if (have.contains(e.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static double dbl(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    /** The doctor's first service price; none sorts last. */
    private static double price(JsonObject d) {
        JsonArray services = d.has("doctorServiceInfoList") ? d.getAsJsonArray("doctorServiceInfoList") : new JsonArray();
        return services.size() == 0 ? Double.MAX_VALUE : dbl(services.get(0).getAsJsonObject(), "currentPrice");
    }

    /** Great-circle distance in kilometres. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** HomeSearchDoctorResponse / MainSearchDoctorResponse / HomeSearchHospitalResponse. */
    private static JsonObject searchPage(Call c, List<JsonObject> items) {
        JsonObject p = Call.page(items, c.num("page", 1), c.num("size", 20));
        JsonObject o = new JsonObject();
        o.addProperty("total", items.size());
        o.addProperty("pageNum", p.get("current").getAsInt());
        o.addProperty("pageSize", p.get("size").getAsInt());
        o.addProperty("size", p.getAsJsonArray("records").size());
        o.addProperty("totalPage", (items.size() + p.get("size").getAsInt() - 1) / p.get("size").getAsInt());
        o.add("list", p.get("records"));
        return o;
    }

    private static void search(BackendServer s) {
        s.on("jdh/search/searchDisease", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : c.store.list("diseases")) {
                if (matches(d, c.str("keyword"), "name")) {
                    a.add(MedicineApi.disease(c.store, d));
                }
            }
            return a;
        });
        s.on("jdh/search/searchDoctor", c -> {
            List<JsonObject> l = new ArrayList<>();
            int dept = c.num("departmentId", 0);
            for (JsonObject d : c.store.list("doctors")) {
                if (matches(d, c.str("querySentence"), "doctorName", "departmentName", "hospitalName", "doctorGoodAt")
                        && (dept == 0 || Store.num(d, "departmentId") == dept || Store.num(d, "secondDepartId") == dept)
                        && is(c, "secondDepartmentId", d, "secondDepartId") && is(c, "provinceId", d, "provinceId")
                        && is(c, "cityId", d, "cityId") && anyOf(c, "doctorTitleIds", d, "doctorTitleId")
                        && anyOf(c, "doctorServiceTypeIds", d, "doctorServiceInfoList")
                        && (!c.body.has("famous") || d.has("famous") && d.get("famous").getAsBoolean())
                        && (!c.body.has("openRx") || d.has("openRx") && d.get("openRx").getAsBoolean())) {
                    l.add(d);
                }
            }
            // sortItem: 1 overall (as stored), 2 patients received, 3 rating, 4 lowest first price
            int sort = c.num("sortItem", 1);
            if (sort == 2 || sort == 3) {
                String key = sort == 2 ? "receivePatientNum" : "patientEvaluationRate";
                l.sort((a, b) -> Double.compare(dbl(b, key), dbl(a, key)));
            } else if (sort == 4) {
                l.sort((a, b) -> Double.compare(price(a), price(b)));
            }
            return searchPage(c, l);
        });
        s.on("jdh/search/searchHospital", c -> {
            List<JsonObject> l = new ArrayList<>();
            boolean located = c.body.has("lat") && c.body.has("lon");
            for (JsonObject h : c.store.list("hospitals")) {
                if (matches(h, c.str("querySentence"), "hospitalName", "commonName") && is(c, "provinceId", h, "provinceId")
                        && is(c, "cityId", h, "cityId") && (c.num("departmentId", 0) == 0 || Store.has(h, "departIds", c.str("departmentId")))) {
                    h = h.deepCopy();
                    if (located && h.has("lat") && h.has("lon")) {
                        double km = km(c.body.get("lat").getAsDouble(), c.body.get("lon").getAsDouble(), dbl(h, "lat"), dbl(h, "lon"));
                        h.addProperty("coordinatedistance", km);
                        h.addProperty("coordinatedistanceDesc", String.format("%.1fkm", km));
                    }
                    l.add(h);
                }
            }
            if (located) {
                l.sort((a, b) -> Double.compare(a.has("coordinatedistance") ? dbl(a, "coordinatedistance") : Double.MAX_VALUE,
                        b.has("coordinatedistance") ? dbl(b, "coordinatedistance") : Double.MAX_VALUE));
            }
            return searchPage(c, l);
        });
        s.on("jdh/search/criteria", c -> {
            JsonObject o = new JsonObject();
            JsonArray depts = new JsonArray();
            for (JsonObject d : c.store.list("departments")) {
                JsonObject p = new JsonObject();
                p.addProperty("id", Store.num(d, "departId"));
                p.addProperty("departName", Store.str(d, "departName"));
                p.addProperty("diseaseDesc", "");
                p.addProperty("iconUrl", "");
                p.addProperty("departLevel", 1);
                p.add("subDepartList", new JsonArray());
                p.addProperty("hot", 0);
                p.addProperty("visibleStatus", 1);
                depts.add(p);
            }
            o.add("departmentParamList", depts);
            JsonObject criteria = c.store.data.has("criteria") ? c.store.data.getAsJsonObject("criteria") : new JsonObject();
            for (String k : new String[]{"areaParamList", "hotCityParamList", "sortParamList", "hospitalGradeParamList",
                    "serviceTypeParamList", "doctorTitleParamList", "priceSectionParamList"}) {
                o.add(k, criteria.has(k) ? criteria.get(k) : new JsonArray());
            }
            return o;
        });
        s.on("cms/api/search/searchContentInfo/2.2", c -> {
            String kw = c.str("keyword");
            JsonObject page = c.page(c.store.contents(ofType(c.num("type", 0)).and(x -> matches(x, kw, "title", "introduction")), c.user()));
            return searchResult(page, c.store.haos(h -> matches(h, kw, "name"), c.user()));
        });
        BackendServer.Api haoSearch = c -> {
            String kw = c.str("keyword");
            List<JsonObject> haos = c.store.haos(h -> matches(h, kw, "name", "doctorDepartment", "doctorHospital", "wishes"), c.user());
            List<String> ids = new ArrayList<>();
            haos.forEach(h -> ids.add(Store.str(h, "haoId")));
            JsonObject page = c.page(c.store.contents(ofType(c.num("type", 0)).and(x -> ids.contains(Store.str(x, "belongId"))), c.user()));
            return searchResult(page, haos);
        };
        s.on("cms/api/search/searchHaoContentInfo/2.1", haoSearch);
        s.on("cms/api/search/page/searchHaoContentInfo/2.1", haoSearch);
    }

    /** NewHomeSearchBeans / HomeSearchHaoResponse. */
    private static JsonObject searchResult(JsonObject page, List<JsonObject> haos) {
        JsonObject o = new JsonObject();
        o.add("contentVos", page);
        o.add("records", page.get("records"));
        o.add("haoUserVos", array(haos));
        return o;
    }

    // ---- live tab (the live room itself is LiveApi) ----

    static Predicate<JsonObject> lives(int state) {
        return x -> x.has("live") && (state < 0 || Store.num(x.getAsJsonObject("live"), "state") == state);
    }

    /** Items of a class or of its sub-classes ("-1" or 0: all). */
    static Predicate<JsonObject> inClass(Store store, String classes, String classId) {
        if (classId.isEmpty() || "-1".equals(classId) || "0".equals(classId)) {
            return x -> true;
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject k : store.list(classes)) {
            if (Store.str(k, "classId").equals(classId) || Store.str(k, "parentId").equals(classId)) {
                ids.add(Store.str(k, "classId"));
            }
        }
        if (ids.isEmpty()) {
            throw new BackendServer.Fail(1, "分类不存在");
        }
        return x -> {
            for (String id : ids) {
                if (Store.has(x, "classIds", id)) {
                    return true;
                }
            }
            return false;
        };
    }

    private static JsonArray classes(Store store, String name, boolean parents, String parentId) {
        JsonArray a = new JsonArray();
        for (JsonObject k : store.list(name)) {
            if (parents ? !k.has("parentId") : k.has("parentId") && (parentId == null || parentId.equals(Store.str(k, "parentId")))) {
                a.add(k);
            }
        }
        return a;
    }

    private static void liveTab(BackendServer s) {
        s.on("cms/api/live/home/2.2", c -> {
            List<JsonObject> on = c.store.contents(lives(1), c.user());
            List<JsonObject> back = c.store.contents(lives(2), c.user());
            back = back.subList(0, Math.min(4, back.size()));
            on.addAll(back);
            JsonObject o = new JsonObject();
            o.add("appointments", array(c.store.contents(lives(0), c.user())));
            o.add("newLives", array(on));
            o.addProperty("lastId", back.isEmpty() ? 0 : Store.num(back.get(back.size() - 1), "id"));
            return o;
        });
        s.on("cms/api/live/playback/list/2.2", c -> c.page(after(c.store.contents(lives(2), c.user()), c.num("lastId", 0))));
        s.on("cms/api/live/second/class/list", c -> classes(c.store, "liveClasses", false, null));
        s.on("cms/api/live/class/list", c -> {
            JsonObject o = new JsonObject();
            o.add("classChildren", classes(c.store, "liveClasses", false, null));
            o.add("classParent", classes(c.store, "liveClasses", true, null));
            return o;
        });
        s.on("cms/api/live/class/page", c ->
                c.page(c.store.contents(lives(-1).and(inClass(c.store, "liveClasses", c.str("classId"))), c.user())));
    }

    // ---- video tab ----

    private static void videoTab(BackendServer s) {
        s.on("cms/api/video/list/2.2", c -> c.page(c.store.contents(x -> Store.num(x, "contentType") == 6, c.user())));
        s.on("cms/api/video/second/class/list", c -> classes(c.store, "videoClasses", false, null));
        s.on("cms/api/video/class/list", c -> {
            JsonObject o = Call.page(new ArrayList<>(), 1, 10);
            o.add("classChildren", classes(c.store, "videoClasses", false, null));
            o.add("classParent", classes(c.store, "videoClasses", true, null));
            return o;
        });
        s.on("cms/api/video/class/home/list", c -> {
            String classId = c.str("classId");
            Predicate<JsonObject> video = x -> Store.num(x, "contentType") == 6;
            JsonObject o = c.page(c.store.contents(video.and(inClass(c.store, "videoClasses", classId)), c.user()));
            o.add("classChildren", classes(c.store, "videoClasses", false, classId));
            JsonArray parent = new JsonArray();
            for (JsonObject k : c.store.list("videoClasses")) {
                if (Store.str(k, "classId").equals(classId)) {
                    parent.add(k);
                }
            }
            o.add("classParent", parent);
            return o;
        });
        // small videos: the one opened (firstId) leads the first page
        s.on("cms/api/video/list/2.0", c -> {
            List<JsonObject> l = c.store.contents(x -> Store.num(x, "contentType") == 9, c.user());
            for (int i = 0; i < l.size(); i++) {
                if (Store.str(l.get(i), "contentId").equals(c.str("firstId"))) {
                    l.add(0, l.remove(i));
                }
            }
            return c.page(l);
        });
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the in-memory store.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The data file's lists (each item in the field names of the app's beans, plus a few keys of the
 * store's own that views leave out) and what the app stores: users and their tokens, SMS codes,
 * comments, chat messages, and the marks a user sets (praise, collection, follow, appointment).
 */
final class Store {
    /** Keys of the data file that place an item and are no field of the app's beans. */
    private static final String[] OWN_KEYS = {"channelIds", "classIds", "diseaseId", "diseaseTab", "modules",
            "learningType", "words", "position", "haoClassId"};

    final JsonObject data;
    final List<User> users = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, Set<Integer>> marks = new HashMap<>();
    final Map<Integer, List<String>> channelOrders = new HashMap<>();
    final Random random = new Random();
    private int nextId = 100000;

    /** An account: registered (data file, code or third-party login) or a device's tourist. */
    static final class User {
        int uid;
        String mobile = "";
        String password = "";
        String nickname;
        String avatar = "";
        String openId;
        String platform = "";
        String deviceId;
        boolean tourist;
        int loginType;
    }

    Store(JsonObject data) {
        this.data = data;
        for (JsonObject u : list("users")) {
            User user = new User();
            user.uid = u.get("uid").getAsInt();
            user.mobile = str(u, "mobile");
            user.password = str(u, "password");
            user.nickname = str(u, "nickname");
            user.avatar = str(u, "avatar");
            users.add(user);
        }
        for (JsonObject c : list("comments")) {
            comments.add(c.deepCopy());
        }
    }

    int nextId() {
        return ++nextId;
    }

    /** The data file's list of that name (empty when the file has none); items are the store's own. */
    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        for (JsonElement e : data.getAsJsonArray(name)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** The item of the list whose key has this value, or a Fail with the app's code for it. */
    JsonObject find(String name, String key, String value, int code, String msg) {
        for (JsonObject o : list(name)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        throw new BackendServer.Fail(code, msg);
    }

    JsonObject content(String contentId) {
        return find("contents", "contentId", contentId, 60010, "新闻不存在");
    }

    JsonObject hao(String haoId) {
        return find("haos", "haoId", haoId, 60001, "号主不存在或已下线");
    }

    /** The content item holding the live of that id. */
    JsonObject live(int liveId) {
        for (JsonObject c : list("contents")) {
            if (c.has("live") && c.getAsJsonObject("live").get("id").getAsInt() == liveId) {
                return c;
            }
        }
        throw new BackendServer.Fail(60010, "直播不存在");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long time(JsonObject o) {
        JsonElement e = o.get("publishDt");
        return e == null ? 0 : e.getAsLong();
    }

    static boolean has(JsonObject o, String arrayKey, String value) {
        if (o.has(arrayKey)) {
            for (JsonElement e : o.getAsJsonArray(arrayKey)) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    // ---- marks: which users set praise, collection, follow, appointment on an id ----

    boolean mark(String kind, String id, User u, boolean on) {
        Set<Integer> set = marks.computeIfAbsent(kind + ":" + id, k -> new HashSet<>());
        return on ? set.add(u.uid) : set.remove(u.uid);
    }

    boolean marked(String kind, String id, User u) {
        return u != null && marks.containsKey(kind + ":" + id) && marks.get(kind + ":" + id).contains(u.uid);
    }

    int count(String kind, String id) {
        Set<Integer> set = marks.get(kind + ":" + id);
        return set == null ? 0 : set.size();
    }

    // ---- views: store items as the app's beans read them, with the caller's marks ----

    /** ArticleBean (and MasterBean, VideosBean, DoctorHaoContentBean) of a content item. */
    JsonObject contentView(JsonObject c, User u) {
        JsonObject o = strip(c);
        String id = str(c, "contentId");
        if (!o.has("channelId") && c.has("channelIds") && c.getAsJsonArray("channelIds").size() > 0) {
            o.add("channelId", c.getAsJsonArray("channelIds").get(0));
        }
        o.addProperty("praiseCount", num(c, "praiseCount") + count("praise", id));
        o.addProperty("isPraise", marked("praise", id, u) ? 1 : 0);
        o.addProperty("isCollect", marked("collect", id, u) ? 1 : 0);
        o.addProperty("isCollection", marked("collect", id, u) ? 1 : 0);
        o.addProperty("commentCount", commentsOf(id).size());
        if (str(c, "belongId").isEmpty()) {
            o.addProperty("contentHome", 1);
        } else {
            JsonObject hao = haoView(hao(str(c, "belongId")), u);
            o.addProperty("belongName", str(hao, "name"));
            o.addProperty("belongLogo", str(hao, "avatar"));
            o.add("haoUserVo", hao);
        }
        if (c.has("live")) {
            JsonObject live = c.getAsJsonObject("live").deepCopy();
            String liveId = live.get("id").getAsString();
            live.addProperty("isAppointment", marked("appoint", liveId, u) ? 1 : 0);
            live.addProperty("appointmentCount", num(live, "appointmentCount") + count("appoint", liveId));
            o.add("live", live);
        }
        return o;
    }

    /** Content items that pass the filter, newest first, as views for the user. */
    List<JsonObject> contents(Predicate<JsonObject> filter, User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list("contents")) {
            if (filter.test(c)) {
                l.add(c);
            }
        }
        l.sort(Comparator.comparingLong(Store::time).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : l) {
            views.add(contentView(c, u));
        }
        return views;
    }

    /** DoctorHaoBean / HaoUserVoBean of a health account. */
    JsonObject haoView(JsonObject h, User u) {
        JsonObject o = strip(h);
        String id = str(h, "haoId");
        o.addProperty("isFollow", marked("follow", id, u) ? 1 : 0);
        o.addProperty("fanCount", num(h, "fanCount") + count("follow", id));
        int contents = 0;
        int praises = 0;
        long last = 0;
        for (JsonObject c : list("contents")) {
            if (id.equals(str(c, "belongId"))) {
                contents++;
                praises += num(c, "praiseCount") + count("praise", str(c, "contentId"));
                last = Math.max(last, time(c));
            }
        }
        o.addProperty("contentCount", contents);
        o.addProperty("praiseCount", praises);
        o.addProperty("publishDt", last == 0 ? "" : date(last, "yyyy-MM-dd"));
        return o;
    }

    List<JsonObject> haos(Predicate<JsonObject> filter, User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : list("haos")) {
            if (filter.test(h)) {
                l.add(haoView(h, u));
            }
        }
        return l;
    }

    static JsonObject strip(JsonObject item) {
        JsonObject o = item.deepCopy();
        for (String k : OWN_KEYS) {
            o.remove(k);
        }
        return o;
    }

    // ---- comments ----

    List<JsonObject> commentsOf(String contentId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) {
            if (str(c, "contentId").equals(contentId)) {
                l.add(c);
            }
        }
        l.sort(Comparator.comparingLong((JsonObject c) -> c.get("insertDt").getAsLong()).reversed());
        return l;
    }

    JsonObject comment(String commentId) {
        for (JsonObject c : comments) {
            if (str(c, "commentId").equals(commentId)) {
                return c;
            }
        }
        throw new BackendServer.Fail(80004, "评论不存在");
    }

    /** AnswerCommentResponse: the comment with the ones it replies to in parentCommentVos. */
    JsonObject commentView(JsonObject c, User u, boolean withParents) {
        User author = userById(num(c, "uid"));
        String id = str(c, "commentId");
        JsonObject o = new JsonObject();
        o.addProperty("commentId", id);
        o.addProperty("appUserId", author == null ? 0 : author.uid);
        o.addProperty("avatar", author == null ? "" : author.avatar);
        o.addProperty("nickName", author == null ? "" : author.nickname);
        o.addProperty("address", str(c, "address"));
        o.addProperty("comment", str(c, "comment"));
        // AnswerCommentResponse.insertDt: the time in milliseconds as text (the app parses it as a long)
        o.addProperty("insertDt", String.valueOf(c.get("insertDt").getAsLong()));
        o.addProperty("deviceId", author == null || author.deviceId == null ? "" : author.deviceId);
        o.addProperty("isCommPraise", marked("commentPraise", id, u) ? 1 : 0);
        o.addProperty("praiseCount", num(c, "praiseCount") + count("commentPraise", id));
        if (withParents) {
            JsonArray parents = new JsonArray();
            for (String p = str(c, "parentId"); !p.isEmpty(); p = str(comment(p), "parentId")) {
                parents.add(commentView(comment(p), u, false));
            }
            o.add("parentCommentVos", parents);
        }
        return o;
    }

    // ---- users, tokens, SMS codes ----

    User userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    User userById(int uid) {
        for (User u : users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) {
            if (!u.tourist && !mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String nickname) {
        User u = new User();
        u.uid = nextId();
        u.nickname = nickname;
        users.add(u);
        return u;
    }

    /** LoginResponseBean for a new token of the user; tokens the user had before stay valid. */
    JsonObject login(User u, int loginType) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        u.loginType = loginType;
        JsonObject o = new JsonObject();
        o.add("userInfo", userInfo(u));
        o.addProperty("access_token", token);
        o.addProperty("im_userId", "u" + u.uid);
        o.addProperty("im_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("loginType", loginType);
        return o;
    }

    void logout(String token) {
        tokens.remove(token);
    }

    /** UserInfoBean / UserBean. */
    static JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("avatar", u.avatar);
        o.addProperty("nickname", u.nickname);
        o.addProperty("mobile", u.mobile.length() == 11 ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : u.mobile);
        o.addProperty("originMobile", u.mobile);
        o.addProperty("mobileBind", u.mobile.isEmpty() ? 0 : 1);
        o.addProperty("weixinBind", "weixin".equals(u.platform) ? 1 : 0);
        o.addProperty("qqBind", "qq".equals(u.platform) ? 1 : 0);
        o.addProperty("weiboBind", "weibo".equals(u.platform) ? 1 : 0);
        o.addProperty("jdBind", 0);
        o.addProperty("passwordSet", u.password.isEmpty() ? 0 : 1);
        return o;
    }

    String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        return code;
    }

    String smsCode(String mobile) {
        return sms.get(mobile);
    }

    /** Checks the code last sent to the mobile; used means it cannot log in or reset again. */
    void checkSms(String mobile, String code, boolean use) {
        if (code.isEmpty() || !code.equals(sms.get(mobile))) {
            throw new BackendServer.Fail(51001, "验证码错误");
        }
        if (use) {
            sms.remove(mobile);
        }
    }
}

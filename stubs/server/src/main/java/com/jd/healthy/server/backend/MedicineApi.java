/*
 * Part of the backend stand-in (see BackendServer): MedicineService (com.jd.healthy.medicine.http.api).
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Diseases by department and initial with their articles and answers; medicines by class. */
final class MedicineApi {

    MedicineApi(BackendServer s) {
        s.on("cms/api/disease/home", c -> {
            JsonObject o = c.store.data.has("diseaseHome") ? c.store.data.getAsJsonObject("diseaseHome").deepCopy() : new JsonObject();
            JsonArray hot = new JsonArray();
            JsonArray classes = new JsonArray();
            for (JsonObject d : c.store.list("diseases")) {
                if (d.has("hot")) {
                    hot.add(disease(c.store, d));
                }
            }
            for (JsonObject dept : c.store.list("departments")) {
                JsonObject k = new JsonObject();
                k.addProperty("id", Store.num(dept, "departId"));
                k.addProperty("className", Store.str(dept, "departName"));
                k.add("diseases", diseases(c.store, "departId", Store.str(dept, "departId")));
                classes.add(k);
            }
            o.add("diseases", hot);
            o.add("classes", classes);
            return o;
        });
        s.on("cms/api/disease/detail/2.1", c -> {
            JsonObject d = disease(c, c.num("id", 0));
            JsonObject o = disease(c.store, d);
            List<JsonObject> articles = articles(c, d, 2);
            List<JsonObject> answers = articles(c, d, 1);
            o.add("contents", DailyApi.array(articles.subList(0, Math.min(3, articles.size()))));
            o.add("goodAnswers", DailyApi.array(answers.subList(0, Math.min(3, answers.size()))));
            o.addProperty("title", Store.str(d, "name"));
            o.addProperty("shareTitle", Store.str(d, "name"));
            o.addProperty("shareTxt", Store.str(d, "introduction"));
            o.addProperty("shareUrl", "/disease/detail?id=" + Store.num(d, "id"));
            return o;
        });
        s.on("cms/api/disease/content/list", c -> c.page(articles(c, disease(c, c.num("id", 0)), c.num("type", 2))));
        s.on("jdh/disease/dept/getLinks", c -> {
            for (JsonObject d : c.store.list("diseases")) {
                if (Store.str(d, "name").equals(c.str("disease"))) {
                    return links(c.str("disease"));
                }
            }
            throw new BackendServer.Fail(80001, "疾病不存在或已下线");
        });
        s.on("cms/api/disease/search/like", c -> like(c, "diseases", "id"));
        s.on("cms/api/disease/introduction/detail", c -> {
            JsonObject d = disease(c, c.num("id", 0));
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(d, "id"));
            o.addProperty("name", Store.str(d, "name"));
            o.addProperty("diseaseTxt", Store.str(d, "diseaseTxt"));
            return o;
        });
        s.on("cms/api/disease/department/list", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject dept : c.store.list("departments")) {
                JsonObject o = new JsonObject();
                o.addProperty("departId", Store.num(dept, "departId"));
                o.addProperty("departName", Store.str(dept, "departName"));
                a.add(o);
            }
            return a;
        });
        s.on("cms/api/disease/initial", c -> {
            TreeSet<String> initials = new TreeSet<>();
            c.store.list("diseases").forEach(d -> initials.add(Store.str(d, "initial")));
            JsonArray a = new JsonArray();
            for (String i : initials) {
                JsonObject o = new JsonObject();
                o.addProperty("initial", i);
                a.add(o);
            }
            return a;
        });
        // DiseaseDepartmentBean of a department ("departId" or "id") or of an initial ("initial")
        s.on("cms/api/disease/search/byType", c -> {
            JsonObject o = new JsonObject();
            if (c.body.has("initial")) {
                o.addProperty("initialName", c.str("initial"));
                o.add("diseases", diseases(c.store, "initial", c.str("initial")));
            } else {
                String id = c.body.has("departId") ? c.str("departId") : c.str("id");
                JsonObject dept = c.store.find("departments", "departId", id, 80006, "该科室已下线");
                o.addProperty("departId", Store.num(dept, "departId"));
                o.addProperty("departName", Store.str(dept, "departName"));
                o.add("diseases", diseases(c.store, "departId", id));
                JsonArray hot = new JsonArray();
                for (JsonObject d : c.store.list("diseases")) {
                    if (Store.str(d, "departId").equals(id) && d.has("hot")) {
                        hot.add(disease(c.store, d));
                    }
                }
                o.add("hotDiseases", hot);
            }
            return o;
        });
        s.on("cms/api/medicine/home", c -> c.store.data.get("medicineClasses"));
        s.on("cms/api/medicine/list", c -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject k : c.store.list("medicineClasses")) {
                boolean parent = Store.num(k, "classId") == c.num("classId", 0);
                if (parent) {
                    ids.add(Store.str(k, "classId"));
                }
                for (JsonElement e : k.has("classes") ? k.getAsJsonArray("classes") : new JsonArray()) {
                    if (parent || Store.num(e.getAsJsonObject(), "classId") == c.num("classId", 0)) {
                        ids.add(Store.str(e.getAsJsonObject(), "classId"));
                    }
                }
            }
            if (ids.isEmpty()) {
                throw new BackendServer.Fail(1, "分类不存在");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : c.store.list("medicines")) {
                if (ids.contains(Store.str(m, "classId"))) {
                    l.add(m);
                }
            }
            return c.page(l);
        });
        s.on("cms/api/medicine/search/", c -> like(c, "medicines", "medicineId"));
    }

    /** DiseaseBean (medicine) with the counts of its articles and answers. */
    static JsonObject disease(Store store, JsonObject d) {
        JsonObject o = new JsonObject();
        int id = Store.num(d, "id");
        o.addProperty("id", id);
        o.addProperty("diseaseId", id);
        o.addProperty("name", Store.str(d, "name"));
        o.addProperty("initial", Store.str(d, "initial"));
        o.addProperty("introduction", Store.str(d, "introduction"));
        o.addProperty("article", store.contents(x -> Store.num(x, "diseaseId") == id && Store.num(x, "diseaseTab") == 2, null).size());
        o.addProperty("answers", store.contents(x -> Store.num(x, "diseaseId") == id && Store.num(x, "diseaseTab") == 1, null).size());
        return o;
    }

    private static JsonObject disease(Call c, int id) {
        return c.store.find("diseases", "id", String.valueOf(id), 80001, "疾病不存在或已下线");
    }

    private static JsonArray diseases(Store store, String key, String value) {
        JsonArray a = new JsonArray();
        for (JsonObject d : store.list("diseases")) {
            if (Store.str(d, key).equals(value)) {
                a.add(disease(store, d));
            }
        }
        return a;
    }

    /** A disease's answers (tab 1) or articles (tab 2). */
    private static List<JsonObject> articles(Call c, JsonObject d, int tab) {
        int id = Store.num(d, "id");
        return c.store.contents(x -> Store.num(x, "diseaseId") == id && Store.num(x, "diseaseTab") == tab, c.user());
    }

    /** SearchLikeDiseaseBean list: names that hold the keyword. */
    private static JsonArray like(Call c, String list, String idKey) {
        JsonArray a = new JsonArray();
        for (JsonObject o : c.store.list(list)) {
            if (!c.str("keyword").isEmpty() && Store.str(o, "name").contains(c.str("keyword"))) {
                JsonObject r = new JsonObject();
                r.addProperty("id", Store.num(o, idKey));
                r.addProperty("name", Store.str(o, "name"));
                a.add(r);
            }
        }
        return a;
    }

    /** CheckDiseaseGetLinkResponse / LinkNethpBean: the partner's doctor and hospital pages on this host. */
    static JsonObject links(String disease) {
        String q;
        try {
            q = URLEncoder.encode(disease, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("doctorUrl", "/people_daily/doctorList/1?disease=" + q);
        o.addProperty("hospitalUrl", "/people_daily/hospitalList/1?disease=" + q);
        return o;
    }
}

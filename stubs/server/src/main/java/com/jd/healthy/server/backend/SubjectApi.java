/*
 * Part of the backend stand-in (see BackendServer): SubjectService (cn.britenor.kernel.subject.http.api),
 * whose topic path DailyService.getTopicContentList posts to as well.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Topics: a topic content's modules, each with its first contents, and one module's whole list. */
final class SubjectApi {
    private static final int FIRST = 4;

    SubjectApi(BackendServer s) {
        // SubjectResponse / MainAcademicDetailResponse
        s.on("cms/api/content/topic/contentList/2.1", c -> {
            JsonObject topic = topic(c);
            JsonObject o = c.store.contentView(topic, c.user());
            JsonArray names = new JsonArray();
            JsonArray modules = new JsonArray();
            for (JsonElement e : topic.getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject();
                JsonArray records = records(c, m);
                JsonObject vo = new JsonObject();
                vo.addProperty("moduleId", Store.num(m, "moduleId"));
                vo.addProperty("moduleName", Store.str(m, "moduleName"));
                JsonArray first = new JsonArray();
                for (int i = 0; i < Math.min(FIRST, records.size()); i++) {
                    first.add(records.get(i));
                }
                vo.add("records", first);
                vo.addProperty("topicNewsHasMore", records.size() > FIRST ? 1 : 0);
                names.add(Store.str(m, "moduleName"));
                modules.add(vo);
            }
            o.add("moduleNames", names);
            o.add("moduleContentVos", modules);
            o.addProperty("isShare", o.has("shareUrl") ? 1 : 0);
            return o;
        });
        // SubjectMoreResponse
        s.on("cms/api/content/topic/contentList/page/2.1", c -> {
            for (JsonElement e : topic(c).getAsJsonArray("modules")) {
                if (Store.num(e.getAsJsonObject(), "moduleId") == c.num("moduleId", -1)) {
                    JsonObject o = new JsonObject();
                    o.add("records", records(c, e.getAsJsonObject()));
                    o.addProperty("moduleId", c.num("moduleId", -1));
                    return o;
                }
            }
            throw new BackendServer.Fail(1, "专题栏目不存在");
        });
    }

    private static JsonObject topic(Call c) {
        JsonObject topic = c.store.content(c.str("contentId"));
        if (!topic.has("modules")) {
            throw new BackendServer.Fail(60010, "专题不存在");
        }
        return topic;
    }

    private static JsonArray records(Call c, JsonObject module) {
        JsonArray a = new JsonArray();
        for (JsonElement id : module.getAsJsonArray("contentIds")) {
            a.add(c.store.contentView(c.store.content(id.getAsString()), c.user()));
        }
        return a;
    }
}

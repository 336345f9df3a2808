/*
 * Part of the backend stand-in (see BackendServer): one request as the handlers read it.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The JSON body, the caller's token and device id, and the answer's message. Numbers may come as
 * JSON numbers or as strings, as the app's repositories send both.
 */
final class Call {
    final Store store;
    final JsonObject body;
    final String token;
    final String deviceId;
    /** The last path segment of a path-parameter route ("{id}"). */
    final String tail;
    String msg = "成功";

    Call(Store store, String body, String token, String deviceId, String tail) {
        this.store = store;
        JsonElement e = null;
        try {
            e = body.trim().isEmpty() ? null : JsonParser.parseString(body);
        } catch (RuntimeException ignored) {
            // a body that is not JSON reads as empty
        }
        this.body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        this.token = token;
        this.deviceId = deviceId;
        this.tail = tail;
    }

    String str(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    int num(String key, int def) {
        try {
            return body.has(key) ? body.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The user the token belongs to (a tourist too), or null. */
    Store.User user() {
        return store.userOf(token);
    }

    /** The user the token belongs to; no token, an unknown one or a tourist fails as NO_LOGIN. */
    Store.User member() {
        Store.User u = user();
        if (u == null || u.tourist) {
            throw new BackendServer.Fail(5001, "未登录");
        }
        return u;
    }

    /** The page of items the body asks for with current (from 1) and size. */
    JsonObject page(List<? extends JsonElement> items) {
        return page(items, num("current", 1), num("size", 10));
    }

    static JsonObject page(List<? extends JsonElement> items, int current, int size) {
        current = Math.max(current, 1);
        size = size < 1 ? 10 : size;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < items.size() && i < current * size; i++) {
            records.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("size", size);
        page.addProperty("total", items.size());
        page.add("records", records);
        return page;
    }
}

/*
 * Stand-in for the app's backend: the API host behind BaseRequest.BASE_URL (the Retrofit services of
 * the daily, live, common, medicine, health-account, article, comment and subject modules, and the
 * PDOKHttp attention requests). It runs on the JDK's own HTTP server on 127.0.0.1 and answers every
 * endpoint from an in-memory store loaded from a JSON data file, and serves the files that data names
 * (see README, "Backend stand-in").
 */
package com.jd.healthy.server.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jd.healthy.server.im.ImServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;

/**
 * Routes each request path to the answer of one service handler and wraps it as BaseResponse
 * (code, msg, data). A handler fails with {@link Fail} to give the app one of its StatusCode errors.
 */
public class BackendServer {

    /** Computes the data of one endpoint's answer from the store. */
    interface Api {
        Object answer(Call call);
    }

    /** An error answer: a StatusCode the app knows and its message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer server;
    private volatile Store store;
    /** Where the data file is: its folder of files is beside it. */
    private final URL location;
    private volatile Files files;
    /** The IM stand-in that chat messages saved here are relayed to, in their live's room. */
    volatile ImServer im;

    /** The stand-in with data whose folder of files is beside the bundled sample's. */
    public BackendServer(int port, Reader data) throws IOException {
        this(port, data, BackendServer.class.getResource("/backend-sample.json"));
    }

    /** The stand-in with the data of the data file at that location. */
    public BackendServer(int port, Reader data, URL location) throws IOException {
        this.location = location;
        load(data);
        new CommonApi(this);
        new DailyApi(this);
        new LiveApi(this);
        new MedicineApi(this);
        new DoctorApi(this);
        new ArticleApi(this);
        new CommentApi(this);
        new SubjectApi(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Replaces the whole store (data and everything stored since) with the given data file. */
    public synchronized void load(Reader data) throws IOException {
        store = new Store(JsonParser.parseReader(data).getAsJsonObject());
        files = new Files(store.data, location);
    }

    /** The last SMS code sent to a mobile number: the stand-in's outbox, null if none. */
    public synchronized String smsCode(String mobile) {
        return store.smsCode(mobile);
    }

    /** Relays the chat messages the app saves here into their rooms of the IM stand-in. */
    public void relayTo(ImServer im) {
        this.im = im;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void on(String path, Api api) {
        routes.put(path, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Api api = routes.get(path);
        String tail = null;
        int slash = path.lastIndexOf('/');
        if (api == null && slash > 0) {
            api = routes.get(path.substring(0, slash + 1) + "*");
            tail = path.substring(slash + 1);
        }
        byte[] in = read(ex.getRequestBody());
        if (api == null && files.serve(ex)) {
            return;
        }
        if (api == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        JsonObject answer = new JsonObject();
        synchronized (this) {
            Call call = new Call(store, new String(in, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("token"),
                    ex.getRequestHeaders().getFirst("deviceId"), tail);
            try {
                Object data = api.answer(call);
                answer.addProperty("code", 0);
                answer.addProperty("msg", call.msg);
                if (data != null) {
                    answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                }
            } catch (Fail f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
        }
        byte[] out = GSON.toJson(local(answer, "http://" + ex.getRequestHeaders().getFirst("Host"))).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Data-file addresses that start with "/" are pages and pictures of this host. */
    private static JsonElement local(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(local(en.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, local(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    /**
     * Starts the stand-in and the IM stand-in it relays to: port from the first argument or
     * -Dbackend.port (default 8080), data file from the second argument ("-" or none: the bundled sample), IM
     * port from the third argument or -Dim.port (default 8000).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        URL data = args.length > 1 && !"-".equals(args[1]) ? new File(args[1]).toURI().toURL()
                : BackendServer.class.getResource("/backend-sample.json");
        ImServer im = ImServer.start(args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("im.port", 8000));
        BackendServer server = new BackendServer(port, new InputStreamReader(data.openStream(), StandardCharsets.UTF_8), data);
        server.relayTo(im);
        System.out.println("backend stand-in on 127.0.0.1:" + server.port() + ", IM stand-in on 127.0.0.1:" + im.getPort()
                + " (-Ddaily.hosts=127.0.0.1:" + server.port() + ":" + im.getPort() + ")");
    }
}

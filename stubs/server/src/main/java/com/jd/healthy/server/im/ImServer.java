package com.jd.healthy.server.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's IM server (the live chat rooms and personal notices that
 * cn.britenor.kernel.message talks to). It listens on 127.0.0.1 at the port given and speaks the
 * client's protocol: one JSON object a line over TCP, UTF-8.
 *
 * Requests carry "seq" and "cmd" and get {"seq", "ok", "error"?, ...} back:
 * connect {userId, token, clientId}; enter / quit {roomId}; send {roomId, message} stores the message
 * in the room's history (chatId, chatroomId and insertDt set here) and relays it to every member;
 * praise {roomId, message} counts it in the room's redHeartCount and relays it unstored;
 * history {roomId, kind "chat", page, size} (newest page first, each page oldest first) or
 * {roomId, kind "live", start, end} (host messages, line 1, with chatId from start to end);
 * notify {to, message} counts a personal notice as unread for user "to" and pushes it to them;
 * unread gives the caller's counts per line; clearUnread zeroes them.
 * Pushes carry no seq: {"cmd":"message", roomId, message} and {"cmd":"notify", message}.
 */
public class ImServer {

    /** LiveMessageContent.LINE_LIVE_HOST: the host's own posts, the "live" history. */
    private static final int LINE_LIVE_HOST = 1;

    private final ServerSocket serverSocket;
    private final Map<String, Room> rooms = new HashMap<>();
    private final Set<Session> sessions = new LinkedHashSet<>();
    /** userId -> line -> unread notices of that line (the latest kept for its content). */
    private final Map<String, Map<Integer, Unread>> unread = new HashMap<>();

    private static class Room {
        final Set<Session> members = new LinkedHashSet<>();
        final List<JsonObject> history = new ArrayList<>();
        int nextChatId = 1;
        int redHeartCount;
    }

    private static class Unread {
        int count;
        String content;
    }

    private ImServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts listening on 127.0.0.1 at port (0 picks a free one) and returns at once. */
    public static ImServer start(int port) throws IOException {
        final ImServer server = new ImServer(port);
        Thread acceptor = new Thread(server::acceptLoop, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        ImServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("IM stand-in on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        List<Session> open;
        synchronized (this) {
            open = new ArrayList<>(sessions);
        }
        for (Session session : open) {
            session.close();
        }
    }

    /**
     * Stores message in roomId's history and relays it, as a send from a client does; a message
     * that has its chatId (one the backend saved) keeps it.
     */
    public JsonObject publish(String roomId, JsonObject message) {
        List<Session> members;
        JsonObject push;
        synchronized (this) {
            Room room = room(roomId);
            if (!message.has("chatId")) {
                message.addProperty("chatId", room.nextChatId++);
            }
            message.addProperty("chatroomId", roomId);
            message.addProperty("insertDt", System.currentTimeMillis());
            room.history.add(message);
            members = new ArrayList<>(room.members);
            push = roomPush(roomId, message);
        }
        for (Session member : members) {
            member.write(push);
        }
        return message;
    }

    /** Counts message as an unread notice of its line for userId and pushes it to their sessions. */
    public void notifyUser(String userId, JsonObject message) {
        int line = message.has("line") ? message.get("line").getAsInt() : 0;
        List<Session> targets = new ArrayList<>();
        synchronized (this) {
            Unread u = unread.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(line, k -> new Unread());
            u.count++;
            u.content = message.has("content") ? message.get("content").getAsString() : null;
            for (Session session : sessions) {
                if (userId.equals(session.userId)) {
                    targets.add(session);
                }
            }
        }
        JsonObject push = new JsonObject();
        push.addProperty("cmd", "notify");
        push.add("message", message);
        for (Session session : targets) {
            session.write(push);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session(socket);
                synchronized (this) {
                    sessions.add(session);
                }
                Thread reader = new Thread(session::readLoop, "im-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private Room room(String roomId) {
        return rooms.computeIfAbsent(roomId, k -> new Room());
    }

    private static JsonObject roomPush(String roomId, JsonObject message) {
        JsonObject push = new JsonObject();
        push.addProperty("cmd", "message");
        push.addProperty("roomId", roomId);
        push.add("message", message);
        return push;
    }

    private class Session {
        final Socket socket;
        final Writer out;
        String userId;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void readLoop() {
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject request = JsonParser.parseString(line).getAsJsonObject();
                    JsonObject reply = new JsonObject();
                    reply.add("seq", request.get("seq"));
                    try {
                        handle(request, reply);
                        reply.addProperty("ok", true);
                    } catch (RuntimeException e) {
                        reply.addProperty("ok", false);
                        reply.addProperty("error", String.valueOf(e.getMessage()));
                    }
                    write(reply);
                }
            } catch (IOException | RuntimeException ignored) {
                // a dropped or garbled connection ends the session
            } finally {
                close();
            }
        }

        void handle(JsonObject request, JsonObject reply) {
            String cmd = string(request, "cmd");
            if ("connect".equals(cmd)) {
                synchronized (ImServer.this) {
                    userId = string(request, "userId");
                }
                return;
            }
            if (userId == null) {
                throw new IllegalStateException("not connected");
            }
            String roomId = string(request, "roomId");
            switch (String.valueOf(cmd)) {
                case "enter":
                    synchronized (ImServer.this) {
                        room(required(roomId)).members.add(this);
                    }
                    break;
                case "quit":
                    synchronized (ImServer.this) {
                        room(required(roomId)).members.remove(this);
                    }
                    break;
                case "send":
                    reply.add("message", publish(required(roomId), request.getAsJsonObject("message")));
                    break;
                case "praise":
                    reply.add("message", praise(required(roomId), request.getAsJsonObject("message")));
                    break;
                case "history":
                    reply.add("messages", history(required(roomId), request));
                    break;
                case "notify":
                    notifyUser(required(string(request, "to")), request.getAsJsonObject("message"));
                    break;
                case "unread":
                    reply.add("unread", unreadOf(userId));
                    break;
                case "clearUnread":
                    synchronized (ImServer.this) {
                        unread.remove(userId);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown cmd " + cmd);
            }
        }

        void write(JsonObject object) {
            synchronized (out) {
                try {
                    out.write(object.toString());
                    out.write('\n');
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            synchronized (ImServer.this) {
                sessions.remove(this);
                for (Room room : rooms.values()) {
                    room.members.remove(this);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private JsonObject praise(String roomId, JsonObject message) {
        List<Session> members;
        JsonObject push;
        synchronized (this) {
            Room room = room(roomId);
            message.addProperty("chatroomId", roomId);
            message.addProperty("insertDt", System.currentTimeMillis());
            message.addProperty("redHeartCount", ++room.redHeartCount);
            members = new ArrayList<>(room.members);
            push = roomPush(roomId, message);
        }
        for (Session member : members) {
            member.write(push);
        }
        return message;
    }

    private synchronized JsonArray history(String roomId, JsonObject request) {
        boolean live = "live".equals(string(request, "kind"));
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject message : room(roomId).history) {
            int line = message.has("line") ? message.get("line").getAsInt() : 0;
            if ((line == LINE_LIVE_HOST) == live) {
                picked.add(message);
            }
        }
        JsonArray result = new JsonArray();
        if (live) {
            int start = request.get("start").getAsInt();
            int end = request.get("end").getAsInt();
            for (JsonObject message : picked) {
                int chatId = message.get("chatId").getAsInt();
                if (chatId >= start && chatId <= end) {
                    result.add(message);
                }
            }
        } else {
            int page = request.get("page").getAsInt();
            int size = request.get("size").getAsInt();
            int to = picked.size() - (page - 1) * size;
            for (int i = Math.max(0, to - size); i < to; i++) {
                result.add(picked.get(i));
            }
        }
        return result;
    }

    private synchronized JsonArray unreadOf(String userId) {
        JsonArray result = new JsonArray();
        Map<Integer, Unread> lines = unread.get(userId);
        if (lines != null) {
            for (Map.Entry<Integer, Unread> entry : lines.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("line", entry.getKey());
                item.addProperty("unread", entry.getValue().count);
                item.addProperty("content", entry.getValue().content);
                result.add(item);
            }
        }
        return result;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("roomId or user missing");
        }
        return value;
    }
}

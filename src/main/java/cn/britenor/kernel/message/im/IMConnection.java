/*
 * Runs a line-based JSON protocol over a single TCP socket and pairs each reply with its request
 * through a table of pending callbacks keyed by sequence number. All opening, writing and closing
 * runs in order on one daemon executor thread, so connect, request, disconnect and drop never
 * overlap. A reader thread per socket parses incoming lines and either completes a pending
 * callback or forwards a push. Results are posted to the main thread. Work for a socket that is no
 * longer current is ignored, so a late reader or reply from an earlier connection cannot tear down
 * a newer one.
 */
package cn.britenor.kernel.message.im;

import android.os.Handler;
import android.os.Looper;

import cn.britenor.kernel.provider.service.ServiceCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One connection to the IM server set in IMChatManager: one JSON object a line over TCP.
 * Requests carry a "seq" that the server's reply repeats; lines without one are pushes. Connecting
 * and writing run on the connection's own thread, a reader thread takes the lines, and every
 * callback runs on the main thread.
 */
public class IMConnection {

    public interface Listener {
        /** A room message or a notice pushed by the server. */
        void onPush(JsonObject push);

        /** The connection came up (true) or went down (false). */
        void onConnectionChanged(boolean connected);

        void onConnectFailed(Throwable error);
    }

    /**
     * The value is in milliseconds, so a connect attempt gives up after ten seconds and reports
     * onConnectFailed.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-sender");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The sender thread fills this map, while the reader thread and drop empty it, hence the
     * concurrent map. A request with a null callback never enters it.
     */
    private final Map<Integer, ServiceCallback> pending = new ConcurrentHashMap<>();
    /**
     * The counter is incremented before use, so the first request on an instance carries seq 1,
     * and numbering carries on across reconnects.
     */
    private final AtomicInteger seq = new AtomicInteger();

    /**
     * socket and out are only read or replaced while holding this object's lock, and drop sets
     * both to null together.
     */
    private Socket socket;
    private Writer out;
    /**
     * Set to true on the main thread once the server accepts the connect request, and cleared by
     * drop on the sender thread. Until that reply has been handled, request fails every call.
     */
    private volatile boolean connected;
    private volatile String userId;

    public IMConnection(Listener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The user id the connection was opened with.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Drops any open connection, then connects as userId with its IM token.
     */
    public void connect(final String userId, final String token) {
        sender.execute(() -> {
            // Only one socket is kept. Any previous one is dropped first, which fails its pending
            // callbacks and reports that it went down.
            drop(currentSocket());
            final Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(IMChatManager.getImHost(), IMChatManager.getImPort()), CONNECT_TIMEOUT);
                synchronized (this) {
                    socket = s;
                    out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                }
            } catch (IOException | RuntimeException e) {
                closeQuietly(s);
                mainHandler.post(() -> listener.onConnectFailed(e));
                return;
            }
            // The reader has to be running before the connect request is written, or nothing would
            // read the reply.
            startReader(s);
            JsonObject request = new JsonObject();
            request.addProperty("cmd", "connect");
            request.addProperty("userId", userId);
            request.addProperty("token", token);
            request.addProperty("clientId", IMChatManager.getClientId());
            write(request, new ServiceCallback() {
                @Override
                public void onSuccess(Object object) {
                    // This runs later on the main thread. If a disconnect or another connect
                    // replaced the socket in the meantime, the success is turned into a failure
                    // and the connection is not marked up.
                    if (currentSocket() != s) {
                        // closed again before this reply was handed on
                        listener.onConnectFailed(new IOException("IM connection closed"));
                        return;
                    }
                    IMConnection.this.userId = userId;
                    connected = true;
                    listener.onConnectionChanged(true);
                }

                @Override
                public void onFail(Throwable error) {
                    listener.onConnectFailed(error);
                    // Closing goes back through the sender thread so it stays in order with other
                    // socket work.
                    sender.execute(() -> drop(s));
                }
            });
        });
    }

    public void disconnect() {
        sender.execute(() -> drop(currentSocket()));
    }

    /**
     * Sends request; callback (may be null) gets the server's reply as a JsonObject, or fails when
     * the server refuses it or the connection is not up.
     */
    public void request(final JsonObject request, final ServiceCallback callback) {
        sender.execute(() -> {
            // This check runs on the sender thread, after any connect or drop queued earlier has
            // finished.
            if (!connected) {
                fail(callback, new IllegalStateException("IM not connected"));
                return;
            }
            write(request, callback);
        });
    }

    private void write(JsonObject request, ServiceCallback callback) {
        int n = seq.incrementAndGet();
        request.addProperty("seq", n);
        if (callback != null) {
            // The callback is registered before the line is written, so a fast reply on the reader
            // thread always finds it.
            pending.put(n, callback);
        }
        Socket s;
        synchronized (this) {
            s = socket;
            try {
                // Writing under the lock keeps a concurrent drop from nulling out partway through.
                // If out is already null, the resulting NullPointerException is handled like any
                // other write failure.
                out.write(request.toString());
                out.write('\n');
                out.flush();
                return;
            } catch (IOException | RuntimeException e) {
                pending.remove(n);
                fail(callback, e);
            }
        }
        // A failed write closes the whole connection. drop ignores s when it is null or has
        // already been replaced.
        drop(s);
    }

    private void startReader(final Socket s) {
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    // Blank lines are skipped and are not treated as pushes.
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    // A line that is not a JSON object throws here and ends the reader, which
                    // drops the connection just as end of stream does.
                    final JsonObject object = JsonParser.parseString(line).getAsJsonObject();
                    // A present, non-null seq marks a reply. Anything else, including an object
                    // with a null seq, is delivered as a push.
                    if (object.has("seq") && !object.get("seq").isJsonNull()) {
                        reply(object);
                    } else {
                        mainHandler.post(() -> listener.onPush(object));
                    }
                }
            } catch (IOException | RuntimeException ignored) {
                // the connection is gone, dropped below
            }
            // Runs after end of stream or any error, including the close done by drop. drop
            // ignores the socket if it is no longer current.
            sender.execute(() -> drop(s));
        }, "im-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void reply(final JsonObject reply) {
        // Runs on the reader thread. A reply whose seq was never registered, or was already failed
        // by drop, is ignored.
        final ServiceCallback callback = pending.remove(reply.get("seq").getAsInt());
        if (callback == null) {
            return;
        }
        // Only an explicit ok of true counts as success, and the whole reply object is passed on.
        // Otherwise the server's error text, or a default text, becomes an IllegalStateException.
        if (reply.has("ok") && reply.get("ok").getAsBoolean()) {
            mainHandler.post(() -> callback.onSuccess(reply));
        } else {
            String error = reply.has("error") ? reply.get("error").getAsString() : "IM request refused";
            fail(callback, new IllegalStateException(error));
        }
    }

    private synchronized Socket currentSocket() {
        return socket;
    }

    /**
     * Closes s if it is still the open connection: pending requests fail and, if it was up, the
     * listener hears that it went down.
     */
    private void drop(Socket s) {
        synchronized (this) {
            // Comparing against the current socket turns repeated or late drops of an old socket
            // into no-ops.
            if (s == null || s != socket) {
                return;
            }
            socket = null;
            out = null;
        }
        // Closing the socket makes the reader's blocked readLine fail, which ends that thread.
        closeQuietly(s);
        boolean wasConnected = connected;
        connected = false;
        // The callbacks are copied and then cleared, so a reply arriving afterwards finds no
        // callback and is ignored.
        List<ServiceCallback> failed = new ArrayList<>(pending.values());
        pending.clear();
        for (ServiceCallback callback : failed) {
            fail(callback, new IOException("IM connection closed"));
        }
        // Only a connection the listener was told is up gets a down notice. A failed handshake
        // reports onConnectFailed instead.
        if (wasConnected) {
            mainHandler.post(() -> listener.onConnectionChanged(false));
        }
    }

    private void fail(final ServiceCallback callback, final Throwable error) {
        if (callback != null) {
            mainHandler.post(() -> callback.onFail(error));
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}

package cn.britenor.library;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP server on 127.0.0.1 and a free port for the library tests, one thread a request.
 */
public class LocalHttpServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public LocalHttpServer(String path, HttpHandler handler) throws IOException {
        // Port 0 lets the system choose a port. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, handler);
        server.setExecutor(executor);
        server.start();
    }

    public String url(String path) {
        // The port is known only after binding, so every URL has to come from here.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
        // shutdownNow interrupts handler threads still running after the server stops with no
        // delay.
        executor.shutdownNow();
    }

    /**
     * Answers with the status and body in full.
     */
    public static HttpHandler fixed(int status, String contentType, byte[] body) {
        return exchange -> {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // HttpServer reads a length of -1 as "no body" and 0 as chunked, so an empty body is
            // sent as -1.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }
}

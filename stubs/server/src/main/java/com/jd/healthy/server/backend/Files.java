/*
 * Part of the backend stand-in (see BackendServer): the files its data names.
 */
package com.jd.healthy.server.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.imageio.ImageIO;

/**
 * Each address of the data that starts with "/" is a file of this host: the file of that path in
 * the data's folder of files (the data's "files", a folder beside the data file, "backend-files"
 * if it names none), or for a picture with no file there, a placeholder of one solid colour, of
 * the width and height the data gives beside the address (200 x 200 if it gives none).
 */
final class Files {
    private static final int DEFAULT_SIZE = 200;
    private final URL folder;
    /** The addresses the data names, each with the picture size given beside it (0 for none). */
    private final Map<String, int[]> addresses = new HashMap<>();

    Files(JsonObject data, URL location) throws IOException {
        folder = new URL(location, (data.has("files") ? data.get("files").getAsString() : "backend-files") + "/");
        collect(data, null);
    }

    /** Collects the addresses in an element of the data, which the object holder holds. */
    private void collect(JsonElement e, JsonObject holder) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> collect(v, null));
        } else if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                collect(en.getValue(), e.getAsJsonObject());
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/")) {
            int[] size = addresses.computeIfAbsent(e.getAsString().replaceFirst("[?#].*", ""), k -> new int[2]);
            if (holder != null && (size[0] <= 0 || size[1] <= 0)) {
                size[0] = number(holder.get("width"));
                size[1] = number(holder.get("height"));
            }
        }
    }

    private static int number(JsonElement e) {
        try {
            return e == null ? 0 : Integer.parseInt(e.getAsString());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** Answers a request for a path the data names with its file; false for any other path. */
    boolean serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int[] size = addresses.get(path);
        if (size == null) {
            return false;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        byte[] body;
        try (InputStream in = new URL(folder, path.substring(1)).openStream()) {
            body = in.readAllBytes();
        } catch (IOException e) {
            // no file: a picture gets its placeholder
            String format = path.replaceFirst(".*\\.", "").toLowerCase().replace("jpeg", "jpg").replace("webp", "png");
            if (!Arrays.asList("jpg", "png", "gif", "bmp").contains(format)) {
                return false;
            }
            type = "image/" + format.replace("jpg", "jpeg");
            body = placeholder(path, format, size);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        return true;
    }

    /** A picture of one light colour, its own for each path. */
    private static byte[] placeholder(String path, String format, int[] size) throws IOException {
        BufferedImage image = new BufferedImage(size[0] > 0 ? size[0] : DEFAULT_SIZE, size[1] > 0 ? size[1] : DEFAULT_SIZE,
                BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.3f, 0.9f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}

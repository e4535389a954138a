/*
 * Stand-in for the news backend, which cannot be reached from here: a small HTTP server on 127.0.0.1
 * (on a free port) that serves the topics and articles of stubs/backend/data.json, the feed of the
 * topic ids it is sent (newest first), the article images, and the web pages of the front page and
 * sport tabs (front page on 127.0.0.1, sport on 127.0.0.2 at the same port, so that the app can tell
 * the two hosts apart). It keeps and prints the
 * push registrations and log events it receives, and refuses (401) an API request without a known key.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class NewsBackendStandIn {

    private static NewsBackendStandIn running;

    public final List<String> registrations = Collections.synchronizedList(new ArrayList<>());
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> keys;
    private final JsonObject data;
    private final HttpServer server;
    private final HttpServer sportServer;
    /** Base URLs of the front page host and of the sport host, served alike. */
    public final String front;
    public final String sport;

    private NewsBackendStandIn(Collection<String> keys, Path dataFile) throws IOException {
        this.keys = new HashSet<>(keys);
        this.data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        int port = server.getAddress().getPort();
        sportServer = HttpServer.create(new InetSocketAddress("127.0.0.2", port), 0);
        sportServer.createContext("/", this::handle);
        sportServer.start();
        front = "http://127.0.0.1:" + port;
        sport = "http://127.0.0.2:" + port;
    }

    /** Starts the stand-in once per JVM, accepting the given API keys, and returns it. */
    public static synchronized NewsBackendStandIn start(String... keys) throws IOException {
        if (running == null) {
            Path file = Paths.get(System.getProperty("newsapp.backendData", "stubs/backend/data.json"));
            running = new NewsBackendStandIn(Arrays.asList(keys), file);
            System.out.println("[backend stand-in] listening on " + running.front + " with data " + file);
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            if (path.startsWith("/web/")) {
                send(exchange, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", png(path.hashCode()));
            } else if (!keys.contains(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                sendJson(exchange, 401, "{\"error\":\"missing or unknown x-api-key\"}");
            } else if (path.equals("/topics")) {
                sendJson(exchange, 200, data.get("topics").toString());
            } else if (path.equals("/feed")) {
                sendJson(exchange, 200, feed(query(exchange).getOrDefault("topics", "")).toString());
            } else if (path.equals("/register") && exchange.getRequestMethod().equals("POST")) {
                String body = body(exchange);
                registrations.add(body);
                System.out.println("[backend stand-in] registration " + body);
                sendJson(exchange, 200, "{}");
            } else if (path.equals("/log") && exchange.getRequestMethod().equals("POST")) {
                String body = body(exchange);
                events.add(body);
                System.out.println("[backend stand-in] log event " + body);
                sendJson(exchange, 200, "\"ok\"");
            } else {
                sendJson(exchange, 404, "{\"error\":\"not found\"}");
            }
        } finally {
            exchange.close();
        }
    }

    /** The articles of the given comma-separated topic ids, newest first. */
    private JsonArray feed(String topicIds) {
        Set<String> wanted = new HashSet<>(Arrays.asList(topicIds.split(",")));
        Map<String, JsonObject> topics = new HashMap<>();
        for (JsonElement t : data.getAsJsonArray("topics")) {
            topics.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (wanted.contains(a.get("topic").getAsString())) {
                found.add(article(a, topics.get(a.get("topic").getAsString())));
            }
        }
        found.sort(Comparator.comparingLong((JsonObject a) -> a.get("timestamp").getAsLong()).reversed());
        JsonArray result = new JsonArray();
        found.forEach(result::add);
        return result;
    }

    private JsonObject article(JsonObject a, JsonObject topic) {
        String id = a.get("articleId").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("articleId", id);
        out.addProperty("title", a.get("title").getAsString());
        out.addProperty("timestamp", a.get("timestamp").getAsLong());
        out.addProperty("source", topic.get("source").getAsString());
        out.addProperty("publication", "vaksdalposten");
        out.addProperty("imageUrl", a.get("image").getAsBoolean() ? front + "/images/" + id + ".png" : null);
        out.addProperty("articleUrl", articleUrl(a));
        out.addProperty("premium", false);
        out.addProperty("numberOfTopics", 1);
        out.add("selectedSubscriptionTopic", topic);
        return out;
    }

    private String articleUrl(JsonObject a) {
        String base = a.get("host").getAsString().equals("sport") ? sport : front;
        return base + "/web/article/" + a.get("articleId").getAsString();
    }

    /** The front page, the sport page (links to their articles) and the article pages. */
    private String page(String path) {
        StringBuilder html = new StringBuilder("<!doctype html><html><body>");
        if (path.startsWith("/web/article/")) {
            String id = path.substring("/web/article/".length());
            for (JsonElement e : data.getAsJsonArray("articles")) {
                if (e.getAsJsonObject().get("articleId").getAsString().equals(id)) {
                    html.append("<h1>").append(e.getAsJsonObject().get("title").getAsString()).append("</h1>");
                }
            }
        } else {
            String host = path.equals("/web/sport") ? "sport" : "front";
            html.append("<h1>").append(host.equals("sport") ? "Sport" : "Front page").append("</h1><ul>");
            for (JsonElement e : data.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("host").getAsString().equals(host)) {
                    html.append("<li><a href=\"").append(articleUrl(a)).append("\">")
                            .append(a.get("title").getAsString()).append("</a></li>");
                }
            }
            html.append("</ul>");
        }
        return html.append("</body></html>").toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 64x64 PNG filled with one colour taken from the seed. */
    private static byte[] png(int seed) throws IOException {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (seed >> 16);
                raw[i++] = (byte) (seed >> 8);
                raw[i++] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (content.length >> 24), (byte) (content.length >> 16),
                (byte) (content.length >> 8), (byte) content.length});
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}

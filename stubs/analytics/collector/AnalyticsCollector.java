// Replacement for the analytics collector service, on loopback: stores the event batches that the SDK uploads (POST {base}/event).
package analytics.collector;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accepts a batch {"version", "events": [{"id", "event", ...}]} from an app that names itself in X-APP-ID;
 * stores each event once by id and answers {"code": 0, "accepted": n}. A batch without X-APP-ID is refused
 * (401), a malformed one too (400).
 */
public final class AnalyticsCollector {
    private final HttpServer server;
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private final List<Map<String, String>> batches = new ArrayList<>();

    private AnalyticsCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/event", this::handle);
        server.start();
    }

    /** A collector on the given loopback port (0: any free one). */
    public static AnalyticsCollector start(int port) {
        try {
            return new AnalyticsCollector(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored events, in the order received. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events.values());
    }

    /** The headers X-APP-ID and X-DEVICE-INFO of each accepted batch. */
    public synchronized List<Map<String, String>> batches() {
        return new ArrayList<>(batches);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "method not allowed");
                return;
            }
            String appId = exchange.getRequestHeaders().getFirst("X-APP-ID");
            if (appId == null || appId.isBlank()) {
                answer(exchange, 401, "X-APP-ID required");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<JsonObject> batch = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("events")) {
                    JsonObject event = e.getAsJsonObject();
                    if (!event.has("id") || !event.has("event")) {
                        throw new IllegalArgumentException("event without id or name");
                    }
                    batch.add(event);
                }
            } catch (RuntimeException e) {
                answer(exchange, 400, "malformed batch: " + e.getMessage());
                return;
            }
            int stored;
            synchronized (this) {
                for (JsonObject event : batch) {
                    events.putIfAbsent(event.get("id").getAsString(), event);
                }
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("X-APP-ID", appId);
                headers.put("X-DEVICE-INFO", exchange.getRequestHeaders().getFirst("X-DEVICE-INFO"));
                batches.add(headers);
                stored = events.size();
            }
            System.out.println("collector: stored " + batch.size() + " events (" + stored + " in all)");
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("accepted", batch.size());
            send(exchange, 200, reply.toString());
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", status);
        reply.addProperty("message", message);
        send(exchange, status, reply.toString());
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

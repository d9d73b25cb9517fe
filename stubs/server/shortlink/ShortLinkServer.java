// Stand-in for the maker's short-link service (api/v1/shortUrl/generate and getDeepLink) and for the DNS resolve API
// that the fallback DNS asks: a small HTTP server on loopback that checks each request's app, device and signature,
// stores the links it generates and resolves them from that store.
package server.shortlink;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs one loopback HTTP server per JVM, created by start(), which also points the client's
 * dynamiclink settings at it so they reach this server. Generate and getDeepLink both pass through
 * refuse: the X-APP-ID header must name a configured app, X-DEVICE-ID must be non-empty, and sig
 * must equal the hex HMAC-SHA256, under that app's secret, of the other parameters joined as k=v
 * with & in arrival order, unsorted. Short codes count up in base 36 from 1296, so the first link
 * ends in /s/100. A link resolves only for the app that made it.
 */
public final class ShortLinkServer {
    private static ShortLinkServer running;

    private final HttpServer http;
    /** App id to its secret key. */
    private final Map<String, String> secrets = new LinkedHashMap<>();
    /** Host names that the resolve API answers with this server's address. */
    private final Set<String> hosts;
    /** Where the short links it makes live. */
    private final String domain;
    /** Short URL to {app id, deep link}. */
    private final Map<String, String[]> links = new ConcurrentHashMap<>();
    private final AtomicInteger lastCode = new AtomicInteger(1295);
    private final Gson gson = new Gson();

    /**
     * Starts the service once: the apps it knows from the setting "shortlink.apps" (id:secret,...), the names it
     * resolves from "shortlink.hosts", its short links' domain from "shortlink.domain"; and points the app's settings
     * (base URLs and DNS resolver) at it.
     */
    public static synchronized ShortLinkServer start() throws IOException {
        if (running == null) {
            running = new ShortLinkServer(System.getProperty("shortlink.apps", "demo-app:demo-secret"),
                    System.getProperty("shortlink.hosts", "shortlink.test"), System.getProperty("shortlink.domain", "https://shortlink.test"));
            System.setProperty("dynamiclink.baseUrl", running.url());
            System.setProperty("dynamiclink.testBaseUrl", running.url());
            System.setProperty("dynamiclink.dnsUrl", running.url() + "/");
        }
        return running;
    }

    private ShortLinkServer(String apps, String hostNames, String domain) throws IOException {
        this.domain = domain;
        for (String app : apps.split(",")) {
            String[] idSecret = app.split(":", 2);
            secrets.put(idSecret[0], idSecret[1]);
        }
        hosts = new HashSet<>(Arrays.asList(hostNames.split(",")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Object answer;
        if (path.equals("/api/v1/shortUrl/generate") && method.equals("POST")) {
            Map<String, String> params = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
            answer = generate(exchange, params);
        } else if (path.equals("/api/v1/shortUrl/getDeepLink") && method.equals("GET")) {
            answer = getDeepLink(exchange, query(exchange));
        } else if (path.equals("/resolve") && method.equals("GET")) {
            answer = resolve(query(exchange).get("name"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object generate(HttpExchange exchange, Map<String, String> params) {
        String refused = refuse(exchange, params);
        if (refused != null) {
            return reply(401, refused, null);
        }
        String deepLink = params.get("deep_link");
        if (deepLink == null || deepLink.isEmpty()) {
            return reply(400, "deep_link is required", null);
        }
        String shortUrl = domain + "/s/" + Integer.toString(lastCode.incrementAndGet(), 36);
        links.put(shortUrl, new String[] {exchange.getRequestHeaders().getFirst("X-APP-ID"), deepLink});
        return reply(0, "", Map.of("short_url", shortUrl));
    }

    private Object getDeepLink(HttpExchange exchange, Map<String, String> params) {
        String refused = refuse(exchange, params);
        if (refused != null) {
            return reply(401, refused, null);
        }
        String[] link = links.get(String.valueOf(params.get("short_url")));
        if (link == null || !link[0].equals(exchange.getRequestHeaders().getFirst("X-APP-ID"))) {
            return reply(404, "short url not found", null);
        }
        return reply(0, "", Map.of("deep_link", link[1]));
    }

    /** Why a request is refused (unknown app, no device, bad signature), or null. The signature goes out of params. */
    private String refuse(HttpExchange exchange, Map<String, String> params) {
        String secret = secrets.get(exchange.getRequestHeaders().getFirst("X-APP-ID"));
        if (secret == null) {
            return "unknown app";
        }
        String deviceId = exchange.getRequestHeaders().getFirst("X-DEVICE-ID");
        if (deviceId == null || deviceId.isEmpty()) {
            return "device id missing";
        }
        String sig = params.remove("sig");
        StringBuilder text = new StringBuilder();
        params.forEach((k, v) -> text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(v));
        return sign(secret, text.toString()).equals(sig) ? null : "bad signature";
    }

    private Object resolve(String name) {
        if (name == null || !hosts.contains(name.endsWith(".") ? name.substring(0, name.length() - 1) : name)) {
            return Map.of("Status", 3);
        }
        String address = http.getAddress().getAddress().getHostAddress();
        return Map.of("Status", 0, "Answer", List.of(Map.of("name", name, "type", 1, "TTL", 300, "data", address)));
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

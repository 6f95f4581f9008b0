/*
 * Stand-in for the app's own server (not to be had here): an HTTP server on this machine, on a free
 * port, that keeps JSON in memory. A GET answers what was stored for its path (with its query, where
 * one was stored with a query, in any order of its parameters), a POST, PUT or DELETE is recorded with its path, query and body and
 * answered with what was stored for it, or an empty success. Answers come in the envelope that the
 * app's net code reads: {"code": 200, "message": "...", "data": ...}. It computes nothing per path.
 * start() points ApiManager at it through the system property api.base.url.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static BackendServer instance;

    /** One answer: the HTTP status and the body sent. */
    private static final class Answer {
        final int status;
        final byte[] body;
        final String type;

        Answer(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** What the app sent. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final HttpServer server;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private BackendServer() throws IOException {
        server = listen(new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** An HTTP server on this machine, on a free port, started, that hands every request to the handler. */
    static HttpServer listen(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** Starts the server once and points the app at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, instance.baseUrl());
        return instance;
    }

    public String baseUrl() {
        return baseUrl(server);
    }

    static String baseUrl(HttpServer server) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** Forgets all answers and requests. */
    public void reset() {
        answers.clear();
        synchronized (requests) {
            requests.clear();
        }
    }

    /** The call `method path[?query]` answers success with this data (JSON text). */
    public void answer(String method, String pathAndQuery, String dataJson) {
        JsonObject envelope = envelope(200, "success");
        envelope.add("data", dataJson == null ? JsonNull.INSTANCE : JsonParser.parseString(dataJson));
        put(method, pathAndQuery, new Answer(200, bytes(envelope.toString()), "application/json"));
    }

    /** The call answers a failing envelope code (HTTP 200), e.g. 500 "余额不足". */
    public void fail(String method, String pathAndQuery, int code, String message) {
        put(method, pathAndQuery, new Answer(200, bytes(envelope(code, message).toString()), "application/json"));
    }

    /** The call answers an HTTP error status, its body the envelope {code, message}. */
    public void failHttp(String method, String pathAndQuery, int status, int code, String message) {
        put(method, pathAndQuery, new Answer(status, bytes(envelope(code, message).toString()), "application/json"));
    }

    /** A GET of path answers these bytes as they are (a file to download). */
    public void file(String path, byte[] content) {
        put("GET", path, new Answer(200, content, "application/octet-stream"));
    }

    /** Loads answers from a seed: {"GET v1/path?query": data, ...}. */
    public void load(Reader seed) {
        JsonObject all = JsonParser.parseReader(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
            String[] key = entry.getKey().split(" ", 2);
            answer(key[0], key[1], entry.getValue().toString());
        }
    }

    /** All requests the app sent, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The newest request of this method and path (no query), or null. */
    public Request last(String method, String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            Request request = all.get(i);
            if (request.method.equals(method) && request.path.equals(strip(path))) {
                return request;
            }
        }
        return null;
    }

    private void put(String method, String pathAndQuery, Answer answer) {
        String[] parts = strip(pathAndQuery).split("\\?", 2);
        answers.put(key(method, parts[0], parts.length > 1 ? parts[1] : null), answer);
    }

    /** The key of a call: its query's parameters in sorted order, so their order doesn't matter. */
    private static String key(String method, String path, String query) {
        if (query == null) {
            return method + " " + path;
        }
        String[] params = query.split("&");
        Arrays.sort(params);
        return method + " " + path + "?" + String.join("&", params);
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        return envelope;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = strip(exchange.getRequestURI().getRawPath());
        String query = exchange.getRequestURI().getQuery();
        String body = read(exchange.getRequestBody());
        synchronized (requests) {
            requests.add(new Request(method, path, query, body));
        }
        Answer answer = query == null ? null : answers.get(key(method, path, query));
        if (answer == null) {
            answer = answers.get(key(method, path, null));
        }
        if (answer == null) {
            answer = "GET".equals(method)
                    ? new Answer(200, bytes(envelope(404, "没有找到数据").toString()), "application/json")
                    : new Answer(200, bytes(envelope(200, "success").toString()), "application/json");
        }
        send(exchange, answer.status, answer.body, answer.type);
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

/*
 * Stand-in for the app's back end, for runs and tests on this machine: the JDK's HTTP server
 * answering every path that the presenters call, from the data in stubs/server/seed/*.json and
 * the request, in the app's wire format {"code":0,"message":"","data":{...}}.
 */
package com.jalrodex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** Answers one path; the returned object becomes "data". */
    public interface Handler {
        Object handle(Request request) throws Fail;
    }

    /** A refused request: its code and message go to the app's onFail. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Counts a home module's badge for the signed-in user. */
    public interface Badge {
        int count(JsonObject user);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    /** Badges of the home modules, by the module's link. */
    final Map<String, Badge> badges = new HashMap<>();
    private final File seedDir;
    private HttpServer http;
    /** All data: the seed files' top-level keys, arrays of the same key joined. */
    public JsonObject data;
    private int nextId = 1000;

    public StubServer(File seedDir) throws IOException {
        this.seedDir = seedDir;
        reset();
        AccountRoutes.register(this);
        TeamRoutes.register(this);
        TaskRoutes.register(this);
        OccupationRoutes.register(this);
        LeaderRoutes.register(this);
        StockRoutes.register(this);
        SaleRoutes.register(this);
        FinanceRoutes.register(this);
        ChiefMachineRoutes.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0: any free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("starlantern.seed", "stubs/server/seed")));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Loads the seed data again, dropping every change. */
    public synchronized void reset() throws IOException {
        data = new JsonObject();
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(files);
        for (File file : files) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                if (data.has(entry.getKey()) && entry.getValue().isJsonArray()) {
                    data.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                } else {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void badge(String link, Badge badge) {
        badges.put(link, badge);
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose key has the value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** Like find, but refuses with 404 when there is none. */
    public JsonObject get(String list, String key, String value) throws Fail {
        JsonObject object = find(list, key, value);
        if (object == null) {
            throw new Fail(404, "不存在");
        }
        return object;
    }

    /** The answer {list} of a plain list. */
    static JsonObject listOf(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new HashMap<>();
        try {
            Request request = new Request(this, exchange);
            Handler handler = routes.get(exchange.getRequestURI().getPath());
            if (handler == null) {
                throw new Fail(404, "没有这个接口: " + exchange.getRequestURI().getPath());
            }
            Object result;
            synchronized (this) {
                result = handler.handle(request);
            }
            answer.put("code", 0);
            answer.put("message", "");
            answer.put("data", result);
        } catch (Fail fail) {
            answer.put("code", fail.code);
            answer.put("message", fail.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("message", String.valueOf(e));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters (query, form or multipart), the uploaded file and the signed-in user. */
    public static class Request {
        private final StubServer server;
        public final Map<String, String> params = new HashMap<>();
        public byte[] file;

        Request(StubServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body.toByteArray(), type.substring(type.indexOf("boundary=") + 9));
            } else if (body.size() > 0) {
                parse(body.toString(StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The parameter, or "" when it was not sent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The parameter; refuses with 1001 and the message when it is missing or empty. */
        public String need(String name, String message) throws Fail {
            if (param(name).isEmpty()) {
                throw new Fail(1001, message);
            }
            return param(name);
        }

        /** The signed-in user; 1002 without a valid sign. */
        public JsonObject user() throws Fail {
            String sign = param("sign");
            JsonObject user = sign.isEmpty() ? null : server.find("users", "sign", sign);
            if (user == null) {
                throw new Fail(1002, "请重新登录");
            }
            return user;
        }

        /** The signed-in user who has chosen a company; 1003 before that. */
        public JsonObject member() throws Fail {
            JsonObject user = user();
            if (!user.has("companyId") || user.get("companyId").getAsString().isEmpty()) {
                throw new Fail(1003, "请选择公司");
            }
            return user;
        }
    }
}

/*
 * Stand-in for the app's backend server (http://m.adblock.example, http://adserver.example and
 * http://api.example, path /adblocking-server/...), which can't be had here. Written from the
 * app's own calls only (SplashActivity, MainActivity and activity/presenterImp). It answers
 * seting/appAd, user/login, help/updateV2, help/center, help/notification, seting/feedBack,
 * report/adReport and share/project in the shapes the app reads, and serves the files in
 * stubs/backend/data/files (ad image and page, rules file host.txt, the update package) at
 * /adblocking-server/files/<name>. Its data and settings live in stubs/backend/data.
 *
 * Started with BackendServer.start(): it listens on 127.0.0.1 (a free port) and sets the JVM's
 * http.proxyHost/http.proxyPort to itself, so the app's HttpURLConnection calls (Volley, Glide,
 * the download code) reach it with the app's own URLs, unchanged.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class BackendServer {
    private static final String ROOT = "/adblocking-server/";
    private static final String FILES_URL = "http://m.adblock.example/adblocking-server/files/";
    private static BackendServer instance;

    private final File dataDir = new File(System.getProperty("user.dir"), "stubs/backend/data");
    private final Properties settings = new Properties();
    private final List<JsonObject> ads = load("ads.json");
    private final List<JsonObject> help = load("help.json");
    /** The notifications, in page order; tests may change it. */
    public final List<JsonObject> notifications = Collections.synchronizedList(load("notifications.json"));
    private final Map<String, Integer> uids = new HashMap<>();
    private final Map<String, List<JsonObject>> kept = new HashMap<>();
    private final HttpServer server;

    private BackendServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "settings.properties").toPath())) {
            settings.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(ROOT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(instance.port()));
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Changes a setting of settings.properties (apk.version, apk.name, rules.version, notifications.pageSize). */
    public void setSetting(String key, String value) {
        settings.setProperty(key, value);
    }

    /** The request bodies accepted so far for "seting/feedBack", "report/adReport" or "share/project". */
    public synchronized List<JsonObject> kept(String path) {
        List<JsonObject> list = kept.get(path);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    private synchronized void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        if (path.startsWith("files/")) {
            sendFile(ex, path.substring("files/".length()));
            return;
        }
        JsonObject body = new JsonObject();
        if ("POST".equals(ex.getRequestMethod())) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                parsed = null;
            }
            if (parsed == null || !parsed.isJsonObject()) {
                sendFailure(ex, "request body is not a JSON object");
                return;
            }
            body = parsed.getAsJsonObject();
        }
        JsonObject data = new JsonObject();
        switch (path) {
            case "seting/appAd":
                data.add("list", array(ads));
                break;
            case "user/login":
                JsonElement deviceId = has(body, "baseParam") && body.get("baseParam").isJsonObject()
                        ? body.getAsJsonObject("baseParam").get("deviceId") : null;
                if (deviceId == null || deviceId.isJsonNull()) {
                    sendFailure(ex, "baseParam.deviceId missing");
                    return;
                }
                Integer uid = uids.get(deviceId.getAsString());
                if (uid == null) {
                    uid = 10001 + uids.size();
                    uids.put(deviceId.getAsString(), uid);
                }
                data.addProperty("uid", uid);
                break;
            case "help/updateV2":
                String apkName = settings.getProperty("apk.name");
                JsonObject apk = new JsonObject();
                apk.addProperty("version", settings.getProperty("apk.version"));
                apk.addProperty("downloadUrl", FILES_URL + apkName + ".apk");
                apk.addProperty("apkName", apkName);
                JsonObject rules = new JsonObject();
                rules.addProperty("version", settings.getProperty("rules.version"));
                rules.addProperty("downloadUrl", FILES_URL + "host.txt");
                data.add("apkVersion", apk);
                data.add("rulesUpdating", rules);
                break;
            case "help/center":
                data.add("helpCenterList", array(help));
                break;
            case "help/notification":
                int size = Integer.parseInt(settings.getProperty("notifications.pageSize"));
                int start = has(body, "start") ? body.get("start").getAsInt() : 0;
                List<JsonObject> page = new ArrayList<>();
                synchronized (notifications) {
                    for (int i = start * size; i >= 0 && i < notifications.size() && i < (start + 1) * size; i++) {
                        page.add(notifications.get(i));
                    }
                }
                data.add("list", array(page));
                break;
            case "seting/feedBack":
            case "report/adReport":
            case "share/project":
                String missing = missing(path, body);
                if (missing != null) {
                    sendFailure(ex, missing + " missing");
                    return;
                }
                if (!kept.containsKey(path)) {
                    kept.put(path, new ArrayList<JsonObject>());
                }
                kept.get(path).add(body);
                break;
            default:
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("msg", "ok");
        result.add("data", data);
        sendJson(ex, result);
    }

    /** The first required field of a kept request that is absent, or null when all are there. */
    private static String missing(String path, JsonObject body) {
        if (!has(body, "baseParam") || !body.get("baseParam").isJsonObject()) {
            return "baseParam";
        }
        if (path.equals("seting/feedBack")) {
            for (String key : new String[]{"number", "content"}) {
                if (!has(body, key) || !body.get(key).isJsonPrimitive() || body.get(key).getAsString().trim().isEmpty()) {
                    return key;
                }
            }
        } else if (path.equals("report/adReport")) {
            if (!has(body, "list") || !body.get("list").isJsonArray() || body.getAsJsonArray("list").size() == 0) {
                return "list";
            }
            for (JsonElement item : body.getAsJsonArray("list")) {
                if (!item.isJsonObject() || !has(item.getAsJsonObject(), "packageName")
                        || !has(item.getAsJsonObject(), "appName")) {
                    return "list item packageName/appName";
                }
            }
        } else {
            for (String key : new String[]{"type", "content"}) {
                if (!has(body, key)) {
                    return key;
                }
            }
        }
        return null;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(dataDir, "files/" + name);
        if (name.contains("/") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void sendFailure(HttpExchange ex, String msg) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", 400);
        result.addProperty("msg", msg);
        sendJson(ex, result);
    }

    private static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private List<JsonObject> load(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement item : JsonParser.parseString(text).getAsJsonArray()) {
                list.add(item.getAsJsonObject());
            }
            return list;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

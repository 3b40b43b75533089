// Replacement for the app's config server (a server that cannot be had here): a JDK HttpServer on
// 127.0.0.1 that answers the splash's form POST (app_name, package_name, version_code) from a
// JSON settings file, read again on every request.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings: {"apps": {"<package>": {"min_version_code": n, "store_url": "...", "ads": {...}}}}.
 * A known package posting at least its minimum version gets "success" with its "ads" fields; a
 * lower version gets "update" with the store address in "package_name"; an unknown package gets
 * "error".
 */
public class ConfigServer {
    public static final String PATH = "/android/api/getTikoID";

    private final HttpServer server;
    private final Path settings;

    public ConfigServer(Path settings, int port) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The address to give the app's config.server setting. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
                body = "{\"status\":\"error\",\"message\":\"POST only\"}";
            } else {
                body = answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (JSONException | IOException e) {
            code = 500;
            body = JSONObject.quote(String.valueOf(e.getMessage()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Map<String, String> posted) throws IOException, JSONException {
        JSONObject apps = new JSONObject(new String(Files.readAllBytes(settings), StandardCharsets.UTF_8))
                .getJSONObject("apps");
        JSONObject app = apps.optJSONObject(String.valueOf(posted.get("package_name")));
        JSONObject answer = new JSONObject();
        if (app == null) {
            return answer.put("status", "error").put("message", "unknown app").toString();
        }
        int version;
        try {
            version = Integer.parseInt(String.valueOf(posted.get("version_code")));
        } catch (NumberFormatException e) {
            version = 0;
        }
        if (version < app.getInt("min_version_code")) {
            return answer.put("status", "update").put("package_name", app.getString("store_url")).toString();
        }
        answer = new JSONObject(app.getJSONObject("ads").toString());
        return answer.put("status", "success").toString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}

/*
 * Stand-in for the maker's app-list server, which can't be had here. It answers
 * GET /api/common/getLinkApps.php?myApp=PKG with {"listApp": [...]}, the apps of apps.json (shipped
 * beside it) less the one whose package is PKG, on this machine. start(0) takes a free port;
 * main serves on the port given, or 8080, until stopped.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class AppListServer {

    private final HttpServer server;
    private final JsonArray apps;

    private AppListServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(AppListServer.class.getResourceAsStream("/apps.json"), StandardCharsets.UTF_8)) {
            apps = new JsonParser().parse(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/common/getLinkApps.php", this::answer);
        server.start();
    }

    public static AppListServer start(int port) throws IOException {
        return new AppListServer(port);
    }

    /** The base URL of this server, what the app's setting takes. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String asking = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("myApp=")) {
                asking = URLDecoder.decode(pair.substring("myApp=".length()), StandardCharsets.UTF_8);
            }
        }
        JsonArray others = new JsonArray();
        for (JsonElement app : apps) {
            if (!app.getAsJsonObject().get("package").getAsString().equals(asking)) {
                others.add(app);
            }
        }
        JsonObject result = new JsonObject();
        result.add("listApp", others);
        byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AppListServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("App-list server at " + server.url());
    }
}

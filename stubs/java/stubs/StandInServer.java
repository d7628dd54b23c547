// Stand-in for the two servers the app talks to, which can't be had here: the frame server
// (https://frames.example/api/v1/) and the ads server (https://ads.adhost.example/data/ads/).
// One JDK HTTP server on 127.0.0.1 serves both, built from the files in stubs/data:
//   <branch>/*.png            the catalogue of each branch (Frames, Borders, Stickers)
//   versions.properties       the catalogue version of each branch, and "ads" for the ads config
//   ads.txt                   the apps of the more-apps strip, one "Name=package" per line
//   icons/<segment>.png       each app's icon, named after the last segment of its package
// The app reaches it through the system properties "frames.host" and "ads.host".
// Run alone: java -cp target/classes:<gson jar> stubs.StandInServer [port] [data folder]
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    private final HttpServer server;
    private final File data;
    private final Properties versions = new Properties();
    private final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public StandInServer(int port, File data) throws IOException {
        this.data = data;
        try (InputStream in = new FileInputStream(new File(data, "versions.properties"))) {
            versions.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/", this::frames);
        server.createContext("/data/ads/", this::ads);
        server.start();
    }

    /**
     * The base the app's "frames.host" and "ads.host" properties take.
     */
    public String url() {
        // Plain http on the loopback address, where the servers it stands in for are reached over
        // https.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Raises (or sets) the version of a branch, or of the ads config with "ads".
     */
    public void setVersion(String key, int version) {
        versions.setProperty(key, String.valueOf(version));
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static void sendJson(HttpExchange exchange, Object value) throws IOException {
        send(exchange, 200, "application/json", new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        else send(exchange, 404, "text/plain", new byte[0]);
    }

    private void frames(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        Map<String, String> params = query(exchange);
        if (path.equals("token")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            sendJson(exchange, token);
        } else if (path.equals("pic/r2")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                send(exchange, 401, "text/plain", new byte[0]);
                return;
            }
            String branch = params.get("branch");
            String type = params.get("type");
            List<String> leaves = new ArrayList<>();
            File[] files = new File(data, branch).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.getName().endsWith("." + type)) {
                        leaves.add(file.getName().substring(0, file.getName().length() - type.length() - 1));
                    }
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("branch", branch);
            info.put("Version", Integer.parseInt(versions.getProperty(branch, "0")));
            info.put("res_url", url() + "/api/v1/files/" + branch + "/");
            info.put("res_format", type);
            info.put("res_preview_url", url() + "/api/v1/files/" + branch + "/");
            info.put("res_preview_format", type);
            info.put("Leaves", leaves);
            sendJson(exchange, Collections.singletonMap("info", Collections.singletonList(info)));
        } else if (path.startsWith("files/")) {
            sendFile(exchange, new File(data, path.substring("files/".length())));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void ads(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/data/ads/".length());
        if (path.equals("config/dit_ads.json")) {
            List<Map<String, String>> apps = new ArrayList<>();
            for (String line : Files.readAllLines(new File(data, "ads.txt").toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.startsWith("#")) {
                    Map<String, String> app = new LinkedHashMap<>();
                    app.put("Name", line.substring(0, eq).trim());
                    app.put("Package", line.substring(eq + 1).trim());
                    apps.add(app);
                }
            }
            Map<String, Object> branch = new LinkedHashMap<>();
            branch.put("Branch", "All");
            branch.put("Leaves", apps);
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("Version", Integer.parseInt(versions.getProperty("ads", "0")));
            config.put("Info", Collections.singletonList(branch));
            sendJson(exchange, config);
        } else if (path.startsWith("icon/")) {
            sendFile(exchange, new File(data, "icons/" + path.substring("icon/".length())));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        System.out.println("Stand-in server at " + new StandInServer(port, data).url());
    }
}

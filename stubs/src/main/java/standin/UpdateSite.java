// Stand-in for the plugin update site: serves the versions of a resource and their downloads from a folder,
// each file of <folder>/<resource>/ one version named <id>-<name>.<ext>, released at the file's time.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves HTTP on the loopback address, with one handler for every path: a path ending in
 * <resource>/versions lists one entry per file, sorted by release date only when sort ends in
 * releaseDate (descending with a leading minus), and cut to size entries, 10 by default;
 * <resource>/download answers with the file whose id matches the version parameter; anything else
 * gives 404.
 */
public class UpdateSite {

    private final File folder;
    private final HttpServer server;

    public UpdateSite(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        File[] files = path.length < 2 ? null : new File(folder, path[path.length - 2]).listFiles(File::isFile);
        String action = path.length < 2 ? "" : path[path.length - 1];
        if (files != null && action.equals("versions")) {
            List<Map<String, Object>> versions = new ArrayList<>();
            for (File file : files) {
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("id", Integer.parseInt(file.getName().split("-", 2)[0]));
                version.put("name", file.getName().split("-", 2)[1].replaceAll("\\.[^.]*$", ""));
                version.put("releaseDate", file.lastModified() / 1000);
                version.put("resource", Integer.parseInt(path[path.length - 2]));
                versions.add(version);
            }
            Comparator<Map<String, Object>> byDate = Comparator.comparing(version -> (Long) version.get("releaseDate"));
            String sort = query.getOrDefault("sort", "");
            if (sort.endsWith("releaseDate")) {
                versions.sort(sort.startsWith("-") ? byDate.reversed() : byDate);
            }
            int size = Integer.parseInt(query.getOrDefault("size", "10"));
            send(exchange, 200, new Gson().toJson(versions.subList(0, Math.min(size, versions.size()))).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (files != null && action.equals("download")) {
            for (File file : files) {
                if (file.getName().split("-", 2)[0].equals(query.get("version"))) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                    return;
                }
            }
        }
        send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Arguments: the port, then the folder.
     */
    public static void main(String[] args) throws IOException {
        new UpdateSite(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("Update site on http://127.0.0.1:" + args[0] + "/ serving " + args[1]);
    }
}

/*
 * Stand-in for the ride backend, the dispatch server that the app's screens and its availability
 * job talk to. No package serves that server and rebuilding it would outgrow the app, so this is
 * a plain HTTP server on this machine, not the real backend.
 *
 * It answers each POST under /v7/api/ with a JSON file from the folder it is given. The file is
 * named after the path below /v7/api/, with '/' turned into '_', followed by "-" and the form
 * value that picks the record (offset, date or ride_id, the first one sent), or by nothing when
 * the request has none of them: offset=1 on /v7/api/driver/billing reads driver_billing-1.json.
 * Where no file matches, it answers {"status":"0"}.
 *
 * Run: java stubs/RideBackend.java PORT FOLDER
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RideBackend {

    private static final String API = "/v7/api/";
    private static final String[] PICKERS = {"offset", "date", "ride_id"};

    private final HttpServer server;
    private final Path folder;
    /** Each request as "path form-body", in the order they came. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public RideBackend(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(path + " " + body);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String name = path.substring(API.length()).replace('/', '_');
        for (String picker : PICKERS) {
            if (form.containsKey(picker)) {
                name += "-" + form.get(picker);
                break;
            }
        }
        Path file = folder.resolve(name + ".json");
        byte[] answer = "POST".equals(exchange.getRequestMethod()) && Files.isRegularFile(file)
                ? Files.readAllBytes(file) : "{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        RideBackend backend = new RideBackend(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Ride backend stand-in on http://127.0.0.1:" + backend.port() + API);
    }
}

package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Backend stand-in: the app's server, which can't be had, as a small working replacement. A plain
 * JDK HttpServer on 127.0.0.1:18080 (the app's url_main) that sends each endpoint path to its
 * handler and answers in the app's JSON conventions; /img/... serves placeholder images. Tests call
 * {@link #start()}, which starts it once per JVM; {@code main} starts it alone:
 * {@code java -cp target/test-classes:$(cat target/cp.txt) backend.Server}.
 */
public final class Server {

    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final String RUNNING = "backend.running";

    /** One endpoint: takes the request, returns the JSON reply. */
    interface Endpoint {
        JsonObject handle(Req req);
    }

    /** Thrown by a handler to answer at once with this reply, for example status 422. */
    static final class Fail extends RuntimeException {
        final JsonObject reply;

        Fail(JsonObject reply) {
            super(reply.toString(), null, false, false);
            this.reply = reply;
        }
    }

    static final Store store = new Store(Seed.load());
    private static final Map<String, Endpoint> routes = new HashMap<>();
    private static HttpServer http;

    static {
        Account.register();
        Catalog.register();
        News.register();
        Logistics.register();
        Contracts.register();
        Listings.register();
        Settings.register();
        HomeTabs.register();
        // After Listings: the procurement company's calls on the paths both serve come here first.
        Procurement.register();
    }

    private Server() {
    }

    static void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The endpoint registered so far for the path, or null: an area that shares a path hands it what is not its own. */
    static Endpoint routeOf(String path) {
        return routes.get(path);
    }

    /**
     * Starts the server unless it already runs in this JVM (the mark is a system property, so a
     * second class loader of the tests sees it too).
     */
    public static synchronized void start() {
        if (http != null || System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: port " + PORT + " is in use", e);
        }
        http.createContext("/", Server::serve);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        System.setProperty(RUNNING, String.valueOf(PORT));
    }

    /** The last sign-in code made for the mobile number (for tests), or null. */
    public static String lastCode(String mobile) {
        return System.getProperty("backend.code." + mobile);
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in listening on " + BASE + " (port " + PORT + ")");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = path(exchange.getRequestURI().toString());
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", Images.placeholder(path));
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                System.out.println("backend stand-in: no endpoint " + exchange.getRequestMethod() + " /" + path);
                send(exchange, 404, Json.bad("No such endpoint: " + path));
                return;
            }
            JsonObject reply;
            try {
                reply = endpoint.handle(Req.read(exchange, path));
            } catch (Fail fail) {
                reply = fail.reply;
            }
            send(exchange, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, Json.bad(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /**
     * The endpoint name: the request path without query and leading slash, with doubled slashes
     * made single (CategorySelectionActivity's base URL is url_main + "/").
     */
    private static String path(String uri) {
        int query = uri.indexOf('?');
        String path = (query < 0 ? uri : uri.substring(0, query)).replaceAll("/+", "/");
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static void send(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

package com.lorrorex.courser.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lorrorex.courser.handler.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's backend: a plain HTTP server on 127.0.0.1 (port from ApiUrls.HOST) that
 * answers the URLs of handler.ApiUrls from an in-memory {@link Store} seeded from seed.json.
 * One server per JVM; start and stop are idempotent, reset restores the seed for test isolation.
 */
public final class BackendServer {

    /** One area of the backend: the route patterns it serves ("*" matches one path segment). */
    interface Api {
        String[] routes();

        Object handle(Call call) throws Exception;
    }

    private static final Store store = new Store();

    private static final Map<String, Api> routes = new HashMap<>();

    private static HttpServer server;

    static {
        for (Api api : new Api[]{new Images(), new HomeApi(store), new ProfileApi(store), new CourseInfoApi(store), new CafeApi(store), new CafeComposeApi(store), new AccountApi(store), new TeacherApi(store), new CourseApi(store), new MeApi(store), new ChatApi(store), new DownloadApi(store)}) {
            for (String route : api.routes()) {
                routes.put(route, api);
            }
        }
    }

    private BackendServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        store.reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ApiUrls.HOST).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Drops every change, session and SMS code: the store is the seed again. */
    public static void reset() {
        store.reset();
    }

    public static Store store() {
        return store;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object answer;
        try {
            Call call = new Call(exchange);
            Api api = route(call);
            if (api == null) {
                code = 404;
                answer = Store.status(404, "no such url");
            } else {
                synchronized (store) {
                    answer = call.session() != null && store.userOf(call.session()) == null
                            ? store.ended(call.session()) : api.handle(call);
                }
            }
        } catch (Call.SignedOut e) {
            answer = Store.signedOut();
        } catch (Call.Refused e) {
            code = 403;
            answer = Store.status(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = Store.status(500, String.valueOf(e));
        }
        byte[] body;
        if (answer instanceof DownloadApi.Media) {
            body = ((DownloadApi.Media) answer).bytes;
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            if (((DownloadApi.Media) answer).contentRange != null) {
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", ((DownloadApi.Media) answer).contentRange);
            }
        } else if (answer instanceof byte[]) {
            body = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (answer instanceof String) {
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            body = new GsonBuilder().disableHtmlEscaping().create().toJson((JsonObject) answer)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        if (answer instanceof DownloadApi.Media) {
            ((DownloadApi.Media) answer).write(out);
        } else {
            out.write(body);
        }
        out.close();
    }

    /** A pattern with no "*" is looked up first, so "/teachers/role" wins over "/teachers/*". */
    private static Api route(Call call) {
        Api api = routes.get(call.path);
        if (api != null) {
            call.route = call.path;
            return api;
        }
        String[] segments = call.path.split("/");
        for (Map.Entry<String, Api> e : routes.entrySet()) {
            String[] pattern = e.getKey().split("/");
            if (pattern.length != segments.length) {
                continue;
            }
            List<String> parts = new ArrayList<>();
            for (int i = 0; i < pattern.length && parts != null; i++) {
                if ("*".equals(pattern[i])) {
                    parts.add(segments[i]);
                } else if (!pattern[i].equals(segments[i])) {
                    parts = null;
                }
            }
            if (parts != null) {
                call.route = e.getKey();
                call.parts = parts;
                return e.getValue();
            }
        }
        return null;
    }
}

/*
 * Stand-in for the maker's web APIs (the hosts that the code names, which can't be had here): one small
 * HTTP server on loopback that answers them from a data folder. Not part of the app; started by the start
 * command (AppStart) and by the tests that need it.
 *
 * How requests reach it: with the system property callalin.api.base set to this server's base URL
 * (start() sets it, stop() clears it), the app's HTTP layer turns http(s)://HOST/PATH?QUERY into
 * <base>/HOST/PATH?QUERY. The server routes on HOST and PATH; the query and the posted body (form,
 * JSON object or multipart) are the request's parameters.
 *
 * Data layout (<data> is the folder given to start(); ./sample beside this file is the one that ships):
 *   <data>/<host>/<path>.json       the endpoint http(s)://<host>/<path> (path as the code sends it,
 *                                   e.g. update.example/api/open/v3/update/check.htm.json); for a
 *                                   POST, <path>.post.json is taken first when it exists
 *   <data>/<host>/<path>            any other existing file is served as it is (images, pages)
 *   <data>/collections/<name>.json  a JSON array of items (objects, each with an id) that endpoints
 *                                   read and change ([] for one that only posts fill); changes are kept
 *                                   in memory for the server's life
 * ENDPOINTS.txt beside this file lists the endpoints that the code calls and which of them the sample
 * answers.
 *
 * An endpoint file is either plain JSON, answered as the envelope's data as it is:
 *   {"success":true,"errorCode":0,"message":"","data":<file>}
 * or an object whose "@" names a kind, with options:
 *   {"@":"list",   "collection":C, "paging":"cursor"|"page"|"none", "where":{field:value},
 *                  "filter":{param:field}, "pageSize":20}
 *       items of C (those matching "where", and "filter" for each filter param the request has; a
 *       param of comma-separated values matches any of them);
 *       cursor paging: request cursor = id of the last item already shown, reply cursor = id of the
 *       last item sent (params cursor; pageSize|limit|size|count); page paging: page (1-based;
 *       "firstPage":0 for 0-based) and pageSize|limit|size|count, names overridable by
 *       "cursorParam", "pageParam", "sizeParam"
 *   {"@":"item",   "collection":C, "idParam":"id", "idField":"id"}   one item, error when no such id
 *   {"@":"create", "collection":C, "defaults":{...}, "fields":[...], "insert":"first"|"last"}
 *       a new item from the parameters (all but _*, sign, authToken, ssoToken unless "fields" names
 *       them) over "defaults", with a new id (largest numeric id + 1)
 *   {"@":"update", "collection":C, "idParam", "idField", "set":{...}, "fields":[...]}
 *   {"@":"delete", "collection":C, "idParam", "idField"}             removes every item that matches
 *   {"@":"login",  "collection":C, "match":{param:field}, "passwordParam":P, "via":{"collection":V,
 *                  "param":p, "field":f}}  a user of C whose fields equal the given params (password
 *       checked only when the user has one); "via" first takes the params from the item of V whose f
 *       equals param p (e.g. an SMS id made by a "create")
 *   {"@":"create", ..., "wrap":{"when":{param:value}, "field":F, "into":T}}  when the params have those values,
 *       the posted F is kept as the template T, with $value for what was posted (e.g. a car vote's cars)
 *   {"@":"create", ..., "via":{"collection":V, "param":p, "field":f, "take":[...]}}  also copies the named
 *       fields of the item of V whose f equals param p into the new item (e.g. the phone number of an SMS)
 *   {"@":"upload"}  stores each posted file; served back at <base>/_uploads/<id>/<name>
 *   {"@":"error",  "errorCode":N, "message":M}                       the error envelope
 *   {"@":"object", "data":...}                                       data with placeholders filled
 * Every kind takes "require":{"collection":C, "match":{param:field}, "errorCode":N, "message":M, "data":...}:
 * unless an item of C has fields equal to the given params, the answer is that error envelope with its
 * data (a template), e.g. a wrong captcha code. Every kind takes "data" (the envelope's data, a template), "envelope" (more top-level fields, a
 * template), "raw":true (the rendered data is the whole body, no envelope), "errorCode"/"message" for
 * its failure. Templates: a string "$name" is replaced by the value, "${name}" inside a string by its
 * text. Names: items, item, id, cursor, hasMore, page, pageSize, total, pageCount, url, urls, now (ms of
 * the machine's clock), user (the item of collection users whose authToken is the request's
 * authToken), base, param.X; a dotted name reads inside a value (e.g. $item.url, ${user.nickname}).
 * Defaults of "data": list with cursor paging {"itemList":$items,"cursor":$cursor,"hasMore":$hasMore,
 * "pageSize":$pageSize,"pageCount":$pageCount,"total":$total}; list with page paging $items, plus
 * the envelope's "paging" {"page","pageSize","total","pageCount"}; list without paging $items;
 * item/create/update/login $item; upload {"id":$id,"url":$url,"urls":$urls}.
 * A request with no data file gets HTTP 404 with an error envelope, and a line on standard error.
 */
package cn.callalin.stubs.apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    /** The system property that points every API host at the server. */
    public static final String BASE_PROPERTY = "callalin.api.base";
    /** The system property that names the data folder of a run (see dataDirOfRun). */
    public static final String DATA_PROPERTY = "callalin.api.data";

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static File dataDir;
    private static Store store;

    private ApiServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 takes a free one) over the data folder, sets
     * callalin.api.base to its base URL and returns that URL. When it already runs over the same
     * folder it is kept as it is (with what was posted); over another folder it is restarted.
     */
    public static synchronized String start(File data, int port) throws IOException {
        if (server != null) {
            if (dataDir.getCanonicalFile().equals(data.getCanonicalFile())) {
                System.setProperty(BASE_PROPERTY, baseUrl);
                return baseUrl;
            }
            stop();
        }
        if (!data.isDirectory()) {
            throw new IOException("no data folder: " + data);
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        dataDir = data;
        baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
        store = new Store(data, baseUrl);
        s.createContext("/", ApiServer::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        System.setProperty(BASE_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server, forgets what was posted and clears callalin.api.base. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            if (baseUrl.equals(System.getProperty(BASE_PROPERTY))) {
                System.clearProperty(BASE_PROPERTY);
            }
        }
        server = null;
        executor = null;
        baseUrl = null;
        dataDir = null;
        store = null;
    }

    /** The base URL (http://127.0.0.1:PORT), or null when the server is not running. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The sample data folder that ships beside this file, from the project's root folder. */
    public static File sampleDir() {
        return new File(System.getProperty("user.dir"), "stubs/cn/callalin/stubs/apiserver/sample");
    }

    /** The data folder that the run gives with -Dcallalin.api.data=DIR, else the sample folder. */
    public static File dataDirOfRun() {
        String dir = System.getProperty(DATA_PROPERTY);
        return dir == null || dir.isEmpty() ? sampleDir() : new File(dir);
    }

    /** Runs the server alone: {@code ApiServer [dataDir] [port]} (defaults: dataDirOfRun(), 8123). */
    public static void main(String[] args) throws Exception {
        File data = args.length > 0 ? new File(args[0]) : dataDirOfRun();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8123;
        System.out.println("apiserver: " + start(data, port) + " over " + data);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Store current;
            synchronized (ApiServer.class) {
                current = store;
            }
            Request request = readRequest(exchange);
            Store.Reply reply = current == null ? Store.Reply.status(503, "stopped")
                    : current.answer(request);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** One request: method, host, path (no leading slash), parameters and posted files. */
    static final class Request {
        String method;
        String host;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Multipart.Part> files = new LinkedHashMap<>();
    }

    private static Request readRequest(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] parts = rawPath.replaceAll("/+", "/").replaceFirst("^/", "").split("/", 2);
        request.host = decode(parts[0]);
        request.path = parts.length > 1 ? decode(parts[1]).replaceFirst("/$", "") : "";
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("multipart/")) {
                for (Multipart.Part part : Multipart.parse(body, type)) {
                    if (part.fileName == null) {
                        request.params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                    } else {
                        request.files.put(part.name, part);
                    }
                }
            } else if (type.contains("json") || (!type.contains("form") && body[0] == '{')) {
                Object json = com.alibaba.fastjson.JSON.parse(new String(body, StandardCharsets.UTF_8));
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        Object v = e.getValue();
                        request.params.put(String.valueOf(e.getKey()),
                                v instanceof String ? (String) v : com.alibaba.fastjson.JSON.toJSONString(v));
                    }
                }
            } else if (type.contains("form")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
            } else {
                request.files.put("file", new Multipart.Part("file", "upload", type, body));
            }
        }
        return request;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!into.containsKey(name)) {
                into.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

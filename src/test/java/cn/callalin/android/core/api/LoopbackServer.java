package cn.callalin.android.core.api;

import cn.callalin.android.core.http.ApiHosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A loopback HTTP server for tests: one answer (status, body) for every request, the requests it got
 * kept, and callalin.api.base pointed at it while it runs.
 */
public class LoopbackServer implements HttpHandler {

    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String contentType;
        public final String range;
        public final byte[] body;

        Request(String method, String path, String query, String contentType, String range, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.range = range;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<Request>();
    private final HttpServer server;
    private volatile int status = 200;
    private volatile byte[] body = new byte[0];
    private volatile String contentType = "application/json; charset=utf-8";
    private volatile boolean ranges;

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void answer(int status, String json) {
        this.status = status;
        this.body = json.getBytes(StandardCharsets.UTF_8);
        this.contentType = "application/json; charset=utf-8";
    }

    /**
     * Serves the bytes as a file, honouring "Range: bytes=N-".
     */
    public void serveFile(byte[] data) {
        this.status = 200;
        this.body = data;
        this.contentType = "application/octet-stream";
        this.ranges = true;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(ApiHosts.BASE_PROPERTY);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            received.write(buffer, 0, n);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                range, received.toByteArray()));
        byte[] out = body;
        int code = status;
        if (ranges && range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            byte[] part = new byte[out.length - from];
            System.arraycopy(out, from, part, 0, part.length);
            out = part;
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }
}

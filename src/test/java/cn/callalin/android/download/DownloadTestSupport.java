package cn.callalin.android.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.core.http.ApiHosts;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.service.DownloadService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helpers for the downloads: a loopback file server, the download service run by hand (Robolectric
 * neither starts nor binds services by itself), and the reset of the process-wide download state.
 */
public final class DownloadTestSupport {

    private DownloadTestSupport() {
    }

    /** Forgets the download store of an earlier test's application. */
    public static void reset() throws Exception {
        setStatic(DownloadDatabase.class, "database", null);
        setStatic(DownloadManager.class, "initialized", false);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper and the started services until the condition holds (10 s at most). */
    public static boolean waitFor(ServiceRunner runner, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (runner != null) {
                runner.pump();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the progress reports (every three seconds) come. */
    public static void idleProgressInterval() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The DownloadService of the test: bound connections get its binder, and pump() hands it the
     * intents that were sent to it with startService.
     */
    public static final class ServiceRunner {
        private final Application app;
        public final ServiceController<DownloadService> controller;

        public ServiceRunner(Application app) {
            this.app = app;
            controller = Robolectric.buildService(DownloadService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    controller.get().onBind(null));
        }

        public void pump() {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() != null
                        && DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                    controller.get().onStartCommand(intent, 0, 1);
                }
            }
        }

        public void destroy() {
            controller.destroy();
        }
    }

    /**
     * Serves files by host and path (the app's URLs reach it through ApiHosts), honouring
     * "Range: bytes=N-"; a slow file comes in chunks of 4 KB with a pause between them.
     */
    public static final class FileServer {
        public final List<String> ranges = new CopyOnWriteArrayList<String>();
        /** The X-Token header of each request for a served file (null when it had none). */
        public final List<String> tokens = new CopyOnWriteArrayList<String>();
        private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
        private final Map<String, Long> delays = new ConcurrentHashMap<String, Long>();
        private final HttpServer server;

        public FileServer() throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.createContext("/", this::handle);
            server.start();
            System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        }

        /** Serves data at http://host/path, e.g. put("files.example/a.apk", data, 0). */
        public void put(String hostAndPath, byte[] data, long chunkDelayMillis) {
            files.put("/" + hostAndPath, data);
            delays.put("/" + hostAndPath, chunkDelayMillis);
        }

        public void stop() {
            server.stop(0);
            System.clearProperty(ApiHosts.BASE_PROPERTY);
        }

        private void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            byte[] data = files.get(path);
            if (data == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            tokens.add(String.valueOf(exchange.getRequestHeaders().getFirst("X-Token")));
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int code = 200;
            if (range != null && range.startsWith("bytes=")) {
                ranges.add(range);
                from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                code = 206;
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(code, data.length - from);
            long delay = delays.get(path);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < data.length; i += 4096) {
                    out.write(data, i, Math.min(4096, data.length - i));
                    out.flush();
                    if (delay > 0) {
                        Thread.sleep(delay);
                    }
                }
            } catch (InterruptedException | IOException e) {
                // the client went away (a paused download)
            }
            exchange.close();
        }
    }

    public static byte[] bytes(int length, int seed) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * seed);
        }
        return data;
    }
}

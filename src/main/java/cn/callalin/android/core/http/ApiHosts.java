package cn.callalin.android.core.http;

/**
 * The API host setting. Every HTTP request of the app passes its URL through {@link #resolve(String)}.
 * When the system property {@code callalin.api.base} is set (e.g. http://127.0.0.1:8123), an http(s) URL
 * http(s)://HOST/PATH?QUERY becomes BASE/HOST/PATH?QUERY, so that one server answers every host; the hosts
 * written in the code stay as they are.
 */
public final class ApiHosts {

    public static final String BASE_PROPERTY = "callalin.api.base";

    private ApiHosts() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        String rest;
        if (url.regionMatches(true, 0, "http://", 0, 7)) {
            rest = url.substring(7);
        } else if (url.regionMatches(true, 0, "https://", 0, 8)) {
            rest = url.substring(8);
        } else {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // Already pointed at the base (a URL that the server itself handed out).
        if (url.startsWith(base + "/")) {
            return url;
        }
        // host[:port] ends at the first '/', '?' or '#'
        int end = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String host = rest.substring(0, end);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        String tail = rest.substring(end);
        if (!tail.startsWith("/")) {
            tail = "/" + tail;
        }
        return base + "/" + host + tail;
    }
}

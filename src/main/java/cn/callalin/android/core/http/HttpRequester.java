package cn.callalin.android.core.http;

/**
 * {@link CallalinHttpClient} under the name its callers use.
 */
public class HttpRequester extends CallalinHttpClient {

    private static HttpRequester defaultClient;

    public static synchronized HttpRequester getDefault() {
        if (defaultClient == null) {
            defaultClient = new HttpRequester();
        }
        return defaultClient;
    }
}

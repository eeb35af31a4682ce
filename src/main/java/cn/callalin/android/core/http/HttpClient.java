package cn.callalin.android.core.http;

/**
 * {@link CallalinHttpClient} under the name its callers use.
 */
public class HttpClient extends CallalinHttpClient {

    private static HttpClient defaultClient;

    public static synchronized HttpClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new HttpClient();
        }
        return defaultClient;
    }
}

package cn.callalin.android.core.http;

/**
 * {@link CallalinHttpClient} under the name its callers use.
 */
public class HttpManager extends CallalinHttpClient {

    private static HttpManager defaultClient;

    public static synchronized HttpManager getDefault() {
        if (defaultClient == null) {
            defaultClient = new HttpManager();
        }
        return defaultClient;
    }
}

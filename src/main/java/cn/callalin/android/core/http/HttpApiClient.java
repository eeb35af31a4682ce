package cn.callalin.android.core.http;

/**
 * {@link CallalinHttpClient} under the name its callers use.
 */
public class HttpApiClient extends CallalinHttpClient {

    private static HttpApiClient defaultClient;

    public static synchronized HttpApiClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new HttpApiClient();
        }
        return defaultClient;
    }
}

package cn.callalin.android.saturn.api;

/**
 * Settings of the community's web API: the host, and an auth token that (when set, e.g. from the
 * debug screen) is sent instead of the signed-in user's.
 */
public class ApiConfig {
    public static final String DEFAULT_HOST = "http://saturn.api.example";

    public static String AUTH_TOKEN = "";

    private ApiConfig() {
    }
}

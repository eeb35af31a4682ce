/*
 * Holds process-wide API settings in one lazily created instance and builds request URLs from
 * them. buildUrl turns a base URL and a parameter map into a URL with a random _r value.
 * appendAuthToken and appendGlobalParams then add the stored token and shared parameters to a URL
 * that is already built. All three read the singleton, so its fields must be set before requests
 * are fetched.
 */
package cn.callalin.android.wuhan.api;

import android.net.Uri;
import android.text.TextUtils;

import java.util.UUID;

public class ApiConfig {

    private String signKey;
    private String authToken;

    /**
     * While false, appendAuthToken adds no token, even when authToken is set.
     */
    private boolean loggedIn;

    /**
     * appendGlobalParams adds these parameters to every URL; null means it adds none.
     */
    private UrlParamMap globalParams;

    private static ApiConfig instance;

    public String getSignKey() {
        return signKey;
    }

    public String getAuthToken() {
        return authToken;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setGlobalParams(UrlParamMap globalParams) {
        this.globalParams = globalParams;
    }



    public UrlParamMap getGlobalParams() {
        return globalParams;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ApiConfig getInstance() {
        if (instance == null) instance = new ApiConfig();
        return instance;
    }

    public static String buildUrl(String baseUrl, UrlParamMap paramMap) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (paramMap != null) {
            for (String key : paramMap.keySet()) {
                builder.appendQueryParameter(key, paramMap.get(key));
            }
        }
        // Takes a new value on each call: a UUID with its four dashes removed, which leaves 32 hex
        // characters.
        builder.appendQueryParameter("_r", UUID.randomUUID().toString().replace("-", ""));
        return builder.toString();
    }

    /**
     * Adds the token only when logged in and the token is non-empty; otherwise it returns url
     * unchanged.
     */
    public static String appendAuthToken(String url) {
        if (ApiConfig.getInstance().isLoggedIn()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (!TextUtils.isEmpty(ApiConfig.getInstance().getAuthToken())) {
                builder.appendQueryParameter("authToken", ApiConfig.getInstance().getAuthToken());
                url = builder.toString();
            }
        }
        return url;
    }

    public static String appendGlobalParams(String url) {
        if (ApiConfig.getInstance().getGlobalParams() != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : ApiConfig.getInstance().getGlobalParams().keySet()) {
                builder.appendQueryParameter(key, ApiConfig.getInstance().getGlobalParams().get(key));
            }
            url = builder.toString();
        }
        return url;
    }
}

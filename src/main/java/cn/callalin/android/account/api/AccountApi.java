/*
 * Base for the account service endpoints. It rewrites short paths under the open API prefix, picks
 * the host, and supplies the current user's auth token as an extra parameter. Each response is
 * inspected for a captcha demand before the base handling runs.
 */
package cn.callalin.android.account.api;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.ActivityTracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountApi extends BaseApi {
    /**
     * Public and mutable, but getApiHost reads it only when ActivityTracker.isDebug() is true;
     * otherwise the fixed host is used.
     */
    public static String debugHost = "https://auth.account-service.example";

    @Override
    protected String buildFullUrl(String url) {
        // Paths already under /api/ pass through unchanged; any other path gets the prefix, so
        // "/login/submit.htm" becomes "/api/open/v2/login/submit.htm".
        if (!url.startsWith("/api/")) {
            url = "/api/open/v2" + url;
        }

        return super.buildFullUrl(url);
    }

    @Override
    protected String getApiHost() {
        return ActivityTracker.isDebug() ? debugHost : "https://auth.account-service.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected void handleResponse(String url, ApiResponse response, HttpMethod httpMethod) throws ApiException {
        // Error 30000 queues the captcha popup on the UI thread before super.handleResponse runs,
        // so the popup is scheduled even if the base handling throws; with no current activity,
        // nothing is shown.
        if (!response.isSuccess() && response.getErrorCode() == 30000) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                ActivityTracker.postOnUiThread(new CaptchaPopupRunnable(this, response, activity));
            }
        }
        super.handleResponse(url, response, httpMethod);
    }

    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            // Returns null, not an empty map, when no user is signed in.
            return null;
        }

        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("authToken", authUser.getAuthToken());
        return paramMap;
    }
}

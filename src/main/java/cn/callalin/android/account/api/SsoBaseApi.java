/*
 * Base for calls to a single-sign-on backend. It reacts to two error codes by sending the user to
 * SSO login or offering a re-login, and adds ssoToken as an extra parameter when one is set.
 * Requests go through its own client, which marks them with an X-Requested-With header. ssoToken
 * is static, so every instance shares it and SsoReloginListener can clear it.
 */
package cn.callalin.android.account.api;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.activity.LoginSSOActivity;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.CallalinHttpClient;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public abstract class SsoBaseApi extends BaseApi {
    public static final int ERROR_CODE_NEED_LOGIN = -1;
    public static final int ERROR_CODE_HAS_NO_PERMISSION = -2;

    /**
     * getExtraParams reads this on each call; SsoReloginListener resets it to null.
     */
    static String ssoToken;
    private SsoHttpClient httpClient = new SsoHttpClient();

    @Override
    protected void handleResponse(String url, ApiResponse response, HttpMethod httpMethod) throws ApiException {
        if (!response.isSuccess()) {
            int code = response.getErrorCode();
            // Error -1 starts LoginSSOActivity from the current activity, or shows a needs-login
            // toast when there is none. Error -2 shows a confirm dialog whose positive choice
            // clears the login state, or a no-permission toast when there is no activity. Other
            // codes get only the base handling.
            if (code == ERROR_CODE_NEED_LOGIN) {
                Activity activity = ActivityTracker.getCurrentActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, LoginSSOActivity.class);
                    activity.startActivity(intent);
                } else {
                    DialogHelper.showToast("当前操作需要登录");
                }
            } else if (code == ERROR_CODE_HAS_NO_PERMISSION) {
                Activity activity = ActivityTracker.getCurrentActivity();
                if (activity != null) {
                    DialogHelper.showConfirmDialog(activity,
                            "您已经登录SSO系统,但是当前操作没有权限,是否重新登录?\n注意:选择重新登录会清除当前的登录状态.",
                            new SsoReloginListener(this, activity),
                            null);

                } else {
                    DialogHelper.showToast("当前操作没有权限");
                }
            }
        }
        // This runs after the prompts are launched, so they still appear if the base handling
        // throws for the failed response.
        super.handleResponse(url, response, httpMethod);
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> extraParams = super.getExtraParams();
        if (MiscUtils.isNotEmpty(ssoToken)) {
            // The parent may return no map; one is created only when a token must be added, so
            // without a token the parent's result, null included, passes through unchanged.
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put("ssoToken", ssoToken);
        }
        return extraParams;
    }

    @Override
    protected CallalinHttpClient getCallalinHttpClient() {
        return httpClient;
    }

    @Override
    protected String getSignKey() {
        return null;
    }

    private static class SsoHttpClient extends CallalinHttpClient {
        @Override
        protected void addDefaultHeader(Request.Builder requestBuilder) {
            super.addDefaultHeader(requestBuilder);
            requestBuilder.header("X-Requested-With", "XMLHttpRequest");
        }
    }
}

/*
 * Sets the account API's debug host to AUTH_BASE_URL during init, but only when ActivityTracker
 * reports debug; otherwise it is left unchanged.
 */
package cn.callalin.android.user;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.core.config.ActivityTracker;

public class AccountConfig {

    public static String AUTH_BASE_URL = "http://auth.mobile-vendor.example";

    public static void init() {
        if (ActivityTracker.isDebug()) {
            AccountApi.debugHost = AUTH_BASE_URL;
        }
    }
}

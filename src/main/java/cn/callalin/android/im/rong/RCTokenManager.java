/*
 * Caches IM user records per callalin id in a private SharedPreferences file as JSON, and hands
 * out the IM token for a login. getImToken checks the certificate, reads the cached record through
 * getLocalImUser, and only when no token is found asks UserApi for the record and stores it with
 * persistImUser. The lookup methods share the same preferences file and the same callalin-id keys,
 * and clearImToken wipes that file. One lazily created instance is reached through getInstance.
 */
package cn.callalin.android.im.rong;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.im.api.UserApi;
import cn.callalin.android.im.api.data.UserJsonData;
import cn.callalin.android.im.manager.LoginCertificate;

import com.alibaba.fastjson.JSON;

/**
 *
 * 获取融云的IM用户token
 */
public class RCTokenManager {

    /**
     * Created on the first getInstance call and reused by every later caller.
     */
    private static RCTokenManager tokenManager;

    private RCTokenManager() {
    }

    /**
     * Builds the instance only when none exists yet, then returns that same object on every call.
     */
    public static RCTokenManager getInstance() {
        if (tokenManager == null) {
            tokenManager = new RCTokenManager();
        }
        return tokenManager;
    }

    /**
     * 获取 IM 用户 token，先从本地获取，没有获取到就尝试重网络上获取
     *
     * @return IM 用户 token
     */
    public String getImToken(LoginCertificate loginCertificate) throws Exception {
        // An empty token or callalin id is rejected the same way as a null certificate.
        if (loginCertificate == null || TextUtils.isEmpty(loginCertificate.getToken())
                || TextUtils.isEmpty(loginCertificate.getCallalinId())) {
            throw new NullPointerException("authToken can't be null!");
        }
        // Stored IM users are keyed by callalin id, so each account keeps its own cached token.
        String token = getLocalImToken(loginCertificate.getCallalinId());

        // token values are masked so they never reach the log
        LogUtils.i("MUIM", "User: token: ***");
        LogUtils.i("MUIM", "本地token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
        // On a cache miss the record comes from the server and is stored under the callalin id, so
        // the next call for that id is answered from preferences without a network request; the
        // fetched token is returned directly, so this call waits for the server reply.
        if (MiscUtils.isEmpty(token)) {
            UserJsonData imUserJsonData = new UserApi().getImUserJsonData();
            token = imUserJsonData.getToken();
            LogUtils.i("MUIM", "网络token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
            persistImUser(loginCertificate.getCallalinId(), imUserJsonData);
        }
        return token;
    }
    /**
     * Clears every entry in the preferences file, so the cached IM users of all callalin ids are
     * dropped, not only the current account's.
     */
    public void clearImToken() {
        getSharePreference().edit().clear().apply();
    }

    /**
     * Reads the token out of the cached record; null when no record is stored for this id.
     */
    public String getLocalImToken(String callalinId) {
        UserJsonData userJsonData = getLocalImUser(callalinId);
        return userJsonData == null ? null : userJsonData.getToken();
    }

    /**
     * Returns the callalin id field of the cached record and logs whether one was found.
     */
    public String getLocalUserId(String callalinId) {
        UserJsonData userJsonData = getLocalImUser(callalinId);
        if (userJsonData != null) {
            LogUtils.i("MUIM", "USER id: " + userJsonData.getCallalinId());
        } else {
            LogUtils.i("MUIM", "USER id is empty");
        }
        return userJsonData == null ? null : userJsonData.getCallalinId();
    }


    public UserJsonData getLocalImUser(String callalinId) {
        // Returns null when nothing is stored under this callalin id.
        String userInfo = getSharePreference().getString(callalinId, null);
        if (userInfo != null) {
            // The stored JSON is what persistImUser wrote, parsed back into the same type.
            return JSON.parseObject(userInfo, UserJsonData.class);
        }
        return null;
    }

    private void persistImUser(String callalinId, UserJsonData user) {
        // Overwrites any earlier record for the same id; apply updates the in-memory value at once
        // and writes to disk in the background.
        getSharePreference().edit().putString(callalinId, JSON.toJSONString(user)).apply();
    }

    private SharedPreferences getSharePreference() {
        // Every read and write in this class goes through this one private file, so all accounts'
        // records live side by side keyed by callalin id.
        return cn.callalin.android.im.utils.MiscUtils.getContext().getSharedPreferences("mc_im_tk", Context.MODE_PRIVATE);
    }

}

package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the news APIs (host toutiao.api.example): every call carries the signed-in user's
 * authToken, when there is one.
 */
abstract class ToutiaoBaseApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#toutiao-news";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("authToken", user.getAuthToken());
        return params;
    }

    /**
     * The path with the query parameters whose values aren't empty, URL-encoded.
     */
    static String path(String path, String... nameValues) {
        StringBuilder builder = new StringBuilder(path);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            String value = nameValues[i + 1];
            if (value == null || value.length() == 0) {
                continue;
            }
            builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(nameValues[i]).append('=');
            try {
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }
}

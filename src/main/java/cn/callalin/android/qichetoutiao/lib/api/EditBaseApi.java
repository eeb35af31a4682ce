package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.core.net.RequestParam;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the editors' APIs: their calls need a signed-in editor, and hasNotLogin tells, after a
 * failed call, that it failed because nobody is signed in.
 */
abstract class EditBaseApi extends ToutiaoBaseApi {
    /** The error code of a call that needs a signed-in editor. */
    static final int ERROR_NOT_LOGIN = 403;

    public boolean hasNotLogin;

    ApiResponse get(String path) throws InternalException, ApiException, HttpException {
        hasNotLogin = false;
        try {
            return httpGet(path);
        } catch (ApiException e) {
            hasNotLogin = e.getErrorCode() == ERROR_NOT_LOGIN;
            throw e;
        }
    }

    ApiResponse post(String path, String... nameValues) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.add(new RequestParam(nameValues[i], nameValues[i + 1]));
        }
        hasNotLogin = false;
        try {
            return httpPost(path, params);
        } catch (ApiException e) {
            hasNotLogin = e.getErrorCode() == ERROR_NOT_LOGIN;
            throw e;
        }
    }

    static String join(List<?> values) {
        StringBuilder builder = new StringBuilder();
        if (MiscUtils.isNotEmptyCollection(values)) {
            for (Object value : values) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }
}

package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ParamPair;

import java.util.List;

/**
 * The club managers' actions on topics and replies (top, essence, lock, tag, move, delete), each
 * posted to its own path.
 */
public class ManagerApi extends SaturnBaseApi {

    public ApiResponse post(String path, List<ParamPair> params) throws InternalException, ApiException, HttpException {
        return httpPost(path, params);
    }
}

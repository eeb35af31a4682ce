package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.JiaxiaoInfoJsonData;

/**
 * The driving school a user has chosen.
 */
public class JiaxiaoApi extends SaturnBaseApi {

    public JiaxiaoInfoJsonData getJiaxiaoInfo(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/jiaxiao.htm?userId=" + encode(callalinId), JiaxiaoInfoJsonData.class);
    }
}

package com.zenranix.jiakao.android.vip;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenranix.jiakao.android.data.VIPUser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP 的接口：用户开通了哪些科目的 VIP、分享获得 VIP 的上报、已获得保过资格的学员名单
 */
public class VipApi extends BaseApi {

    private static final String STATUS_PATH = "/api/open/vip/status.htm";
    private static final String SHARE_STATUS_PATH = "/api/open/vip/share-status.htm";
    private static final String USER_LIST_PATH = "/api/open/vip/user-list.htm";

    static final String KEMU_1 = "kemu1";
    static final String KEMU_4 = "kemu4";

    /**
     * 查询 VIP 状态的结果：科目一、科目四是否已开通
     */
    public interface VipStatusListener {
        void onVipStatusResult(boolean kemu1Status, boolean kemu4Status);
    }

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-vip";
    }

    /**
     * 服务器上该用户开通 VIP 的科目（kemu1 / kemu4），没有开通时为空列表
     */
    List<String> getVipKemuList(String authToken) throws InternalException, ApiException, HttpException {
        List<String> kemuList = new ArrayList<String>();
        for (JSONObject item : httpGetDataList(STATUS_PATH + "?authToken=" + encode(authToken), JSONObject.class)) {
            String kemuStyle = item.getString("kemuStyle");
            if (MiscUtils.isNotEmpty(kemuStyle)) {
                kemuList.add(kemuStyle);
            }
        }
        return kemuList;
    }

    /**
     * 上报分享成功后获得的科目，失败时只记日志
     */
    public boolean uploadShareStatus(String authToken, boolean kemu1, boolean kemu4) {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("authToken", authToken));
        params.add(new KeyValuePair("kemu1", String.valueOf(kemu1)));
        params.add(new KeyValuePair("kemu4", String.valueOf(kemu4)));
        try {
            httpPost(SHARE_STATUS_PATH, params);
            return true;
        } catch (Exception e) {
            LogUtils.w("VipApi", "上报分享状态失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * 已获得保过资格的学员，cursor 为上一页最后一项的 id，为空时从头取
     */
    ApiListResponse<VIPUser> getVipUsers(String cursor, int pageSize) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder(USER_LIST_PATH);
        url.append("?pageSize=").append(pageSize);
        if (MiscUtils.isNotEmpty(cursor)) {
            url.append("&cursor=").append(encode(cursor));
        }
        return httpGet(url.toString()).parseFetchMoreResponse(VIPUser.class);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}

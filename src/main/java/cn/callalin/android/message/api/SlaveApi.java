package cn.callalin.android.message.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.api.data.MessageRootData;
import cn.callalin.android.push.PushManager;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SlaveApi extends BaseApi {

    private String slaveHost; // 从服务器

    public SlaveApi(String slaveHost) {
        this.slaveHost = slaveHost;
    }

    public MessageRootData receiveMessages(String cursor) throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder("/api/open/message/receive.htm");
        if (MiscUtils.isNotEmpty(cursor)) {
            builder.append("?cursor=").append(MiscUtils.urlEncode(cursor, "UTF-8"));
        }
        final ApiResponse response = httpGet(builder.toString());
        return response.getData(MessageRootData.class);
    }

    public void reportActive() throws InternalException, ApiException, HttpException {
        StringBuilder builder = new StringBuilder("/api/open/user/active.htm");

        List<String> channelList = PushManager.getInstance().getChannelList();
        if (channelList == null) {
            channelList = Collections.emptyList();
        }

        httpPostEncrypted(builder.toString(), JSON.toJSONString(channelList));
    }

    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        Map<String, String> extraParams;
        if (user == null) {
            extraParams = null;
        } else {
            extraParams = new LinkedHashMap<>();
            extraParams.put("authToken", user.getAuthToken());
        }
        return extraParams;
    }

    @Override
    protected String getApiHost() {
        return slaveHost;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SLAVE_SIGN_KEY";
    }
}

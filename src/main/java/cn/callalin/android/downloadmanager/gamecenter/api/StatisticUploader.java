package cn.callalin.android.downloadmanager.gamecenter.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.StatisticEntity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 向游戏中心服务器上报下载任务的状态
 */
public class StatisticUploader extends BaseApi {

    private static final String COMMIT_URL = "/api/open/game/statistic/commit.htm";

    @Override
    protected String getApiHost() {
        return "http://game.api.example";
    }

    @Override
    protected String getSignKey() {
        return null;
    }

    /**
     * 一次提交多条统计，参数statistics是[{gameId, uuid, actionId, time}]的JSON数组；服务器接受时返回true
     */
    public boolean commitStatisticToServer(List<StatisticEntity> statisticList)
            throws InternalException, ApiException, HttpException {
        JSONArray array = new JSONArray();
        for (StatisticEntity statistic : statisticList) {
            JSONObject item = new JSONObject();
            item.put("gameId", statistic.getGameId());
            item.put("uuid", statistic.getUuid());
            item.put("actionId", statistic.getActionId());
            item.put("time", statistic.getCreateTime());
            array.add(item);
        }
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("statistics", array.toJSONString()));
        ApiResponse response = httpPost(COMMIT_URL, params);
        return response.isSuccess();
    }
}

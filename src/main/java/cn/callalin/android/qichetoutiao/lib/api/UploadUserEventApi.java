package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.net.RequestParam;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.entity.EventEntity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the recorded user events (reads, collects, dislikes...), which tune the recommendations.
 */
public class UploadUserEventApi extends ToutiaoBaseApi {

    /**
     * Posts the stored events as a JSON array and removes them once sent; nothing is sent when
     * there are none.
     */
    public void postEvent() throws InternalException, ApiException, HttpException {
        List<EventEntity> events = ArticleManager.getInstance().getEvents();
        if (events.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (EventEntity event : events) {
            JSONObject item = new JSONObject();
            item.put("articleId", event.getArticleId());
            item.put("actionType", event.getActionType());
            item.put("timestamp", event.getTimestamp());
            item.put("duration", event.getDuration());
            array.add(item);
        }
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("events", array.toJSONString()));
        httpPost("/api/open/user-event/upload.htm", params);
        ArticleManager.getInstance().deleteEventsUpTo(events.get(events.size() - 1).getId());
    }
}

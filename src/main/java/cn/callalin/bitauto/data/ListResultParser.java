package cn.callalin.bitauto.data;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.bitauto.api.base.PageModel;
import cn.callalin.bitauto.api.base.Paging;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把列表响应读成 PageModel：条目在 data（数组）或 data.list 里，逐个交给 parseItem；
 * 分页在响应的 "paging" {page, pageSize, total} 里。
 */
public abstract class ListResultParser<T> {

    public PageModel<T> parse(ApiResponse response) {
        JSONObject json = response.getJsonObject();
        List<T> items = new ArrayList<T>();
        JSONArray array = itemsOf(json.get("data"));
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    addItems(item, items);
                }
            }
        }
        Paging paging = null;
        JSONObject pagingJson = json.getJSONObject("paging");
        if (pagingJson != null) {
            paging = new Paging(pagingJson.getIntValue("page"), pagingJson.getIntValue("pageSize"),
                    pagingJson.getIntValue("total"));
        }
        return new PageModel<T>(items, paging);
    }

    private static JSONArray itemsOf(Object data) {
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        if (data instanceof JSONObject) {
            return ((JSONObject) data).getJSONArray("list");
        }
        return null;
    }

    /**
     * 一个数据项得到的条目，缺省为 parseItem 的结果
     */
    protected void addItems(JSONObject json, List<T> items) {
        items.add(parseItem(json));
    }

    protected abstract T parseItem(JSONObject json);
}

package cn.callalin.bitauto.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 条目原样保留为 JSONObject
 */
public class JSONParserList extends ListResultParser<JSONObject> {
    @Override
    protected JSONObject parseItem(JSONObject json) {
        return json;
    }
}

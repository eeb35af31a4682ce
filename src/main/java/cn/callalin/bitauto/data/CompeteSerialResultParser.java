package cn.callalin.bitauto.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 竞争车系
 */
public class CompeteSerialResultParser extends ListResultParser<SerialEntity> {
    @Override
    protected SerialEntity parseItem(JSONObject json) {
        return json.toJavaObject(SerialEntity.class);
    }
}

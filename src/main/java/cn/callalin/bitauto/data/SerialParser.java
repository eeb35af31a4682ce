package cn.callalin.bitauto.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 车系列表
 */
public class SerialParser extends ListResultParser<SerialEntity> {
    @Override
    protected SerialEntity parseItem(JSONObject json) {
        return json.toJavaObject(SerialEntity.class);
    }
}

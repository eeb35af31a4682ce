package cn.callalin.bitauto.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 二手车列表
 */
public class ErshoucheListResultParser extends ListResultParser<ErshoucheEntity> {
    @Override
    protected ErshoucheEntity parseItem(JSONObject json) {
        return json.toJavaObject(ErshoucheEntity.class);
    }
}

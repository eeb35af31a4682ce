package cn.callalin.bitauto.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 按厂商分组的车系
 */
public class SerialFactoryGroupResultParser extends ListResultParser<FactoryEntity> {
    @Override
    protected FactoryEntity parseItem(JSONObject json) {
        return json.toJavaObject(FactoryEntity.class);
    }
}

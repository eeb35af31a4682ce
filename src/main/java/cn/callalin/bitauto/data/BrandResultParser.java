package cn.callalin.bitauto.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 品牌列表（热门品牌）
 */
public class BrandResultParser extends ListResultParser<BrandEntity> {
    @Override
    protected BrandEntity parseItem(JSONObject json) {
        return json.toJavaObject(BrandEntity.class);
    }
}

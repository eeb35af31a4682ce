package cn.callalin.bitauto.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 按首字母分组的列表 [{letter, list:[...]}]，展开成条目，每个条目记下所在组的字母
 */
public class BrandLetterGroupResultParser extends ListResultParser<BrandEntity> {

    @Override
    protected void addItems(JSONObject group, List<BrandEntity> items) {
        JSONArray list = group.getJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            BrandEntity brand = parseItem(list.getJSONObject(i));
            brand.setLetter(group.getString("letter"));
            items.add(brand);
        }
    }

    @Override
    protected BrandEntity parseItem(JSONObject json) {
        return json.toJavaObject(BrandEntity.class);
    }
}

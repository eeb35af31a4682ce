package cn.callalin.android.select.car.library.model;

import cn.callalin.android.select.car.library.api.parser.DataParser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析按首字母分组的品牌：data 为 JSON 数组，空时为空列表
 */
public class BrandLetterGroupParser implements DataParser<List<ApBrandLetterGroupEntity>> {
    @Override
    public List<ApBrandLetterGroupEntity> parseData(String data) {
        if (data == null || data.trim().length() == 0) {
            return new ArrayList<ApBrandLetterGroupEntity>();
        }
        return JSON.parseArray(data, ApBrandLetterGroupEntity.class);
    }
}

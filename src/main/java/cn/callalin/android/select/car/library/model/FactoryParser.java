package cn.callalin.android.select.car.library.model;

import cn.callalin.android.select.car.library.api.parser.DataParser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析按厂商分组的车系：data 为 JSON 数组，空时为空列表
 */
public class FactoryParser implements DataParser<List<ApFactoryEntity>> {
    @Override
    public List<ApFactoryEntity> parseData(String data) {
        if (data == null || data.trim().length() == 0) {
            return new ArrayList<ApFactoryEntity>();
        }
        return JSON.parseArray(data, ApFactoryEntity.class);
    }
}

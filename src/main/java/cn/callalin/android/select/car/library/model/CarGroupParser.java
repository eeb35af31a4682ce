package cn.callalin.android.select.car.library.model;

import cn.callalin.android.select.car.library.api.parser.DataParser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析按年款分组的车型：data 为 JSON 数组，空时为空列表
 */
public class CarGroupParser implements DataParser<List<ApCarGroupEntity>> {
    @Override
    public List<ApCarGroupEntity> parseData(String data) {
        if (data == null || data.trim().length() == 0) {
            return new ArrayList<ApCarGroupEntity>();
        }
        return JSON.parseArray(data, ApCarGroupEntity.class);
    }
}

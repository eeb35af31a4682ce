/*
 * Parses a JSON array into a List of App with fastjson; the TypeReference keeps the element type.
 */
package cn.callalin.android.moon.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class AppListParser extends JSONParser<List<App>> {
    @Override
    public List<App> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<App>>() {
        });
    }
}

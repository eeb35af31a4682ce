/*
 * Parses one JSON object into an App with fastjson, as the JSONParser hook.
 */
package cn.callalin.android.moon.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class AppParser extends JSONParser<App> {
    @Override
    public App parseData(String json) {
        return JSON.parseObject(json, new TypeReference<App>() {
        });
    }
}

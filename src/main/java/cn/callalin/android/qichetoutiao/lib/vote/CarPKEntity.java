/*
 * Holds one two-car vote (an id, an end time, a last load time, and a left and a right car) and
 * converts it to and from a JSON string with fastjson. entityToString writes the cars as a
 * two-element options array in left, right order. parseEntity reads the same keys back, taking
 * index 0 as left and index 1 as right, so the two methods must change together. toString
 * delegates to entityToString. Parsing falls back to per-field defaults through the getInt,
 * getLong and getString helpers, and returns null for empty text, a missing id, or an options
 * array that does not hold exactly two entries.
 */
package cn.callalin.android.qichetoutiao.lib.vote;

import cn.callalin.android.core.utils.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarPKEntity implements Serializable {

    public Long voteId;
    public long endTime;
    public long lastLoadTime;
    public CarInfoEntity leftCar;
    public CarInfoEntity rightCar;

    @Override
    public String toString() {
        return entityToString(this);
    }

    /**
     * Returns null for a null entity or when fastjson raises JSONException. Both cars must be set,
     * since their fields are read directly.
     */
    public static String entityToString(CarPKEntity entity) {
        String result = null;
        if (entity != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", entity.voteId);
                jsonObject.put("endTime", entity.endTime);
                jsonObject.put("lastLoadTime", entity.lastLoadTime);

                // 组织 leftCar JSONObject
                JSONObject leftCarJson = new JSONObject();
                leftCarJson.put("id", entity.leftCar.id);
                leftCarJson.put("name", entity.leftCar.name);
                leftCarJson.put("image", entity.leftCar.image);
                leftCarJson.put("voteCount", entity.leftCar.voteCount);
                leftCarJson.put("serialId", entity.leftCar.serialId);
                leftCarJson.put("extraData", entity.leftCar.extraData);

                // 组织 rightCar JSONObject
                JSONObject rightCarJson = new JSONObject();
                rightCarJson.put("id", entity.rightCar.id);
                rightCarJson.put("name", entity.rightCar.name);
                rightCarJson.put("image", entity.rightCar.image);
                rightCarJson.put("voteCount", entity.rightCar.voteCount);
                rightCarJson.put("serialId", entity.rightCar.serialId);
                rightCarJson.put("extraData", entity.rightCar.extraData);

                // Left is added before right; parseEntity depends on this order to tell the cars
                // apart.
                List<Object> options = new ArrayList<>();
                options.add(leftCarJson);
                options.add(rightCarJson);

                jsonObject.put("options", new JSONArray(options));
                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static CarPKEntity parseEntity(String s) {
        CarPKEntity entity = null;
        if (!MiscUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject != null) {
                    CarPKEntity parsed = new CarPKEntity();
                    // getLong falls back to -1 when id is missing, and that value, like an
                    // explicit -1, makes the whole parse return null.
                    parsed.voteId = getLong(jsonObject, "id", -1);
                    if (parsed.voteId == -1) return null;

                    // A missing endTime defaults to the moment of parsing.
                    parsed.endTime = getLong(jsonObject, "endTime", System.currentTimeMillis());
                    parsed.lastLoadTime = getLong(jsonObject, "lastLoadTime", -1L);

                    JSONArray jsonArray = jsonObject.getJSONArray("options");
                    if (jsonArray != null && jsonArray.size() == 2) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            CarInfoEntity infoEntity = new CarInfoEntity();
                            infoEntity.id = getLong(object, "id", -1);
                            infoEntity.name = getString(object, "name", "");
                            infoEntity.image = getString(object, "image", "");
                            infoEntity.voteCount = getInt(object, "voteCount", -1);
                            infoEntity.extraData = getString(object, "extraData", null);

                            // 这里尝试从 series 字段中解析出 serialId
                            infoEntity.serialId = getInt(object, "serialId", -1);
                            if (infoEntity.serialId == -1) {
                                String extraData = getString(object, "extraData", null);
                                if (MiscUtils.isNotEmpty(extraData)) {
                                    JSONObject extraObj = JSON.parseObject(extraData);
                                    if (extraObj != null) {
                                        String series = getString(extraObj, "series", null);
                                        if (MiscUtils.isNotEmpty(series)) {
                                            String[] params = series.split("-");
                                            if (params != null && params.length >= 2) {
                                                infoEntity.serialId = Integer.parseInt(params[1]);
                                            }
                                        }
                                    }
                                }
                            }

                            if (i == 0) {
                                parsed.leftCar = infoEntity;
                            } else {
                                parsed.rightCar = infoEntity;
                            }
                        }
                        // Assigned only after both cars are parsed, so any exception thrown in the
                        // loop leaves the result null.
                        entity = parsed;
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * fastjson returns null for a missing key, and unboxing that null into the int throws. A
     * missing key therefore yields dv, just as a non-numeric value does; getLong below works the
     * same way.
     */
    private static int getInt(JSONObject jsonObject, String name, int dv) {
        int value = dv;
        try {
            value = jsonObject.getInteger(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static long getLong(JSONObject jsonObject, String name, long dv) {
        long voteId = dv;
        try {
            voteId = jsonObject.getLong(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voteId;
    }

    /**
     * Unlike getInt and getLong, a missing key returns null here rather than dv, because getString
     * returns null without throwing; dv is used only when the lookup throws.
     */
    private static String getString(JSONObject jsonObject, String name, String dv) {
        String value = dv;
        try {
            value = jsonObject.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * One side of the vote; serialId comes either from its own key or, during parsing, from
     * extraData.
     */
    public static class CarInfoEntity implements Serializable {

        public Long id;
        public String name;
        public String image;
        public Integer voteCount;
        public Integer serialId;
        public String extraData;

    }

}

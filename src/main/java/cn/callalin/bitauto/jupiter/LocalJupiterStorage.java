package cn.callalin.bitauto.jupiter;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.jupiter.FeatureStorage;
import cn.callalin.android.jupiter.FeatureStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 把用户特征存在 SharedPreferences（"bitauto_jupiter"）里，每个命名空间一个 JSON 串
 */
public class LocalJupiterStorage implements FeatureStorage {

    private static final String PREF_NAME = "bitauto_jupiter";

    private SharedPreferences preferences() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized Map<String, FeatureStore.FeatureEntry> load(String namespace) {
        Map<String, FeatureStore.FeatureEntry> entries = new ConcurrentHashMap<String, FeatureStore.FeatureEntry>();
        String text = preferences().getString(namespace, null);
        if (text == null) {
            return entries;
        }
        JSONObject json = JSON.parseObject(text);
        for (String key : json.keySet()) {
            JSONObject entry = json.getJSONObject(key);
            entries.put(key, new FeatureStore.FeatureEntry(key, toSet(entry.getJSONArray("values")),
                    toSet(entry.getJSONArray("pendingDeletes")), entry.getBooleanValue("uploaded"),
                    entry.getBooleanValue("uploadable")));
        }
        return entries;
    }

    @Override
    public synchronized void save(String namespace, Map<String, FeatureStore.FeatureEntry> entries) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, FeatureStore.FeatureEntry> e : entries.entrySet()) {
            FeatureStore.FeatureEntry entry = e.getValue();
            JSONObject item = new JSONObject();
            item.put("values", new JSONArray(new java.util.ArrayList<Object>(entry.getValues())));
            item.put("pendingDeletes", new JSONArray(new java.util.ArrayList<Object>(entry.getPendingDeletes())));
            item.put("uploaded", entry.uploaded);
            item.put("uploadable", entry.uploadable);
            json.put(e.getKey(), item);
        }
        preferences().edit().putString(namespace, json.toJSONString()).apply();
    }

    private static Set<String> toSet(JSONArray array) {
        Set<String> set = new HashSet<String>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                set.add(array.getString(i));
            }
        }
        return set;
    }
}

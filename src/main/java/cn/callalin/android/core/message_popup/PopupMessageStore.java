package cn.callalin.android.core.message_popup;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息盒子：收到的弹窗消息，新的在前，以消息的code区分，每条是消息的JSON对象加上read（已读）。
 */
class PopupMessageStore {

    private static final String PREF_NAME = "core__message_popup_store";
    private static final String KEY_MESSAGES = "messages";

    private static SharedPreferences prefs() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static JSONArray load() {
        try {
            return new JSONArray(prefs().getString(KEY_MESSAGES, "[]"));
        } catch (JSONException e) {
            LogUtils.d("MessageCenter", e);
            return new JSONArray();
        }
    }

    private static void save(JSONArray messages) {
        prefs().edit().putString(KEY_MESSAGES, messages.toString()).apply();
    }

    private static int indexOf(JSONArray messages, String code) {
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null && message.optString("code").equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 存一条消息，已有同code的消息时替换它的内容（保留已读）
     */
    static synchronized void saveMessage(JSONObject message) {
        JSONArray messages = load();
        int index = indexOf(messages, message.optString("code"));
        JSONArray result = new JSONArray();
        try {
            JSONObject copy = new JSONObject(message.toString());
            copy.put("read", index >= 0 && messages.optJSONObject(index).optBoolean("read"));
            result.put(copy);
        } catch (JSONException e) {
            LogUtils.d("MessageCenter", e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            if (i != index) {
                result.put(messages.opt(i));
            }
        }
        save(result);
    }

    /**
     * 第pageIndex页（从1开始）的消息
     */
    static synchronized JSONArray listMessages(int pageIndex, int pageSize) {
        JSONArray messages = load();
        JSONArray page = new JSONArray();
        int start = Math.max(pageIndex - 1, 0) * pageSize;
        for (int i = start; i < messages.length() && i < start + pageSize; i++) {
            page.put(messages.opt(i));
        }
        return page;
    }

    /**
     * {"pageindex":页, "total":消息数, "list":[这一页的消息code]}
     */
    static synchronized JSONObject listMessageIds(int pageIndex, int pageSize) {
        JSONArray page = listMessages(pageIndex, pageSize);
        JSONArray ids = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            ids.put(page.optJSONObject(i).optString("code"));
        }
        JSONObject result = new JSONObject();
        try {
            result.put("pageindex", pageIndex);
            result.put("total", load().length());
            result.put("list", ids);
        } catch (JSONException e) {
            LogUtils.d("MessageCenter", e);
        }
        return result;
    }

    /**
     * code的消息，没有时为null
     */
    static synchronized JSONObject getMessage(String code) {
        JSONArray messages = load();
        int index = indexOf(messages, code);
        return index >= 0 ? messages.optJSONObject(index) : null;
    }

    static synchronized void deleteMessage(String code) {
        JSONArray messages = load();
        int index = indexOf(messages, code);
        if (index >= 0) {
            messages.remove(index);
            save(messages);
        }
    }

    static synchronized void markRead(String code) {
        JSONArray messages = load();
        int index = indexOf(messages, code);
        if (index >= 0) {
            try {
                messages.optJSONObject(index).put("read", true);
            } catch (JSONException e) {
                LogUtils.d("MessageCenter", e);
            }
            save(messages);
        }
    }
}

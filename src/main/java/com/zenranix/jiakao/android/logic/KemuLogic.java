package com.zenranix.jiakao.android.logic;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按科目判断用户状态时用到的配置（如活跃用户的做题数、天数和正确率要求），每项是一段 JSON。
 * 随应用带的默认值在 assets 的 data/kemu_logic.json；setConfig 存下的（服务器下发的）优先
 */
public class KemuLogic {

    private static final String PREF_NAME = "jiakao_kemu_logic";
    private static final String DEFAULT_CONFIG = "data/kemu_logic.json";

    private static KemuLogic instance;

    private JSONObject defaults;

    public static synchronized KemuLogic getInstance() {
        if (instance == null) {
            instance = new KemuLogic();
        }
        return instance;
    }

    /**
     * 这一项配置的 JSON 文本，没有时为 null
     */
    public String getConfig(String key) {
        String stored = MiscUtils.getPreferenceString(PREF_NAME, key, null);
        if (stored != null) {
            return stored;
        }
        JSONObject object = getDefaults().optJSONObject(key);
        return object != null ? object.toString() : null;
    }

    public void setConfig(String key, String json) {
        MiscUtils.setPreferenceString(PREF_NAME, key, json);
    }

    private synchronized JSONObject getDefaults() {
        if (defaults == null) {
            String text = DisplayUtils.readAssetText(DEFAULT_CONFIG);
            try {
                defaults = text != null ? new JSONObject(text) : new JSONObject();
            } catch (JSONException e) {
                defaults = new JSONObject();
            }
        }
        return defaults;
    }
}

package cn.callalin.bitauto.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 车价模块记下的用户信息（SharedPreferences "bitauto_user_info"）：购车价位、推荐的品牌和车系、
 * 询价时留的姓名和手机号、砍价引导是否已显示。读用 xxx().get()，写用 edit().xxx().put(v).apply()。
 */
public class UserInfoPrefs {

    private static final String PREF_NAME = "bitauto_user_info";

    private final SharedPreferences preferences;

    public UserInfoPrefs(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 购车价位 "最低-最高"（万元，0 为不限），如 "10-15"
     */
    public StringPrefField bitAutoPriceRange() {
        return new StringPrefField("bitAutoPriceRange");
    }

    /**
     * 推荐的品牌 id，逗号分隔
     */
    public StringPrefField bitAutoRecommendBrands() {
        return new StringPrefField("bitAutoRecommendBrands");
    }

    /**
     * 推荐的车系 id，逗号分隔
     */
    public StringPrefField bitAutoRecommendSerials() {
        return new StringPrefField("bitAutoRecommendSerials");
    }

    public StringPrefField bitAutoRecommendTime() {
        return new StringPrefField("bitAutoRecommendTime");
    }

    public StringPrefField bitAutoUserName() {
        return new StringPrefField("bitAutoUserName");
    }

    public StringPrefField bitAutoMobile() {
        return new StringPrefField("bitAutoMobile");
    }

    public BooleanPrefField isOpenBargainGuide() {
        return new BooleanPrefField("isOpenBargainGuide");
    }

    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public class StringPrefField {
        private final String key;

        StringPrefField(String key) {
            this.key = key;
        }

        /**
         * 没有存过时为 ""
         */
        public String get() {
            return preferences.getString(key, "");
        }
    }

    public class BooleanPrefField {
        private final String key;

        BooleanPrefField(String key) {
            this.key = key;
        }

        /**
         * 没有存过时为 false
         */
        public boolean get() {
            return preferences.getBoolean(key, false);
        }
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public StringEditField bitAutoRecommendBrands() {
            return new StringEditField(this, "bitAutoRecommendBrands");
        }

        public StringEditField bitAutoRecommendSerials() {
            return new StringEditField(this, "bitAutoRecommendSerials");
        }

        public StringEditField bitAutoRecommendTime() {
            return new StringEditField(this, "bitAutoRecommendTime");
        }

        public StringEditField bitAutoUserName() {
            return new StringEditField(this, "bitAutoUserName");
        }

        public StringEditField bitAutoMobile() {
            return new StringEditField(this, "bitAutoMobile");
        }

        public BooleanEditField isOpenBargainGuide() {
            return new BooleanEditField(this, "isOpenBargainGuide");
        }

        public void apply() {
            editor.apply();
        }
    }

    public static class StringEditField {
        private final Editor owner;
        private final String key;

        StringEditField(Editor owner, String key) {
            this.owner = owner;
            this.key = key;
        }

        public Editor put(String value) {
            owner.editor.putString(key, value);
            return owner;
        }
    }

    public static class BooleanEditField {
        private final Editor owner;
        private final String key;

        BooleanEditField(Editor owner, String key) {
            this.owner = owner;
            this.key = key;
        }

        public Editor put(boolean value) {
            owner.editor.putBoolean(key, value);
            return owner;
        }
    }
}

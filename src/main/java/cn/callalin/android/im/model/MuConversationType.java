package cn.callalin.android.im.model;

import java.util.Locale;

/**
 * 会话类型：单聊、群组、系统
 */
public enum MuConversationType {
    PRIVATE,
    GROUP,
    SYSTEM;

    /**
     * 小写的类型名，如 private，用于地址和 Intent 参数
     */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}

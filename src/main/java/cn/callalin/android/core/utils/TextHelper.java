package cn.callalin.android.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 文本工具
 */
public class TextHelper {

    /**
     * 非空、非空白且不是"null"的字符串为合法
     */
    public static boolean isLegalString(String string) {
        return StringUtils.isNotBlank(string) && !"null".equalsIgnoreCase(string.trim());
    }

    /**
     * 拷贝到剪贴板
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) ActivityTracker.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}

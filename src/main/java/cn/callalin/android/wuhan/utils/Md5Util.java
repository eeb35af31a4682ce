package cn.callalin.android.wuhan.utils;

import cn.callalin.android.core.utils.HashUtils;

public class Md5Util {
    /**
     * 32 lower-case hex digits of the MD5 of the text's UTF-8 bytes, e.g. a cache file name.
     */
    public static String getMD5Str(String str) {
        return HashUtils.md5(str);
    }
}

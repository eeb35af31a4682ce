package cn.callalin.android.core.codec;

import android.util.Base64;

/**
 * 编解码
 */
public class CodecUtils {

    /**
     * Base64 解码
     */
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}

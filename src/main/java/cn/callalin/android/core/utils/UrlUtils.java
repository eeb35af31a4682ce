package cn.callalin.android.core.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL 编解码
 */
public class UrlUtils {

    /**
     * null返回""，编码失败返回原串
     */
    public static String urlEncode(String str, String charsetName) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, charsetName);
        } catch (Exception e) {
            LogUtils.d("UrlUtils", e);
            return str;
        }
    }

    /**
     * null返回""，解码失败返回原串
     */
    public static String urlDecode(String str, String charsetName) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, charsetName);
        } catch (Exception e) {
            LogUtils.d("UrlUtils", e);
            return str;
        }
    }

    public static String decode(String str, String charsetName) {
        return urlDecode(str, charsetName);
    }

    public static String encode(String str, String charsetName) {
        return urlEncode(str, charsetName);
    }
}

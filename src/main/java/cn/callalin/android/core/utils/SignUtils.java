package cn.callalin.android.core.utils;

/**
 * URL 签名
 */
public class SignUtils {

    public static final String SIGN_PARAM = "sign";

    /**
     * 在url末尾加上 sign 参数，值为 MD5(url + key)；url为空时原样返回
     */
    public static String signUrl(String url, String key) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String sign = HashUtils.md5(url + (key == null ? "" : key));
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + SIGN_PARAM + "=" + sign;
    }
}

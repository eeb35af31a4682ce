package cn.callalin.android.core.utils;

/**
 * URL 签名，见 {@link SignUtils}
 */
public class UrlSigner {

    public static String signUrl(String url, String salt) {
        return SignUtils.signUrl(url, salt);
    }

    public static String sign(String url, String salt) {
        return SignUtils.signUrl(url, salt);
    }
}

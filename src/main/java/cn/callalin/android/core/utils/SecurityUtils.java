package cn.callalin.android.core.utils;

/**
 * 账号安全相关
 */
public class SecurityUtils {

    /**
     * 密码在传输前的编码：MD5（32位小写十六进制）；null按""处理
     */
    public static String encodePassword(String password) {
        return HashUtils.md5(password == null ? "" : password);
    }
}

package cn.callalin.android.core.utils;

/**
 * 文件名
 */
public class FileNameUtils {

    /**
     * 由url得到固定的文件名（url的MD5，不含扩展名）
     */
    public static String fromUrl(String url) {
        return HashUtils.md5(url);
    }
}

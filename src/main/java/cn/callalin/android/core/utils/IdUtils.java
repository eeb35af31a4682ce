package cn.callalin.android.core.utils;

/**
 * 标识生成
 */
public class IdUtils {

    /**
     * 由种子得到固定的标识（种子的MD5），相同种子得到相同标识
     */
    public static String createId(String seed) {
        return HashUtils.md5(seed);
    }
}

package cn.callalin.bitauto.utils;

/**
 * 车型库图片地址带尺寸占位 "{0}"（如 ".../a_{0}.jpg"），换成要的尺寸号
 */
public class PictureUtil {

    /**
     * null 仍为 null；没有占位的地址原样返回
     */
    public static String changeImageUrlSize(String url, int size) {
        if (url == null) {
            return null;
        }
        return url.replace("{0}", String.valueOf(size));
    }
}

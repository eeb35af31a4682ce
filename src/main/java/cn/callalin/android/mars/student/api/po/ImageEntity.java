package cn.callalin.android.mars.student.api.po;

/**
 * 一张环境照片
 */
public class ImageEntity {
    public String url;
}

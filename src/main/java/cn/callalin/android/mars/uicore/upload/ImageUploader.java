package cn.callalin.android.mars.uicore.upload;

/**
 * 驾校模块的图片上传（点评配图）
 */
public class ImageUploader extends cn.callalin.android.core.upload.ImageUploader {
    private static ImageUploader instance;

    private ImageUploader() {
        super("jiaxiao-dianping", "YOUR_IMAGE_UPLOAD_SECRET");
    }

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }
}

package cn.callalin.android.core.upload;

import android.graphics.Bitmap;

import cn.callalin.android.core.api.ImageUploadApi;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.BitmapUtils;

import java.io.File;

/**
 * Shrinks an image file according to UploadOptions before sending it through ImageUploadApi.
 */
public class ImageUploader {
    private final ImageUploadApi client;
    private UploadOptions options;

    public ImageUploader(String apiKey, String apiSecret) {
        this.client = new ImageUploadApi(apiKey, apiSecret);
        this.options = createDefaultOptions();
    }

    private UploadOptions createDefaultOptions() {
        UploadOptions uploadOptions = new UploadOptions();
        // Defaults: a 300 KB (307200 bytes) size target within 1280x720 bounds.
        uploadOptions.setMaxSize(300 * 1024);
        uploadOptions.setMaxWidth(1280);
        uploadOptions.setMaxHeight(720);
        return uploadOptions;
    }

    public void setOptions(UploadOptions options) {
        // The given options replace the defaults as a whole.
        this.options = options;
    }

    /**
     * 上传图片
     *
     * @param filePath 文件路径
     * @return 上传结果
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public ImageUploadResult upload(File filePath) throws InternalException, ApiException, HttpException {
        return client.upload(compress(filePath));
    }

    /**
     * 根据Options参数来压缩文件大小
     *
     * @param file 文件路径
     * @return 压缩以后的图片数据
     */
    private byte[] compress(File file) {
        // The image is decoded within the width and height bounds first, then compressed toward
        // maxSize.
        Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath(), options.getMaxWidth(), options.getMaxHeight());
        return BitmapUtils.compress(bitmap, options.getMaxSize());
    }
}

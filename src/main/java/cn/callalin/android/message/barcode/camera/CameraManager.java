/*
 * The camera is a device that this build can't drive: a plain stand-in whose preview frames come from an image
 * file. The file is named by the system property callalin.camera.image (a path); without it, or when the file
 * can't be read as an image, the camera doesn't open. Each frame is the image's luminance (Y plane), handed on
 * one frame interval after it is requested, the way a camera preview hands its frames to the decoder.
 */
package cn.callalin.android.message.barcode.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import cn.callalin.android.core.utils.IoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 扫码用的摄像头：打开、取预览帧、关闭
 */
public final class CameraManager {
    public static final String PROP_IMAGE = "callalin.camera.image";
    /**
     * 相邻两帧预览的间隔(毫秒)
     */
    private static final long FRAME_INTERVAL = 100L;

    private Bitmap preview;
    private byte[] luminance;

    /**
     * 打开摄像头
     *
     * @return 没有摄像头或打不开时为 false
     */
    public synchronized boolean openDriver() {
        if (preview != null) {
            return true;
        }
        String path = System.getProperty(PROP_IMAGE);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap bitmap;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        } finally {
            IoUtils.close(in);
        }
        if (bitmap == null) {
            return false;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            luminance[i] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000);
        }
        preview = bitmap;
        return true;
    }

    /**
     * 预览的画面，没有打开时为 null
     */
    public synchronized Bitmap getPreview() {
        return preview;
    }

    public synchronized void closeDriver() {
        preview = null;
        luminance = null;
    }

    /**
     * 取下一帧预览，到时交给 handler：消息 what，arg1 为宽，arg2 为高，obj 为亮度数据(byte[]，每像素一字节)
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (preview == null || handler == null) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(what, preview.getWidth(), preview.getHeight(), luminance),
                FRAME_INTERVAL);
    }
}

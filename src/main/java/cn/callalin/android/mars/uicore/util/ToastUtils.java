package cn.callalin.android.mars.uicore.util;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.FileNameUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StorageUtils;

import com.zenranix.jiakao.android.core.JiakaoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 提示、键盘、定位城市、图片地址和保存图片的小工具
 */
public class ToastUtils {

    public static void showToast(String message) {
        DialogHelper.showToast(message);
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void hideKeyboard(Activity activity) {
        JiakaoUtils.hideSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 页面关闭前收起键盘
     */
    public static void beforeFinish(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 定位结果的城市编码，没有定位时为 null
     */
    public static String getCityCode(LocationResult location) {
        return location == null ? null : location.getCityCode();
    }

    /**
     * 定位结果的城市名，没有定位时为 null
     */
    public static String getCityName(LocationResult location) {
        return location == null ? null : location.getCityName();
    }

    /**
     * 图片服务的缩放地址：原地址加 "!宽x高"；空地址和已带缩放后缀的地址原样返回
     */
    public static String getResizedImageUrl(String url, int width, int height) {
        if (MiscUtils.isEmpty(url) || url.contains("!")) {
            return url;
        }
        return url + "!" + width + "x" + height;
    }

    public static String getThumbnailUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    public static String resizeImageUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    public static String buildImageUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    public static String buildSizedImageUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    /**
     * 外部存储上的应用目录，不可用时为 ""
     */
    public static String getSdCardPath() {
        String dir = StorageUtils.getExternalDir();
        return dir == null ? "" : dir;
    }

    /**
     * 在后台下载图片，存到 getSdCardPath() 下的 pictures 目录，完成后提示保存的位置
     */
    public static void saveImage(final String url) {
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = AppUtils.getImageLoader().loadImageSync(url);
                File dir = new File(getSdCardPath(), "pictures");
                File file = new File(dir, FileNameUtils.fromUrl(url) + ".jpg");
                if (bitmap != null && (dir.isDirectory() || dir.mkdirs()) && writeJpeg(bitmap, file)) {
                    showToast("图片已保存到 " + file.getAbsolutePath());
                } else {
                    showToast("图片保存失败");
                }
            }
        });
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // no op
                }
            }
        }
    }
}

/*
 * Supplies a PNG file of a QR code for some content and size. Files live in the external cache
 * directory. If the file already exists, the callback gets it at once on the caller's thread.
 * Otherwise a QrCodeWriter is queued through ActivityTracker.execute, and the callback gets the
 * new file, or null on failure.
 */
package cn.callalin.android.message.barcode;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.HashUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.google.zxing.EncodeHintType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码缓存
 *
 */
public final class QrCodeCache {

  /**
   * Uses the default size of 300 pixels.
   */
  public static void getQrCodeFile(String content, ResultCallback<File> callback) {
    getQrCodeFile(300, content, callback);
  }

  public static void getQrCodeFile(int size, String content, ResultCallback<File> callback) {
    // The name hashes the content, the size and a fixed suffix, so the same content at two sizes
    // gets two separate files.
    String fileName = HashUtils.hash(content + size + "callalin_qrcode") + ".png";

    File file = new File(ActivityTracker.getContext().getExternalCacheDir(), fileName);
    LogUtils.i("BBCC", file.getAbsolutePath());
    if (file.exists() && file.isFile()) {
      if (callback != null) {
        callback.onResult(file);
      }
    } else {
      Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      ActivityTracker.execute(new QrCodeWriter(content, size, hints, file, callback));
    }
  }

}

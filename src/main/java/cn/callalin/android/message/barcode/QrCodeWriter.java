/*
 * Runnable that encodes content as a size-by-size QR code. It paints the matrix into an ARGB
 * bitmap and writes it as PNG to the target file. It then reports the file through the callback,
 * or reports null after deleting any partial file if anything throws.
 */
package cn.callalin.android.message.barcode;

import android.graphics.Bitmap;

import cn.callalin.android.core.utils.LogUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

final class QrCodeWriter implements Runnable {
  final String content;
  final int    size;
  final Map    hints;
  final File   file;
  final ResultCallback callback;

  QrCodeWriter(String content, int size, Map hints, File file, ResultCallback callback) {
    this.content = content;
    this.size = size;
    this.hints = hints;
    this.file = file;
    this.callback = callback;
  }

  @Override
  public void run() {
    FileOutputStream fos = null;
    try {
      MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
// 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
      BitMatrix bm = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
      int w = bm.getWidth();
      int h = bm.getHeight();
      int[] pixels = new int[w * h];
// 二维矩阵转为一维像素数组,也就是一直横着排了
      for (int y = 0; y < h; y++) {
        int offset = y * w;
        for (int x = 0; x < w; x++) {
          // Set modules become opaque black and unset ones opaque white.
          pixels[offset + x] = bm.get(x, y) ? 0xff000000 : 0xffffffff;
        }
      }
      Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
      fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

      // The callback runs before the finally block flushes and closes fos, and the return skips
      // the null callback below.
      if (callback != null) {
        callback.onResult(file);
      }
      return;

    } catch (Exception e) {
      LogUtils.i("BBCC", e.toString());
      // Any exception lands here, from encoding or from file I/O, and a partly written file is
      // removed.
      if (file.exists()) {
        file.delete();
      }
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.flush();
          fos.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    if (callback != null) {
      callback.onResult(null);
    }
  }
}

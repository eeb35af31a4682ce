/*
 * Reads a barcode from an image at a content Uri. The constructor builds the decode hints: formats
 * come from the Uri's SCAN_FORMATS or SCAN_MODE query parameters, with QR only as the fallback,
 * and the character set is UTF-8. decode loads a downsampled bitmap, turns its pixels into a
 * luminance source and hands it to a hybrid binarizer and MultiFormatReader. It returns null when
 * loading or decoding fails.
 */
package cn.callalin.android.message.barcode;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

final class ImageDecoder {

  private final Uri uri;
  private final Map<DecodeHintType, Object> hints;

  ImageDecoder(Uri uri) {
    this.uri = uri;

    hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    Collection<BarcodeFormat> hintFormats = ScanFormats.getFormatsFromUri(uri);
    LogUtils.i("DecodeImage", "Hints: " + hintFormats);
    // Null comes back when no valid format list or known mode is given, and an empty set when
    // SCAN_FORMATS is absent; both mean QR codes only.
    if (hintFormats == null || hintFormats.isEmpty()) {
      hintFormats = EnumSet.noneOf(BarcodeFormat.class);
      hintFormats.addAll(ScanFormats.qrCodeFormats);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, hintFormats);
    hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    LogUtils.i("DecodeImage", "Hints: " + hints);
  }

  public Result decode(Context context) {
    Bitmap bitmap = loadSampledBitmap(context);
    if (bitmap == null) {
      return null;
    }
    // One int per pixel in row-major order, with a stride equal to the bitmap width.
    int[] intArray = new int[bitmap.getWidth()*bitmap.getHeight()];
//copy pixel data from the Bitmap into the 'intArray' array
    bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
    BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
    MultiFormatReader reader = new MultiFormatReader();
    try {
      // A ReaderException, such as no code found or a checksum or format error, is printed and
      // leads to null; reset in finally clears the reader's state either way.
      return reader.decode(binaryBitmap, hints);
    } catch (ReaderException e) {
      e.printStackTrace();
    } finally {
      reader.reset();
    }
    return null;
  }

  /**
   * Opens the Uri twice. The first pass reads only the image bounds, and the second decodes the
   * pixels using a sample size derived from those bounds.
   */
  private Bitmap loadSampledBitmap(Context context) {
    BitmapFactory.Options options;
    options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;

    ContentResolver resolver = context.getContentResolver();
    Bitmap bitmap = null;
    InputStream in = null;
    try {
      in = resolver.openInputStream(uri);
      BitmapFactory.decodeStream(in, null, options);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } finally {
      IoUtils.close(in);
    }

    // Downsamples to roughly 200 pixels tall. A 1000-pixel image gives 1000 / 200 = 5, which
    // BitmapFactory rounds down to a power of two, 4. Images under 200 pixels give 0, which is
    // clamped to 1.
    options.inSampleSize = options.outHeight / 200;
    if (options.inSampleSize <= 0) {
      options.inSampleSize = 1;
    }

    // Do the actual decoding
    options.inJustDecodeBounds = false;
    in = null;
    try {
      in = resolver.openInputStream(uri);
      // Stays null if the stream cannot be opened or the data is not a decodable image.
      bitmap = BitmapFactory.decodeStream(in, null, options);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } finally {
      IoUtils.close(in);
    }
    return bitmap;
  }


}

/*
 * Holds ZXing format groups and turns a Uri's SCAN_FORMATS or SCAN_MODE query parameters into a
 * set of barcode formats. Explicit format names win, and the mode name is the fallback.
 */
package cn.callalin.android.message.barcode;

import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class ScanFormats {
  private static final Pattern COMMA_PATTERN = Pattern.compile(",");

  static final Set<BarcodeFormat> qrCodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
  static final Set<BarcodeFormat> dataMatrixFormats = EnumSet.of(BarcodeFormat.DATA_MATRIX);
  static final Set<BarcodeFormat> aztecFormats = EnumSet.of(BarcodeFormat.AZTEC);
  static final Set<BarcodeFormat> pdf417Formats = EnumSet.of(BarcodeFormat.PDF_417);
  static final Set<BarcodeFormat> productFormats = EnumSet.of(BarcodeFormat.UPC_A,
          BarcodeFormat.UPC_E,
          BarcodeFormat.EAN_13,
          BarcodeFormat.EAN_8,
          BarcodeFormat.RSS_14,
          BarcodeFormat.RSS_EXPANDED);
  static final Set<BarcodeFormat> industrialFormats = EnumSet.of(BarcodeFormat.CODE_39,
          BarcodeFormat.CODE_93,
          BarcodeFormat.CODE_128,
          BarcodeFormat.ITF,
          BarcodeFormat.CODABAR);

  /**
   * Union of the product and industrial sets, filled in the static block.
   */
  private static final Set<BarcodeFormat> oneDFormats;
  /**
   * Maps mode names to the shared static sets; callers get these sets themselves, so they must not
   * modify them.
   */
  private static final Map<String, Set<BarcodeFormat>> formatsByMode;

  static {
    oneDFormats = EnumSet.copyOf(productFormats);
    oneDFormats.addAll(industrialFormats);
    formatsByMode = new HashMap<String, Set<BarcodeFormat>>();
    formatsByMode.put("ONE_D_MODE", oneDFormats);
    formatsByMode.put("PRODUCT_MODE", productFormats);
    formatsByMode.put("QR_CODE_MODE", qrCodeFormats);
    formatsByMode.put("DATA_MATRIX_MODE", dataMatrixFormats);
    formatsByMode.put("AZTEC_MODE", aztecFormats);
    formatsByMode.put("PDF417_MODE", pdf417Formats);
  }

  /**
   * A single comma-separated value is split. For example, SCAN_FORMATS=QR_CODE,EAN_13 gives
   * {QR_CODE, EAN_13}. Repeated parameters, such as SCAN_FORMATS=QR_CODE&SCAN_FORMATS=EAN_13, are
   * used as given without splitting.
   */
  static Set<BarcodeFormat> getFormatsFromUri(Uri uri) {
    List<String> scanFormatsString = uri.getQueryParameters("SCAN_FORMATS");
    if (scanFormatsString != null && scanFormatsString.size() == 1 && scanFormatsString.get(0) != null) {
      scanFormatsString = Arrays.asList(COMMA_PATTERN.split(scanFormatsString.get(0)));
    }
    return parseFormats(scanFormatsString, uri.getQueryParameter("SCAN_MODE"));
  }

  /**
   * One unknown name throws from valueOf and discards the whole list, so "QR_CODE, EAN_13" with a
   * space falls back to the mode. An absent SCAN_FORMATS gives an empty list and so an empty set.
   * A missing or unknown mode gives null.
   */
  private static Set<BarcodeFormat> parseFormats(Iterable<String> scanFormats, String decodeMode) {
    Set formats;
    if (scanFormats != null) {
      formats = EnumSet.noneOf(BarcodeFormat.class);
      try {
        for (String format : scanFormats) {
          formats.add(BarcodeFormat.valueOf(format));
        }
        return formats;
      } catch (IllegalArgumentException e) {
      }
    }
    formats = decodeMode != null ? (Set) formatsByMode.get(decodeMode) : null;
    return formats;
  }

}

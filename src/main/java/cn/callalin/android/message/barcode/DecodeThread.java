/*
 * Runs a dedicated looper thread that owns the DecodeHandler used for barcode decoding, built with
 * ZXing hints from the constructor. The constructor merges the caller's base hints with a format
 * set and an optional character set. Other threads call getHandler, which blocks until run has
 * created the handler, and then send messages to it.
 */
package cn.callalin.android.message.barcode;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.utils.LogUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
    private final CaptureActivity activity;

    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch latch;

    /**
     * Later puts override base hints, so POSSIBLE_FORMATS and CHARACTER_SET here win over the same
     * keys in baseHints.
     */
    DecodeThread(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints, String characterSet) {
        this.activity = activity;
        this.latch = new CountDownLatch(1);
        this.hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

        if (baseHints != null) {
            this.hints.putAll(baseHints);
        }


        Collection<BarcodeFormat> decodeFormatsx = decodeFormats;
        // A null or empty list falls back to product, QR, Data Matrix, Aztec and PDF417 formats;
        // the industrial 1D formats are not in this default.
        if (decodeFormatsx == null || decodeFormatsx.isEmpty()) {
            decodeFormatsx = EnumSet.noneOf(BarcodeFormat.class);
            decodeFormatsx.addAll(ScanFormats.productFormats);
            decodeFormatsx.addAll(ScanFormats.qrCodeFormats);
            decodeFormatsx.addAll(ScanFormats.dataMatrixFormats);
            decodeFormatsx.addAll(ScanFormats.aztecFormats);
            decodeFormatsx.addAll(ScanFormats.pdf417Formats);
        }
        //解码格式设置
        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormatsx);

        if (characterSet != null) {
            this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }


        LogUtils.i("DecodeThread", "Hints: " + this.hints);
    }


    Handler getHandler() {
        try {
            // Waits until run has assigned handler and counted the latch down; an interrupt ends
            // the wait early and the current value of handler is returned.
            latch.await();
        } catch (InterruptedException ie) {
            // continue?
        }
        return handler;
    }

    @Override
    public void run() {
        // Looper.prepare must run before the handler is built so that it binds to this thread's
        // looper; countDown comes after the assignment so waiters see the handler, and loop then
        // blocks this thread processing messages.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        latch.countDown();
        Looper.loop();
    }
}

/*
 * Receives the generated QR code file and schedules a ShowQrCodeTask 100 ms later through
 * ActivityTracker.postDelayed to show it in the activity. A null file is passed on unchanged.
 */
package cn.callalin.android.message.barcode;

import cn.callalin.android.core.config.ActivityTracker;

import java.io.File;

class QrCodeCallback implements ResultCallback<File> {
    final MyBarcodeActivity activity;

    QrCodeCallback(MyBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(File file) {
        showQrCode(file);
    }

    public void showQrCode(File file) {
        ActivityTracker.postDelayed(new ShowQrCodeTask(this, file), 100L);
    }
}

package cn.callalin.android.message.barcode;

import android.net.Uri;

import cn.callalin.android.core.utils.AppUtils;

import java.io.File;

class ShowQrCodeTask implements Runnable {
    final QrCodeCallback owner;
    final File           file;

    ShowQrCodeTask(QrCodeCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        // A null file, from failed generation, leaves the view unchanged.
        if (file != null) {
            AppUtils.getImageLoader().displayImage(Uri.fromFile(file).toString(), owner.activity.codeView);
        }
    }
}

/*
 * Runnable that DialogHelper posts to its main-looper handler; it shows the message as a long
 * toast using the given context.
 */
package cn.callalin.android.core.ui;

import android.content.Context;
import android.widget.Toast;

final class ToastTask implements Runnable {
    final Context context;
    final String message;

    ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

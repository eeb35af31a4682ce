/*
 * Runnable that shows the message as a short toast; showToast posts it to the UI thread, and a
 * null message prints as "null".
 */
package cn.callalin.android.photo;

import android.widget.Toast;

class ShowToastTask implements Runnable {

    final PhotoViewerFragment fragment;
    final String msg;

    ShowToastTask(PhotoViewerFragment fragment, String msg) {
        this.fragment = fragment;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getContext(), "" + msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Closes the select dialog on any row tap, then forwards the tap with its position and id to the
 * caller's listener when one was given.
 */
package cn.callalin.android.mars.student.ui.image;

import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

final class DismissItemClickListener implements AdapterView.OnItemClickListener {
    final RabbitDialog dialog;
    final AdapterView.OnItemClickListener listener;

    DismissItemClickListener(RabbitDialog dialog, AdapterView.OnItemClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first means the dialog is already closing by the time the caller's listener
        // runs.
        dialog.dismiss();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}

/*
 * Click handler that hides the titlePrompt held by the owner of the given
 * FailureBroadcastReceiver, whatever view was clicked.
 */
package cn.callalin.android.saturn.helper;

import android.view.View;

class HideWindowClickListener implements View.OnClickListener {
    final FailureBroadcastReceiver holder;

    HideWindowClickListener(FailureBroadcastReceiver receiver) {
        holder = receiver;
    }

    @Override
    public void onClick(View v) {
        holder.owner.titlePrompt.hide();
    }
}

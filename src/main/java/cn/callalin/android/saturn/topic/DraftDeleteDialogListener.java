/*
 * Dialog choice handler for one draft box item. When the first choice is picked, it deletes that
 * item's draft from DraftDb and broadcasts the draft-deleted action through the current tracked
 * activity.
 */
package cn.callalin.android.saturn.topic;

import android.content.DialogInterface;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.db.DraftDb;

class DraftDeleteDialogListener implements DialogInterface.OnClickListener {
    final DraftBoxActivity activity;
    final int position;

    DraftDeleteDialogListener(DraftBoxActivity draftBoxActivity, int itemPosition) {
        activity = draftBoxActivity;
        position = itemPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only choice 0 acts; any other index does nothing. The position is resolved against the
        // adapter list at click time, so it must still point at the same draft.
        if (which == 0) {
            DraftDb.getInstance().deleteDraftData(activity.draftAdapter.getDataList().get(position).getDraftEntity().getId());
            Intent intent = new Intent("cn.callalin.android.saturn.ACTION_DRAFT_DELETED");
            ActivityTracker.getCurrentActivity().sendBroadcast(intent);
        }
    }
}

/*
 * Click handler for resending a draft from the draft box. It replaces the row's resend button with
 * a loading indicator, sets the draft's status to 1, and hands the actual publish to
 * DraftResendRunnable on the tracker's executor.
 */
package cn.callalin.android.saturn.topic;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.db.data.DraftData;

class DraftResendClickListener implements View.OnClickListener {
    final DraftBoxActivity.DraftActionCallback callback;
    final DraftBoxActivity.DraftViewHolder viewHolder;
    final DraftData draftData;

    DraftResendClickListener(DraftBoxActivity.DraftActionCallback draftActionCallback, DraftBoxActivity.DraftViewHolder holder, DraftData draft) {
        callback = draftActionCallback;
        viewHolder = holder;
        draftData = draft;
    }

    @Override
    public void onClick(View view) {
        viewHolder.loadingLayout.setVisibility(View.VISIBLE);
        viewHolder.resendButton.setVisibility(View.GONE);
        // The loading image animates only when its drawable is an AnimationDrawable; any other
        // drawable is shown static.
        Drawable drawable = viewHolder.loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        // The status is set before the task is queued, so the change is already in place when the
        // publish runs.
        draftData.getDraftEntity().setStatus(1);
        ActivityTracker.execute(new DraftResendRunnable(this));
    }
}

/*
 * Per-row click handler for CommonSelectActivity, bound to one row's checkable wrapper and its
 * adapter position. It switches between single-choice and multi-choice behaviour using the
 * activity's maxSelectCount.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class CommonSelectItemClickListener implements View.OnClickListener {

    final CommonSelectActivity activity;
    final CommonSelectActivity.CheckableWrapper holder;
    final int position;

    CommonSelectItemClickListener(CommonSelectActivity activity, CommonSelectActivity.CheckableWrapper holder, int position) {
        this.activity = activity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Single-choice mode clears every check before selecting, so at most one row is selected.
        // Otherwise a click toggles: a selected row is deselected, and an unselected row is
        // selected. The checkbox shows the boolean that selectItem returns.
        if (activity.maxSelectCount == 1) {
            activity.clearCheck();
            holder.setChecked(activity.selectItem(position));
        } else if (activity.isItemSelected(position)) {
            activity.deselectItem(position);
        } else {
            holder.setChecked(activity.selectItem(position));
        }
    }
}

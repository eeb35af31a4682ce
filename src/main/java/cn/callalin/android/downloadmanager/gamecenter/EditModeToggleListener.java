/*
 * Click handler that flips the adapter's edit mode and updates the action label and tools bar to
 * match. On entering edit mode, it counts the rows that are already selected and writes that
 * number into the delete button label, coloring it red when at least one row is selected and grey
 * otherwise. Leaving edit mode hides the tools bar and keeps the selections as they are.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.view.View;

class EditModeToggleListener implements View.OnClickListener {
    final GameDownloadActivity activity;

    EditModeToggleListener(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            activity.adapter.setEditMode(!activity.adapter.isEditMode());
            // The list is redrawn right after the flip so that rows reflect the new mode.
            activity.adapter.notifyDataSetChanged();
            int number = 0;
            if (activity.adapter.isEditMode()) {
                activity.actionView.setText(R.string.gamedownload__quxiao);
                activity.toolsLayout.setVisibility(View.VISIBLE);

                //选中数目
                if (activity.adapter != null && activity.adapter.getCount() > 0) {
                    for (int i = 0; i < activity.adapter.getCount(); i++) {
                        DownloadItem item = activity.adapter.getDownloadItem(i);
                        if (item != null) {
                            if (item.isSelected) {
                                number = number + 1;
                            }
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                }

                activity.deleteView.setText("删除(" + number + ")");
                if (number > 0) {
                    activity.deleteView.setTextColor(activity.getResources().getColor(R.color.gamedownload__button_text_red));
                } else {
                    activity.deleteView.setTextColor(activity.getResources().getColor(R.color.gamedownload__text_grey));
                }
            } else {
                activity.actionView.setText(R.string.gamedownload__bianji);
                activity.toolsLayout.setVisibility(View.GONE);
            }
        }
    }
}

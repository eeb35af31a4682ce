/*
 * Click handler that flips the activity's editMode flag and applies it as the selection state of
 * every row, so one click selects all rows and the next click clears them. The select-all label,
 * the delete count and the delete color are then set from that flag.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.view.View;

class SelectAllToggleListener implements View.OnClickListener {
    final GameDownloadActivity activity;

    SelectAllToggleListener(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            activity.editMode = !activity.editMode;

            if (activity.adapter != null && activity.adapter.getCount() > 0) {
                for (int i = 0; i < activity.adapter.getCount(); i++) {
                    DownloadItem item = activity.adapter.getDownloadItem(i);
                    if (item != null) {
                        item.isSelected = activity.editMode;
                    }
                }
                activity.adapter.notifyDataSetChanged();
            }

            if (activity.editMode) {
                activity.selectAllView.setText("全部取消");
            } else {
                activity.selectAllView.setText("全部选中");
            }

            // The count is the full row count when selecting all and 0 when clearing, so 5 rows
            // give a delete label of 5 without recounting.
            int length = 0;
            if (activity.editMode) {
                length = activity.adapter.getCount();
            }

            activity.deleteView.setText("删除(" + length + ")");
            if (length > 0) {
                activity.deleteView.setTextColor(activity.getResources().getColor(R.color.gamedownload__button_text_red));
            } else {
                activity.deleteView.setTextColor(activity.getResources().getColor(R.color.gamedownload__text_grey));
            }
        }
    }
}

/*
 * Row click handler that works only in edit mode: it flips the clicked item's selection, redraws
 * that row, and then recounts every selected row to refresh the delete button's label and color.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final GameDownloadActivity activity;

    ItemSelectListener(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks are ignored when no adapter is set or edit mode is off.
        if (activity.adapter != null && activity.adapter.isEditMode()) {
            DownloadItem item = activity.adapter.getDownloadItem(position);
            item.isSelected = !item.isSelected;

            activity.refreshItemView(position);

            // The total is recounted over the whole list rather than adjusted by one, so it stays
            // correct after selections change elsewhere, for example through select-all.
            int total = 0;
            if (activity.adapter.getCount() > 0) {
                for (int i = 0; i < activity.adapter.getCount(); i++) {
                    DownloadItem temp = activity.adapter.getDownloadItem(i);
                    if (temp != null) {
                        if (temp.isSelected) {
                            total = total + 1;
                        }
                    }
                }
            }
            activity.deleteView.setText("删除(" + total + ")");
            // Red when at least one row is selected, grey when none are.
            if (total > 0) {
                activity.deleteView.setTextColor(activity.getResources().getColor(R.color.gamedownload__button_text_red));
            } else {
                activity.deleteView.setTextColor(activity.getResources().getColor(R.color.gamedownload__text_grey));
            }
        }
    }
}

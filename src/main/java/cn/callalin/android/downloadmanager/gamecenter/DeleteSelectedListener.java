/*
 * Click handler that deletes every selected row: each one's download is cancelled through the
 * shared manager, and the row is dropped from the adapter's data list. When at least one row was
 * removed, edit mode is left, the list is re-sorted and shown again, the action label and tools
 * bar are reset, and the manager is told which game ids changed.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeleteSelectedListener implements View.OnClickListener {
    final GameDownloadActivity activity;

    DeleteSelectedListener(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no adapter is set or the list is empty.
        if (activity.adapter != null && activity.adapter.getCount() != 0) {
            boolean showAlert = false;
            List<Long> gameIds = new ArrayList<Long>();
            List<DownloadItem> tempResult = activity.adapter.getDataList();
            Iterator<DownloadItem> iter = tempResult.iterator();
            while (iter.hasNext()) {
                DownloadItem item = iter.next();
                if (item.isSelected) {
                    GameDownloadManager.getInstance().cancelDownload(activity, item);
                    // Removing through the iterator keeps the walk valid while the list shrinks,
                    // where a direct list remove would make the next call to next() throw
                    // ConcurrentModificationException.
                    iter.remove();
                    if (item.taskEntity != null) {
                        // Items without a task entity are still removed but add no game id to the
                        // change notification.
                        gameIds.add(item.taskEntity.getGameId());
                    }
                    showAlert = true;
                }
            }

            if (showAlert) {
                activity.adapter.setEditMode(false);
                tempResult = activity.sortByStatus(activity.adapter.getDataList());
                activity.showGameList(tempResult);
                activity.actionView.setText(R.string.gamedownload__bianji);
                activity.toolsLayout.setVisibility(View.GONE);
                GameDownloadManager.getInstance().notifyGamesStatusChanged(gameIds);
            }
        }
    }
}

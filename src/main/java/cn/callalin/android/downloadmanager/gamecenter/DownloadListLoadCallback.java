/*
 * Receives the merged download list and uses the activity's launch intent to decide how to show
 * it. When launched from a notification, it shows the sorted list and installs the game whose id
 * matches the intent's gameId. Otherwise, a nonzero gameId passes the list, title, URL and icon
 * URL to the activity's batchAction, optionally followed by installing that game. A zero gameId
 * just shows the sorted list. Any exception is printed.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.view.View;

import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.downloadmanager.gamecenter.adapter.GameDownloadAdapter;

import java.util.List;

class DownloadListLoadCallback implements ResultCallback<List<DownloadItem>> {
    final GameDownloadActivity activity;

    DownloadListLoadCallback(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedValue(List<DownloadItem> result) {
        try {
            if (activity.getIntent().getBooleanExtra("from_notification", false)) {
                long gameId = activity.getIntent().getLongExtra(
                        "gameId", 0);
                // The adapter is built on the sorted list, while the install loop below walks the
                // original result.
                List<DownloadItem> sortedResult = activity.sortByStatus(result);
                activity.adapter = new GameDownloadAdapter(sortedResult, activity);
                activity.listView.setAdapter(activity.adapter);

                // The empty-state view is shown only when the adapter has no rows.
                if (activity.adapter.getCount() > 0) {
                    activity.noGameView.setVisibility(View.GONE);
                } else {
                    activity.noGameView.setVisibility(View.VISIBLE);
                }

                for (DownloadItem item : result) {
                    // Every matching item is installed, so duplicate entries for one game each
                    // trigger an install.
                    if (item.taskEntity.getGameId() == gameId) {
                        GameDownloadManager.getInstance().installApk(activity, item);
                    }
                }
            } else {
                long gameId = activity.getIntent().getLongExtra(
                        "gameId", 0);
                String title = activity.getIntent().getStringExtra(
                        "title");
                String url = activity.getIntent().getStringExtra(
                        "url");
                String iconUrl = activity.getIntent().getStringExtra(
                        "iconUrl");
                boolean autoInstall = activity.getIntent().getBooleanExtra(
                        "autoInstall", false);

                // A gameId of 0, which is also the default when the extra is absent, means no
                // particular game was requested.
                if (gameId != 0) {
                    activity.batchAction(result, gameId, title, url, iconUrl);
                    // autoInstall defaults to false, so an install happens here only when the
                    // intent sets it.
                    if (autoInstall) {
                        for (DownloadItem item : result) {
                            if (item.taskEntity.getGameId() == gameId) {
                                GameDownloadManager.getInstance().installApk(activity, item);
                            }
                        }
                    }
                } else {
                    result = activity.sortByStatus(result);
                    activity.adapter = new GameDownloadAdapter(result, activity);
                    activity.listView.setAdapter(activity.adapter);

                    if (activity.adapter.getCount() > 0) {
                        activity.noGameView.setVisibility(View.GONE);
                    } else {
                        activity.noGameView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Relays download service events into the open download list screen by finding entries in the
 * activity's ongoing list by id, updating them in place and refreshing the adapter. Each callback
 * first passes the event to DownloadServiceConnection, then returns early until the activity has
 * both its lists and an adapter. The activity binds this listener in onResume and unbinds it in
 * onPause, so updates arrive only while the screen is in front.
 */
package cn.callalin.android.download.ui;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadServiceConnection;

import java.util.List;

class DownloadEventListener extends DownloadServiceConnection {
    final DownloadListActivity activity;

    DownloadEventListener(DownloadListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDownloadProgressChange(List<DownloadProgress> progresses) {
        super.onDownloadProgressChange(progresses);
        if (!listsLoaded()) {
            return;
        }
        // Each progress is matched by a linear scan of the ongoing list; the break stops at the
        // first entry with the same id.
        for (DownloadProgress p : progresses) {
            for (DownloadEntity e : activity.ongoingList) {
                if (e.getId().longValue() == p.id) {
                    e.setDownloadedLength(p.currentLength);
                    e.setContentLength(p.contentLength);
                    break;
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadStatusChange(DownloadStatusChange sc) {
        super.onDownloadStatusChange(sc);
        if (!listsLoaded()) {
            return;
        }
        for (DownloadEntity e : activity.ongoingList) {
            if (e.getId().longValue() == sc.id) {
                e.setDownloadStatus(sc.newStatus);
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadCompleted(long id) {
        super.onDownloadCompleted(id);
        if (!listsLoaded()) {
            return;
        }
        // Only the ongoing list is searched, so the entry is marked successful in place and stays
        // in the ongoing group.
        for (DownloadEntity e : activity.ongoingList) {
            if (e.getId().longValue() == id) {
                // successful
                e.setDownloadStatus(DownloadEntity.STATUS_SUCCESSFUL);
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    /** Events can arrive before the screen has loaded its lists. */
    private boolean listsLoaded() {
        // The adapter is created only after both queries have returned, so a non-null adapter
        // means the lists are ready.
        return activity.ongoingList != null && activity.adapter != null;
    }
}

/*
 * Shows downloads in two groups, ongoing and finished, each filled by its own asynchronous
 * DownloadManager query started in onCreate. Each query callback stores its list on this activity
 * and calls refreshLists, which builds the adapter only once both lists are present, whatever
 * order the results arrive in. The event listener is bound while the activity is resumed and keeps
 * the shown entries current.
 */
package cn.callalin.android.download.ui;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;
import cn.callalin.android.downloadmanager.R;

import java.util.List;

/**
 * Background download list activity
 *
 */
public class DownloadListActivity extends BaseActivity {

    List<DownloadEntity> ongoingList;
    List<DownloadEntity> finishedList;
    private ListView listView;
    DownloadListAdapter adapter;
    /**
     * Built once with this activity so the same instance is passed to both bind and unbind.
     */
    private DownloadServiceConnection eventListener = new DownloadEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm__download_list_activity);
        listView = (ListView) findViewById(R.id.list);
        // pending, retry, no connection, running, paused, not enough disk
        DownloadManager.getInstance(this).query(new DownloadManager.QueryFilter()
                .withStatusMask(287)
                , new OngoingListCallback(this));
        // successful, failed, internal error
        DownloadManager.getInstance(this).query(new DownloadManager.QueryFilter()
                .withStatusMask(224)
                , new FinishedListCallback(this));
    }

    /**
     * Called by each query callback; the first result to arrive finds the other list still null
     * and does nothing, and the second builds the adapter.
     */
    final void refreshLists() {
        if (ongoingList != null && finishedList != null) {
            adapter = new DownloadListAdapter(this, ongoingList, finishedList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadManager.getInstance(this).bind(eventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinding here pairs with the bind in onResume, so no events reach a paused screen.
        DownloadManager.getInstance(this).unbind(eventListener);
    }

    @Override
    public String getStatName() {
        return null;
    }
}

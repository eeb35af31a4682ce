/*
 * Shows the user's game download tasks in a list and routes each row's menu choice (pause,
 * install, delete, resume, retry, restart) to GameDownloadManager. onCreate binds a download
 * service connection and registers the activity as an install listener, both undone in onDestroy,
 * then asks the manager to load tasks through a callback. Menu deletes and removal or deletion
 * events edit the adapter's data list in place and redisplay it through sortByStatus and
 * showGameList, so successful downloads stay grouped at the top. An intent flagged as coming from
 * a notification can start installs of matching items.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;
import cn.callalin.android.downloadmanager.gamecenter.adapter.GameDownloadAdapter;
import cn.callalin.android.downloadmanager.gamecenter.listener.AppInstallListener;
import cn.callalin.android.downloadmanager.gamecenter.util.AppLauncher;

import java.util.ArrayList;
import java.util.List;

public class GameDownloadActivity extends BaseActivity implements GameDownloadAdapter.GameStateListener, AppInstallListener {
    boolean editMode;
    GameDownloadAdapter adapter;
    ListView listView;
    LinearLayout toolsLayout;
    TextView selectAllView;
    TextView actionView;
    TextView deleteView;
    TextView noGameView;
    private ImageView backView;
    /**
     * Built once with this activity; the same instance must be passed to unbind in onDestroy that
     * was passed to bind in onCreate.
     */
    private DownloadServiceConnection downloadConnection = new DownloadEventListener(this);

    @Override
    public String getStatName() {
        // Returns no stat name for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamedownload__main_activity);
        // Binding and listener registration here are paired with unbind and
        // removeAppInstallListener in onDestroy.
        DownloadManager.getInstance(this).bind(this.downloadConnection);
        GameDownloadManager.getInstance().addAppInstallListener(this);

        this.listView = (ListView) this.findViewById(R.id.lvList);
        this.noGameView = (TextView) this.findViewById(R.id.tvNoGame);
        this.actionView = (TextView) this.findViewById(R.id.tvAction);
        this.backView = (ImageView) findViewById(R.id.ivBack);
        this.backView.setOnClickListener(new BackButtonListener(this));
        this.actionView.setOnClickListener(new EditModeToggleListener(this));
        this.toolsLayout = (LinearLayout) this.findViewById(R.id.llTools);
        this.selectAllView = (TextView) this.findViewById(R.id.tvSelectAll);
        this.selectAllView.setOnClickListener(new SelectAllToggleListener(this));

        this.deleteView = (TextView) this.findViewById(R.id.tvDelete);
        this.deleteView.setOnClickListener(new DeleteSelectedListener(this));
        this.listView.setOnItemClickListener(new ItemSelectListener(this));

        // 加载下载任务数据
        GameDownloadManager.getInstance().loadDownloadTasks(new DownloadListLoadCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            if (adapter != null && intent != null) {
                // Only intents carrying from_notification set to true go on; a missing gameId
                // extra reads as 0.
                boolean fromNotification = intent.getBooleanExtra("from_notification", false);
                if (fromNotification) {
                    long gameId = intent.getLongExtra("gameId", 0);
                    List<DownloadItem> dataList = adapter.getData();
                    // There is no break, so every item whose task game id matches gets its own
                    // install call.
                    for (DownloadItem item : dataList) {
                        if (item.taskEntity.getGameId() == gameId) {
                            // 安装App
                            GameDownloadManager.getInstance().installApk(this, item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or install is printed and swallowed, so onNewIntent
            // never fails.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance(this).unbind(this.downloadConnection);
        GameDownloadManager.getInstance().removeAppInstallListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    final void showGameList(List<DownloadItem> taskList) {
        // A null or empty list only swaps visibility to the placeholder text; the adapter's data
        // is left untouched.
        if (taskList == null || taskList.size() == 0) {
            this.listView.setVisibility(View.GONE);
            this.noGameView.setVisibility(View.VISIBLE);
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.noGameView.setVisibility(View.GONE);
            this.adapter.setData(taskList);
            this.adapter.notifyDataSetChanged();
        }
    }

    void refreshItemView(int position){
        // Returns early when the adapter is null or the row is off screen, since only visible rows
        // have a child view to update.
        if(adapter == null || listView.getFirstVisiblePosition()>position  || listView.getLastVisiblePosition()<position ){
            return;
        }
        // Child views are indexed from the first visible row, e.g. first visible 5 and position 7
        // gives child 2.
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
        adapter.updateView(view,position);
    }

    @Override
    public void handleMenuAction(String menuAction, int menuPosition) {
        if (this.adapter == null) {
            return;
        }
        DownloadItem item = this.adapter.getDownloadItem(menuPosition);
        // Labels are matched with equals on menuAction, so a null action throws and an unknown
        // label does nothing.
        if (menuAction.equals("暂停")) {
            // 暂停
            GameDownloadManager.getInstance().pauseDownload(this, item);
        } else if (menuAction.equals("安装")) {
            //  安装
            GameDownloadManager.getInstance().installApk(this, item);
        }else if (menuAction.equals("删除")) {
            //  删除
            GameDownloadManager.getInstance().cancelDownload(this, item);
            // The entry is removed by menuPosition, so that index must match the adapter's current
            // list order before re-sorting.
            List<DownloadItem> dataList = this.adapter.getData();
            dataList.remove(menuPosition);
            showGameList(sortByStatus(dataList));
        }else if (menuAction.equals("继续")) {
            // 继续
            // 非wifi状态下提示
            if (!AppLauncher.isNetworkType(this, 1)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // setCancelable(false) means the dialog cannot be dismissed with back, so one of
                // the two buttons must be chosen.
                builder.setMessage("您的设备当前不在wifi环境下，确认继续下载?")
                        .setCancelable(false)
                        .setPositiveButton("继续", new DeleteConfirmListener(this, item))
                        .setNegativeButton("取消", new CancelDialogListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                GameDownloadManager.getInstance().resumeDownload(this, item);
            }
        } else if (menuAction.equals("重试")) {
            GameDownloadManager.getInstance().resumeDownload(this, item);
        } else if (menuAction.equals("重启")) {
            GameDownloadManager.getInstance().restartDownload(this, item);
        }
    }

    final void batchAction(List<DownloadItem> selectedTasks, long id, String packageName, String downloadUrl, String appName) {
        // The manager receives the selected tasks and app details together with a
        // WifiCheckCallback that keeps the same selected list.
        GameDownloadManager.getInstance().startDownloadTask(
                selectedTasks, id, packageName, downloadUrl, appName,
                new WifiCheckCallback(this, selectedTasks));
    }

    // 状态为32的条目排在前面，其余在后
    final List<DownloadItem> sortByStatus(List<DownloadItem> taskList) {
        // Works on a copy so the caller's list can be changed later without affecting the result,
        // which is always a new list.
        List<DownloadItem> newItems = new ArrayList<DownloadItem>(taskList);
        List<DownloadItem> resultList = new ArrayList<DownloadItem>();
        // Two passes keep input order within each group, e.g. [A running, B successful, C paused]
        // becomes [B, A, C]; items that are null or have a null taskEntity or downloadEntity match
        // neither pass and are dropped.
        for (DownloadItem item : newItems) {
            if (item != null && item.taskEntity != null
                    && item.downloadEntity != null
                    && item.downloadEntity.getDownloadStatus() == DownloadEntity.STATUS_SUCCESSFUL) {
                resultList.add(item);
            }
        }

        for (DownloadItem item : newItems) {
            if (item != null && item.taskEntity != null
                    && item.downloadEntity != null
                    && item.downloadEntity.getDownloadStatus() != DownloadEntity.STATUS_SUCCESSFUL) {
                resultList.add(item);
            }
        }

        return resultList;
    }

    @Override
    public void onGameRemoved(DownloadItem selectedDownItem) {
        if (adapter == null || selectedDownItem == null || selectedDownItem.taskEntity == null || selectedDownItem.downloadEntity == null) {
            return;
        }
        // Count is read before the loop; removal is followed at once by break, so the shifted
        // indices after remove are never used.
        int count = adapter.getCount();
        List<DownloadItem> dataItems = adapter.getData();
        for (int i = 0; i < count; i++) {
            DownloadItem item = adapter.getDownloadItem(i);
            // Matching is by download entity id with equals, and only the first match is removed.
            if (item.downloadEntity != null && item.downloadEntity.getId().equals(selectedDownItem.downloadEntity.getId())) {
                dataItems.remove(i);
                break;
            }
        }
        showGameList(sortByStatus(dataItems));
    }

    @Override
    public void onGameDeleted(DownloadItem selectedDownItem) {
        // Unlike onGameRemoved, this does not require a task entity on the incoming item, only a
        // download entity.
        if (adapter == null || selectedDownItem == null || selectedDownItem.downloadEntity == null) {
            return;
        }
        int count = adapter.getCount();

        List<DownloadItem> dataItems = adapter.getData();
        for (int i = 0; i < count; i++) {
            DownloadItem item = adapter.getDownloadItem(i);
            if (item.downloadEntity != null && item.downloadEntity.getId().equals(selectedDownItem.downloadEntity.getId())) {
                dataItems.remove(i);
                break;
            }
        }
        showGameList(sortByStatus(dataItems));
    }

    /**
     * Update events are ignored here; the list is not refreshed.
     */
    @Override
    public void onGameUpdated(DownloadItem selectedDownItem) {
    }
}

/*
 * Lets an editor change an article's main or related car series. setMainSeries or setRelatedSeries
 * records the list, the position and the type, then opens the car picker; onActivityResult takes
 * the picked serial id and submits the change. If the editing-system article id is not known yet,
 * FetchSourceArticleIdTask first looks it up from the source id and stores it, then the change is
 * submitted. Both tasks share progressDialog, and on a not-logged-in failure they store a retry in
 * pendingAction and register a local receiver that replays it after login. The host must forward
 * onActivityResult and call destroy.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiTask;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.api.EditCaibianArticleApi;
import cn.callalin.android.qichetoutiao.lib.api.EditToutiaoArticleApi;
import cn.callalin.android.select.car.library.ApSelectCarBrandActivity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.SelectCarConstants;

import java.lang.ref.WeakReference;
import java.util.List;

public class SeriesEditHelper {
    /**
     * Held weakly, so this helper does not keep the activity from being collected; every use
     * checks for null first.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set from the first non-empty list passed to setMainSeries and kept afterwards;
     * ChangeSeriesTask writes the new id into this same list in place.
     */
    private List<Long> mainSeriesIds;
    private List<Long> relatedSeriesIds;
    /**
     * Index in the current list that the newly picked series replaces.
     */
    private int seriesPosition;
    /**
     * Editing-system article id; any value at or below 0 makes applySerial fetch it before
     * submitting.
     */
    private long articleId;
    private long sourceArticleId;
    /**
     * 2 for main series, 1 for related series; set by the matching setter before the picker opens.
     */
    private int type;
    private BroadcastReceiver receiver = new SeriesLoginReceiver(this);
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created by the first showProgress call and reused for every later message.
     */
    ProgressDialog progressDialog;
    /**
     * Retry to run after the SSO login-success broadcast; SeriesLoginReceiver posts it to the UI
     * thread.
     */
    Runnable pendingAction;

    public SeriesEditHelper(Activity activity, long sourceArticleId) {
        this.activityRef = new WeakReference<Activity>(activity);
        // -10 marks the editing-system id as not yet fetched.
        this.articleId = -10;
        this.sourceArticleId = sourceArticleId;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2015 is the request code used by openSeriesSelector; other codes, cancelled picks and
        // missing data are ignored.
        if (requestCode == 2015 && resultCode == Activity.RESULT_OK && data != null) {
            ApReturnedResultItem result = data.getParcelableExtra("returnResult");
            if (result != null) {
                applySerial(result.getSerialId());
            }
        }
    }

    private Activity get() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }

        return null;
    }

    private void applySerial(int serialId) {
        // Example: on the first pick after construction articleId is -10, so the id is fetched
        // from sourceArticleId; once the fetch stores a positive id, later picks submit directly.
        if (articleId <= 0) {
            ApiExecutor.execute(new FetchSourceArticleIdTask(this, sourceArticleId, serialId));
        } else {
            submitSeriesChange(serialId);
        }
    }

    final void submitSeriesChange(long newSeriesId) {
        // Type 2 sends the main list and any other type sends the related list; articleId is read
        // now, so it must already be set.
        ApiExecutor.execute(new ChangeSeriesTask(this, type, type == 2 ? mainSeriesIds : relatedSeriesIds, seriesPosition, newSeriesId, articleId));
    }

    /**
     * Called on a failed id lookup; notLoggedIn comes from the api's hasNotLogin flag.
     */
    private void onSourceArticleResult(boolean notLoggedIn, Exception e, long sourceId, int serialId) {
        if (notLoggedIn) {
            // retry once the login broadcast arrives
            pendingAction = new SourceArticleRunnable(this, sourceId, serialId);
            // The receiver is registered only while the activity is reachable; otherwise the retry
            // is stored but no broadcast will post it.
            registerLoginReceiver();
        } else {
            // A null exception leaves the reason line empty in the toast.
            DialogHelper.showToast("获取数据失败:\n" + (e != null ? e.getMessage() : "") + "\n如果没有权限，请找张三开启权限~\n\n如果哪里不好用，请找李四");
        }
    }

    private void hideLoading() {
        dismiss();
    }

    private void showFetchingSourceId() {
        showProgress("正在获取采编系统id...");
    }

    private void onSourceArticleIdLoaded(Long newSourceArticleId, int serialId) {
        // Stored so that later picks skip the lookup and go straight to submitSeriesChange.
        articleId = newSourceArticleId;
        submitSeriesChange(serialId);
    }

    private void showSubmittingSeries() {
        showProgress("正在提交车系修改...");
    }

    private void onSeriesChanged() {
        // Hides the progress dialog before the success toast.
        dismiss();
        DialogHelper.showToast("修改车系成功!\n要见效果，需要等几分钟，并刷新文章才可见");
    }

    private void onChangeSeriesFailed(Exception e, long newSeriesId, boolean notLoggedIn) {
        if (notLoggedIn) {
            // Retries only the submit step with the same picked series, reusing the articleId that
            // is already set.
            pendingAction = new ReloadSeriesRunnable(this, newSeriesId);
            registerLoginReceiver();
        } else {
            // The dialog is dismissed only on a real failure; on not-logged-in it stays up while
            // the helper waits for login.
            dismiss();
            DialogHelper.showToast("修改失败~\n" + e.getMessage());
        }
    }

    public void setRelatedSeries(List<Long> series, int position) {
        // A null or empty list does nothing: no state changes and no picker opens.
        if (!MiscUtils.isEmptyCollection(series)) {
            // Only the first non-empty list is kept; later calls change only the position and
            // type, and reuse the stored list, which already holds earlier edits.
            if (MiscUtils.isEmptyCollection(this.relatedSeriesIds)) {
                this.relatedSeriesIds = series;
            }

            this.seriesPosition = position;
            this.type = 1;
            openSeriesSelector();
        }
    }

    public void setMainSeries(List<Long> series, int position) {
        if (!MiscUtils.isEmptyCollection(series)) {
            if (MiscUtils.isEmptyCollection(this.mainSeriesIds)) {
                this.mainSeriesIds = series;
            }

            this.seriesPosition = position;
            this.type = 2;
            openSeriesSelector();
        }
    }

    private void openSeriesSelector() {
        Activity activity = activityRef.get();
        if (activity != null) {
            SelectCarConstants.reset();
            // The picker stops at series depth, so its result carries the serial id that
            // onActivityResult reads.
            Bundle extras = new ApSelectCarParametersBuilder()
                    .selectDepth(ApSelectCarParametersBuilder.SelectDepth.SERIAL)
                    .build();
            Intent intent = new Intent(activity, ApSelectCarBrandActivity.class);
            intent.putExtras(extras);
            // The result goes to the activity, which must pass it to onActivityResult with this
            // same 2015 code.
            activity.startActivityForResult(intent, 2015);
        }
    }

    private void registerLoginReceiver() {
        if (get() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS");
            // The manager is kept so that unregister can use it; it stays null if registration
            // never happened, and unregister then does nothing.
            localBroadcastManager = LocalBroadcastManager.getInstance(get());
            localBroadcastManager.registerReceiver(receiver, filter);
        }
    }

    public void destroy() {
        // This must run before receiver is set to null, because unregister passes the receiver to
        // the manager.
        unregister();
        receiver = null;

        // Lists are cleared in place, which also empties any list the caller still holds, since
        // the setters keep the caller's reference.
        if (MiscUtils.isNotEmptyCollection(mainSeriesIds)) {
            mainSeriesIds.clear();
            mainSeriesIds = null;
        }
        if (MiscUtils.isNotEmptyCollection(relatedSeriesIds)) {
            relatedSeriesIds.clear();
            relatedSeriesIds = null;
        }
        progressDialog = null;
        pendingAction = null;
    }

    private void unregister() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Reuses one dialog: the first call creates and shows it, and later calls change the message
     * and show it again if it was dismissed.
     */
    void showProgress(String message) {
        if (get() != null) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(get(), null, "" + message, true, true);
            }
            progressDialog.setMessage("" + message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    void dismiss() {
        // Keeps the dialog object, so showProgress can show it again later.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Looks up the editing-system article id for sourceId, keeping serialId so that the submit
     * which follows uses the series the user picked.
     */
    static class FetchSourceArticleIdTask extends ApiTask<SeriesEditHelper, Long> {
        long sourceId;
        int serialId;
        EditToutiaoArticleApi api;

        public FetchSourceArticleIdTask(SeriesEditHelper now, long sourceId, int serialId) {
            super(now);
            this.serialId = serialId;
            this.sourceId = sourceId;
        }

        @Override
        public Long request() throws Exception {
            // Kept in a field so onApiFailure can read its hasNotLogin flag after the request
            // fails.
            api = new EditToutiaoArticleApi();
            return api.getSourceArticleId(sourceId);
        }

        @Override
        public void onApiSuccess(Long newArticleId) {
            get().onSourceArticleIdLoaded(newArticleId, serialId);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showFetchingSourceId();
        }

        @Override
        public void onApiFinished() {
            // Hides the progress dialog; ChangeSeriesTask shows the same dialog again through
            // showProgress with its own message.
            super.onApiFinished();
            get().hideLoading();
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().onSourceArticleResult(api.hasNotLogin, exception, sourceId, serialId);
        }
    }

    /**
     * Writes the new series id at the chosen position of the list, then sends the whole list to
     * the main or related endpoint according to type.
     */
    private static class ChangeSeriesTask extends ApiTask<SeriesEditHelper, Boolean> {
        /**
         * This is the same list object the helper holds, so the in-place edit below also changes
         * the helper's list.
         */
        List<Long> seriesIds;
        int position;
        long newSeriesId;
        long articleId;
        int type;
        EditCaibianArticleApi api;

        public ChangeSeriesTask(SeriesEditHelper now, int type, List<Long> highLightSeries, int position, long newSeriesId, long articleId) {
            super(now);
            this.type = type;
            this.seriesIds = highLightSeries;
            this.position = position;
            this.newSeriesId = newSeriesId;
            this.articleId = articleId;
        }

        @Override
        public Boolean request() throws Exception {
            // replace the series at the edited position
            for (int i = 0; i < seriesIds.size(); ++i) {
                if (i == position) {
                    seriesIds.set(i, newSeriesId);
                }
            }

            api = new EditCaibianArticleApi();
            boolean r;
            if (type == 2) {
                r = api.changeMainSeries(seriesIds, articleId);
            } else if (type == 1) {
                r = api.changeRelatedSeries(seriesIds, articleId);
            } else {
                // An unknown type sends nothing and returns false, which leads to the failure
                // toast.
                r = false;
            }
            return r;
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
            // A null or false result counts as failure: the dialog is hidden and a failure toast
            // is shown.
            if (Boolean.TRUE.equals(aBoolean)) {
                get().onSeriesChanged();
            } else {
                get().dismiss();
                DialogHelper.showToast("修改失败~");
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            // Not-logged-in is read from the api instance created in request.
            super.onApiFailure(e);
            get().onChangeSeriesFailed(e, newSeriesId, api.hasNotLogin);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showSubmittingSeries();
        }
    }
}

/*
 * Paged comment list for one placeToken and topic, built on FetchMoreFragment: fetchData asks
 * CommentApi for a page, handleResponse parses it, and calculateCursor takes the last item's id as
 * the next cursor. A broadcast receiver registered in the constructor keeps the list in step with
 * comment publishing until release unregisters it. loadAd fetches an optional flow ad that
 * CommentAdListener inserts, and setUIConfig themes both the list and the ad builder.
 */
package cn.callalin.android.comment.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.callalin.android.comment.adapter.CommentListAdapter;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.config.DayAdFlowConfig;
import cn.callalin.android.comment.config.NightAdFlowConfig;
import cn.callalin.android.comment.config.NightUIConfig;
import cn.callalin.android.comment.config.UIConfig;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreAdapter;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreFragment;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreListView;
import cn.callalin.android.comment.view.CommentItemView;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

public class CommentListView extends FetchMoreFragment<CommentListJsonData, CommentItemView> {
    String placeToken;
    String topic;
    /**
     * Adapter position for the ad. The default -1, like any value of 0 or less, makes loadAd do
     * nothing.
     */
    int adLocation = -1;
    private BroadcastReceiver receiver = new CommentReceiver(this);
    AdView adView;
    boolean adLoaded = false;
    /**
     * Created by the first loadAd call that passes the location check, so updateAdUIConfig has no
     * effect before then.
     */
    private AdOptions.Builder builder;
    UIConfig lastTimeConfig;

    /**
     * Hook for subclasses. Returning false lets CommentReceiver insert the new comment at the top
     * of the list; returning true means the subclass handled it.
     */
    protected boolean onPublishCommentSuccess(CommentListJsonData data) {
        return false;
    }

    public void addHeader(View header) {
        FetchMoreAdapter adapter = (FetchMoreAdapter) getAdapter();
        adapter.addHeaderView(header);
        adapter.notifyDataSetChanged();
    }

    public CommentListView(Context context, String placeToken, String topic) {
        this(context, placeToken, topic, new CommentListAdapter(context));
    }

    public CommentListView(Context context, String placeToken, String topic, CommentListAdapter adapter) {
        super(context, adapter);
        this.placeToken = placeToken;
        this.topic = topic;
        IntentFilter filter = new IntentFilter("cn.callalin.android.comment.ACTION_COMMENT_SUCCESS");
        filter.addAction("cn.callalin.android.comment.ACTION_COMMENT_END");
        filter.addAction("cn.callalin.android.comment.ACTION_COMMENT_START");

        // The receiver stays registered until release is called, so every instance needs a
        // matching release.
        ActivityTracker.getBroadcastManager().registerReceiver(this.receiver, filter);
    }

    public List<CommentListJsonData> getDataList() {
        CommentListAdapter adapter = (CommentListAdapter) getAdapter();
        return adapter.getDataList();
    }

    public void reset() {
        this.adLoaded = false;
        // Setting hasMore and clearing the cursor lets the fetch cycle start over without a
        // cursor.
        setHasMore(true);
        setCursor(null);
    }

    public void loadAd() {
        this.adLoaded = false;
        if (this.adLocation > 0) {
            if (this.builder == null) {
                this.builder = new AdOptions.Builder(123);
                this.builder.setStyle(AdOptions.Style.FLOW);
            }
            // Any previous ad view is destroyed before it is replaced, so repeated calls keep at
            // most one live AdView.
            if (adView != null) {
                adView.destroy();
            }
            this.adView = new AdView(getContext());
            adView.setRequestNotIntercept(false);

            // The listener adds the view to the adapter only after the load succeeds, and adLoaded
            // stays false until then.
            AdManager.getInstance().loadAd(adView, this.builder.build(), new CommentAdListener(this));
        }
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public int getAdLocation() {
        return adLocation;
    }

    public void setAdLocation(int adLocation) {
        this.adLocation = adLocation;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public void release() {
        // receiver also serves as a released flag: a second call finds it null and does nothing.
        if (this.receiver != null) {
            getDialogDisplay().hide();
            ActivityTracker.getBroadcastManager().unregisterReceiver(this.receiver);
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
        this.receiver = null;
    }

    @Override
    protected ApiListResponse<CommentListJsonData> handleResponse(ApiResponse apiResponse) {
        try {
            return apiResponse.parseFetchMoreResponse(CommentListJsonData.class);
        } catch (Throwable throwable) {
            // rethrow returns RuntimeException only so this line can use throw. It never returns,
            // and checked parse exceptions pass through unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    protected ApiResponse fetchData(ListRequestParams params) throws Exception {
        // A new CommentApi is built for each page with the current placeToken, so setPlaceToken
        // affects the next fetch.
        CommentApi commentApi = new CommentApi(this.placeToken);

        return commentApi.fetchCommentList(placeToken, topic, true, params);
    }

    @Override
    protected String calculateCursor(List<CommentListJsonData> dataList) {
        // Requires a non-empty page, because an empty list makes get(-1) throw
        // IndexOutOfBoundsException. With ids 41, 40 and 37 the next cursor is "37".
        CommentListJsonData last = dataList.get(dataList.size() - 1);

        return String.valueOf(last.getId());
    }

    @Override
    public void onScrollStateChange(boolean isBottom, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void addDataList(List<CommentListJsonData> jsonDataList) {
        CommentListAdapter adapter = (CommentListAdapter) getAdapter();
        adapter.getDataList().addAll(jsonDataList);
        adapter.notifyDataSetChanged();
    }

    public void setZanVisible(boolean visible) {
        CommentListAdapter adapter = (CommentListAdapter) getAdapter();
        adapter.setZanVisible(visible);
        adapter.notifyDataSetChanged();
    }

    public void setUIConfig(UIConfig ui, boolean isUpdate) {
        // This is an identity check, so passing the same config object again skips all work even
        // if its colors have changed.
        if (this.lastTimeConfig != ui) {
            this.lastTimeConfig = ui;
            ListView listView = (ListView) ((FetchMoreListView) getListViewDisplay()).getRefreshableView();
            listView.setDivider(new ColorDrawable(ui.getDividerColor()));
            // The divider drawable is set but given zero height, so no divider line is drawn.
            listView.setDividerHeight(0);
            listView.setBackgroundColor(ui.getBackgroundColor());
            CommentListAdapter adapter = (CommentListAdapter) getAdapter();

            adapter.setUIConfig(ui);

            updateAdUIConfig(ui);
            // Without isUpdate the adapter gets the new config, but existing rows are not redrawn
            // until the next data change.
            if (isUpdate) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void updateAdUIConfig(UIConfig ui) {
        // Only the builder changes, and loadAd reads it the next time it calls build.
        if ((ui != null) && (this.builder != null))
            if ((ui instanceof NightUIConfig))
                this.builder.setUIConfig(new NightAdFlowConfig());
            else
                this.builder.setUIConfig(new DayAdFlowConfig());
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the caller, so no throws clause is needed. The
        // erased cast does nothing at run time, and the original throwable propagates.
        throw (T) thrown;
    }
}

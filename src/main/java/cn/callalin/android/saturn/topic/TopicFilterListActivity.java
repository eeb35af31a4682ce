/*
 * Screen listing the topics of one club for one tag, opened with an intent that carries a title, a
 * filter type, a club id, a topic type and a tag id. onCreate checks the title and filter type;
 * initFromIntent checks the ids, builds the adapter and footer loader, and starts
 * TopicLoadRunnable off the UI thread. Later pages come through onLoadMore and FetchMoreRunnable,
 * with limitId as the cursor shared between loads. Each result is applied by a runnable posted to
 * the UI thread, and a local receiver listens for topic deletion while the screen exists.
 */
package cn.callalin.android.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnBaseActivity;
import cn.callalin.android.saturn.adapter.TopicFeedAdapter;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.controller.FetchMoreListController.ListFooterView;
import cn.callalin.android.saturn.helper.ListFooterController;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.List;

/**
 * 过滤器帖子列表
 *
 */
public class TopicFilterListActivity extends SaturnBaseActivity implements ListFooterController.LoadMoreListener {
    /**
     * Created only in initFromIntent once the ids pass their checks, so it stays null when the
     * screen finishes early; onDestroy checks for that.
     */
    TopicFeedAdapter topicAdapter;
    /**
     * Cursor sent with the next page request. It holds either a topic id or a last reply time,
     * depending on topicType.
     */
    long limitId;
    long clubId;
    ListView listView;
    /**
     * As a field initialiser the receiver already exists when onCreate registers it.
     */
    private BroadcastReceiver receiver = new TopicDeletedReceiver(TopicFilterListActivity.this);
    ListFooterController scrollLoader;
    TopicApi topicApi = new TopicApi();
    /**
     * Read with a default of -1. A value of 1 makes the cursor a topic id; any other value makes
     * it a last reply time.
     */
    int topicType;
    long tagId;
    private NavigationBarLayout navigationBarLayout;
    private int filterType;
    private ListFooterView topicListController;
    LoadingDataTipsView loadingDataTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_topic_list);
        initViews();
        initOther();

        // Registration happens even when initOther has already called finish, and onDestroy
        // unregisters in every case, so the two calls stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (topicAdapter != null) {
            topicAdapter.release();
        }
    }

    private void initViews() {
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new TopicFilterCloseListener(this));
        listView = (ListView) findViewById(R.id.list_view);
        loadingDataTipsView = (LoadingDataTipsView) findViewById(R.id.loading_tips_view);
        topicListController = new ListFooterView(this);
    }

    /**
     * A missing or empty title finishes the screen with a toast. Only filter type 1 continues; 0,
     * which a missing extra gives, and any other value also finish the screen with a toast.
     */
    private void initOther() {
        Intent intent = getIntent();
        filterType = intent.getIntExtra("__filter_type__", 0);
        String title = intent.getStringExtra("__title__");
        if (MiscUtils.isEmpty(title)) {
            ToastHelper.showToast("标题不能为空");
            finish();
        } else {
            navigationBarLayout.setTitle(title);
            switch (filterType) {
                case 1:
                    initFromIntent(intent);
                    break;
                default:
                    ToastHelper.showToast("非法的过滤类型:" + filterType);
                    finish();
                    break;
            }
        }
    }

    /**
     * Also the retry path from RetryClickListener, so each call builds a fresh adapter and loader.
     * Missing ids default to 0 and fail the positive checks. The tag id is checked first, so with
     * both ids missing only the tag message is shown.
     */
    final void initFromIntent(Intent intent) {
        clubId = intent.getLongExtra("__club_id__", 0);
        topicType = intent.getIntExtra("__topic_type__", -1);
        tagId = intent.getLongExtra("__tag_id__", 0);
        if (tagId <= 0) {
            ToastHelper.showToast("非法的标签ID:" + tagId);
            finish();
        } else if (clubId <= 0) {
            ToastHelper.showToast("非法的车友会ID:" + clubId);
            finish();
        } else {
            topicAdapter = new TopicFeedAdapter(this, false, false, true);
            scrollLoader = new ListFooterController(listView, topicAdapter, topicListController, this);
            listView.setAdapter(topicAdapter);
            ActivityTracker.execute(new TopicLoadRunnable(this));
        }
    }

    /**
     * Called by the footer controller; each call queues a separate fetch that reads limitId when
     * it runs.
     */
    @Override
    public void onLoadMore() {
        ActivityTracker.execute(new FetchMoreRunnable(this));
    }

    /**
     * Needs a non-empty list and takes its last item. Example: a page ending with topic id 5012
     * sets limitId to 5012 when topicType is 1; otherwise limitId becomes that item's last reply
     * time.
     */
    final void updateLimitId(List<TopicListJsonData> data) {
        if (topicType == 1) {
            limitId = data.get(data.size() - 1).getTopicId();
        } else {
            limitId = data.get(data.size() - 1).getLastReplyTime();
        }
    }

    /**
     * A null or empty page is dropped here, so the adapter and cursor stay as they were and no
     * load is reported.
     */
    final void postLoadedTopics(List<TopicListJsonData> list, boolean hasMore) {
        if (MiscUtils.isNotEmptyCollection(list)) {
            ActivityTracker.postOnUiThread(new AppendTopicsRunnable(this, list, hasMore));
        }
    }

    /**
     * Unlike postLoadedTopics, this posts even an empty list, so the first load can show the empty
     * tip.
     */
    final void onDataLoaded(List<TopicListJsonData> list, boolean hasMore) {
        ActivityTracker.postOnUiThread(new ShowLoadedTopicsRunnable(this, list, hasMore));
    }

    @Override
    public String getStatName() {
        return "有条件的帖子列表";
    }
}

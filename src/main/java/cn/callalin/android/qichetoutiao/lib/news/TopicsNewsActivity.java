/*
 * Hosts a topic page. The title bar gets a share button, initData reads the topicId extra and
 * places a TopicsNewsFragment in the content container, and a surrounding PullToRefreshView calls
 * the fragment's sendRequest on refresh. The fragment reports its subject name back, and that name
 * becomes the title. dispatchTouchEvent sends touches to the pull view only when the fragment's
 * list has items, is scrolled to its very top and the touch is below the title bar. In that state,
 * pulling down refreshes the page instead of scrolling the list.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.BaseTitleActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.widget.PinnedHeaderListView;
import cn.callalin.android.qichetoutiao.lib.widget.PullToRefreshView;
import cn.callalin.android.share.ShareManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻专题页
 */
public class TopicsNewsActivity extends BaseTitleActivity implements TopicsNewsFragment.SubjectNameListener, PullToRefreshView.OnRefreshListener {

    /**
     * Created in initData and read by dispatchTouchEvent and onRefresh; it is null before initData
     * runs.
     */
    private TopicsNewsFragment topicsFragment;

    private PullToRefreshView pullRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_topics_used);

        pullRefreshView = (PullToRefreshView) findViewById(R.id.pullrefresh_topics);
        // Refresh gestures come back to onRefresh.
        pullRefreshView.setOnRefreshListener(this);

        showRightImageButton();
        rightImageButton.setBackgroundResource(R.drawable.toutiao__btn_title_bg);
        rightImageButton.setImageResource(R.drawable.toutiao__title_share);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // topicId comes from the launching intent and is null when the extra is missing.
        String topicId = getIntent().getStringExtra("topicId");
        topicsFragment = TopicsNewsFragment.newInstance(topicId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts the fragment in the topics_used_content container and removes any fragment
        // already there.
        ft.replace(R.id.topics_used_content, topicsFragment);
        ft.commit();
    }

    @Override
    public void releaseResources() {

    }

    //刷新执行，列表滑动页面不滑动
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checks the fragment, its adapter and its items in turn; at any miss the event falls back
        // to normal dispatch.
        if (topicsFragment != null && topicsFragment.adapter != null) {
            if (!MiscUtils.isEmptyCollection(topicsFragment.adapter.getItems())) {
                //列表有数据时才处理下拉刷新
                PinnedHeaderListView listView = topicsFragment.listView;
                if (listView != null && listView.getChildAt(0) != null) {
                    //触摸点在标题栏区域内时交给super
                    if (event.getRawY() < 50 + (getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() + getResources().getDimensionPixelSize(R.dimen.toutiao_title_bar_height))) {
                        return super.dispatchTouchEvent(event);
                    }
                    // The list counts as at its top when position 0 is the first visible item and
                    // its first child is not scrolled above the top padding.
                    if (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop()) {
                        //当第一个item可见而且下拉距离为0的时候追踪事件给pullRefreshView
                        if (pullRefreshView.handlePullEvent(event, true)) {
                            return true;
                        }
                        return super.dispatchTouchEvent(event);
                    } else {
                        return super.dispatchTouchEvent(event);
                    }
                } else {
                    //当ListView还没有被view填满时追踪事件给super
                    return super.dispatchTouchEvent(event);
                }
            }
        }
        //当ListView没有item时追踪事件给super
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getStatName() {
        return "页面：新闻－新闻专题";
    }

    @Override
    public void onSubjectNameChanged(String name) {
        // Applies a text size from the list-title dimension and then sets the name, each time the
        // fragment reports a change.
        setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.toutiao__news_list_title_text_size));
        setTitleText(name);
    }

    @Override
    public void onRefresh() {
        // Reloads the fragment's data; topicsFragment must already exist from initData when a
        // refresh happens.
        topicsFragment.sendRequest();
    }

    @Override
    public void onClick(View v) {
        if (v == rightImageButton) {
            EventUtils.onEvent("新闻－新闻专题－分享");
            Map<String, String> extraData = new HashMap<>();
            extraData.put("__dialog_items__", String.valueOf(55));
            ShareManager.getInstance().showShareDialog(getResources().getString(R.string.toutiao__share_key_topics_page), extraData, null);
        } else {
            // Clicks on any other view go to BaseTitleActivity.onClick.
            super.onClick(v);
        }
    }

}

/*
 * Shows one topic's article list. onViewCreated reads the topic id and sends a request whose
 * callbacks switch the loading, empty and error views. A successful result fills the header's
 * banner, description and tag row and sets a sectioned adapter on the list. Tapping a tag scrolls
 * to its section through getSectionOffset, tapping an article opens it, and tapping the error view
 * sends the request again. The views are found in onCreateView, which has to run before any
 * callback touches them.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.BaseLifecycleActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.TopicsAdapter;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.detail.ApiCallback;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.widget.PinnedHeaderListView;

import java.util.List;

/**
 * 专题列表
 */
public class TopicsNewsFragment extends BaseLifecycleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    /**
     * Banner, tag row and description sit in the list header built by getHeaderView; the listener
     * classes in this package reach them through package access.
     */
    ImageView bannerView;
    RowLayout tagContainer;
    public PinnedHeaderListView listView;
    public TopicsAdapter adapter;
    private TextView subjectDescView;

    List<String> topicNames;
    private View loadingView, emptyView, netErrorView;
    private SubjectNameListener subjectListener;
    private String topicId = "";

    @Override
    public void onApiStarted() {
        // The loading view appears only while no items are shown, so a retry keeps an already
        // filled list visible.
        if (adapter == null || MiscUtils.isEmptyCollection(adapter.getItems())) {
            loadingView.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onApiFinished() {

    }

    @Override
    public void onApiSuccess(Object data) {
        renderEntity((AllTopicsEntity) data);
    }

    @Override
    public void onApiFailure(Exception ex) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * The topic id is stored in the fragment arguments under "topic_id" and read back in
     * onViewCreated.
     */
    public static TopicsNewsFragment newInstance(String topicId) {
        TopicsNewsFragment fragment = new TopicsNewsFragment();
        Bundle args = new Bundle();
        args.putString("topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    public void renderEntity(AllTopicsEntity entity) {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);

        // A null entity, or one without topics, shows only the empty view and leaves the header as
        // it was.
        if (entity == null || MiscUtils.isEmptyCollection(entity.topics)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (subjectListener != null) {
            subjectListener.onSubjectNameChanged(entity.subjectName);
        }
        // BannerLoadingListener decides later whether the banner is shown or hidden.
        if (!TextUtils.isEmpty(entity.subjectBannerUrl)) {
            AppUtils.getImageLoader().displayImage(entity.subjectBannerUrl, bannerView, new BannerLoadingListener(this));
        }
        if (MiscUtils.isNotEmpty(entity.subjectDescription)) {
            subjectDescView.setVisibility(View.VISIBLE);
            subjectDescView.setText("" + entity.subjectDescription);
        }

        renderTagsAsync(entity);
        adapter = new TopicsAdapter(entity.topics);
        listView.setAdapter(adapter);

        renderTagsAsync(entity);
    }

    private View getHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.toutiao__topics_news_header, null);
        bannerView = (ImageView) headerView.findViewById(R.id.topics_banner);
        tagContainer = (RowLayout) headerView.findViewById(R.id.topics_names);
        subjectDescView = (TextView) headerView.findViewById(R.id.topics_desc);
        return headerView;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__topics_news, null);
        listView = (PinnedHeaderListView) view.findViewById(R.id.pinnedListView);
        listView.setOnItemClickListener(this);
        // setHeaderCount(1) matches the single header added here; onItemClick subtracts this count
        // and getSectionOffset adds it.
        listView.addHeaderView(getHeaderView());
        listView.setHeaderCount(1);

        loadingView = view.findViewById(R.id.loading_view);
        emptyView = view.findViewById(R.id.empty_view);
        netErrorView = view.findViewById(R.id.net_error_view);
        netErrorView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicId = getArguments().getString("topic_id");
        if (getActivity() instanceof SubjectNameListener) {
            subjectListener = (SubjectNameListener) getActivity();
        }

        // fillParentUnderTitleBar
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // The list fills the screen below the status bar and title bar; for example 1920 - 60 -
        // 144 = 1716 pixels.
        lp.height = getResources().getDisplayMetrics().heightPixels - MiscUtils.getStatusBarHeight()
                - getResources().getDimensionPixelSize(R.dimen.toutiao_title_bar_height);
        listView.setLayoutParams(lp);
        sendRequest();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header holding the banner and tags.
        if (position == 0) { // header view
            return;
        }
        int tempPosition = position - listView.getHeaderCount();
        int section = adapter.getSectionForPosition(tempPosition);
        int pos = adapter.getPositionInSectionForPosition(tempPosition);
        // An in-section position of -1 means the tap hit no article row, so nothing opens.
        if (pos == -1) {
            return;
        }
        RemoteArticleListEntity entity = (RemoteArticleListEntity) adapter.getItem(section, pos);
        long articleId = entity.articleId;
        // The type stays 1 when the action type cannot be parsed as a number.
        int type = 1;
        try {
            type = Integer.parseInt(entity.action.type);
        } catch (Exception e) {
        }
        int commentCount = entity.content.commentCount;
        Integer labelType = entity.action.labelType;

        EventUtils.onEvent("新闻－新闻专题－点击新闻");
        ArticleLauncher.openArticle(getActivity(), null, articleId, type, commentCount, topicId, 0L, labelType, -1);
    }

    public void sendRequest() {
        ApiExecutor.execute(new TopicsInfoRequest(this, topicId));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.net_error_view) {
            sendRequest();
        }
    }

    public void renderTagsAsync(final AllTopicsEntity topicsEntity) {
        // Tags are built in a posted Runnable, so addTag runs on the UI thread as its comment
        // asks.
        postOnUiThread(new TopicTagsUpdater(this, topicsEntity));
    }

    /**
     * !!! this should be call on UI thread i.e. in Runable.run !!!
     */
    public void addTag(String topicName, View.OnClickListener onClickListener) {
        // Inflating against the decor view without attaching it gives the text view's layout
        // attributes a parent to resolve against; the view is then added to the tag row at
        // wrap-content size.
        TextView tv = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.toutiao__topics_names_text_layout,
                        (ViewGroup) getActivity().getWindow().getDecorView(), false);
        tv.setText(topicName);
        tv.setOnClickListener(onClickListener);
        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagContainer.addView(tv, ll);
    }

    /**
     * Each section before i adds one header row plus its items, and the list header count is added
     * last; with sections of 3 and 2 items, i = 2 gives (1+3)+(1+2)+1 = 8.
     */
    public int getSectionOffset(int i) {
        int count = 0;
        for (int j = 0; j < i; j++) {
            count = count + 1 + adapter.getCountForSection(j);
        }
        return count + listView.getHeaderCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * Before the first successful load there is no adapter, so nothing is redrawn.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getStatName() {
        return null;
    }

    /**
     * The host activity implements this to receive the subject name on each successful load;
     * onViewCreated checks for it.
     */
    interface SubjectNameListener {
        void onSubjectNameChanged(String name);
    }
}

/*
 * Supports paged article lists shown in a pull-to-refresh list. Subclasses supply the request, the
 * header view, the adapter and what to do with received data, while this class tracks the paging
 * cursors and runs each load as an async task. The retry, pull-down and load-more callbacks all go
 * through loadData. loadData uses the canLoad flag to ignore new loads until the running task's
 * onApiFinished sets it back, works out the cursor from the adapter's data and hands off to
 * ArticleListTask through ApiExecutor. The task clears the list on a reload, passes results to
 * onDataReceived, finishes the refresh widget and reopens loading when done.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ContextApiCallback;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.BaseLifecycleActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.AbstractArticleListApi;
import cn.callalin.android.qichetoutiao.lib.card.CardNewsUtils;
import cn.callalin.android.qichetoutiao.lib.card.CommunityCardNews;
import cn.callalin.android.qichetoutiao.lib.card.ToutiaoCardNews;
import cn.callalin.android.qichetoutiao.lib.card.VideoCardNews;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.vote.CarPKEntity;
import cn.callalin.android.ui.adapter.ListDataAdapter;
import cn.callalin.android.ui.widget.CommonPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's adapter provider and as its retry, load-more and pull-down listener;
 * onCreateView passes this same instance four times to setListeners.
 */
public abstract class BaseArticleListFragment extends BaseLifecycleActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        CommonPullToRefreshListView.AdapterProvider,
        CommonPullToRefreshListView.OnRetryListener,
        CommonPullToRefreshListView.OnLoadMoreListener ,CommonPullToRefreshListView.OnPullDownListener{

    // 待同步到列表的文章评论数
    public static long pendingCommentArticleId;
    /**
     * Static, so another screen can set the id and count before this list resumes.
     * applyPendingCommentCount reads them in onResume and resets both to -1 once the matching
     * article is found.
     */
    public static int pendingCommentCount;

    protected boolean hasMore = true;
    protected boolean isLoading = false;
    /**
     * Paging cursor that loadData works out before each request; -1 for both means no cursor,
     * which is used on reloads, on an empty adapter, or when no regular article is found.
     */
    protected long lastArticleId;
    protected long lastPublishTime;
    protected long categoryId;
    /**
     * Holds the direction of the last load, so onRetry can repeat it with a full reload.
     */
    protected boolean isRefresh = false;
    /** 重新加载 0， 下拉刷新 1， 加载更多 2 */
    protected int loadMode = 0;

    /**
     * Hidden whenever a request starts. If it is visible again when data arrives, the list is just
     * shown instead of finishing a refresh animation.
     */
    protected View collectInfoView;

    protected CommonPullToRefreshListView listView;

    protected List<ArticleListEntity> articleList;

    protected ArticleListAdapter listAdapter;
    /**
     * Passed to ArticleLauncher.openArticle together with each clicked article's own label type.
     */
    protected int lastLabelType = -1;

    /**
     * Scroll state read from the saved bundle and reapplied by the task's onApiFinished after the
     * first request. isRestoringState marks that this restore is still pending.
     */
    private Parcelable savedListState;
    protected boolean isRestoringState = false;
    /**
     * When true at the end of a request, onApiFinished starts a pull-down load, loadData(true, 1).
     */
    protected boolean hasPendingLoadMore = false;
    /**
     * Adapter count read from the saved bundle; it stays -1 when the view was created without
     * saved state.
     */
    protected int savedDataCount = -1;

    /**
     * Id of the last regular article in the list. It is updated only by load-more, and set to -1
     * when no such article exists or its id is null.
     */
    protected long entityId;

    /**
     * Blocks overlapping requests: loadData clears it and returns early while it is false, and
     * ArticleListTask.onApiFinished sets it back to true.
     */
    protected boolean canLoad = true;

    public BaseArticleListFragment() {
    }

    /**
     * Called from onCreateView before the listeners are set; it is protected and not final, so a
     * subclass can override it to leave pull-down off.
     */
    protected void enablePullDown() {
        listView.setPullDown(true);
    }

    /**
     * Builds a new list from the raw entries. Regular entries are kept as the same objects after
     * their content is parsed into carPKEntity. Type-64 card entries are replaced by a new entity
     * that carries the parsed card. They are dropped when the card fails to parse, has no items or
     * has a section type other than 1, 2 or 4. A null or empty input gives an empty list, not
     * null.
     */
    protected List<ArticleListEntity> expandCardItems(List<ArticleListEntity> articleList) {

        List<ArticleListEntity> artList = new ArrayList<>();
        if(!MiscUtils.isEmptyCollection(articleList)){
            for(ArticleListEntity al : articleList){
                if(al.getType() == 64){// 卡片新闻
                    // The section type picks the parser: 1 uses parseToutiaoCard, 2 uses
                    // parseVideoCard and 4 uses parseCommunityCard. Any other value matches no
                    // case and adds nothing.
                    switch(CardNewsUtils.parseSectionType(al)){
                    case 1 :
                        ToutiaoCardNews cardNews = CardNewsUtils.parseToutiaoCard(al);
                        if(cardNews != null
                                && MiscUtils.isNotEmptyCollection(cardNews.itemList)){
                            cardNews.articleItemList = new ArrayList<>();
                            for(int i = 0; i < cardNews.itemList.size(); i++){
                                // Each child item becomes an ArticleListEntity through
                                // AbstractArticleListApi.convert, with -1000 as the second
                                // argument; every card kind uses this same value.
                                cardNews.articleItemList.add(AbstractArticleListApi.convert(cardNews.itemList.get(i), -1000L));
                            }
                            // The new entity copies only the id, publish time, title and content
                            // from the raw entry. It keeps type 64, so onItemClick and the cursor
                            // scan in loadData both still skip it.
                            ArticleListEntity entity = new ArticleListEntity();
                            entity.setArticleId(al.getArticleId());
                            entity.setPublishTime(al.getPublishTime());
                            entity.setType(64);
                            entity.setTitle(al.getTitle());
                            entity.setContent(al.getContent());
                            entity.setToutiaoCardNews(cardNews);
                            artList.add(entity);
                        }
                        break;
                    case 2 :
                        VideoCardNews videoCardNews = CardNewsUtils.parseVideoCard(al);
                        if(videoCardNews != null
                                && MiscUtils.isNotEmptyCollection(videoCardNews.itemList)
                                && videoCardNews.itemList.size()>=1){
                            videoCardNews.articleItemList = new ArrayList<>();
                            for(int i=0;i<videoCardNews.itemList.size();i++){
                                videoCardNews.articleItemList.add(AbstractArticleListApi.convert(videoCardNews.itemList.get(i),-1000L));
                            }
                            ArticleListEntity entity = new ArticleListEntity();
                            entity.setArticleId(al.getArticleId());
                            entity.setPublishTime(al.getPublishTime());
                            entity.setType(64);
                            entity.setTitle(al.getTitle());
                            entity.setContent(al.getContent());
                            entity.setVideoCardNews(videoCardNews);
                            artList.add(entity);
                        }
                        break;

                    case 4 :
                        CommunityCardNews communityCard = CardNewsUtils.parseCommunityCard(al);
                        if(communityCard != null && MiscUtils.isNotEmptyCollection(communityCard.itemList)){
                            // Community cards are also dropped when extraData is empty, even if
                            // they have items.
                            if (MiscUtils.isNotEmpty(communityCard.extraData)) {
                                communityCard.articleItemList = new ArrayList<>();
                                for(int i = 0; i < communityCard.itemList.size(); i++){
                                    communityCard.articleItemList.add(AbstractArticleListApi.convert(communityCard.itemList.get(i), -1000L));
                                }
                                ArticleListEntity entity = new ArticleListEntity();
                                entity.setArticleId(al.getArticleId());
                                entity.setPublishTime(al.getPublishTime());
                                entity.setType(64);
                                entity.setTitle(al.getTitle());
                                entity.setContent(al.getContent());
                                entity.setCommunityCardNews(communityCard);
                                artList.add(entity);
                            }
                        }
                        break;
                    }
                }else{
                    // Non-card entries are not copied; only their carPKEntity field is filled from
                    // their own content.
                    al.carPKEntity = CarPKEntity.parseEntity(al.getContent());
                    artList.add(al);
                }
            }
        }

        return artList;
    }

    /**
     * Records any saved state first, so the first finished load can restore the scroll position.
     * It then inflates the page, wires up the list and adds an optional header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isRestoringState = true;
            savedDataCount = savedInstanceState.getInt("list_data_count");
            savedListState = savedInstanceState.getParcelable("list_state");
        }

        // Cloning the inflater with a ContextThemeWrapper applies R.style.app_theme_day to this
        // layout, whatever theme the activity uses.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.app_theme_day));
        View root = inflater.inflate(R.layout.toutiao__news_page_fragment, null);

        articleList = new ArrayList<>();

        listView = (CommonPullToRefreshListView) root
                .findViewById(R.id.articleList);
        enablePullDown();
        listView.setListeners(this, this, this, this);
        // Item clicks are taken from the inner ListView, so positions include header views;
        // onItemClick subtracts them.
        listView.getListView().setOnItemClickListener(this);
        listView.setEmptyImageResID(R.drawable.toutiao__empty_icon);
        listView.setEmptyTextInfo("数据不见了，请稍后重试");
        // getHeaderView may return null, and then no header is added.
        View headerView = getHeaderView();
        if(headerView != null){
            listView.addHeaderView(headerView);
        }

        collectInfoView = root.findViewById(R.id.collect_info);
        // 长按 测试
        if(UserConfig.isArticleFunctionForTest()){
            listView.getListView().setOnItemLongClickListener(new NewsItemLongClickListener(this));
        }

        return root;
    }

    /**
     * 具体的View由子类实现
     */
    protected abstract View getHeaderView();

    /**
     * Shows a two-item dialog. The second label and the toRecommend flag passed to
     * NewsItemDialogListener depend on recommendHot: a value of 1 gives toRecommend false
     * ("cancel"), and any other value, such as 0, gives true.
     */
    final void showRecommendDialog(final ArticleListEntity articleListEntity) {
        final boolean toRecommend = articleListEntity.getRecommendHot() != 1;
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).
                setItems(new String[]{
                        "编辑缩略图",
                        (toRecommend ? "设为推荐" : "取消推荐")
                },new NewsItemDialogListener(this,articleListEntity,toRecommend)).setCancelable(true).create();

        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a comment count that was set while another screen was in front.
        applyPendingCommentCount();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter count and the ListView's own state under the same keys that
        // onCreateView reads back.
        outState.putInt("list_data_count", listAdapter.getCount());
        outState.putParcelable("list_state", listView.getListView().onSaveInstanceState());
    }

    /**
     * Returns early until an adapter exists. Only the first entry with a matching id gets the
     * count, and the pending pair is cleared only then, so an id that is not in this list stays
     * pending for the next resume. The adapter is notified even when nothing matched.
     */
    private void applyPendingCommentCount() {
        if (listAdapter == null) {
            return;
        }

        // The id must be positive and the count zero or more. Once consumed, both are -1, which
        // fails this check.
        if (pendingCommentArticleId > 0 && pendingCommentCount >= 0 && MiscUtils.isNotEmptyCollection(articleList)) {
            for (ArticleListEntity entity : articleList) {
                if (entity.getArticleId() == pendingCommentArticleId) {
                    entity.setCommentCount(pendingCommentCount);
                    pendingCommentArticleId = -1;
                    pendingCommentCount = -1;
                    break;
                }
            }
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Turns the ListView position into an index in articleList by removing the header count.
        // For example, with one header, position 3 is index 2, and tapping the header gives -1,
        // which the range check ignores.
        int positionInList = position - listView.getListView().getHeaderViewsCount();
        if(!(positionInList < 0 || positionInList > articleList.size() - 1) && !MiscUtils.isEmptyCollection(articleList)){
            ArticleListEntity articleEntity = articleList.get(positionInList);
            if(articleEntity.getType() != 64){//如果是卡片新闻，不处理点击事件，由卡片自己实现
                // The remaining fields are read from the adapter at the same index as the entity,
                // so the adapter's data must stay in the same order as articleList.
                long articleId = listAdapter.getArticleIdAt(positionInList);
                int type = listAdapter.getTypeAt(positionInList);
                int commentCount = listAdapter.getCommentCountAt(positionInList);
                String content = listAdapter.getContentAt(positionInList);
                long serialId = 0;
                // A negative article id means the entry is identified by the adapter's id instead.
                // If reading that id fails, the error is printed and serialId stays 0.
                if(articleId < 0) {
                    try {
                        serialId = listAdapter.getIdAt(positionInList);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                Integer labelType = articleEntity.getLabelType();
                ArticleLauncher.openArticle(getContext(), articleEntity.getCategoryId()+"", articleId, type, commentCount, content, serialId, labelType, lastLabelType);

            }
        }
    }

    /**
     * Works out the cursor, then sends one request. Mode 0 (reload) or an empty adapter resets
     * both cursors to -1. Otherwise two scans find the first and last entries that are neither
     * cards (type 64) nor id -1. A refresh uses the first one's id and publish time; a load-more
     * uses the last one's values plus entityId. Example: data [card, A, B, card] with load-more
     * uses B. If every entry is a card, the cursors fall back to -1.
     */
    protected void loadData(boolean isRefresh, int loadMode) {
        if (!canLoad) {
            return;
        }
        // Cleared before anything else, so a second trigger during this request returns at the
        // check above.
        canLoad = false;
        this.isRefresh = isRefresh;
        this.loadMode = loadMode;
        if (loadMode == 0 || listAdapter.getData().size() == 0) {
            lastPublishTime = -1;
            lastArticleId = -1;
        } else {
            int startCardNewsIndex = -1;
            int endCardNewsIndex = -1;
            if(MiscUtils.isNotEmptyCollection(listAdapter.getData())){
                int count = listAdapter.getCount();
                // 逐项检查
                for (int i = 0; i < count; i++) {
                    ArticleListEntity articleEntity = listAdapter.getData().get(i);
                    if(articleEntity.getType() != 64 && articleEntity.getArticleId() != -1){
                        startCardNewsIndex = i;
                        break;
                    }
                }

                for(int i = count - 1; i >= 0; i--){
                    ArticleListEntity articleEntity = listAdapter.getData().get(i);
                    if(articleEntity.getType() != 64 && articleEntity.getArticleId() != -1){
                        endCardNewsIndex = i;
                        break;
                    }
                }
            }

            if(isRefresh){
                if(startCardNewsIndex == -1){
                    lastPublishTime = -1;
                    lastArticleId = -1;
                }else{
                    lastArticleId = listAdapter.getData().get(startCardNewsIndex).getArticleId();
                    lastPublishTime = listAdapter.getData().get(startCardNewsIndex).getPublishTime();
                }
            }else{
                if(endCardNewsIndex == -1){
                    // entityId changes only on load-more; a refresh keeps the previous value.
                    entityId = -1L;
                    lastPublishTime = -1;
                    lastArticleId = -1;
                }else{
                    lastArticleId = listAdapter.getData().get(endCardNewsIndex).getArticleId();
                    lastPublishTime = listAdapter.getData().get(endCardNewsIndex).getPublishTime();
                    entityId = toLongOrDefault( listAdapter.getData().get(endCardNewsIndex).getId());
                }
            }
        }
        sendRequest();
    }

    /**
     * Maps a null id to -1, the same "none" value the cursors use.
     */
    private long toLongOrDefault(Long value) {
        return value == null ? -1 : value;
    }

    /**
     * Static and bound to the fragment through ContextApiCallback, reached with get(). Each
     * callback that touches views first checks isDestroyed.
     */
    private static class ArticleListTask extends ContextApiCallback<BaseArticleListFragment, List<ArticleListEntity>> {

        public ArticleListTask(BaseArticleListFragment o) {
            super(o);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            if (!get().isDestroyed()) {
                get().collectInfoView.setVisibility(View.GONE);
                // A reload (mode 0) clears the adapter data when the request starts, so the old
                // entries disappear while the new ones load.
                if (get().loadMode == 0) {
                    get().listAdapter.getData().clear();
                    get().listAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return get().request();
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> articleList) {
            if (!get().isDestroyed()) {
                // If onDataReceived returns false, the method stops here without finishing the
                // refresh widget.
                if (!get().onDataReceived(articleList)) {
                    return;
                }
                if (get().collectInfoView.getVisibility() == View.VISIBLE) {
                    get().listView.showListView();
                } else {
                    // Mode 1 finishes as a pull-down; modes 0 and 2 both finish as load-more.
                    CommonPullToRefreshListView.RefreshType refreshType = get().loadMode == 1 ?
                            CommonPullToRefreshListView.RefreshType.PULL_DOWN :
                            CommonPullToRefreshListView.RefreshType.LOAD_MORE;
                    get().listView.finishRefresh(CommonPullToRefreshListView.FinishType.SUCCESS, refreshType, articleList);
                }
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (!get().isDestroyed()) {
                    // A failure uses the same mode-to-refresh-type mapping as success, but passes
                    // null data.
                    CommonPullToRefreshListView.RefreshType refreshType = get().loadMode == 1 ?
                            CommonPullToRefreshListView.RefreshType.PULL_DOWN :
                            CommonPullToRefreshListView.RefreshType.LOAD_MORE;
                    get().listView.finishRefresh(CommonPullToRefreshListView.FinishType.FAILURE, refreshType, null);
            }
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            get().canLoad = true;
            if (!get().isDestroyed()) {
                // The saved scroll position is applied once, after the first request that finishes
                // after the view was recreated.
                if (get().isRestoringState) {
                    get().isRestoringState = false;
                    get().listView.getListView().onRestoreInstanceState(get().savedListState);
                }
                // Runs after canLoad is reset, so this pull-down load passes the check in
                // loadData.
                if (get().hasPendingLoadMore) {
                    get().loadData(true, 1);
                }
                get().canLoad = true;
            }
        }
    }

    private void sendRequest() {
        // Each load gets a new task; the task's callbacks read the fragment's loadMode and flags
        // as loadData left them.
        ApiExecutor.execute(new ArticleListTask(this));
    }

    /**
     * Called from ArticleListTask.request after loadData has set the cursor fields.
     */
    protected abstract List<ArticleListEntity> request() throws Exception;

    /**
     * Returning false skips the refresh-widget update in the task's onApiSuccess.
     */
    protected abstract boolean onDataReceived(List<ArticleListEntity> articleList);

    @Override
    public void onRetry() {
        // Retry always reloads from scratch (mode 0) but keeps the last refresh flag.
        loadData(isRefresh, 0);
    }

    @Override
    public void onPullDown() {
        // Pull-down uses mode 1 and load-more uses mode 2, as the loadMode field comment
        // describes.
        loadData(true, 1);
    }

    @Override
    public void onLoadMore() {
        loadData(false, 2);
    }

    @Override
    public ListDataAdapter createAdapter() {
        // The list's adapter is whatever the subclass's createPlaceholderView returns.
        return createPlaceholderView();
    }

    protected abstract ListDataAdapter createPlaceholderView();

    @Override
    public String getStatName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the network-error view reloads from scratch as a non-refresh load.
        if (id == R.id.net_error_view) {
            loadData(false, 0);
        }
    }

}

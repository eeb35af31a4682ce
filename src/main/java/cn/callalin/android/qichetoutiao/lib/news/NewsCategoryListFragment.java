/*
 * A news category list that takes its articles from a local cache first, switches to the network
 * once the cache runs dry, and slips one ad article into each loaded batch. request picks the
 * source and sets isLoading, and onDataReceived then reads that flag to decide between clearing
 * the list, inserting an ad, flagging a pending load, or restarting the load from the network.
 * adPending, refreshLoadCount, loadMoreCount and adInterval together decide when the next ad may
 * be inserted. Category -1 also gets a banner ad header, with optional shortcut entries, and
 * per-rank click events.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.NewsListAdManager;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.view.indicator.LabelTitleIndicator;
import cn.callalin.android.ui.adapter.ListDataAdapter;

import java.lang.reflect.Method;
import java.util.List;

public class NewsCategoryListFragment extends BaseArticleListFragment {

    AdView adView;
    /**
     * adPending means the next non-empty batch should get an ad article; needsCleanUp is the
     * server's clean-up flag from the latest network fetch.
     */
    private boolean adPending, needsCleanUp;
    private int refreshLoadCount;
    private int loadMoreCount;
    /**
     * Set after the first cache batch arrives, so later cache reads continue after entityId
     * instead of starting from the top again.
     */
    private boolean cacheLoaded = false;
    /**
     * Number of loads to count after an ad is placed before another may be placed.
     */
    private int adInterval;

    public static NewsCategoryListFragment newInstance(long categoryId, String categoryName) {
        NewsCategoryListFragment fragment = new NewsCategoryListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected View getHeaderView() {
        // categoryId is assigned here, and every later method that reads it depends on this
        // running first.
        categoryId = getArguments().getLong("category_id", Long.MIN_VALUE);
        if (categoryId == -1) {
            return createAdView(100);
        }
        return null;
    }

    @Override
    protected ListDataAdapter createPlaceholderView() {
        listAdapter = new ArticleListAdapter(articleList, true, null);
        return listAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before calling super so that cache mode, a pending ad and the interval are
        // already in place for any setup the base class runs.
        hasMore = true;
        adPending = true;
        adInterval = 1;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPullDown() {
        super.onPullDown();
        // 清空广告
        NewsListAdManager.getInstance().clearAds(categoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // 清空广告
        NewsListAdManager.getInstance().clearAds(categoryId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The list's header views take the first positions, so they are subtracted to get the
        // article's rank.
        reportRankClick(position - listView.getListView().getHeaderViewsCount());
    }

    private void reportRankClick(int position) {
        // Ranks are 0-based, so a click on position 7 falls into the second bucket.
        if (categoryId == -1) {
            if (position < 5) {
                EventUtils.onEvent("新闻－新闻浏览排序（1-5）");
            } else if (position < 10) {
                EventUtils.onEvent("新闻－新闻浏览排序（6-10）");
            } else if (position < 15) {
                EventUtils.onEvent("新闻－新闻浏览排序（11-15）");
            } else if (position < 20) {
                EventUtils.onEvent("新闻－新闻浏览排序（15-20）");
            } else if (position < 30) {
                EventUtils.onEvent("新闻－新闻浏览排序（21-30）");
            } else if (position < 40) {
                EventUtils.onEvent("新闻－新闻浏览排序（31-40）");
            } else if (position < 50) {
                EventUtils.onEvent("新闻－新闻浏览排序（41-50）");
            } else {
                EventUtils.onEvent("新闻－新闻浏览排序（50以上）");
            }
        }
    }

    @Override
    protected List<ArticleListEntity> request() throws Exception {
        List<ArticleListEntity> result;
        // Network mode applies once the cache is used up (hasMore false) or on a refresh.
        // isLoading marks it for onDataReceived.
        if (!hasMore || isRefresh) {
            isLoading = true;
            result = fetchFromNetwork();
        } else {
            isLoading = false;
            if (isRestoringState) {
                // When state is being restored, the same number of cached items as before is
                // reloaded so that the list keeps its length.
                result = ArticleManager.getInstance().loadCachedArticles(categoryId, savedDataCount);
            } else if (cacheLoaded && !MiscUtils.isEmpty(articleList)) {
                result = ArticleManager.getInstance().loadCachedArticlesAfter(categoryId, entityId, 10);
            } else {
                result = ArticleManager.getInstance().loadCachedArticles(categoryId, 10);
            }
        }
        return expandCardItems(result);
    }

    private List<ArticleListEntity> fetchFromNetwork() throws InternalException, ApiException, HttpException {
        ArticleListApi api = new ArticleListApi();
        List<ArticleListEntity> result = api.get(lastPublishTime, categoryId, lastArticleId, isRefresh);
        needsCleanUp = api.isCleanUp();
        return result;
    }

    @Override
    protected boolean onDataReceived(List<ArticleListEntity> data) {
        // Only a network result can carry the clean-up flag; the list and this category's ads are
        // then cleared before the new data is added.
        if (isLoading && needsCleanUp) {
            articleList.clear();
            NewsListAdManager.getInstance().clearAds(categoryId);
        }
        if (MiscUtils.isNotEmptyCollection(data)) {
            insertCachedArticle(data);
            if (isLoading) {
                if (hasPendingLoadMore) {
                    hasPendingLoadMore = false;
                }
            } else {
                // Cache path: the per-category timestamp records when the cache was last read, and
                // 0 is used when none exists.
                long lastLoadTime = MiscUtils.getPrefLong("toutiao_news_category", "refresh_interval" + categoryId, 0);
                // 30 * 60 * 1000 = 1,800,000 ms. With no stored time the difference is the whole
                // current epoch time, so the first cache read in loadMode 0 always sets a pending
                // load.
                if (System.currentTimeMillis() - lastLoadTime > 30 * 60 * 1000 && loadMode == 0) {
                    hasPendingLoadMore = true;
                }
                cacheLoaded = true;
                MiscUtils.putPrefLong("toutiao_news_category", "refresh_interval" + categoryId, System.currentTimeMillis());
            }
        } else {
            // An empty cache batch means the cache is used up: hasMore turns false, and the load
            // is started again so that request fetches from the network. Returning false here
            // skips updateAdCounter and the isLoading reset. loadMode values other than 0 and 2
            // fall through to the normal end.
            if (!isLoading) {
                // 缓存已读完，改为从网络加载
                hasMore = false;
                if (loadMode == 0) {
                    canLoad = true;
                    loadData(true, 0);
                    return false;
                } else if (loadMode == 2) {
                    canLoad = true;
                    loadData(false, 2);
                    return false;
                }
            } else if (hasPendingLoadMore) {
                hasPendingLoadMore = false;
            }
        }
        updateAdCounter();
        isLoading = false;
        return true;
    }

    final void openUrl(String url) {
        // The application must be a CallalinApplication. Without a UrlHandler the url is dropped.
        UrlHandler urlHandler = ((CallalinApplication) getActivity().getApplication()).getUrlHandler();
        if (urlHandler != null) {
            urlHandler.handleUrl(url);
        }
    }

    /**
     * Class.forName never returns null, so the result is true only when the module's class can be
     * found.
     */
    private boolean isPeccancyAvailable() {
        boolean ok = false;
        try {
            ok = Class.forName("cn.callalin.peccancy.manager.Peccancy") != null;
        } catch (Exception e) {
            // ignore
        }
        return ok;
    }

    /**
     * 通过反射启动违章查询模块
     */
    final void startPeccancy() {
        // Calls a no-argument static method by reflection. If the class or method is missing, or
        // the call throws, the user gets a "not supported" toast instead.
        try {
            Method method = Class.forName("cn.callalin.peccancy.manager.Peccancy").getMethod("startPeccancy");
            method.invoke(null);

        } catch (Exception e) {
            DialogHelper.showToast("暂不支持~");
        }
    }

    private void bindHomeEntries(View adViewContainer) {
        // The entry layout must contain all five ids, or the listener calls below will fail with a
        // NullPointerException.
        View homeCarRanking = adViewContainer.findViewById(R.id.toutiao__home_car_ranking);
        View homeNewCar = adViewContainer.findViewById(R.id.toutiao__home_new_car);
        View homeSelectCar = adViewContainer.findViewById(R.id.toutiao__home_select_car);
        View homeSale = adViewContainer.findViewById(R.id.toutiao__home_sale);
        View homeWeizhang = adViewContainer.findViewById(R.id.toutiao__home_weizhang);

        if (isPeccancyAvailable()) {
            homeWeizhang.setVisibility(View.VISIBLE);
        } else {
            homeWeizhang.setVisibility(View.GONE);
        }

        // One shared listener serves all five entries and tells them apart by view id.
        HomeEntryClickListener homeEntryClickListener = new HomeEntryClickListener(this);

        homeCarRanking.setOnClickListener(homeEntryClickListener);
        homeNewCar.setOnClickListener(homeEntryClickListener);
        homeSelectCar.setOnClickListener(homeEntryClickListener);
        homeSale.setOnClickListener(homeEntryClickListener);
        homeWeizhang.setOnClickListener(homeEntryClickListener);
    }

    private View createAdView(int adId) {
        AdOptions.Builder builder = new AdOptions.Builder(adId);

        adView = new AdView(getActivity());
        adView.setForeverLoop(true);
        adView.setDotLayoutMargins(0, 0, 11, 4);
        adView.setRequestNotIntercept(false);

        LabelTitleIndicator indicator = new LabelTitleIndicator(getActivity());
        indicator.getTitleTextView().setPadding(
                getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding),
                indicator.getTitleTextView().getPaddingTop(),
                indicator.getTitleTextView().getPaddingRight(),
                indicator.getTitleTextView().getPaddingBottom()
        );
        adView.setBannerAdIndicator(indicator);

        // Both stay null when the shortcut entries are off; AdLoadListener then gets a null
        // spacing view.
        View adViewContainer = null;
        View adViewSpacing = null;
        boolean showHomePageCar = getResources().getBoolean(R.bool.show_home_page_car);
        if (showHomePageCar) {
            adViewContainer = View.inflate(getContext(), R.layout.toutiao__news_home_car_entry, null);
            adViewSpacing = adViewContainer.findViewById(R.id.toutiao__home_adview_spacing);
            // The spacing stays hidden until AdLoadListener reports a non-empty ad load.
            adViewSpacing.setVisibility(View.GONE);
            ViewGroup adViewHolder = (ViewGroup) adViewContainer.findViewById(R.id.toutiao__home_adview_container);
            adViewHolder.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            bindHomeEntries(adViewContainer);
        } else {
            // The bare ad view becomes the list header itself, so it needs list-level layout
            // params.
            adView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        builder.setMaxDataLoadingTimeMs(5000);
        builder.setAdDotNormalColor(getResources().getColor(R.color.toutiao__banner_ad_dot_normal));
        builder.setAdDotSelectedColor(getResources().getColor(R.color.toutiao__banner_ad_dot_focused));
        builder.setAdDotSizeInDp(7);
        builder.setAdItemScrollDurationMs(1000);

        AdManager.getInstance().loadAd(adView, builder.build(), new AdLoadListener(this, adViewSpacing));
        // With the entries on, the inflated container holding the ad view is returned; otherwise
        // the ad view alone is.
        return !showHomePageCar || adViewContainer == null ? adView : adViewContainer;
    }

    private void insertCachedArticle(List<ArticleListEntity> articleListEntityList) {
        if (!MiscUtils.isEmpty(articleListEntityList) && adPending) {
            // The position falls in the second half of the batch: with 10 items, 10 / 2 = 5 plus
            // random() * 10 / 2.0 in [0, 5) gives 5 to 9 once cast to int. With 1 item it is 0.
            int pos = (int) (articleListEntityList.size() / 2 + Math.random() * articleListEntityList.size() / 2.0);
            pos = Math.max(0, pos);
            pos = Math.min(articleListEntityList.size() - 1, pos);
            // The ad takes the publish time of the item just before its slot, or of the first item
            // when the slot is 0.
            long publishTime = pos == 0 ? articleListEntityList.get(0).getPublishTime() : articleListEntityList.get(pos - 1).getPublishTime();
            ArticleListEntity articleListEntity = NewsListAdManager.getInstance().getAdArticle(categoryId, publishTime);
            if (articleListEntity != null) {
                articleListEntityList.add(pos, articleListEntity);
                // If the manager returns no ad article, adPending stays true and the next batch
                // tries again.
                adPending = false;
            }
        }
    }

    private void updateAdCounter() {
        // Loads are counted only after an ad has been placed. Refresh and load-more loads use
        // separate counters, and either one reaching the interval re-arms the ad.
        if (!this.adPending) {
            if (isRefresh) {
                ++this.refreshLoadCount;
            } else {
                ++this.loadMoreCount;
            }

        }
        // With adInterval 1, the load that places an ad brings a counter to 1 at once, so
        // adPending is true again for the next batch.
        if (this.refreshLoadCount >= this.adInterval || this.loadMoreCount >= this.adInterval) {
            this.adPending = true;
            this.refreshLoadCount = 0;
            this.loadMoreCount = 0;
        }
    }

    @Override
    public String getStatName() {
        // A missing category_name yields the text "null" in front of the suffix.
        return getArguments().getString("category_name") + "页面";
    }
}

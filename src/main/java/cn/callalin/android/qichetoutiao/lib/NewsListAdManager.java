package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoader;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ads shown as rows of the news lists (ad space 555). Each list takes the loaded ads in turn;
 * an ad row has the negative of the ad's id as its article id and the ad's id as its row id.
 */
public class NewsListAdManager {
    static final int LIST_AD_ID = 555;
    private static NewsListAdManager instance;

    private List<AdItemHandler> adItemHandlers = new ArrayList<>();
    /** per list (category id): how many ads it has taken */
    private final Map<Long, Integer> taken = new HashMap<>();

    private NewsListAdManager() {
    }

    public static synchronized NewsListAdManager getInstance() {
        if (instance == null) {
            instance = new NewsListAdManager();
        }
        return instance;
    }

    /**
     * Loads the list ads (the news home calls this when it opens).
     */
    public void initAdvert() {
        AdLoader.loadDataAsync(0, new AdOptions.Builder(LIST_AD_ID).build(), null,
                new DataLoadListener(new AdLoadListener(this)));
    }

    /**
     * Drops the ads (the news home closed).
     */
    public synchronized void releaseAdvert() {
        adItemHandlers = new ArrayList<>();
        taken.clear();
    }

    public synchronized void setAdItemHandlers(List<AdItemHandler> adItemHandlers) {
        this.adItemHandlers = new ArrayList<>(adItemHandlers);
    }

    /**
     * Lets the list start again from the first ad (after a refresh, or when it closes).
     */
    public synchronized void clearAds(long categoryId) {
        taken.remove(categoryId);
    }

    /**
     * The list's next ad as a row published at publishTime, null when there are no ads.
     */
    public synchronized ArticleListEntity getAdArticle(long categoryId, long publishTime) {
        if (MiscUtils.isEmptyCollection(adItemHandlers)) {
            return null;
        }
        Integer count = taken.get(categoryId);
        int index = count == null ? 0 : count;
        taken.put(categoryId, index + 1);
        AdItem item = adItemHandlers.get(index % adItemHandlers.size()).getAdItem();
        ArticleListEntity entity = new ArticleListEntity();
        entity.setId(item.getAdvertId());
        entity.setArticleId(-item.getAdvertId());
        entity.setCategoryId(categoryId);
        entity.setTitle(item.getTitle());
        entity.setSource(item.getContent());
        entity.setThumbnails(item.getImageUrl());
        entity.setPublishTime(publishTime);
        entity.setType(1);
        entity.setDisplayType(MiscUtils.isEmpty(item.getImageUrl()) ? 0 : 1);
        entity.setRecommendHot(3);
        return entity;
    }

    /**
     * Opens the ad with this id (an ad row was tapped) through the app's URL handler.
     */
    public void openAd(long advertId) {
        AdItem found = null;
        synchronized (this) {
            for (AdItemHandler handler : adItemHandlers) {
                if (handler.getAdItem().getAdvertId() == advertId) {
                    found = handler.getAdItem();
                }
            }
        }
        if (found == null || MiscUtils.isEmpty(found.getClickUrl())) {
            return;
        }
        UrlHandler urlHandler = ((CallalinApplication) ActivityTracker.getContext()).getUrlHandler();
        if (urlHandler == null || !urlHandler.handleUrl(found.getClickUrl())) {
            MiscUtils.showWebPage(ActivityTracker.getCurrentContext(), found.getClickUrl());
        }
    }

    /**
     * Turns the loaded ad space into the handlers the data listener takes.
     */
    private static class DataLoadListener implements cn.callalin.android.sdk.advert.ad.AdLoadListener {
        private final AdDataListener listener;

        DataLoadListener(AdDataListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoaded(Ad ad) {
            List<AdItemHandler> handlers = new ArrayList<>();
            if (ad != null && ad.getList() != null) {
                for (AdItem item : ad.getList()) {
                    handlers.add(new AdItemHandler(item));
                }
            }
            listener.onAdLoaded(handlers);
        }

        @Override
        public void onFailure(Exception e) {
            listener.onReceiveError(e);
        }
    }
}

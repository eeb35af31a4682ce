/*
 * Loads an ad placement's item list, either from a local database cache or from the network,
 * filters and validates its items, and reports the outcome through an event bus and an optional
 * listener. loadDataAsync runs the work on a TaskManager thread and passes the result of
 * loadAdSync to bus events and UI-thread callbacks. loadAdSync picks the cached entity or asks
 * requestAdvert for a fresh one, stores new data through persistAd, and then prunes items. A
 * reference-counted map of Lock objects, keyed by ad id, is the shared state between concurrent
 * async calls.
 */
package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.api.AdApi;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdLoadFail;
import cn.callalin.android.sdk.advert.event.target.EventAdLoaded;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.exception.ImageLoadFailException;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.TaskManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

public class AdLoader {


    /**
     * Maps each ad id to the Lock that in-flight loads for that id share. An entry lives while its
     * count is above zero.
     */
    final static HashMap<Integer, Lock> requestLock = new HashMap<Integer, Lock>();

    /**
     * Returns at once; the load and every callback happen later. The bus event is fired on the
     * worker thread, while listener methods are posted to the UI thread.
     */
    public static void loadDataAsync(final int adViewInnerId, final AdOptions options, final AdOptions.AdItemFilterProvider provider, final AdLoadListener listener) {
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final int adId = options.getAdId();
                // The map and every Lock count are changed only under the requestLock monitor.
                // Raising the count here, before taking the per-id lock, keeps the entry from
                // being removed by a finishing call, so later calls for this id share the same Lock.
                final Lock lock;
                synchronized (requestLock) {
                    if (requestLock.get(adId) == null) {
                        requestLock.put(adId, new Lock());
                    }
                    lock = requestLock.get(adId);
                    lock.increaseAndGet();
                }
                // Holding the per-id lock serializes loads of the same id. loadAdSync is also a
                // synchronized static method, so its body runs for only one load at a time across
                // all ids.
                synchronized (lock) {
                    // The start time is taken after the per-id lock is acquired, so the logged
                    // duration leaves out any time spent waiting for an earlier load of the same
                    // id.
                    long start = System.currentTimeMillis();
                    int count = 0;
                    try {
                        AdReqResult result = loadAdSync(options, provider);
                        final Ad ad = result.getAd();
                        EventBusFactory.getBus().fireEvent(new EventAdLoaded(ad, adViewInnerId, options, result.isFromDb()));
                        if (listener != null) {
                            ActivityTracker.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLoaded(ad);
                                }
                            });
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        EventBusFactory.getInstance().getEventBus().fireEvent(new EventAdLoadFail(adViewInnerId, e));
                        AdLogger.d("Fire ad load fail exception :" + e);
                        if (listener != null) {
                            ActivityTracker.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure(e);
                                }
                            });
                        }
                    } finally {
                        synchronized (requestLock) {
                            // This decrement pairs with the increment made before the lock was
                            // taken. When the count reaches zero, no other call holds this Lock,
                            // so the entry is dropped and the map does not grow with every id ever
                            // loaded.
                            count = requestLock.get(adId).decreaseAndGet();
                            if (count <= 0) {
                                requestLock.remove(adId);
                                AdLogger.d("Remove " + adId + " lock.");
                            }
                            AdLogger.d("Finish " + adId + " ,count:" + count + "(" + (System.currentTimeMillis() - start) + "ms)");
                        }
                    }
                }
            }
        });
    }

    /**
     * Throws AdListNotFoundException when no items remain. It throws ImageLoadFailException when a
     * kept item has an image with zero width or height, and AdJsonParseException when fresh
     * network data cannot be parsed.
     */
    synchronized static AdReqResult loadAdSync(AdOptions options, AdOptions.AdItemFilterProvider provider) throws Exception {
        final int adId = options.getAdId();
        /** statistics */
        AdvertUtils.statisticsEvent("开始请求广告", 0);
        AdvertUtils.statisticsEvent("开始请求广告", adId);
        /** statistics */
        AdLogger.i("Loading ad " + options.getAdId());
        // Removes every expired row in the database, not only rows for this id. The id is used
        // only in the log message.
        deleteExpireData(adId);
        AdvertEntity advertEntity = AdvertDbUtils.getAdvertEntity(adId, false);
        boolean needNetRequest = false;
        if (advertEntity == null) {
            AdLogger.i("Have no ad cache at local.ID:" + adId);
            needNetRequest = true;
        }
        // A checkTime of 0 or below makes this test true on every call, which forces a network
        // request each time.
        if (advertEntity != null && System.currentTimeMillis() > advertEntity.getCheckTime()) {
            //过期了
            /** statistics */
            AdvertUtils.statisticsEvent("数据过期", adId);
            /** statistics */
            AdLogger.i("DB ad of " + adId + " expired");
            needNetRequest = true;
        } else {
            if (advertEntity != null) {
                AdLogger.i("Ad " + adId + " cache not expire.");
            }
        }

        Ad ad = null;
        try {
            ad = new Ad(advertEntity);
        } catch (AdJsonParseException e) {
            // A cached entity that cannot be parsed counts the same as a missing one: the network
            // is tried.
            needNetRequest = true;
        }
        if (needNetRequest) {
            AdLogger.i("Try to fetch ad " + adId + " by net");
            // When this returns null, ad keeps whatever was built from the local entity above. A
            // stale cache can therefore still be served, but it is reported with isFromDb false
            // because needNetRequest stays true.
            AdvertEntity netAdvertEntity = requestAdvert(adId, options);
            if (netAdvertEntity != null) {
                AdLogger.i("Request ad success");
                try {
                    ad = new Ad(netAdvertEntity);
                    if (AdManager.isLogEnable() && MiscUtils.isEmptyCollection(ad.getList())) {
                        DialogHelper.showToast("广告位" + adId + "，服务器返回空列表(测试模式可见)");
                    }
                    // The data is saved only after it parses into an Ad, so entries that cannot be
                    // parsed are never written to the cache.
                    persistAd(adId, netAdvertEntity);
                } catch (AdJsonParseException e) {
                    throw new AdJsonParseException("Fail to parse new data from server,please contact with server developer about "
                            + Ad.class.getName() + "'s " + "json format.", e);
                }
            } else {
                AdLogger.i("Request ad fail");
            }
        } else {
            /** statistics */
            AdvertUtils.statisticsEvent("使用数据库数据", adId);
            AdLogger.i("Ad not updated,use local cached ad.");
        }
        if (ad == null || MiscUtils.isEmptyCollection(ad.getList())) {
            /** statistics */
            AdvertUtils.statisticsEvent("广告是空列表", adId);
            throw new AdListNotFoundException();
        }
        AdLogger.i("---------Begin process ad items-----------");
        //将符合设置过滤规则的过滤掉
        for (int i = 0; i < ad.getList().size(); i++) {
            AdItem adItem = ad.getList().get(i);
            boolean removeResult = false;
            // An item is removed as soon as any filter returns true, and the remaining filters are
            // skipped for it.
            if (provider != null && MiscUtils.isNotEmptyCollection(provider.getFilters())) {
                for (AdOptions.AdItemFilter filter : provider.getFilters()) {
                    removeResult = filter.doFilter(adItem);
                    if (removeResult) {
                        break;
                    }
                }
            }
            if (removeResult) {
                //移除被过滤的广告，必要时预加载其图片
                ad.getList().remove(i);
                AdLogger.i("remove ad item that filtered:" + adItem.getAdvertId());
                i--;
                final String imageUrl = adItem.getImageUrl();
                // The image of a removed item is preloaded in the background only when the URL is
                // not empty and isAdItemTimeValid returns false for the item.
                if (!MiscUtils.isEmpty(imageUrl) && !AdvertUtils.isAdItemTimeValid(adItem)) {
                    TaskManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            AdLogger.d("Preload image：" + imageUrl);
                            AppUtils.getImageLoader().loadImageSync(imageUrl);
                        }
                    });
                }
            } else {
                //从网络上加载图片，以确保得到所有的图片url
                List<AdItemImages> adItemImagesList = adItem.getAllImagesAndSizeFromNet(true);
                if (MiscUtils.isNotEmptyCollection(adItemImagesList)) {
                    AdLogger.i("处理了" + adItemImagesList.size() + "张图片：" + adItemImagesList.toString());
                }
                //每一张图片都必须有实际尺寸
                for (int j = 0; j < adItemImagesList.size(); j++) {
                    final AdItemImages adItemImages2 = adItemImagesList.get(j);
                    if (adItemImages2.getWidth() == 0 || adItemImages2.getHeight() == 0) {
                        throw new ImageLoadFailException("Image width:" + adItemImages2.getWidth() + ","
                                + "height:" + adItemImages2.getHeight() + ",url:" + adItemImages2.getImage());
                    }
                }

                // The filters run a second time after the image data has been fetched, so an item
                // kept by the first pass can still be removed here.
                if (provider != null && MiscUtils.isNotEmptyCollection(provider.getFilters())) {
                    for (AdOptions.AdItemFilter filter : provider.getFilters()) {
                        removeResult = filter.doFilter(adItem);
                        if (removeResult) {
                            break;
                        }
                    }
                }
                if (removeResult) {
                    ad.getList().remove(i);
                    AdLogger.i("Remove ad item filtered:" + adItem.getAdvertId());
                    i--;
                }
            }
        }
        AdLogger.i("---------End process ad items.-----------");
        // Filtering can empty a list that was not empty before, so emptiness is checked again.
        if (MiscUtils.isEmptyCollection(ad.getList())) {
            AdLogger.i("The ad list is empty after filtered.");
            throw new AdListNotFoundException();
        }
        for (AdItem adItem : ad.getList()) {
            if (!needNetRequest) {
                //没有走网络查询时返回的是数据库中的数据，需要手动对SV进行加1
                adItem.sv();
            }
            long showTimeBefore = adItem.getAdShowTime();
            // atv() runs only when the show time is odd. For example, a value of 3 calls it and a
            // value of 4 does not.
            if (showTimeBefore % 2 != 0) {
                adItem.atv();
            }
        }
        // isFromDb is true only when no network request was needed, not merely when the returned
        // data came from the cache.
        return new AdReqResult(!needNetRequest, ad);
    }

    /**
     * Carries the filtered Ad and whether it was served without a network request, from loadAdSync
     * to the event fired in loadDataAsync.
     */
    static class AdReqResult {
        boolean isFromDb;
        private Ad ad;

        public AdReqResult(boolean isFromDb, Ad ad) {
            this.isFromDb = isFromDb;
            this.ad = ad;
        }

        public boolean isFromDb() {
            return isFromDb;
        }

        public void setFromDb(boolean isFromDb) {
            this.isFromDb = isFromDb;
        }

        public Ad getAd() {
            return ad;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }
    }

    /**
     * Serves both as the monitor for one ad id and as the count of calls using it. The count has
     * no synchronization of its own and relies on callers holding the requestLock monitor.
     */
    static class Lock {

        private int size = 0;

        public int increaseAndGet() {
            return ++size;
        }

        public int decreaseAndGet() {
            return --size;
        }

    }

    /**
     * Parses the entity again only to log when its list is empty. Any failure while saving is
     * printed and swallowed, so the load still returns the ad that was already built.
     */
    private static void persistAd(int adId, AdvertEntity netAdvertEntity) {
        try {
            if (netAdvertEntity != null) {
                Ad ad = new Ad(netAdvertEntity);
                if (MiscUtils.isEmptyCollection(ad.getList())) {
                    logEmpty("持久广告数据", adId);
                }
                // Network data is marked as not being a default ad before it is inserted or
                // updated.
                netAdvertEntity.setDefaultAd(false);
                AdvertDbUtils.insertOrUpdateAdvertEntity(netAdvertEntity);
                AdLogger.i("Persist " + adId + " finish");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a banner of error-level lines around the message so that an empty list stands out in
     * the log.
     */
    private static void logEmpty(String where, int adId) {
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
        AdLogger.e("=================" + where + "，发现List是空广告位Id：" + adId + "=========================");
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
        AdLogger.e("==========================================");
    }


    /**
     * 同步下载图片，下载失败时抛出异常
     *
     * @param adItem adItem
     */
    private static void downloadImageSyn(AdItem adItem, String imageUrl) {
        // An empty URL is only logged. A failed download, detected by a null bitmap, becomes an
        // ImageLoadFailException that carries the item's advert id.
        if (MiscUtils.isNotEmpty(imageUrl)) {
            Bitmap bitmap = AdImageLoader.getImageLoader().loadImageSync(imageUrl, AdImageLoader.getDisplayImageOptions());
            if (bitmap == null) {
                throw new ImageLoadFailException(adItem.getAdvertId(), "Fail to load image for AdItem " + adItem.getAdvertId() + ".");
            }
        } else {
            AdLogger.i("Not download image ,Url is empty.");
        }
    }

    private static void deleteExpireData(int adId) {
        int effect = AdvertDbUtils.deleteExpiredData();
        if (effect > 0) {
            AdLogger.i("Delete all ad of " + adId + " that expired,effect " + effect);
        }
    }

    /**
     * Returns null, and does not throw, both when the response reports failure and when any
     * exception occurs while fetching or building the entity.
     */
    private static AdvertEntity requestAdvert(final int adId, AdOptions options) {
        AdLogger.e("TrackUtils: Track  requestAdvert:" + adId);
        /** statistics */
        AdvertUtils.statisticsEvent("请求原始广告数据", adId);
        /** statistics */
        AdApi adApi = new AdApi(options);
        AdvertEntity result;
        try {
            ApiResponse apiResponse = adApi.getAd();
            AdLogger.d(adId + " ApiResponse：" + JSON.toJSONString(apiResponse));
            if (!apiResponse.isSuccess()) {
                return null;
            }
            /** statistics */
            AdvertUtils.statisticsEvent("请求原始广告数据成功", adId);
            /** statistics */
            JSONObject adResult = apiResponse.getJsonObject();
            long now = System.currentTimeMillis();
            // The server sends seconds, which are converted to milliseconds. Multiplying by 1000L
            // makes the product a long, so large values do not overflow int. For example, a
            // cacheTime of 60 becomes 60000.
            long cacheTime = adResult.getIntValue("cacheTime") * 1000L;
            long checkTime = adResult.getIntValue("checkTime") * 1000L;
            long expiredTime = cacheTime;
            // Only positive values become absolute times, for example now + 60000. A value of 0 or
            // below is stored as it is, and such a checkTime marks the entity as due for a refresh
            // on its next load.
            if (cacheTime > 0) {
                expiredTime = cacheTime + now;
            }
            if (checkTime > 0) {
                checkTime = now + checkTime;
            }
            result = new AdvertEntity();
            result.setSpaceId(adId);
            // The whole response JSON object is stored as the advert data, and the Ad is later
            // rebuilt from it.
            result.setAdvertData(JSON.toJSONString(apiResponse.getJsonObject()));
            result.setCheckTime(checkTime);
            result.setCreateTime(now);
            result.setExpiredTime(expiredTime);
        } catch (Exception e) {
            e.printStackTrace();
            /** statistics */
            AdvertUtils.statisticsEvent("请求原始广告失败", adId);
            /** statistics */
            return null;
        }
        // This block only logs. A failure inside it is recorded as a statistics event, but the
        // entity built above is still returned.
        try {
            AdLogger.d(adId + " full ad Json(witch persisted to database)：" + result.getAdvertData());
        } catch (Exception e) {
            e.printStackTrace();
            AdvertUtils.statisticsEvent("请求原始广告失败", adId);
        }
        return result;
    }
}

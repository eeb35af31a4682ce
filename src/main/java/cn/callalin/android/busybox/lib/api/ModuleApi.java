/*
 * Fetches module lists per product, serving the database copy when there is one and otherwise
 * calling the server on the caller's thread. requestJson checks connectivity, signs the URL,
 * performs the GET and lets dispatchResponse unwrap the success/data/message envelope into an
 * ApiCallback. The callbacks parse data through parseModules or parseModule, and parseItems, into
 * ModuleBundle objects, then notify the listener and sync the database. startRefresh runs the same
 * fetches on a new thread with no listener.
 */
package cn.callalin.android.busybox.lib.api;

import cn.callalin.android.busybox.lib.BBConst;
import cn.callalin.android.busybox.lib.util.AppSettings;
import cn.callalin.android.busybox.lib.callback.ListCallbacks;
import cn.callalin.android.busybox.lib.cache.ModuleDatabase;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.busybox.lib.entity.ModuleEntity;
import cn.callalin.android.busybox.lib.model.Badge;
import cn.callalin.android.busybox.lib.model.ModuleBundle;
import cn.callalin.android.core.http.HttpRequester;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UrlSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads modules from the cache or the server and parses the JSON answers.
 */
public class ModuleApi {

    public static Badge getBadge() {
        return ModuleDatabase.getInstance().getBadge();
    }

    /**
     * Each call starts a new thread running RefreshTask, and nothing here stops two refreshes from
     * overlapping; parseModule is synchronized on the class.
     */
    public static void startRefresh() {
        new Thread(new RefreshTask()).start();
    }

    /**
     * Product 3 is the default. A non-empty cache goes to onCache and no request is made. An empty
     * cache triggers a fetch on the calling thread, whose result arrives through onSuccess,
     * onFailure or onStart.
     */
    public static void loadDefaultModules(ListCallbacks.LoadListener listener) {
        List<ModuleBundle> cachedModules = ModuleDatabase.getInstance().loadModels(new long[]{3L});
        if (MiscUtils.isNotEmptyCollection(cachedModules)) {
            if (listener != null) {
                listener.onCache(cachedModules);
            }
        } else {
            fetchDefaultModules(listener);
        }
    }

    /**
     * Applies the same cache-first rule to any product id, but fetches from the product-list
     * endpoint, whose data is an array.
     */
    public static void loadModules(long productId, ListCallbacks.LoadListener listener) {
        List<ModuleBundle> cachedModules = ModuleDatabase.getInstance().loadModels(new long[]{productId});
        if (MiscUtils.isNotEmptyCollection(cachedModules)) {
            if (listener != null) {
                listener.onCache(cachedModules);
            }
        } else {
            fetchModulesByIds(listener, productId);
        }
    }

    /**
     * Builds PRODUCT_URL?productId=3&protocol=3.0&sevenDays=<setting>. The data is one product
     * object, so JsonListCallback parses it with parseModule.
     */
    static void fetchDefaultModules(ListCallbacks.LoadListener listener) {
        StringBuilder builder = new StringBuilder(BBConst.Urls.PRODUCT_URL);
        builder.append("?");
        builder.append("productId=").append(3);
        builder.append("&protocol=").append("3.0");
        builder.append("&sevenDays=").append(String.valueOf(AppSettings.getSevenDays()));
        requestJson(builder.toString(), new JsonListCallback(listener));
    }

    /**
     * Joins the ids with commas and no trailing comma. Ids 4 and 5 give "4,5", one id gives just
     * that id, and no ids leave productIds empty.
     */
    static void fetchModulesByIds(ListCallbacks.LoadListener listener, long ...productIds) {
        String queryIdList = "";
        for (int i = 0; i < productIds.length; ++i) {
            queryIdList += productIds[i];
            if (i < productIds.length - 1) {
                queryIdList += ",";
            }
        }
        StringBuilder builder = new StringBuilder(BBConst.Urls.PRODUCT_LIST_URL);
        builder.append("?");
        builder.append("productIds=").append(queryIdList);
        builder.append("&protocol=").append("3.0");
        requestJson(builder.toString(), new JsonProductCallback(listener));
    }

    /**
     * The item detail response is only logged through LogCallback; nothing is parsed or stored.
     */
    public static void fetchItemDetail(long itemId) {
        StringBuilder builder = new StringBuilder(BBConst.Urls.ITEM_URL);
        builder.append("?");
        builder.append("itemId=").append(itemId);
        requestJson(builder.toString(), new LogCallback());
    }

    /**
     * Expects a JSON array of product objects. Each element is serialized back to text and parsed
     * by parseModule, which appends to the same list.
     */
    static void parseModules(String json, List<ModuleBundle> modules) {
        if (MiscUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray moduleArray = new JSONArray(json);
            if (moduleArray != null) {
                for (int i = 0; i < moduleArray.length(); ++i) {
                    // A non-object element throws here, and the outer catch ends the loop while
                    // keeping the modules added so far. A product without moduleList is only
                    // skipped, because parseModule catches its own error.
                    JSONObject moduleArrayJSONObject = moduleArray.getJSONObject(i);
                    parseModule(moduleArrayJSONObject.toString(), modules);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, so parses from refresh threads and callers run one at a time.
     * Requires a moduleList array: without it, getJSONArray throws and nothing is added.
     */
    static synchronized void parseModule(String json, List<ModuleBundle> modules) {

        if (MiscUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray moduleArray = jsonObject.getJSONArray("moduleList");
            // Product-level fields are read once and copied into every module of this product;
            // missing numbers default to 0.
            int productId = jsonObject.optInt("productId");
            String productName = optStringOrEmpty(jsonObject, "productName");
            int notificationType = jsonObject.optInt("notificationType");
            long refreshRate = jsonObject.optLong("refreshRate");
            if (moduleArray != null) {
                for (int i = 0; i < moduleArray.length(); ++i) {
                    List<ItemEntity> items = new ArrayList<ItemEntity>();
                    JSONObject moduleJSON = moduleArray.getJSONObject(i);
                    ModuleBundle moduleBundle = new ModuleBundle();
                    ModuleEntity module = new ModuleEntity();
                    module.setProductId(productId);
                    module.setProductName(productName);
                    module.setNotificationType(notificationType);
                    module.setRefreshRate(refreshRate);
                    module.setModuleId(moduleJSON.optInt("id"));
                    module.setType(moduleJSON.optInt("type"));
                    module.setAdvertiseId(moduleJSON.optLong("advertiseId"));
                    module.setPaddingWidth(moduleJSON.optInt("paddingWidth"));
                    module.setPaddingLeft(moduleJSON.optInt("paddingLeft"));
                    module.setPaddingTop(moduleJSON.optInt("paddingTop"));
                    module.setPaddingRight(moduleJSON.optInt("paddingRight"));
                    module.setPaddingBottom(moduleJSON.optInt("paddingBottom"));
                    // Modules and items both take the parse time as their update time, not a
                    // server value.
                    module.setUpdateTime(System.currentTimeMillis());
                    module.setAdvertiseHeight(moduleJSON.optInt("advertiseHeight"));
                    module.setAdvertiseWidth(moduleJSON.optInt("advertiseWidth"));
                    module.setName(moduleJSON.optString("name"));
                    // parse items
                    JSONArray itemArray = moduleJSON.optJSONArray("items");
                    // A module without an items array gets an empty list. If a later module fails
                    // to parse, the catch below keeps the modules already added and drops the
                    // rest.
                    parseItems(itemArray, items);
                    moduleBundle.setModule(module);
                    moduleBundle.setItems(items);
                    modules.add(moduleBundle);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills items in array order. On a bad element, the catch stops the loop and keeps the items
     * added before it; the Wi-Fi check runs once per call.
     */
    private static void parseItems(JSONArray itemArray, List<ItemEntity> items) {
        if (itemArray == null) {
            return;
        }
        boolean nameLogo = "wifi".equals(MiscUtils.getNetworkType());
        try {
            for (int i = 0; i < itemArray.length(); ++i) {
                JSONObject itemJSON = itemArray.getJSONObject(i);
                ItemEntity itemEntity = new ItemEntity();
                itemEntity.setModuleId(itemJSON.optInt("moduleId"));
                itemEntity.setItemId(itemJSON.optInt("id"));
                itemEntity.setTitle(optStringOrEmpty(itemJSON, "title"));
                itemEntity.setSubTitle(optStringOrEmpty(itemJSON, "subTitle"));
                itemEntity.setNotificationType(itemJSON.optInt("notificationType"));
                itemEntity.setActivityEndTime(itemJSON.optLong("activityEndTime"));
                itemEntity.setBadgeValue(itemJSON.optInt("value"));
                itemEntity.setImageUrl(optStringOrEmpty(itemJSON, "imageUrl"));
                itemEntity.setThumbnailUrl(optStringOrEmpty(itemJSON, "thumbnailUrl"));
                itemEntity.setClickAction(optStringOrEmpty(itemJSON, "clickAction"));
                itemEntity.setShowTimestamp(itemJSON.optLong("timestamp"));
                itemEntity.setDescription(optStringOrEmpty(itemJSON, "description"));
                itemEntity.setStatus(itemJSON.optInt("status"));
                itemEntity.setNotificationText(optStringOrEmpty(itemJSON, "notificationText"));
                itemEntity.setNotificationThumbnail(optStringOrEmpty(itemJSON, "notificationThumbnail"));
                itemEntity.setDisplayPosition(itemJSON.optInt("displayPosition"));
                itemEntity.setUpdateTime(System.currentTimeMillis());
                items.add(itemEntity);
                // preload images only on wifi
                if (nameLogo) {
                    AppUtils.getImageLoader().loadImage(itemEntity.getImageUrl(), null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String optStringOrEmpty(JSONObject object, String name) {
        return MiscUtils.getJsonStringOrDefault(object, name, "");
    }

    /**
     * Runs the whole request on the calling thread; offline, it calls only onNetworkUnavailable
     * and sends nothing. Any exception from signing, the GET, JSON parsing or the callback's own
     * onSuccess ends in onError with the exception message, which can be null.
     */
    private static void requestJson(String url, ApiCallback callback) {
        if (!MiscUtils.isNetworkConnected()) {
            callback.onNetworkUnavailable();
            return;
        }
        try {
            String realUrl = signUrl(url, null);
            String responseJson = HttpRequester.getDefault().httpGet(realUrl);
            dispatchResponse(callback, responseJson);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * On success, the data value is passed re-serialized as text, so an array stays an array. A
     * missing or false success calls onError with message, or with an empty string when message is
     * absent. Success without data throws JSONException, which requestJson turns into onError.
     */
    private static void dispatchResponse(ApiCallback callback, String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        boolean success = json.optBoolean("success");
        if (success) {
            callback.onSuccess(json.get("data").toString());
        } else {
            callback.onError(json.optString("message"));
        }
    }

    /**
     * Appends the common query parameters through ApiHelper.buildUrl, then signs the full URL with
     * UrlSigner; requestJson always passes null params.
     */
    private static String signUrl(String origUrl, HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder(origUrl);
        ApiHelper.buildUrl(builder, "4.3", params, true, null);
        return UrlSigner.sign(builder.toString(), "");
    }

    /**
     * Offline yields only onNetworkUnavailable. Otherwise requestJson calls onSuccess or onError,
     * and onError can also follow an onSuccess that threw.
     */
    interface ApiCallback {
        void onSuccess(String result);
        void onError(String msg);
        void onNetworkUnavailable();
    }
}

/*
 * Entry point and helpers for fetching share content. requestShare wraps the caller's callback in
 * a null-safe ShareCallbackProxy and passes a ShareFetchTask to ActivityTracker.execute. The
 * package-private helpers are used by that task to encode extra share data into the URL, parse
 * reply objects into ShareContent and merge each platform's content with the base content.
 */
package cn.callalin.android.share.request;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.ShareDataManager.ShareDataSnapshot;
import cn.callalin.android.share.data.ShareCallback;
import cn.callalin.android.share.data.ShareContent;
import cn.callalin.android.share.data.ShareType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享请求类
 */
public class ShareRequester {

    /**
     * A null callback is accepted, because the proxy checks it before each call.
     */
    public static void requestShare(String shareId, ShareType shareType, ShareDataSnapshot result, Map<String, String> shareData, ShareCallback callback) {
        ShareCallbackProxy proxyCallback = new ShareCallbackProxy(callback);
        ActivityTracker.execute(new ShareFetchTask(shareId, shareType, shareData, result, proxyCallback, callback));
    }

    static boolean isHttpUrl(String path) {
        path = path.toLowerCase();
        return path.startsWith("http");
    }

    /**
     * Reads the object named by shareType.toString() at the reply's top level; an absent key
     * leaves the channel map untouched. A present one is stored, then each of its empty fields is
     * filled from result's base content, with imageUri filled only when it is null.
     */
    static void applyShareItem(ShareType shareType, ShareDataSnapshot result, JSONObject json, String shareId) throws JSONException {
        JSONObject item = json.optJSONObject(shareType.toString());
        if (item != null) {
            ShareContent shareContent = parseShareItem(item, shareId);
            result.getChannelContents().put(shareType, shareContent);
            if (shareContent.getImageUri() == null) {
                shareContent.setImageUri(result.getContent().getImageUri());
            }
            if (MiscUtils.isEmpty(shareContent.getClickUrl())) {
                shareContent.setClickUrl(result.getContent().getClickUrl());
            }
            if (MiscUtils.isEmpty(shareContent.getDescription())) {
                shareContent.setDescription(result.getContent().getDescription());
            }
            if (MiscUtils.isEmpty(shareContent.getShareWords())) {
                shareContent.setShareWords(result.getContent().getShareWords());
            }
            if (MiscUtils.isEmpty(shareContent.getImageUrl())) {
                shareContent.setImageUrl(result.getContent().getImageUrl());
            }
            if (MiscUtils.isEmpty(shareContent.getIconUrl())) {
                shareContent.setIconUrl(result.getContent().getIconUrl());
            }
        }
    }

    /**
     * Returns null for null input. Missing keys become empty strings through optString, so callers
     * test for emptiness rather than null; the reply key "url" feeds clickUrl.
     */
    static ShareContent parseShareItem(JSONObject json, String shareId) {
        ShareContent content = null;
        if (json != null) {
            content = new ShareContent();
            content.setShareId(shareId);
            content.setImageUrl(json.optString("imageUrl"));
            content.setIconUrl(json.optString("iconUrl"));
            content.setShareWords(json.optString("shareWords"));
            content.setDescription(json.optString("description"));
            content.setClickUrl(json.optString("url"));
        }
        return content;
    }

    /**
     * Adds nothing when the map is empty; otherwise the whole map is sent as one URL-encoded JSON
     * parameter, e.g. {"a":"1"} encoded as shareData.
     */
    static void appendShareData(StringBuilder urlBuilder, Map<String, String> shareData) {
        if (!MiscUtils.isEmptyMap(shareData)) {
            JSONObject shareDataJson = new JSONObject(shareData);
            urlBuilder.append("&shareData=").append(MiscUtils.urlEncode(shareDataJson.toString(), "UTF-8"));
        }
    }

    /**
     * Shields ShareFetchTask from a null caller callback, so the task can report without checking.
     */
    public static class ShareCallbackProxy implements ShareCallback {
        private ShareCallback delegate;

        public ShareCallbackProxy(ShareCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(ShareDataSnapshot result) {
            if (delegate != null) {
                delegate.onSuccess(result);
            }
        }

        @Override
        public void onError(String message, int errorCode) {
            if (delegate != null) {
                delegate.onError(message, errorCode);
            }
        }
    }
}

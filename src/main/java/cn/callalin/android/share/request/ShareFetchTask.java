/*
 * Fetches share content for one placement from the share API and fills a ShareDataSnapshot. run
 * builds a signed GET URL from the share id, the optional channel and extra share data. It parses
 * the JSON reply into a base ShareContent plus one per platform, then applies caller overrides
 * from shareData. The filled snapshot, or a message and error code, goes to the
 * ShareCallbackProxy.
 */
package cn.callalin.android.share.request;

import cn.callalin.android.core.http.HttpClient;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UrlSigner;
import cn.callalin.android.share.ShareDataManager.ShareDataSnapshot;
import cn.callalin.android.share.data.ShareCallback;
import cn.callalin.android.share.data.ShareContent;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.android.share.request.ShareRequester.ShareCallbackProxy;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareFetchTask implements Runnable {
    final String shareId;
    final ShareType shareType;
    final Map shareData;
    final ShareDataSnapshot resultCallback;
    final ShareCallbackProxy proxyCallback;
    /**
     * Only its nullness is used: it decides whether a server-reported failure reaches onError or
     * is just logged.
     */
    final ShareCallback fallbackCallback;

    ShareFetchTask(String shareId, ShareType shareType, Map shareData, ShareDataSnapshot result, ShareCallbackProxy proxyCallback, ShareCallback callback) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.shareData = shareData;
        this.resultCallback = result;
        this.proxyCallback = proxyCallback;
        this.fallbackCallback = callback;
    }

    @Override
    public void run() {
        try {
            StringBuilder url = new StringBuilder("https://share.example/api/open/new-share/get-share.htm");

            url.append("?placeKey=").append(MiscUtils.urlEncode(shareId, "UTF-8"));
            if (shareType != null) {
                url.append("&channel=").append(MiscUtils.urlEncode(shareType.getType(), "UTF-8"));
            }
            ShareRequester.appendShareData(url, shareData);
            ApiHelper.buildUrl(url, "4.3", null, true, null);

            // UrlSigner gets the complete URL, after ApiHelper has added its parameters.
            String salt = "YOUR_SIGN_SALT";
            String requestUrl = UrlSigner.signUrl(url.toString(), salt);

            HttpClient httpClient = new HttpClient();
            String httpData = httpClient.httpGet(requestUrl);

            JSONObject json = new JSONObject(httpData);
            if (json.optBoolean("success")) {
                // A fresh channel map must exist before applyShareItem writes into it; channels
                // from an earlier fetch into this snapshot are dropped.
                resultCallback.setChannelContents(new HashMap<ShareType, ShareContent>());
                JSONObject data = json.optJSONObject("data");
                resultCallback.setContent(ShareRequester.parseShareItem(data, shareId));
                // Per-platform objects sit at the top level of the reply under
                // ShareType.toString(), not inside "data", and copy missing fields from the base
                // content. These calls run before the overrides below, so channels inherit the
                // server's base image, not __image_uri__.
                ShareRequester.applyShareItem(ShareType.QQ, resultCallback, json, shareId);
                ShareRequester.applyShareItem(ShareType.QQWeiBo, resultCallback, json, shareId);
                ShareRequester.applyShareItem(ShareType.QZone, resultCallback, json, shareId);
                ShareRequester.applyShareItem(ShareType.Sina, resultCallback, json, shareId);
                ShareRequester.applyShareItem(ShareType.WeiXin, resultCallback, json, shareId);
                ShareRequester.applyShareItem(ShareType.WeiXinMoment, resultCallback, json, shareId);

                String imageUri;
                if (shareData == null) {
                    imageUri = null;
                } else {
                    imageUri = (String) shareData.get("__image_uri__");
                }
                String content;
                if (shareData == null) {
                    content = null;
                } else {
                    content = (String) shareData.get("content_force");
                }
                // An http-style image replaces the base imageUrl outright; a local file is used
                // only if it exists, is readable and the server gave no imageUrl. Example: an
                // empty server imageUrl and a readable "/sdcard/s.png" give localImagePath
                // "/sdcard/s.png".
                if (resultCallback.getContent() != null) {
                    if (MiscUtils.isNotEmpty(imageUri)) {
                        if (ShareRequester.isHttpUrl(imageUri)) {
                            resultCallback.getContent().setImageUrl(imageUri);
                        } else {
                            try {
                                File imageFile = new File(imageUri);
                                if (imageFile.exists() && imageFile.canRead()) {
                                    if (MiscUtils.isEmpty(resultCallback.getContent().getImageUrl())) {
                                        resultCallback.getContent().setLocalImagePath(imageUri);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    if (MiscUtils.isNotEmpty(content)) {
                        resultCallback.getContent().setDescription(content);
                    }
                }
                // Channels take the caller image only where imageUrl is still empty, and local
                // paths are set here without a file check. Example: a base imageUrl A from the
                // server and an http-style __image_uri__ B leave the base at B but the channels at
                // A.
                if (resultCallback.getChannelContents() != null) {
                    Set<ShareType> types = resultCallback.getChannelContents().keySet();
                    for (ShareType item : types) {
                        ShareContent shareContent = resultCallback.getChannelContents().get(item);
                        if (MiscUtils.isEmpty(shareContent.getImageUrl()) && MiscUtils.isNotEmpty(imageUri)) {
                            if (ShareRequester.isHttpUrl(imageUri)) {
                                shareContent.setImageUrl(imageUri);
                            } else {
                                shareContent.setLocalImagePath(imageUri);
                            }
                        }
                        // content_force overrides every channel's description, even one the server
                        // set per channel.
                        if (MiscUtils.isNotEmpty(content)) {
                            shareContent.setDescription(content);
                        }
                    }
                }
                proxyCallback.onSuccess(resultCallback);
            } else if (fallbackCallback != null) {
                proxyCallback.onError(MiscUtils.getJsonString(json, "message"), json.optInt("errorCode", -20150005));
            } else {
                MiscUtils.logMessage("分享失败！");
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            proxyCallback.onError("分享失败！", -20150001);
        } catch (IOException e) {
            e.printStackTrace();
            proxyCallback.onError("分享失败！", -20150002);
        } catch (JSONException e) {
            e.printStackTrace();
            proxyCallback.onError("分享失败！", -20150003);
        } catch (Exception e) {
            e.printStackTrace();
            proxyCallback.onError("分享失败！", -20150004);
        }
    }
}

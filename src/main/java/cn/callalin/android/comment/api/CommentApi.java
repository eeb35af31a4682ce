package cn.callalin.android.comment.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.comment.api.data.CommentJsonData;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.ImageUploadData;
import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.comment.common.CommentConfig;
import cn.callalin.android.comment.request.CommentPublishRequest;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.core.upload.ImageUploader;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评接口：一个placeToken（接入点评的业务）下按topic（被点评的对象）读写点评。
 * The host is the domain registered for the placeToken with CommentConfig.setDomain (the debug one
 * in a debug build), else the default host of this class. Calls carry the signed-in user's authToken.
 */
public class CommentApi extends BaseApi {
    private static final String DEFAULT_HOST = "https://comment.api.example";
    private static final String SIGN_KEY = "YOUR_COMMENT_SIGN_KEY";
    private static final String IMAGE_UPLOAD_KEY = "comment";
    private static final String IMAGE_UPLOAD_SECRET = "YOUR_COMMENT_IMAGE_SECRET";

    protected final String placeToken;

    public CommentApi(String placeToken) {
        this.placeToken = placeToken;
    }

    /**
     * The host used when no domain is registered for the placeToken.
     */
    protected String getDefaultApiHost() {
        return DEFAULT_HOST;
    }

    @Override
    protected String getApiHost() {
        String domain = ActivityTracker.isDebug()
                ? CommentConfig.getDebugDomain(placeToken) : CommentConfig.getReleaseDomain(placeToken);
        return MiscUtils.isEmpty(domain) ? getDefaultApiHost() : domain;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null || MiscUtils.isEmpty(user.getAuthToken())) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("authToken", user.getAuthToken());
        return params;
    }

    /**
     * One page of the topic's comments, a cursor list whose data also carries count (all comments
     * of the topic). params null asks for the first page.
     *
     * @param desc 新的在前：游标是上一页最后一条的id，下一页从比它小的id开始
     */
    public ApiResponse fetchCommentList(String placeToken, String topic, boolean desc, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        String url = "/api/open/dianping/list.htm?" + topicQuery(placeToken, topic) + "&desc=" + desc;
        if (params != null) {
            url = params.appendTo(url);
        }
        return httpGet(url);
    }

    /**
     * 该主题的点评总数
     */
    public int getCommentCount(String placeToken, String topic) throws InternalException, ApiException, HttpException {
        CommentJsonData data = httpGetData("/api/open/dianping/count.htm?" + topicQuery(placeToken, topic),
                CommentJsonData.class);
        return data == null ? 0 : data.getCount();
    }

    /**
     * 精华点评，连同该主题的点评总数
     */
    public JinghuaJsonData getJinghua(String placeToken, String topic) throws InternalException, ApiException, HttpException {
        JinghuaJsonData data = new JinghuaJsonData();
        data.setJinghuaList(httpGetDataList("/api/open/dianping/jinghua-list.htm?" + topicQuery(placeToken, topic),
                CommentListJsonData.class));
        data.setDianpingCount(getCommentCount(placeToken, topic));
        return data;
    }

    public JinghuaJsonData getJinghuaData(String placeToken, String topic) throws InternalException, ApiException, HttpException {
        return getJinghua(placeToken, topic);
    }

    /**
     * Publishes a comment, or a reply when the request has a replyId above 0. Images not uploaded
     * yet are uploaded first; the comment carries their urls.
     *
     * @return the comment as published
     */
    public CommentListJsonData publish(CommentPublishRequest request) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("placeToken", request.getPlaceToken()));
        params.add(new KeyValuePair("topic", request.getTopic()));
        params.add(new KeyValuePair("content", request.getContent()));
        if (MiscUtils.isNotEmpty(request.getLocation())) {
            params.add(new KeyValuePair("location", request.getLocation()));
        }
        if (MiscUtils.isNotEmpty(request.getAddress())) {
            params.add(new KeyValuePair("address", request.getAddress()));
        }
        if (request.getReplyId() > 0) {
            params.add(new KeyValuePair("replyId", String.valueOf(request.getReplyId())));
        }
        String imageUrls = uploadImages(request.getImageList());
        if (MiscUtils.isNotEmpty(imageUrls)) {
            params.add(new KeyValuePair("imageList", imageUrls));
        }
        return httpPost("/api/open/dianping/create.htm", params).getData(CommentListJsonData.class);
    }

    public void zan(long dianpingId) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("dianpingId", String.valueOf(dianpingId)));
        httpPost("/api/open/dianping/zan.htm", params);
    }

    /**
     * Uploads the images that have no url yet and gives all urls, comma-separated (null for none).
     */
    private String uploadImages(List<ImageUploadData> images) throws InternalException, ApiException, HttpException {
        if (MiscUtils.isEmptyCollection(images)) {
            return null;
        }
        ImageUploader uploader = new ImageUploader(IMAGE_UPLOAD_KEY, IMAGE_UPLOAD_SECRET);
        StringBuilder urls = new StringBuilder();
        for (ImageUploadData image : images) {
            if (!image.isUploaded()) {
                image.setUrl(uploader.upload(new File(image.getLocalPath())).getUrl());
            }
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append(image.getUrl());
        }
        return urls.toString();
    }

    private static String topicQuery(String placeToken, String topic) {
        return "placeToken=" + UrlUtils.encode(MiscUtils.isEmpty(placeToken) ? "" : placeToken, "UTF-8")
                + "&topic=" + UrlUtils.encode(MiscUtils.isEmpty(topic) ? "" : topic, "UTF-8");
    }
}

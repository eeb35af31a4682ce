/*
 * Wraps a fetch of topic data as an async API callback. request() calls TopicsInfoApi.get with the
 * stored topicId, and each lifecycle callback is forwarded to the ApiCallback given to the
 * constructor. A successful result is cast to AllTopicsEntity before it is handed on, so the API
 * must return that type.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import cn.callalin.android.core.api.async.DelegatingApiCallback;
import cn.callalin.android.qichetoutiao.lib.api.TopicsInfoApi;
import cn.callalin.android.qichetoutiao.lib.detail.ApiCallback;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

public class TopicsInfoRequest extends DelegatingApiCallback {

    public TopicsInfoRequest(ApiCallback callback, String topicId) {
        super(callback);
        this.topicId = topicId;
    }

    /**
     * Set only by the constructor and read by fetchTopics.
     */
    String topicId;

    @Override
    public void onApiSuccess(Object data) {
        // Unlike the other callbacks, success does not call super; the cast result goes straight
        // to the delegate.
        deliverTopics((AllTopicsEntity) data);
    }

    @Override
    public Object request() throws Exception {
        return fetchTopics();
    }

    public AllTopicsEntity fetchTopics() throws Exception {
        return new TopicsInfoApi().get(topicId);
    }

    public void deliverTopics(AllTopicsEntity allTopics) {
        // The delegate is read back through getCallback and cast, so it must be the ApiCallback
        // passed to the constructor.
        ApiCallback callback = (ApiCallback) getCallback();
        callback.onApiSuccess(allTopics);
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        ApiCallback callback = (ApiCallback) getCallback();
        callback.onApiFailure(exception);
    }

    @Override
    public void onApiStarted() {
        super.onApiStarted();
        ApiCallback callback = (ApiCallback) getCallback();
        callback.onApiStarted();
    }

    @Override
    public void onApiFinished() {
        super.onApiFinished();
        ApiCallback callback = (ApiCallback) getCallback();
        callback.onApiFinished();
    }

}

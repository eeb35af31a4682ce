/*
 * Runs one HTTP call for a ProtocolRequest on whatever thread executes it and hands the outcome
 * back through one-slot arrays and a latch that the caller creates and shares. run picks the
 * client's GET or POST call by method, stores the result in results[0] or the exception message in
 * errors[0], then counts the latch down so a waiting caller knows it can read either slot.
 */
package cn.callalin.android.core.protocol;

import cn.callalin.android.core.protocol.CallalinProtocolHttpClient.HttpResult;
import cn.callalin.android.core.protocol.CallalinProtocolHttpClient.ProtocolHttpMethod;
import cn.callalin.android.core.protocol.request.ProtocolRequest;
import cn.callalin.android.core.utils.LogUtils;

import java.util.concurrent.CountDownLatch;

/**
 * 请求网络任务
 *
 */
final class ProtocolRequestTask implements Runnable {
    /**
     * Slot 0 receives the response; it stays as the caller left it when the method is neither Get
     * nor Post or the call throws.
     */
    final HttpResult[] results;
    final String[] errors;
    final CountDownLatch countDownLatch;
    final ProtocolRequest request;
    final String url;
    final String params;
    final ProtocolHttpMethod method;
    final boolean sendCookie;
    final String postBody;

    ProtocolRequestTask(ProtocolHttpMethod method, HttpResult[] results,
                        ProtocolRequest request, String url, String params,
                        boolean sendCookie, String postBody, String[] errors,
                        CountDownLatch countDownLatch) {
        this.method = method;
        this.results = results;
        this.request = request;
        this.url = url;
        this.params = params;
        this.sendCookie = sendCookie;
        this.postBody = postBody;
        this.errors = errors;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void run() {
        try {
            if (method.equals(ProtocolHttpMethod.Get)) {
                results[0] = CallalinProtocolHttpClient.getInstance().getWithExtraInfo(request.requestId, url, params, sendCookie);
            } else if (method.equals(ProtocolHttpMethod.Post)) {
                results[0] = CallalinProtocolHttpClient.getInstance().postWithExtraInfo(request.requestId, url, params, postBody,
                        sendCookie);
            }
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
            errors[0] = e.getMessage();
        }
        // Reached after both success and a caught exception, so a caller awaiting the latch is
        // released either way.
        countDownLatch.countDown();
    }
}

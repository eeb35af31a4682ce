/*
 * Runs a list of ApiRequests in order and reports the outcome through Callback, either on the
 * calling thread or via a LoadTask. loadAll fetches each request with its own ApiDataLoader,
 * converts each data string into objects, and stops at the first ApiException. load, LoadTask and
 * tryLoadAll differ only in how they hand back the list or the error. A single response is
 * reported with its paging and data; any other count is reported as the whole list.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.wuhan.api.parser.ApiDataParser;
import cn.callalin.android.wuhan.api.exception.ApiDataFailException;
import cn.callalin.android.wuhan.api.exception.ApiException;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Api请求类
 */
public class ApiRequestBatch {
    private String cacheDir;
    private String baseUrl;
    private int connectTimeout = 7*1000;
    private int readTimeout = 10*1000;

    private List<ApiRequest> apiRequests = new ArrayList<ApiRequest>();

    private boolean debug = true;

    public ApiRequestBatch(String cacheDir, String baseUrl) {
        this.cacheDir = cacheDir;
        this.baseUrl = baseUrl;
    }

    public void addRequest(String url, UrlParamMap urlParamMap, Class<? extends ApiDataParser> parser) {
        ApiRequest request = new ApiRequest(url, urlParamMap, parser);
        apiRequests.add(request);
    }

    public void addRequest(ApiRequest request) {
        apiRequests.add(request);
    }

    /**
     * Runs on the calling thread, including any network fetch.
     */
    public void load(Callback callback) {
        try {
            List<ApiResponse> responseList = loadAll();
            // One response goes to the paging-and-data callback, but if it is null no callback
            // fires. Zero responses or several go to the list callback.
            if (responseList.size() == 1) {
                ApiResponse response = responseList.get(0);
                if (response != null) {
                    if (callback != null) callback.onSuccessLoaded(response.getPaging(), response.getData());
                }
            } else {
                if (callback != null) callback.onSuccessLoaded(responseList);
            }
        } catch (ApiException e) {
            // Server-reported failures go to onFailLoaded with their code. Every other
            // ApiException, such as a connection failure, goes to onNetError.
            if (e instanceof ApiDataFailException) {
                if (callback != null) callback.onFailLoaded(e.getErrorCode(), e.getMessage());
            } else {
                if (callback != null) callback.onNetError(e.getMessage());
            }
        }
    }

    public void loadAsync(Callback callback) {
        // Hands a LoadTask to ActivityTracker; the task reports its results through the UI-thread
        // notifiers.
        ActivityTracker.execute(new LoadTask(this, callback));
    }

    final List<ApiResponse> loadAll() throws ApiException {
        ArrayList<ApiResponse> apiResponseList = new ArrayList<ApiResponse>();
        ApiException error = null;

        for (ApiRequest request : apiRequests) {
            ApiDataLoader apiDataLoader = new ApiDataLoader(cacheDir, baseUrl, request);
            apiDataLoader.setDebug(debug);
            apiDataLoader.setCacheDir(cacheDir);
            apiDataLoader.setConnectTimeout(connectTimeout);
            apiDataLoader.setReadTimeout(readTimeout);

            try {
                ApiResponse apiResponse = apiDataLoader.fetch();
                // Data arrives as the raw JSON text of the data field, so it is parsed here. With
                // neither a data type nor a parser, it stays a string.
                if (apiResponse != null && apiResponse.getData() != null) {

                        if (request.getDataType() != null) {
                            // 获取data数据类型
                            apiResponse.setData(JSON.parseObject(apiResponse.getData().toString(), request.getDataType()));
                        } else {
                            // 获取默认Parser解析data数据
                            ApiDataParser parser = request.getParser();
                            if (parser!=null){
                                apiResponse.setData(parser.parseData(apiResponse.getData().toString()));
                            }
                        }

                }
                apiResponseList.add(apiResponse);
            } catch (ApiException e) {
                // Responses already loaded are discarded, and the caller sees only this first
                // error.
                error = e;
                break;
            }
        }

        if (error != null) {
            throw error;
        }

        return apiResponseList;
    }

    /**
     * Swallows any ApiException and returns null instead, so callers must check for null as well
     * as for an empty list.
     */
    public List<ApiResponse> tryLoadAll() {
        List<ApiResponse> apiResponseList = null;
        try {
            apiResponseList = loadAll();
        } catch (ApiException e) {
        }
        return apiResponseList;
    }

    public ApiResponse loadFirst() {
        List<ApiResponse> responseList = tryLoadAll();
        return (responseList != null && responseList.size() > 0) ? responseList.get(0) : null;
    }

    public void setRequests(List<ApiRequest> requests) {
        this.apiRequests = requests;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public interface Callback<T> {
        /**
         * 数据加载成功, 只有一个响应时调用此回调
         * @param paging 分页信息
         * @param data 返回的数据
         */
        void onSuccessLoaded(Paging paging, T data);

        /**
         * 数据加载成功, 响应数不是一个时调用此回调
         * @param responseList 响应数据列表
         */
        void onSuccessLoaded(List<ApiResponse> responseList);

        void onFailLoaded(int errorCode, String msg);

        void onNetError(String msg);
    }
}

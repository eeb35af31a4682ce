/*
 * Holds one parsed server reply: its success flag, message, error code, data and paging, plus the
 * cache timing the server sent. parseResponse builds it from JSON text. checkCache uses a cache
 * file's modification time to decide whether ApiDataLoader must refetch. The neverExpire and
 * dailyCache flags are not read from JSON; they are copied from the request before checkCache
 * runs.
 */
package cn.callalin.android.wuhan.api;

import android.text.format.DateUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class ApiResponse {
    private boolean success;
    private String message;
    private int errorCode = 0;
    /**
     * These defaults hold only for objects not built by parseResponse, which sets missing values
     * to 0.
     */
    private int cacheTime = 5 * 60;     // 过期时间
    private int checkTime = -1;         // 检查时间
    private Object data;
    private Paging paging;

    private boolean neverExpire = false;
    private boolean dailyCache = false;

    /**
     * 判断缓存是否过期
     * <p/>
     * 如果天天更新, 只要判断是否是当天即可
     *
     * @param lastModified 最后一次修改的时间
     * @return 过期时间和当前时间比较，过期返回 true  否则 false
     */
    public boolean checkCache(long lastModified) {
        boolean expire = true;

        if (neverExpire) {
            expire = false;
        } else if (dailyCache) {
            if (DateUtils.isToday(lastModified)) {
                expire = false;
            }
        } else {
            // Age in whole seconds. The copy is fresh only if checkTime is positive and the age is
            // within both limits. With cacheTime 300 and checkTime 600, a file 200 seconds old is
            // fresh and one 400 seconds old is expired. A checkTime of 0 or -1 always expires.
            long delta = (new Date().getTime() - lastModified) / 1000;
            if (checkTime > 0 && delta <= checkTime) {
                if (delta <= cacheTime) {
                    expire = false;
                }
            }
        }

        return expire;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public void setNeverExpire(boolean neverExpire) {
        this.neverExpire = neverExpire;
    }

    public static ApiResponse parseResponse(String responseStr) {
        ApiResponse response = null;

        try {
            // Invalid JSON throws here and is caught below, so the method returns null rather than
            // throwing.
            JSONObject root = JSONObject.parseObject(responseStr);
            if (root == null) {
                return null;
            }

            response = new ApiResponse();
            response.setSuccess(root.getBoolean("success"));
            response.setMessage(root.getString("message"));
            response.setErrorCode(root.getIntValue("errorCode"));
            response.setCacheTime(root.getIntValue("cacheTime"));
            response.setCheckTime(root.getIntValue("checkTime"));

            // Data is kept as the JSON text of the field; ApiRequestBatch converts it later.
            response.setData(root.getString("data"));

            JSONObject pagingObject = root.getJSONObject("paging");
            if (pagingObject != null) {
                int page = pagingObject.getIntValue("page");
                int total = pagingObject.getIntValue("total");

                Paging paging = new Paging(page, total);
                response.setPaging(paging);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public void setDailyCache(boolean dailyCache) {
        this.dailyCache = dailyCache;
    }
}

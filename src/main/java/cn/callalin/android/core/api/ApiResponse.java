package cn.callalin.android.core.api;

import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the web APIs, the JSON envelope
 * {"success":true,"errorCode":0,"message":"","data":...,"paging":{...}}.
 * A cursor-paged list has data {"itemList":[...],"cursor":"...","hasMore":true,"pageSize":N,"total":N};
 * a page-paged one has its items as data and "paging" {"page","pageSize","total","pageCount"} beside it.
 */
public class ApiResponse {

    private final JSONObject jsonObject;

    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    /**
     * Parses a body that must be a JSON object.
     */
    public static ApiResponse parse(String body) throws InternalException {
        try {
            JSONObject json = JSON.parseObject(body);
            if (json == null) {
                throw new InternalException("empty response");
            }
            return new ApiResponse(json);
        } catch (InternalException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalException("response is not a JSON object: " + abbreviate(body), e);
        }
    }

    public boolean isSuccess() {
        return jsonObject.getBooleanValue("success");
    }

    public int getErrorCode() {
        return jsonObject.getIntValue("errorCode");
    }

    public String getMessage() {
        return jsonObject.getString("message");
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * The data as a JSON object, null when it is missing or not an object.
     */
    public JSONObject getData() {
        Object data = jsonObject.get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    /**
     * The data bound to clazz, null when the answer has none.
     */
    public <T> T getData(Class<T> clazz) throws InternalException {
        return cast(jsonObject.get("data"), clazz);
    }

    /**
     * The data, a JSON array, as a list of clazz; empty when the answer has none.
     */
    public <T> List<T> getDataArray(Class<T> clazz) throws InternalException {
        return castList(jsonObject.get("data"), clazz);
    }

    /**
     * The array found at path, dot-separated names from the envelope's top (e.g. "data" or
     * "data.itemList"), as a list of clazz.
     */
    public <T> List<T> getDataArray(String path, Class<T> clazz) throws InternalException {
        Object node = jsonObject;
        for (String name : path.split("\\.")) {
            if (!(node instanceof JSONObject)) {
                node = null;
                break;
            }
            node = ((JSONObject) node).get(name);
        }
        return castList(node, clazz);
    }

    /**
     * Reads a cursor-paged list: data.itemList, data.cursor and data.hasMore, with the page count from
     * data.pageCount or the envelope's paging.
     */
    public <T> ApiListResponse<T> parseFetchMoreResponse(Class<T> clazz) throws InternalException {
        ApiListResponse<T> listResponse = new ApiListResponse<T>();
        Object data = jsonObject.get("data");
        if (data instanceof JSONArray) {
            listResponse.setList(castList(data, clazz));
        } else if (data instanceof JSONObject) {
            JSONObject dataObject = (JSONObject) data;
            listResponse.setList(castList(dataObject.get("itemList"), clazz));
            listResponse.setCursor(dataObject.getString("cursor"));
            listResponse.setHasMore(dataObject.getBooleanValue("hasMore"));
            listResponse.setPageSize(dataObject.getIntValue("pageSize"));
            listResponse.setTotal(dataObject.getIntValue("total"));
            listResponse.setPageCount(dataObject.getIntValue("pageCount"));
        } else {
            listResponse.setList(new ArrayList<T>());
        }
        JSONObject paging = jsonObject.getJSONObject("paging");
        if (paging != null) {
            listResponse.setPage(paging.getIntValue("page"));
            if (listResponse.getPageCount() == 0) {
                listResponse.setPageCount(paging.getIntValue("pageCount"));
            }
            if (listResponse.getTotal() == 0) {
                listResponse.setTotal(paging.getIntValue("total"));
            }
            if (listResponse.getPageSize() == 0) {
                listResponse.setPageSize(paging.getIntValue("pageSize"));
            }
            if (!(data instanceof JSONObject)) {
                listResponse.setHasMore(paging.getIntValue("page") < paging.getIntValue("pageCount"));
            }
        }
        return listResponse;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value, Class<T> clazz) throws InternalException {
        if (value == null) {
            return null;
        }
        try {
            if (clazz.isInstance(value)) {
                return (T) value;
            }
            return TypeUtils.cast(value, clazz, ParserConfig.getGlobalInstance());
        } catch (Exception e) {
            throw new InternalException("data does not bind to " + clazz.getName(), e);
        }
    }

    private static <T> List<T> castList(Object value, Class<T> clazz) throws InternalException {
        List<T> list = new ArrayList<T>();
        if (value == null) {
            return list;
        }
        if (!(value instanceof JSONArray)) {
            throw new InternalException("data is not an array");
        }
        for (Object item : (JSONArray) value) {
            list.add(cast(item, clazz));
        }
        return list;
    }

    private static String abbreviate(String body) {
        if (body == null) {
            return "null";
        }
        return body.length() > 200 ? body.substring(0, 200) + "..." : body;
    }

    @Override
    public String toString() {
        return jsonObject.toJSONString();
    }
}

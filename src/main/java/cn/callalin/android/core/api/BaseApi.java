package cn.callalin.android.core.api;

import android.util.Base64;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.request.UrlBuilder;
import cn.callalin.android.core.http.CallalinHttpClient;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.core.utils.SignUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the web API clients. A call takes a path on {@link #getApiHost()}, adds the common query
 * ({@link UrlBuilder}) with {@link #getExtraParams()}, signs the URL with {@link #getSignKey()} (when there
 * is one), sends it, and reads the JSON envelope into an {@link ApiResponse}. An error envelope throws
 * {@link ApiException}, a failed request {@link HttpException}, an unreadable answer
 * {@link InternalException}.
 */
public abstract class BaseApi {

    public enum HttpMethod {
        GET, POST
    }

    /**
     * The API version sent with every call (_v).
     */
    protected static final String API_VERSION = "4.7";

    protected abstract String getApiHost();

    protected abstract String getSignKey();

    /**
     * Parameters added to every call's query (e.g. an auth token), or null.
     */
    protected Map<String, String> getExtraParams() {
        return null;
    }

    protected CallalinHttpClient getCallalinHttpClient() {
        return CallalinHttpClient.getDefault();
    }

    /**
     * The URL that is sent for a path: host, path, common query, signature.
     */
    protected String buildFullUrl(String url) {
        StringBuilder builder = new StringBuilder();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            builder.append(url);
        } else {
            String host = getApiHost();
            if (host.endsWith("/") && url.startsWith("/")) {
                builder.append(host, 0, host.length() - 1);
            } else {
                builder.append(host);
                if (!host.endsWith("/") && !url.startsWith("/")) {
                    builder.append('/');
                }
            }
            builder.append(url);
        }
        String signKey = getSignKey();
        boolean sign = signKey != null && signKey.length() > 0;
        UrlBuilder.buildUrl(builder, API_VERSION, getExtraParams(), sign, null);
        return sign ? SignUtils.signUrl(builder.toString(), signKey) : builder.toString();
    }

    /**
     * Checks an answer; the default throws ApiException for an error envelope.
     */
    protected void handleResponse(String url, ApiResponse response, HttpMethod httpMethod) throws ApiException {
        if (!response.isSuccess()) {
            throw new ApiException(response);
        }
    }

    protected ApiResponse httpGet(String url) throws InternalException, ApiException, HttpException {
        String body;
        try {
            body = getCallalinHttpClient().httpGet(buildFullUrl(url));
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return readResponse(url, body, HttpMethod.GET);
    }

    /**
     * Posts the parameters as a form.
     */
    protected ApiResponse httpPost(String url, List<? extends KeyValuePair> params)
            throws InternalException, ApiException, HttpException {
        String body;
        try {
            body = getCallalinHttpClient().httpPost(buildFullUrl(url), params);
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return readResponse(url, body, HttpMethod.POST);
    }

    /**
     * Posts content encrypted with AES under the MD5 of the sign key, as the form field "content"
     * (Base64).
     */
    protected ApiResponse httpPostEncrypted(String url, String content)
            throws InternalException, ApiException, HttpException {
        String encrypted;
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(getSignKey()).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            encrypted = Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new InternalException("can't encrypt the content", e);
        }
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("content", encrypted));
        return httpPost(url, params);
    }

    /**
     * Posts the parameters and one file as multipart/form-data.
     */
    protected ApiResponse httpPostFile(String url, List<? extends KeyValuePair> params, String fileField,
                                       String fileName, byte[] data, String contentType)
            throws InternalException, ApiException, HttpException {
        String body;
        try {
            body = getCallalinHttpClient().httpPostMultipart(buildFullUrl(url), params, fileField, fileName, data, contentType);
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return readResponse(url, body, HttpMethod.POST);
    }

    protected <T> T httpGetData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(url).getData(clazz);
    }

    protected <T> List<T> httpGetDataList(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(url).getDataArray(clazz);
    }

    protected ApiResponse readResponse(String url, String body, HttpMethod method) throws InternalException, ApiException {
        ApiResponse response = ApiResponse.parse(body);
        handleResponse(url, response, method);
        return response;
    }
}

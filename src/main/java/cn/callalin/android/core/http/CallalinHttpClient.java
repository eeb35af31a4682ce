package cn.callalin.android.core.http;

import android.os.Build;

import cn.callalin.android.core.api.exception.HttpException;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's HTTP client (okhttp). Every URL goes through {@link ApiHosts#resolve(String)} first. An
 * answer with a status other than 2xx throws {@link HttpException} carrying the status.
 */
public class CallalinHttpClient {

    private static CallalinHttpClient defaultClient;

    private final OkHttpClient client = new OkHttpClient();

    public CallalinHttpClient() {
        setConnectTimeout(10 * 1000);
        setReadTimeout(15 * 1000);
    }

    public static synchronized CallalinHttpClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new CallalinHttpClient();
        }
        return defaultClient;
    }

    public void setConnectTimeout(int timeoutMillis) {
        client.setConnectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void setReadTimeout(int timeoutMillis) {
        client.setReadTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Headers sent with every request; subclasses add their own after calling super.
     */
    protected void addDefaultHeader(Request.Builder requestBuilder) {
        requestBuilder.header("User-Agent", "callalin-android/" + Build.VERSION.RELEASE);
    }

    public String httpGet(String url) throws IOException {
        return execute(newRequest(url).get().build()).body().string();
    }

    public InputStream httpGetRawStream(String url) throws IOException {
        return execute(newRequest(url).get().build()).body().byteStream();
    }

    public HttpResponse httpGetResponse(String url) throws IOException {
        return new HttpResponse(execute(newRequest(url).get().build()));
    }

    /**
     * Posts the parameters as a form (application/x-www-form-urlencoded).
     */
    public String httpPost(String url, List<? extends KeyValuePair> params) throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (KeyValuePair pair : params) {
                if (pair != null && pair.getName() != null) {
                    form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
        }
        return execute(newRequest(url).post(form.build()).build()).body().string();
    }

    public String httpPost(String url, byte[] body, String contentType) throws IOException {
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), body);
        return execute(newRequest(url).post(requestBody).build()).body().string();
    }

    /**
     * Posts the parameters and one file as multipart/form-data.
     */
    public String httpPostMultipart(String url, List<? extends KeyValuePair> params, String fileField,
                                    String fileName, byte[] data, String contentType) throws IOException {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (KeyValuePair pair : params) {
                multipart.addFormDataPart(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        multipart.addFormDataPart(fileField, fileName, RequestBody.create(MediaType.parse(contentType), data));
        return execute(newRequest(url).post(multipart.build()).build()).body().string();
    }

    private Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(ApiHosts.resolve(url));
        addDefaultHeader(builder);
        return builder;
    }

    private Response execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            int code = response.code();
            String message = response.message();
            response.body().close();
            throw new HttpException(code, "HTTP " + code + " " + message + ": " + request.urlString());
        }
        return response;
    }
}

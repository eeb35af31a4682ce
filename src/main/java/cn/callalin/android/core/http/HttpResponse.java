package cn.callalin.android.core.http;

import com.squareup.okhttp.Response;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * An answer whose body is still to be read, e.g. a file being downloaded. Close it when done.
 */
public class HttpResponse implements Closeable {
    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.code();
    }

    /**
     * The body's length in bytes, -1 when the server didn't say.
     */
    public long getContentLength() throws IOException {
        return response.body().contentLength();
    }

    public String getHeader(String name) {
        return response.header(name);
    }

    public InputStream getInputStream() throws IOException {
        return response.body().byteStream();
    }

    public String getBodyAsString() throws IOException {
        return response.body().string();
    }

    @Override
    public void close() throws IOException {
        response.body().close();
    }
}

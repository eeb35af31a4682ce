package cn.callalin.android.core.api;

import java.io.Serializable;

/**
 * Where an uploaded image is served.
 */
public class ImageUploadResult implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

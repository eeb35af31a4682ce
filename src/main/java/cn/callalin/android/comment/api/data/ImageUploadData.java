package cn.callalin.android.comment.api.data;

import java.io.Serializable;

/**
 * An image picked for a comment: its local file and, once uploaded, the url it is served at.
 */
public class ImageUploadData implements Serializable {
    private String localPath;
    private String url;

    public ImageUploadData(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUploaded() {
        return url != null && url.length() > 0;
    }
}

package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;

/**
 * One size of an image: its URL and pixel size.
 */
public class ImageListJsonData implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}

package cn.callalin.android.saturn.data;

import cn.callalin.android.saturn.api.data.list.ImageListJsonData;

import java.io.Serializable;

/**
 * An image in two sizes: list (the thumbnail shown in lists) and detail (the large one).
 */
public class ImageData implements Serializable {
    private ImageListJsonData list;
    private ImageListJsonData detail;

    public ImageData() {
    }

    /**
     * An image known only by its URL (e.g. a local file not uploaded yet): both sizes are that URL.
     */
    public ImageData(String url) {
        ImageListJsonData image = new ImageListJsonData();
        image.setUrl(url);
        this.list = image;
        this.detail = image;
    }

    public ImageListJsonData getList() {
        return list;
    }

    public void setList(ImageListJsonData list) {
        this.list = list;
    }

    public ImageListJsonData getDetail() {
        return detail;
    }

    public void setDetail(ImageListJsonData detail) {
        this.detail = detail;
    }

}

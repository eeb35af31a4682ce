package cn.callalin.android.user.data;

import java.io.Serializable;

/**
 * One image of the photo viewer: the small one of a list and the detail one shown full size.
 */
public class ImageData implements Serializable {

    private Image list;
    private Image detail;

    public Image getList() {
        return list;
    }

    public void setList(Image list) {
        this.list = list;
    }

    public Image getDetail() {
        return detail;
    }

    public void setDetail(Image detail) {
        this.detail = detail;
    }

    /**
     * 图片地址
     */
    public static class Image implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

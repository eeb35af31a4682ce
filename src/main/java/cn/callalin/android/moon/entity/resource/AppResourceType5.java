package cn.callalin.android.moon.entity.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A launch screen of pages (images); tapping a page starts the install.
 */
public class AppResourceType5 extends AppResource {

    private List<String> imgUrl;

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<String>();
        if (imgUrl != null) {
            urls.addAll(imgUrl);
        }
        return urls;
    }
}

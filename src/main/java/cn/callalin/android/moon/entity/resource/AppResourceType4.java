package cn.callalin.android.moon.entity.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A launch screen of pages (images) with the image of its start button.
 */
public class AppResourceType4 extends AppResource {

    private List<String> imgUrl;
    private String buttonUrl;

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<String>();
        if (imgUrl != null) {
            urls.addAll(imgUrl);
        }
        urls.add(buttonUrl);
        return urls;
    }
}

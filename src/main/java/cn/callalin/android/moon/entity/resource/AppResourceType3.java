package cn.callalin.android.moon.entity.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog: a background image and the image of its start button.
 */
public class AppResourceType3 extends AppResource {

    private String bgUrl;
    private String buttonUrl;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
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
        urls.add(bgUrl);
        urls.add(buttonUrl);
        return urls;
    }
}

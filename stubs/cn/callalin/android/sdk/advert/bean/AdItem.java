/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.bean;

import android.graphics.Bitmap;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad of an ad space: its image, title and text, where a click goes, how long it shows (ms) and
 * the time it may show in (startTime..endTime, ms; 0 is open).
 */
public class AdItem implements Serializable {

    public static final int DEFAULT_SHOW_DURATION_MS = 3000;

    private long advertId;
    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;
    private int showDurationMs;
    private long startTime;
    private long endTime;
    private transient int showTimes;
    private transient int trackedViews;

    public long getAdvertId() {
        return advertId;
    }

    public void setAdvertId(long advertId) {
        this.advertId = advertId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * How long the item shows before the next (DEFAULT_SHOW_DURATION_MS when unset).
     */
    public int getShowDurationMs() {
        return showDurationMs > 0 ? showDurationMs : DEFAULT_SHOW_DURATION_MS;
    }

    public void setShowDurationMs(int showDurationMs) {
        this.showDurationMs = showDurationMs;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Counts one more showing of the item.
     */
    public void sv() {
        showTimes++;
    }

    /**
     * Counts one more tracked view of the item.
     */
    public void atv() {
        trackedViews++;
    }

    /**
     * How many times the item was counted as shown.
     */
    @JSONField(serialize = false)
    public long getAdShowTime() {
        return showTimes;
    }

    /**
     * Loads the item's images and measures them; an image that can't be loaded has the size 0x0.
     */
    public List<AdItemImages> getAllImagesAndSizeFromNet(boolean loadNow) {
        List<AdItemImages> images = new ArrayList<AdItemImages>();
        if (MiscUtils.isEmpty(imageUrl)) {
            return images;
        }
        int width = 0;
        int height = 0;
        if (loadNow) {
            Bitmap bitmap = AdImageLoader.getImageLoader().loadImageSync(imageUrl, AdImageLoader.getDisplayImageOptions());
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        }
        images.add(new AdItemImages(imageUrl, width, height));
        return images;
    }
}

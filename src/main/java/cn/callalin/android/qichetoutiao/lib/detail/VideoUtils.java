package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.video.VideoEntity;

import java.util.ArrayList;

/**
 * What the video player of the news needs.
 */
public class VideoUtils {

    /**
     * One video article to play: its title and description, the cover image, and the video's
     * sources (VideoEntity, one per quality).
     */
    public static class VideoInfo2 {
        public String title;
        public String description;
        public String imgUrl;
        public ArrayList<VideoEntity> videoUrls;
    }
}

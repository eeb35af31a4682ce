package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.http.CallalinHttpClient;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.photo.ImageEntity;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleReadCache;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.util.FileUtils;
import cn.callalin.android.video.VideoEntity;
import cn.callalin.android.video.launch.VideoLauncher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * What the article pages share: the article HTML (built from the asset template
 * toutiao/article.html and kept as a file under the app's files, toutiao/pages/&lt;id&gt;/index.html,
 * next to the page's css and js copied from the assets), the article's images and videos, and the
 * opening of car series.
 */
public class DetailHelper {
    private static final String[] WEB_ASSETS = {"css/main.css", "js/format.js", "js/my_fun.js"};

    /**
     * The article template, read from the assets once; cleared when the news home closes.
     */
    public static String cachedData;

    /**
     * Copies the page's css and js next to the saved pages; called when the module starts.
     */
    public static void initialize() {
        Context context = ActivityTracker.getContext();
        for (String asset : WEB_ASSETS) {
            File file = new File(htmlRoot(), asset);
            FileUtils.saveStream(new ByteArrayInputStream(readAsset(context, asset).getBytes()),
                    file.getParent() + File.separator, file.getName());
        }
    }

    /**
     * Images may be downloaded now: always, unless the user asked for images on Wi-Fi only and
     * the network isn't Wi-Fi.
     */
    public static boolean isImageAutoDownload() {
        return !UserConfig.isDownloadImageWifiMode() || "wifi".equals(MiscUtils.getNetworkType());
    }

    /**
     * The comma-separated thumbnails as an array; null when there are none.
     */
    public static String[] splitThumbnails(String thumbnails) {
        if (MiscUtils.isEmpty(thumbnails)) {
            return null;
        }
        return thumbnails.split(",");
    }

    /**
     * The article's comma-separated image URLs as an array; null when there are none.
     */
    public static String[] parseImages(String images) {
        return splitThumbnails(images);
    }

    /**
     * The images of a picture article, from its media content (a JSON array of {url,
     * description}), each titled with the article's title; empty when there are none.
     */
    public static ArrayList<ImageEntity> parseImages(String mediaContent, String title) {
        ArrayList<ImageEntity> images = new ArrayList<>();
        for (JSONObject media : parseMedia(mediaContent)) {
            String url = media.getString("url");
            if (MiscUtils.isNotEmpty(url)) {
                images.add(new ImageEntity(title, media.getString("description"), url));
            }
        }
        return images;
    }

    /**
     * The video of a video article, from its media content (a JSON array of the video's sources,
     * {url, imgUrl, description}); null when it has none.
     */
    public static VideoUtils.VideoInfo2 parseVideoInfo(String mediaContent, String title) {
        ArrayList<VideoEntity> videos = new ArrayList<>();
        VideoUtils.VideoInfo2 info = new VideoUtils.VideoInfo2();
        info.title = title;
        for (JSONObject media : parseMedia(mediaContent)) {
            String url = media.getString("url");
            if (MiscUtils.isEmpty(url)) {
                continue;
            }
            videos.add(new VideoEntity(url, media.getString("description"), VideoLauncher.guessVideoType(url)));
            if (info.imgUrl == null) {
                info.imgUrl = media.getString("imgUrl");
                info.description = media.getString("description");
            }
        }
        if (videos.isEmpty()) {
            return null;
        }
        info.videoUrls = videos;
        return info;
    }

    private static ArrayList<JSONObject> parseMedia(String mediaContent) {
        ArrayList<JSONObject> list = new ArrayList<>();
        if (MiscUtils.isNotEmpty(mediaContent)) {
            try {
                JSONArray array = JSON.parseArray(mediaContent);
                for (int i = 0; i < array.size(); i++) {
                    list.add(array.getJSONObject(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Records that the user saw the article, in a page of the given kind (1 news, 4 pictures, 5
     * video, 8 community topic): it reads as seen in the lists from now on, and a known comment
     * count is kept.
     */
    public static void recordArticle(ArticleEntity article, int articleType, int commentCount) {
        ArticleReadCache.setRead(article.getArticleId(), true);
        EventUtils.recordUserArticle(article.getArticleId(), articleType);
        if (commentCount > 0) {
            ArticleManager.getInstance().updateCommentCount(article.getArticleId(), commentCount);
        }
    }

    /**
     * A car's image in a PK was tapped: opens its series (the tag holds the series id, the ad tag
     * its name).
     */
    public static void handleTagClick(int serialId, String serialName) {
        openCarSerial(serialId, serialName);
    }

    /**
     * Opens the car series page through the app's URL handler.
     */
    public static void openCarSerial(long serialId, String serialName) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || !(activity.getApplication() instanceof CallalinApplication)) {
            return;
        }
        UrlHandler urlHandler = ((CallalinApplication) activity.getApplication()).getUrlHandler();
        if (urlHandler != null) {
            urlHandler.handleUrl("http://car.nav.callalin.cn/car-serial/view?serialId=" + serialId
                    + "&serialName=" + MiscUtils.urlEncode(String.valueOf(serialName), "UTF-8"));
        }
    }

    // ---- the article page ----

    /**
     * The page for the article's HTML content, from the template; null when there is no content.
     */
    public static String buildHtml(Context context, String content) {
        if (MiscUtils.isEmpty(content)) {
            return null;
        }
        if (cachedData == null) {
            cachedData = readAsset(context, "toutiao/article.html");
        }
        return cachedData.replace("<!--content-->", content);
    }

    /**
     * Saves a page as index.html in the directory docDir (e.g. "pages/123/") under the pages' root.
     */
    public static void saveHtmlFile(String docDir, InputStream html) {
        FileUtils.saveStream(html, new File(htmlRoot(), docDir).getAbsolutePath() + File.separator, "index.html");
    }

    /**
     * The path of the page saved in docDir, null when there is none.
     */
    public static String readHtml(String docDir) {
        File file = new File(new File(htmlRoot(), docDir), "index.html");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * An asset's text, "" when it can't be read.
     */
    public static String readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            DisplayUtils.close(in);
        }
    }

    private static File htmlRoot() {
        return new File(ActivityTracker.getContext().getFilesDir(), "toutiao");
    }

    // ---- the article's images ----

    /**
     * Gets the article's images into the image cache, in the background, and tells the listener
     * about each one (index[i] is the position of urls[i] in the article). Unless forced, images
     * are downloaded only when isImageAutoDownload allows; with onlyCached none is downloaded and
     * only those already cached are reported.
     */
    public static void downloadImages(final String[] urls, final int[] index, final boolean force,
                                      final boolean onlyCached, final DownloadListener listener) {
        if (urls == null || index == null) {
            return;
        }
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < urls.length && i < index.length; i++) {
                    downloadImage(urls[i], index[i], force, onlyCached, listener);
                }
            }
        });
    }

    private static void downloadImage(String url, int index, boolean force, boolean onlyCached, DownloadListener listener) {
        listener.onDownloadStart(url);
        File cached = AppUtils.getImageLoader().getDiskCache().get(url);
        if (cached == null || !cached.exists()) {
            if (onlyCached || (!force && !isImageAutoDownload())) {
                listener.onDownloadComplete(url, index);
                return;
            }
            listener.onDownloadProgress(index, url);
            try {
                InputStream in = CallalinHttpClient.getDefault().httpGetRawStream(url);
                try {
                    AppUtils.getImageLoader().getDiskCache().save(url, in, null);
                } finally {
                    DisplayUtils.close(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cached = AppUtils.getImageLoader().getDiskCache().get(url);
        }
        if (cached != null && cached.exists()) {
            listener.onDownloadSuccess(index, url, cached.getAbsolutePath());
        } else {
            listener.onDownloadComplete(url, index);
        }
    }

    /**
     * Told about each image of downloadImages: started, being downloaded, done without a file
     * (complete), or available at localPath (success).
     */
    public interface DownloadListener {
        void onDownloadStart(String imageUrl);

        void onDownloadComplete(String url, int index);

        void onDownloadProgress(int index, String url);

        void onDownloadSuccess(int index, String imageUrl, String localPath);
    }
}

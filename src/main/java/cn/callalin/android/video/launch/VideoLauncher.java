/*
 * Static helpers that turn URL arrays into VideoEntity lists, guess each entry's format from its
 * URL suffix, and open a player activity. The list, start index and looping flag are packed into
 * the intent. launch forwards to launchWithType with a fixed HLS type, which picks
 * TencentVideoActivity or NormalVideoActivity by SDK level. The intent keys must match the ones
 * the player activities read, such as "video_info_key" and "video_key_looping".
 */
package cn.callalin.android.video.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.video.NormalVideoActivity;
import cn.callalin.android.video.TencentVideoActivity;
import cn.callalin.android.video.VideoEntity;

import java.util.ArrayList;

/**
 * 视频启动类
 */
public class VideoLauncher {

    /**
     * 快速构造播放实体
     *
     * @param urlarray         视频地址数据
     * @param descriptionarray 视频描述
     * @return 如果都为有效，返回视频实体数据。否则，如果两个数组大小不等或有效性不匹配，返回null
     */
    public static final ArrayList<VideoEntity> buildEntities(String[] urlarray, String[] descriptionarray) {
        // A null or empty URL array, a null description array, or arrays of different lengths all
        // return null rather than an empty list.
        if (urlarray == null || urlarray.length <= 0 || descriptionarray == null || urlarray.length != descriptionarray.length) {
            return null;
        }
        ArrayList<VideoEntity> entities = new ArrayList<>();
        for (int i = 0; i < urlarray.length; i++) {
            // Entries with empty URLs are skipped, so the result can be shorter than the input or
            // even empty; e.g. {"a.m3u8", ""} with descriptions {"x", "y"} yields one HLS entity
            // described as "x".
            if (MiscUtils.isTextEmpty(urlarray[i])) {// 排除无效地址
                continue;
            }
            VideoEntity entity = new VideoEntity();
            entity.url = urlarray[i];
            entity.description = descriptionarray[i];
            entity.videoType = guessVideoType(entity.url);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 根据视频地址自动判断视频类型
     */
    public static final int guessVideoType(String url) {
        // Any URL not matched below, including a null or empty one, stays MP4.
        int type = VideoEntity.MP4;
        if (!MiscUtils.isTextEmpty(url)) {
            // Lower-casing makes the match case-insensitive, so "Clip.M3U8" becomes HLS; only the
            // very end is tested, so "a.webm?t=1" stays MP4.
            String key = url.toLowerCase();
            if (key.endsWith(".mp4")) {
                type = VideoEntity.MP4;
            } else if (key.endsWith(".aac") || key.endsWith(".m4a")) {
                type = VideoEntity.AAC;
            } else if (key.endsWith(".fmp4")) {
                type = VideoEntity.FMP4;
            } else if (key.endsWith(".hls") || key.endsWith(".m3u8")) {
                type = VideoEntity.HLS;
            } else if (key.endsWith(".mkv")) {
                type = VideoEntity.MKV;
            } else if (key.endsWith(".mp3")) {
                type = VideoEntity.MP3;
            } else if (key.endsWith(".ts")) {
                type = VideoEntity.TS;
            } else if (key.endsWith(".webm")) {
                type = VideoEntity.WEBM;
            }

        }
        return type;
    }

    /**
     * 按照指定的播放器类型启动播放页面
     *
     * @return 是否启动成功
     */
    private static final boolean launchWithType(Context context, ArrayList<VideoEntity> entities, int defaultIndex, boolean looping, int type) {
        if (MiscUtils.isCollectionEmpty(entities)) {
            DialogHelper.showToastOnMainThread(context, "视频数据为空");
            return false;
        }
        // Out-of-range indices are clamped: -3 becomes 0, and 10 with four entries becomes 3.
        if (defaultIndex < 0) {
            defaultIndex = 0;
        }
        if (defaultIndex > entities.size() - 1) {
            defaultIndex = entities.size() - 1;
        }
        Intent intent;
        switch (type) {
            case VideoEntity.MP4:
                intent = new Intent(context, NormalVideoActivity.class);
                break;
            case VideoEntity.MP3:
                // Below Jelly Bean, the MP3 case shows a toast and returns false without
                // launching.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent = new Intent(context, TencentVideoActivity.class);
                    break;
                } else {
                    DialogHelper.showToastOnMainThread(context, "您的android版本过低，不支持该版本的腾讯视频~");
                    return false;
                }
            default:
                // HLS and the other formats use the Tencent page on Jelly Bean and later, and fall
                // back to NormalVideoActivity on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent = new Intent(context, TencentVideoActivity.class);
                } else {
                    intent = new Intent(context, NormalVideoActivity.class);
                }
                break;
        }
        intent.putParcelableArrayListExtra("video_info_key", entities);
        intent.putExtra("video_key_select_index", defaultIndex);
        intent.putExtra("video_key_looping", looping);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 启动一个播放实体
     * 会根据情况使用播放器-{@link NormalVideoActivity}、{@link TencentVideoActivity}
     *
     * @param context      上下文
     * @param entities     实体列表
     * @param defaultIndex 默认播放的索引
     * @param looping      是否单曲循环
     */
    public static final void launch(Context context, ArrayList<VideoEntity> entities, int defaultIndex, boolean looping) {
        // The fixed HLS type routes through the default branch, so the chosen activity depends
        // only on the SDK level; the boolean result is not passed back to the caller.
        launchWithType(context, entities, defaultIndex, looping, VideoEntity.HLS);
    }
}

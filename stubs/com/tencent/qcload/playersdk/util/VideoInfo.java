/*
 * Stand-in for the Tencent cloud video player SDK (com.tencent.qcload.playersdk), which no public registry serves:
 * a plain player over Android's own VideoView (see VideoRootFrame).
 */
package com.tencent.qcload.playersdk.util;

/**
 * One video of a playlist: its address, its description (shown as the title) and its format.
 */
public class VideoInfo {
    public enum VideoType {
        HLS,
        MP4,
        AAC,
        FMP4,
        WEBM,
        MP3,
        MKV,
        TS
    }

    public String url;
    public String description;
    public VideoType type;
}

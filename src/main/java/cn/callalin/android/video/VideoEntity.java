/*
 * Parcelable value object that carries a media URL, a description and an integer format code
 * between activities. It can be converted into the Tencent SDK's VideoInfo. The int constants are
 * the codes stored in videoType.
 */
package cn.callalin.android.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qcload.playersdk.util.VideoInfo;

/**
 * 视频信息的对象
 */
public class VideoEntity implements Parcelable {
    public static final int HLS = 1;
    public static final int MP4 = 2;
    public static final int AAC = 4;
    public static final int FMP4 = 5;
    public static final int WEBM = 6;
    public static final int MP3 = 3;
    public static final int MKV = 7;
    public static final int TS = 8;
    public String url;// 视频地址
    public String description;// 视频描述
    /**
     * Holds one of the constants above; the no-argument constructor leaves it at 0.
     */
    public int videoType;// 视频格式类型

    public VideoEntity() {
    }

    /**
     * @param url 视频地址
     * @param description 视频描述
     * @param videoType 视频格式类型
     */
    public VideoEntity(String url, String description, int videoType) {
        this.url = url;
        this.description = description;
        this.videoType = videoType;
    }

    public VideoInfo forTencentVideo() {
        VideoInfo info = new VideoInfo();
        info.description = description;
        info.url = url;
        // Maps each format code to the SDK enum of the same name; unknown codes, including the
        // default 0, fall back to MP4.
        switch (videoType) {
            case HLS:
                info.type = VideoInfo.VideoType.HLS;
                break;
            case MP4:
                info.type = VideoInfo.VideoType.MP4;
                break;
            case AAC:
                info.type = VideoInfo.VideoType.AAC;
                break;
            case FMP4:
                info.type = VideoInfo.VideoType.FMP4;
                break;
            case WEBM:
                info.type = VideoInfo.VideoType.WEBM;
                break;
            case MP3:
                info.type = VideoInfo.VideoType.MP3;
                break;
            case MKV:
                info.type = VideoInfo.VideoType.MKV;
                break;
            case TS:
                info.type = VideoInfo.VideoType.TS;
                break;
            default:
                info.type = VideoInfo.VideoType.MP4;
                break;
        }
        return info;
    }

    protected VideoEntity(Parcel in) {
        // The read order must match writeToParcel exactly: url, then description, then videoType;
        // otherwise the fields are filled with the wrong values.
        url = in.readString();
        description = in.readString();
        videoType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(description);
        dest.writeInt(videoType);
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; VideoEntityCreator
     * builds instances through the Parcel constructor.
     */
    public static final Creator<VideoEntity> CREATOR = new VideoEntityCreator();
}

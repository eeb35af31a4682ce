package cn.callalin.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.im.model.MuMessageType;
import cn.callalin.android.im.model.Notice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话中的提示(如被拒收)，只在本地显示，不发送
 */
public class MuNoticeMessage extends MuMessageContent {
    private static final String NOTICE = "notice";

    private Notice notice;

    public MuNoticeMessage() {
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();
        try {
            if (notice != null) {
                json.put(NOTICE, notice.name());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public MuMessageType getType() {
        return MuMessageType.NOTICE;
    }

    @Override
    public String getDescription() {
        return notice == null ? "" : notice.getText();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(notice == null ? null : notice.name());
    }

    public static final Parcelable.Creator<MuNoticeMessage> CREATOR = new Parcelable.Creator<MuNoticeMessage>() {
        @Override
        public MuNoticeMessage createFromParcel(Parcel source) {
            MuNoticeMessage message = new MuNoticeMessage();
            String name = source.readString();
            message.setNotice(name == null ? null : Notice.valueOf(name));
            return message;
        }

        @Override
        public MuNoticeMessage[] newArray(int size) {
            return new MuNoticeMessage[size];
        }
    };
}

/*
 * Holds a text message's content and extra string, converts them to and from JSON, and builds one
 * from a Parcel. Empty values are left out of the JSON, and decode turns missing keys into empty
 * strings, so a null field comes back as "" after a round trip.
 */
package cn.callalin.android.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.im.model.MuMessageType;

import org.json.JSONException;
import org.json.JSONObject;

public class MuTextMessage extends MuMessageContent {

    private static final String CONTENT = "content";
    private static final String EXTRA = "extra";
    protected String extra;
    private String content;

    public MuTextMessage() {
    }

    @Override
    public String encode() {
        JSONObject json = new JSONObject();

        try {
            // Both checks drop null and empty strings alike.
            if (!TextUtils.isEmpty(content)) {
                json.put(CONTENT, content);
            }

            if (!TextUtils.isEmpty(extra)) {
                json.put(EXTRA, extra);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public MuMessageType getType() {
        return MuMessageType.TEXT;
    }

    /**
     * Never returns null: on a parse error the message comes back with both fields still null,
     * while parsed JSON without the keys gives empty strings.
     */
    public static MuTextMessage decode(String json) {
        MuTextMessage chatMessage = new MuTextMessage();
        try {

            JSONObject jsonObject = new JSONObject(json);
            chatMessage.setExtra(jsonObject.optString(EXTRA, ""));
            chatMessage.setContent(jsonObject.optString(CONTENT, ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatMessage;
    }

    /**
     * Reads extra first and content second; whatever writes this parcel must use the same order.
     */
    public MuTextMessage(Parcel in) {
        setExtra(io.rong.common.ParcelUtils.readFromParcel(in));
        setContent(io.rong.common.ParcelUtils.readFromParcel(in));
    }

    public MuTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int parcelableFlags) {
    }

    public static final Parcelable.Creator<MuTextMessage> CREATOR = new Parcelable.Creator<MuTextMessage>() {

        @Override
        public MuTextMessage createFromParcel(Parcel source) {
            return new MuTextMessage(source);
        }

        @Override
        public MuTextMessage[] newArray(int size) {
            return new MuTextMessage[size];
        }
    };

    /**
     * Gives the same result as the String constructor, as a static factory.
     */
    public static MuTextMessage obtain(String content) {
        MuTextMessage model = new MuTextMessage();
        model.setContent(content);
        return model;
    }

    /**
     * Falls back to a fixed label when MiscUtils.isEmpty reports the content empty; otherwise
     * shows the text itself.
     */
    @Override
    public String getDescription() {
        return MiscUtils.isEmpty(this.content) ? "一条文字消息" : this.content;
    }

}

/*
 * Holds a voice message's URI, duration and extra string and converts them to and from JSON.
 * encode writes the URI and extra only when non-null and always writes the duration; decode reads
 * them back, with 0 as the duration default. Instances come from the no-argument constructor, the
 * create factory, or a Parcel, which supplies only extra.
 */
package cn.callalin.android.im.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.callalin.android.im.model.MuMessageType;

import org.json.JSONException;
import org.json.JSONObject;

public class MuVoiceMessage extends MuMessageContent {

    private static final String DURATION = "duration";
    private static final String URI = "uri";
    private static final String EXTRA = "extra";
    private Uri uri;
    private int duration;
    private String extra;


    public MuVoiceMessage() {
    }
    
    /**
     * Only extra is read from the parcel; uri and duration keep their defaults of null and 0.
     */
    public MuVoiceMessage(Parcel in) {
        setExtra(io.rong.common.ParcelUtils.readFromParcel(in));
    }

    @Override
    public String encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            if (this.getUri() != null) {
                jsonObject.put(URI, this.getUri().toString());
            }

            if (this.getExtra() != null) {
                jsonObject.put(EXTRA, this.getExtra().toString());
            }

            jsonObject.put(DURATION, this.getDuration());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Returns null for a null or empty string, but for text that is not valid JSON it returns a
     * message with default fields, because the JSONException is caught.
     */
    public static MuVoiceMessage decode(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        MuVoiceMessage model = new MuVoiceMessage();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            model.setDuration(jsonObject.optInt(DURATION));
            model.setExtra(jsonObject.optString(EXTRA, null));
            // A missing uri key reads as an empty string and leaves uri null.
            if (!TextUtils.isEmpty(jsonObject.optString(URI))) {
                model.setUri(Uri.parse(jsonObject.optString(URI)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public MuMessageType getType() {
        return MuMessageType.AUDIO;
    }

    /**
     * Private, so outside code reaches it through create.
     */
    private MuVoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int parcelableFlags) {
    }

    public static final Parcelable.Creator<MuVoiceMessage> CREATOR = new Parcelable.Creator<MuVoiceMessage>() {

        @Override
        public MuVoiceMessage createFromParcel(Parcel source) {
            return new MuVoiceMessage(source);
        }

        @Override
        public MuVoiceMessage[] newArray(int size) {
            return new MuVoiceMessage[size];
        }
    };

    /**
     * Example: create(u, 3) gives a message whose encode output holds uri and duration 3 but no
     * extra key.
     */
    public static MuVoiceMessage create(Uri path, int duration) {
        return new MuVoiceMessage(path, duration);
    }

    @Override
    public String getDescription() {
        return "一条语音消息";
    }

}

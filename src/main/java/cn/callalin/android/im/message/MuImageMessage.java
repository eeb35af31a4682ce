/*
 * Holds an image message's fields (local, remote and thumbnail URIs, a base64 string, an extra
 * string, and the upload and full flags) and turns them to and from a JSON string. encode writes
 * each URI, base64 and extra only when non-null, but always writes both flags. decode reads the
 * same keys back, so a round trip keeps every field that was set. decode returns null when the
 * text cannot be parsed, while a failure inside encode still returns whatever JSON was built so
 * far.
 */
package cn.callalin.android.im.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.callalin.android.im.model.MuMessageType;

import org.json.JSONObject;

public class MuImageMessage extends MuMessageContent {
    /**
     * These JSON keys are shared by encode and decode; renaming one stops decode from reading
     * messages encoded with the old key.
     */
    private static final String LOCAL = "local";
    private static final String REMOTE = "remote";
    private static final String THUMB = "thumb";
    private static final String UPLOAD = "upload";
    private static final String BASE = "base64";
    private static final String FULL = "isFull";
    private static final String EXTRA = "extra";

    private Uri localUri;
    private Uri remoteUri;
    private Uri thumbUri;
    private String base64;
    private String extra;
    private boolean upload;
    private boolean isFull;

    public MuImageMessage() {
    }

    /**
     * Example: with only thumbUri set and both flags false, the result holds the keys thumb,
     * upload and isFull and no others.
     */
    @Override
    public String encode() {
        JSONObject json = new JSONObject();

        try {
            if (getThumbUri() != null) {
                json.put(THUMB, getThumbUri().toString());
            }

            if (getLocalUri() != null) {
                json.put(LOCAL, getLocalUri().toString());
            }

            if (getRemoteUri() != null) {
                json.put(REMOTE, getRemoteUri().toString());
            }

            if (getBase64() != null) {
                json.put(BASE, getBase64());
            }

            if (getExtra() != null) {
                json.put(EXTRA, getExtra());
            }

            // The two flags are written even when false, so decode never falls back to its
            // defaults for messages produced here.
            json.put(UPLOAD, isUpload());
            json.put(FULL, isFull());

        } catch(Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Returns null rather than a partly filled message when parsing throws, so callers must check
     * the result.
     */
    public static MuImageMessage decode(String json) {
        MuImageMessage imageMessage = new MuImageMessage();
        try {
            JSONObject jsonObject = new JSONObject(json);

            // A missing extra or base64 stays null, matching encode, which omits them when null;
            // missing flags read as false.
            imageMessage.setExtra(jsonObject.optString(EXTRA, null));
            imageMessage.setBase64(jsonObject.optString(BASE, null));
            imageMessage.setIsFull(jsonObject.optBoolean(FULL, false));
            imageMessage.setUpload(jsonObject.optBoolean(UPLOAD, false));

            // optString without a fallback yields an empty string for a missing key, so this check
            // leaves the URI null instead of parsing an empty one.
            if(!TextUtils.isEmpty(jsonObject.optString(LOCAL))) {
                imageMessage.setLocalUri(Uri.parse(jsonObject.optString(LOCAL)));
            }
            if(!TextUtils.isEmpty(jsonObject.optString(THUMB))) {
                imageMessage.setThumbUri(Uri.parse(jsonObject.optString(THUMB)));
            }
            if(!TextUtils.isEmpty(jsonObject.optString(REMOTE))) {
                imageMessage.setRemoteUri(Uri.parse(jsonObject.optString(REMOTE)));
            }

        } catch(Exception e) {
            imageMessage = null;
        }
        return imageMessage;
    }

    @Override
    public MuMessageType getType() {
        return MuMessageType.IMAGE;
    }

    public MuImageMessage(Parcel in) {
    }

    public Uri getThumbUri() {
        return this.thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public Uri getLocalUri() {
        return this.localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return this.remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public boolean isUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getBase64() {
        return this.base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public boolean isFull() {
        return this.isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public String getExtra() {
        return this.extra;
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

    public static final Parcelable.Creator<MuImageMessage> CREATOR = new Parcelable.Creator<MuImageMessage>() {

        @Override
        public MuImageMessage createFromParcel(Parcel source) {
            return new MuImageMessage(source);
        }

        @Override
        public MuImageMessage[] newArray(int size) {
            return new MuImageMessage[size];
        }
    };

    /**
     * Lists each non-null URI on its own line, in the order local, remote, thumb; returns an empty
     * string when none is set.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        if(this.localUri != null) {
            builder.append("Local Uri: ");
            builder.append(this.localUri.toString());
            builder.append("\n");
        }

        if(this.remoteUri != null) {
            builder.append("Remote Uri: ");
            builder.append(this.remoteUri.toString());
            builder.append("\n");
        }

        if(this.thumbUri != null) {
            builder.append("Thumb Uri: ");
            builder.append(this.thumbUri.toString());
            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * Returns a fixed label; nothing is taken from the message's fields.
     */
    @Override
    public String getDescription() {
        return "一条图片消息";
    }
}

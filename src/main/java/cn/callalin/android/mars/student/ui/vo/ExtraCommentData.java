/*
 * A Parcelable holder of comment-related values: a parent and an own topic id, a name, parent and
 * own place tokens, an info string, a certification int and two flags. It can travel in intents
 * and bundles and be copied with clone. writeToParcel and the Parcel constructor must read and
 * write the same fields in the same order with matching types, and booleans are sent as single
 * bytes. CREATOR, an ExtraCommentDataCreator, rebuilds instances through the Parcel constructor,
 * and the no-argument constructor plus the setters fill instances by hand.
 */
package cn.callalin.android.mars.student.ui.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraCommentData implements Parcelable, Cloneable {

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<ExtraCommentData> CREATOR = new ExtraCommentDataCreator();

    private long parentTopicId;
    private long topicId;
    private boolean scoreAble;
    private String name;
    private String parentPlaceToken;
    private String placeToken;
    private String info;
    private int certification;
    /**
     * Stays false when the object is built with the no-argument constructor and setInfoIsAddress
     * is never called.
     */
    private boolean infoIsAddress = false;

    public ExtraCommentData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later field is read from the wrong bytes.
     */
    protected ExtraCommentData(Parcel in) {
        parentTopicId = in.readLong();
        topicId = in.readLong();
        // Any nonzero byte becomes true, which matches the 1 or 0 written for this flag.
        scoreAble = in.readByte() != 0;
        name = in.readString();
        parentPlaceToken = in.readString();
        placeToken = in.readString();
        info = in.readString();
        certification = in.readInt();
        infoIsAddress = in.readByte() != 0;
    }

    public long getParentTopicId() {
        return parentTopicId;
    }

    public void setParentTopicId(long parentTopicId) {
        this.parentTopicId = parentTopicId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public boolean isScoreAble() {
        return scoreAble;
    }

    public void setScoreAble(boolean scoreAble) {
        this.scoreAble = scoreAble;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public boolean isInfoIsAddress() {
        return infoIsAddress;
    }

    public void setInfoIsAddress(boolean infoIsAddress) {
        this.infoIsAddress = infoIsAddress;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(parentTopicId);
        dest.writeLong(topicId);
        // Booleans are written as 1 or 0 bytes, because they are read back as bytes.
        dest.writeByte((byte) (scoreAble ? 1 : 0));
        dest.writeString(name);
        dest.writeString(parentPlaceToken);
        dest.writeString(placeToken);
        dest.writeString(info);
        dest.writeInt(certification);
        dest.writeByte((byte) (infoIsAddress ? 1 : 0));
    }

    @Override
    public ExtraCommentData clone() {
        try {
            return (ExtraCommentData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}

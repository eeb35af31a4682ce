/*
 * Parcelable.Creator behind ExtraCommentData.CREATOR. createFromParcel calls ExtraCommentData's
 * protected Parcel constructor, which this class can reach because both share a package. newArray
 * returns an array of the requested size filled with nulls.
 */
package cn.callalin.android.mars.student.ui.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtraCommentDataCreator implements Parcelable.Creator<ExtraCommentData> {
    ExtraCommentDataCreator() {
    }

    @Override
    public ExtraCommentData createFromParcel(Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public ExtraCommentData[] newArray(int size) {
        return newCommentArray(size);
    }

    public ExtraCommentData parseFromParcel(Parcel in) {
        return new ExtraCommentData(in);
    }

    public ExtraCommentData[] newCommentArray(int size) {
        return new ExtraCommentData[size];
    }
}

/*
 * Parcelable.Creator for VideoEntity. createFromParcel delegates to createEntity, which uses the
 * protected Parcel constructor, and newArray delegates to createArray, which returns an array of
 * nulls of the given size.
 */
package cn.callalin.android.video;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoEntityCreator implements Parcelable.Creator<VideoEntity> {

    @Override
    public VideoEntity createFromParcel(Parcel parcel) {
        return createEntity(parcel);
    }

    @Override
    public VideoEntity[] newArray(int size) {
        return createArray(size);
    }

    public VideoEntity createEntity(Parcel parcel) {
        return new VideoEntity(parcel);
    }

    public VideoEntity[] createArray(int size) {
        return new VideoEntity[size];
    }
}

/*
 * Parcelable creator for SchoolData: createFromParcel hands the Parcel to the protected
 * SchoolData(Parcel) constructor, and newArray returns a SchoolData array of the given length with
 * every slot null.
 */
package com.zenranix.jiakao.android.core.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SchoolDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return this.parseSchool(in);
    }

    public SchoolData parseSchool(Parcel in) {
        return new SchoolData(in);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public SchoolData[] createArray(int size) {
        return new SchoolData[size];
    }
}

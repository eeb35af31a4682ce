/*
 * Parcelable creator that rebuilds an Area through its Parcel constructor and allocates Area
 * arrays for unparceling.
 */
package cn.callalin.android.selectcity;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaCreator implements Parcelable.Creator<Area>{
    @Override
    public Area createFromParcel(Parcel source) {
        return new Area(source);
    }

    @Override
    public Area[] newArray(int size) {
        return new Area[size];
    }
}

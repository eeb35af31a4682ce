/*
 * Parcelable creator that rebuilds AreaData objects from a Parcel through the AreaData(Parcel)
 * constructor and allocates AreaData arrays of the requested size.
 */
package com.zenranix.jiakao.android.core.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaDataCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return this.parseArea(in);
	}

	public AreaData parseArea(Parcel in) {
		return new AreaData(in);
	}

	public Object[] newArray(int size) {
		return this.createArray(size);
	}

	public AreaData[] createArray(int size) {
		return new AreaData[size];
	}
}

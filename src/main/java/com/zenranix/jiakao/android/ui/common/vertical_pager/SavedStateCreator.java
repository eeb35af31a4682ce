/*
 * Callbacks for the pager's Parcelable creator: createFromParcel rebuilds a SavedState from the
 * Parcel with the given class loader, and newArray allocates a typed array of the requested size.
 */
package com.zenranix.jiakao.android.ui.common.vertical_pager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {

    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    public ViewPager.SavedState[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }

}

package cn.callalin.android.download.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for Request.Header, used as Header.CREATOR and by Request's readTypedList. It
 * delegates to Header(Parcel), which reads the name and then the value.
 */
final class HeaderCreator implements Parcelable.Creator<DownloadManager.Request.Header> {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public DownloadManager.Request.Header createFromParcel(Parcel source) {
        return new DownloadManager.Request.Header(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public DownloadManager.Request.Header[] newArray(int size) {
        return new DownloadManager.Request.Header[size];
    }
}

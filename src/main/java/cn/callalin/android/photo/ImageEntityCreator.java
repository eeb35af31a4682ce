/*
 * Parcelable creator for ImageEntity that rebuilds each entry through ImageEntity's Parcel
 * constructor.
 */
package cn.callalin.android.photo;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageEntityCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(android.os.Parcel source) {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns a typed ImageEntity array, so callers that expect ImageEntity[] can cast the
            // Object[] result.
            return createArray(size);
        }

        public ImageEntity fromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        public ImageEntity[] createArray(int size) {
            return new ImageEntity[size];
        }
    }

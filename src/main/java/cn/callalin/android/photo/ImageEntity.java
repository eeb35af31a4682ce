package cn.callalin.android.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the photo viewer: its title and description (shown over the image; empty ones are
 * hidden) and its address (http(s)://, file:// or any scheme the image loader reads).
 */
public class ImageEntity implements Parcelable {
    public String title;
    public String description;
    public String imageUrl;

    public ImageEntity(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /** The read order matches writeToParcel: title, description, imageUrl. */
    ImageEntity(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
    }

    public static final Parcelable.Creator CREATOR = new ImageEntityCreator();
}

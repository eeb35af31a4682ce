package cn.callalin.android.saturn.api.data.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a pick list: the text shown and the value sent. Choices are equal by both.
 */
public class SelectItem implements Parcelable {
    private String label;
    private String value;

    public SelectItem() {
    }

    public SelectItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SelectItem)) {
            return false;
        }
        SelectItem other = (SelectItem) o;
        return same(label, other.label) && same(value, other.value);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (label == null ? 0 : label.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }

    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel source) {
            return new SelectItem(source.readString(), source.readString());
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };
}

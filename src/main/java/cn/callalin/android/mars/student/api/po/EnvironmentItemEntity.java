package cn.callalin.android.mars.student.api.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张环境照片，随大图页的 intent 传递
 */
public class EnvironmentItemEntity implements Parcelable {
    public static final Creator<EnvironmentItemEntity> CREATOR = new Creator<EnvironmentItemEntity>() {
        @Override
        public EnvironmentItemEntity createFromParcel(Parcel in) {
            EnvironmentItemEntity entity = new EnvironmentItemEntity();
            entity.id = in.readLong();
            entity.url = in.readString();
            return entity;
        }

        @Override
        public EnvironmentItemEntity[] newArray(int size) {
            return new EnvironmentItemEntity[size];
        }
    };

    public long id;
    public String url;

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
    }
}

package cn.callalin.android.mars.student.api.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图上的一个训练场，随地图标记的 extra info 传递
 */
public class TrainFieldMapEntity implements Parcelable {
    public static final Creator<TrainFieldMapEntity> CREATOR = new Creator<TrainFieldMapEntity>() {
        @Override
        public TrainFieldMapEntity createFromParcel(Parcel in) {
            TrainFieldMapEntity entity = new TrainFieldMapEntity();
            entity.trainFieldId = in.readLong();
            entity.name = in.readString();
            entity.jiaxiaoName = in.readString();
            entity.logo = in.readString();
            entity.score = in.readFloat();
            entity.latitude = in.readDouble();
            entity.longitude = in.readDouble();
            return entity;
        }

        @Override
        public TrainFieldMapEntity[] newArray(int size) {
            return new TrainFieldMapEntity[size];
        }
    };

    public long trainFieldId;
    public String name;
    public String jiaxiaoName;
    public String logo;
    public float score;
    public double latitude;
    public double longitude;

    public long getTrainFieldId() {
        return trainFieldId;
    }

    public String getName() {
        return name;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public String getLogo() {
        return logo;
    }

    public float getScore() {
        return score;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(trainFieldId);
        dest.writeString(name);
        dest.writeString(jiaxiaoName);
        dest.writeString(logo);
        dest.writeFloat(score);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}

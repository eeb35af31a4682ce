package cn.callalin.android.mars.student.api.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图上的一位教练，随地图标记的 extra info 传递
 */
public class CoachMapEntity implements Parcelable {
    public static final Creator<CoachMapEntity> CREATOR = new Creator<CoachMapEntity>() {
        @Override
        public CoachMapEntity createFromParcel(Parcel in) {
            CoachMapEntity entity = new CoachMapEntity();
            entity.coachId = in.readLong();
            entity.name = in.readString();
            entity.avatar = in.readString();
            entity.score = in.readFloat();
            entity.latitude = in.readDouble();
            entity.longitude = in.readDouble();
            return entity;
        }

        @Override
        public CoachMapEntity[] newArray(int size) {
            return new CoachMapEntity[size];
        }
    };

    public long coachId;
    public String name;
    public String avatar;
    public float score;
    public double latitude;
    public double longitude;

    public long getCoachId() {
        return coachId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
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
        dest.writeLong(coachId);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeFloat(score);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}

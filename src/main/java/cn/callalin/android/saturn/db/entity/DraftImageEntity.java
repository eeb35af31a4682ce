package cn.callalin.android.saturn.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.db.IdEntity;

/**
 * An image of a draft (t_draft_image): the local file chosen (imagePath) and, once uploaded, its URL
 * and size. Parcelable so image lists travel to the image delete screen and back.
 */
public class DraftImageEntity extends IdEntity implements Parcelable {
    private long draftId;
    private String imagePath;
    private String imageUrl;
    private int width;
    private int height;
    private int displayOrder;

    public DraftImageEntity() {
    }

    public long getDraftId() {
        return draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId() == null ? 0L : getId());
        dest.writeLong(draftId);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(displayOrder);
    }

    public static final Creator<DraftImageEntity> CREATOR = new Creator<DraftImageEntity>() {
        @Override
        public DraftImageEntity createFromParcel(Parcel source) {
            DraftImageEntity entity = new DraftImageEntity();
            long id = source.readLong();
            entity.setId(id > 0 ? id : null);
            entity.draftId = source.readLong();
            entity.imagePath = source.readString();
            entity.imageUrl = source.readString();
            entity.width = source.readInt();
            entity.height = source.readInt();
            entity.displayOrder = source.readInt();
            return entity;
        }

        @Override
        public DraftImageEntity[] newArray(int size) {
            return new DraftImageEntity[size];
        }
    };
}

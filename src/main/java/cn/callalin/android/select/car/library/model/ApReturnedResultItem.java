package cn.callalin.android.select.car.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选车的结果：品牌、车系、车型（年款），由选车页面逐级填写后以 "returnResult" 返回给调用方。
 * 头部的特殊选项（车主、不限品牌、全部车系、全部车型）以下面的固定 id 和名称返回。
 */
public class ApReturnedResultItem implements Parcelable {
    public static final int CAR_OWNER_ID = -2;
    public static final String CAR_OWNER_NAME = "车主";
    public static final int BRAND_INLIMIT_ID = -1;
    public static final String BRAND_INLIMIT_NAME = "不限品牌";
    public static final int ALL_SERIALS_ID = -1;
    public static final String ALL_SERIALS_NAME = "全部车系";
    public static final int ALL_MODELS_ID = -1;
    public static final String ALL_MODELS_NAME = "全部车型";

    private int brandId;
    private String brandName;
    private String brandUrl;
    private int serialId;
    private String serialName;
    private String serialImageUrl;
    private String fullname;
    private int modelId;
    private String modelName;
    private String year;
    private boolean isPk;

    public ApReturnedResultItem() {
    }

    protected ApReturnedResultItem(Parcel in) {
        brandId = in.readInt();
        brandName = in.readString();
        brandUrl = in.readString();
        serialId = in.readInt();
        serialName = in.readString();
        serialImageUrl = in.readString();
        fullname = in.readString();
        modelId = in.readInt();
        modelName = in.readString();
        year = in.readString();
        isPk = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brandId);
        dest.writeString(brandName);
        dest.writeString(brandUrl);
        dest.writeInt(serialId);
        dest.writeString(serialName);
        dest.writeString(serialImageUrl);
        dest.writeString(fullname);
        dest.writeInt(modelId);
        dest.writeString(modelName);
        dest.writeString(year);
        dest.writeInt(isPk ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApReturnedResultItem> CREATOR = new Creator<ApReturnedResultItem>() {
        @Override
        public ApReturnedResultItem createFromParcel(Parcel in) {
            return new ApReturnedResultItem(in);
        }

        @Override
        public ApReturnedResultItem[] newArray(int size) {
            return new ApReturnedResultItem[size];
        }
    };

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialImageUrl() {
        return serialImageUrl;
    }

    public void setSerialImageUrl(String serialImageUrl) {
        this.serialImageUrl = serialImageUrl;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isPk() {
        return isPk;
    }

    public void setIsPk(boolean isPk) {
        this.isPk = isPk;
    }
}

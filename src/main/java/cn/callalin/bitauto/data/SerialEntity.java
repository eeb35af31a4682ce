package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 车系：品牌（BsID、CBName）、车系名称和图片、指导价区间（万元）、国别级别排量和图片数
 */
public class SerialEntity implements Serializable {
    private int BsID;
    private String CBName;
    private int CsID;
    private String CsName;
    private String CsShowName;
    private String CsPic;
    private String CoverImage;
    private String Description;
    private float MinPrice;
    private float MaxPrice;
    private String Country;
    private String Level;
    private String Displacement;
    private int ImageCount;

    public int getBsID() {
        return BsID;
    }

    public void setBsID(int BsID) {
        this.BsID = BsID;
    }

    public String getCBName() {
        return CBName;
    }

    public void setCBName(String CBName) {
        this.CBName = CBName;
    }

    public int getCsID() {
        return CsID;
    }

    public void setCsID(int CsID) {
        this.CsID = CsID;
    }

    public String getCsName() {
        return CsName;
    }

    public void setCsName(String CsName) {
        this.CsName = CsName;
    }

    public String getCsShowName() {
        return CsShowName;
    }

    public void setCsShowName(String CsShowName) {
        this.CsShowName = CsShowName;
    }

    public String getCsPic() {
        return CsPic;
    }

    public void setCsPic(String CsPic) {
        this.CsPic = CsPic;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public float getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(float MinPrice) {
        this.MinPrice = MinPrice;
    }

    public float getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(float MaxPrice) {
        this.MaxPrice = MaxPrice;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public void setImageCount(int ImageCount) {
        this.ImageCount = ImageCount;
    }
}

package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 品牌：id、名称、logo 和首字母
 */
public class BrandEntity implements Serializable {
    private int BsID;
    private String BsName;
    private String BsLogo;
    private String Letter;

    public int getBsID() {
        return BsID;
    }

    public void setBsID(int BsID) {
        this.BsID = BsID;
    }

    public String getBsName() {
        return BsName;
    }

    public void setBsName(String BsName) {
        this.BsName = BsName;
    }

    public String getBsLogo() {
        return BsLogo;
    }

    public void setBsLogo(String BsLogo) {
        this.BsLogo = BsLogo;
    }

    public String getLetter() {
        return Letter;
    }

    public void setLetter(String Letter) {
        this.Letter = Letter;
    }
}

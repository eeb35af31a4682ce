package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 降价经销商结果里的车系信息
 */
public class CutPriceDealersResultEntity implements Serializable {
    private int SerialId;
    private String CsShowName;
    private String CsPic;
    private float CsMinPrice;
    private float CsMaxPrice;

    public int getSerialId() {
        return SerialId;
    }

    public void setSerialId(int SerialId) {
        this.SerialId = SerialId;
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

    public float getCsMinPrice() {
        return CsMinPrice;
    }

    public void setCsMinPrice(float CsMinPrice) {
        this.CsMinPrice = CsMinPrice;
    }

    public float getCsMaxPrice() {
        return CsMaxPrice;
    }

    public void setCsMaxPrice(float CsMaxPrice) {
        this.CsMaxPrice = CsMaxPrice;
    }
}

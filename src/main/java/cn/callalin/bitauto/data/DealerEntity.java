package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 经销商和它对这款车的报价（万元，数字串）。address 也用来标出列表里的分隔行
 */
public class DealerEntity implements Serializable {
    private int DealerID;
    private String DealerName;
    private String Address;
    private String Tel;
    private String VendorPrice;
    private String PromotePrice;
    private boolean HideBlankView;

    public int getDealerID() {
        return DealerID;
    }

    public void setDealerID(int DealerID) {
        this.DealerID = DealerID;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String DealerName) {
        this.DealerName = DealerName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getVendorPrice() {
        return VendorPrice;
    }

    public void setVendorPrice(String VendorPrice) {
        this.VendorPrice = VendorPrice;
    }

    public String getPromotePrice() {
        return PromotePrice;
    }

    public void setPromotePrice(String PromotePrice) {
        this.PromotePrice = PromotePrice;
    }

    public boolean isHideBlankView() {
        return HideBlankView;
    }

    public void setIsHideBlankView(boolean HideBlankView) {
        this.HideBlankView = HideBlankView;
    }
}

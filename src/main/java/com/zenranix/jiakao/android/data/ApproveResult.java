package com.zenranix.jiakao.android.data;

import java.io.Serializable;

/**
 * 承诺认证（VIP）的审核结果
 */
public class ApproveResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public boolean submit;
    public boolean applyAble;
    public String approveDesc;
    public int pledgeType;
    public String carStyle;
    public String kemuStyle;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public void setApplyAble(boolean applyAble) {
        this.applyAble = applyAble;
    }

    public void setApproveDesc(String approveDesc) {
        this.approveDesc = approveDesc;
    }

    public void setPledgeType(int pledgeType) {
        this.pledgeType = pledgeType;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public void setKemuStyle(String kemuStyle) {
        this.kemuStyle = kemuStyle;
    }
}

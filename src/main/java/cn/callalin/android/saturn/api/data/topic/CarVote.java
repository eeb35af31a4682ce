package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;

/**
 * One car of a vote topic (the serial chosen in the car picker), with the votes it got.
 */
public class CarVote implements Serializable {
    private long serialId;
    private String serialName;
    private String serialImageUrl;
    private String brandName;
    private String fullname;
    private int voteCount;
    private boolean voted;

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

}

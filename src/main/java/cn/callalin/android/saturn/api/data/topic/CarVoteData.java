package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;
import java.util.List;

/**
 * The extra data of a vote topic: the cars voted on and when the vote ends.
 */
public class CarVoteData implements Serializable {
    private List<CarVote> carVoteOptionList;
    private boolean voteExpired;
    private long voteExpiredTime;

    public List<CarVote> getCarVoteOptionList() {
        return carVoteOptionList;
    }

    public void setCarVoteOptionList(List<CarVote> carVoteOptionList) {
        this.carVoteOptionList = carVoteOptionList;
    }

    public boolean isVoteExpired() {
        return voteExpired;
    }

    public void setVoteExpired(boolean voteExpired) {
        this.voteExpired = voteExpired;
    }

    public long getVoteExpiredTime() {
        return voteExpiredTime;
    }

    public void setVoteExpiredTime(long voteExpiredTime) {
        this.voteExpiredTime = voteExpiredTime;
    }

}

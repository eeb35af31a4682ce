package cn.callalin.android.saturn.api.data.user;

import java.io.Serializable;

/**
 * How many users a user follows, and how many follow them.
 */
public class FollowCountJsonData implements Serializable {
    private int myFollowCount;
    private int followMeCount;

    public int getMyFollowCount() {
        return myFollowCount;
    }

    public void setMyFollowCount(int myFollowCount) {
        this.myFollowCount = myFollowCount;
    }

    public int getFollowMeCount() {
        return followMeCount;
    }

    public void setFollowMeCount(int followMeCount) {
        this.followMeCount = followMeCount;
    }

}

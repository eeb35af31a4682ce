package cn.callalin.android.saturn.api.data.form;

import java.io.Serializable;

/**
 * What a ride-help topic asks with: the values chosen for birth decade, budget, when to buy and career.
 */
public class SelectCarHelpForm implements Serializable {
    private String bornDecade;
    private String budget;
    private String buyTime;
    private String career;

    public String getBornDecade() {
        return bornDecade;
    }

    public void setBornDecade(String bornDecade) {
        this.bornDecade = bornDecade;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

}

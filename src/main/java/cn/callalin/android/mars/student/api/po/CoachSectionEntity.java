package cn.callalin.android.mars.student.api.po;

import java.util.List;
import java.util.ArrayList;

/**
 * 教练列表中同一首字母的一组教练
 */
public class CoachSectionEntity {
    public String firstLetter;
    public List<CoachEntity> coachEntityList = new ArrayList<CoachEntity>();

    public String getFirstLetter() {
        return firstLetter;
    }

    public List<CoachEntity> getCoachEntityList() {
        return coachEntityList;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}

/*
 * Orders CoachEntity objects by first letter. @ comes before every other letter, # comes after
 * every other letter, and plain string order applies in between.
 */
package cn.callalin.android.mars.student.ui.image;

import cn.callalin.android.mars.student.api.po.CoachEntity;

import java.util.Comparator;

public class CoachFirstLetterComparator implements Comparator {
    private int lastCompareResult = 0;

    @Override
    public int compare(Object o1, Object o2) {
        // As a raw Comparator it accepts any objects but throws ClassCastException for anything
        // that is not a CoachEntity.
        return compareFirstLetter((CoachEntity) o1, (CoachEntity) o2);
    }

    public int compareFirstLetter(CoachEntity s1, CoachEntity s2) {
        int result;
        if (s1.getFirstLetter().equals(s2.getFirstLetter())) {
            result = 0;
        } else if (s1.getFirstLetter().equals("@") || s2.getFirstLetter().equals("#")) {
            result = -1;
        } else if (s1.getFirstLetter().equals("#") || s2.getFirstLetter().equals("@")) {
            result = 1;
        } else {
            // For ordinary letters the result is the String compareTo difference, for example B
            // against D gives -2, not just -1.
            lastCompareResult = s1.getFirstLetter().compareTo(s2.getFirstLetter());
            if (lastCompareResult == 0) {

            }
            result = lastCompareResult;
        }
        return result;
    }
}

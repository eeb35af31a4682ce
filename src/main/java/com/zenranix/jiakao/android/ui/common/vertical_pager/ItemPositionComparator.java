/*
 * Sorts pager item records by ascending position: compare delegates to comparePositions, which
 * returns the difference of the two positions, negative when the first comes earlier.
 */
package com.zenranix.jiakao.android.ui.common.vertical_pager;

import java.util.Comparator;

/**
 * Used internally for sorting ItemInfos.
 */
final class ItemPositionComparator implements Comparator<ViewPager.ItemInfo> {

    public int compare(ViewPager.ItemInfo lhs, ViewPager.ItemInfo rhs) {
        return comparePositions(lhs, rhs);
    }

    public int comparePositions(ViewPager.ItemInfo lhs, ViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}

/*
 * Click handler that moves the mark list pager back one page, or passes a message to
 * MiscUtils.logMessage when already on the first page.
 */
package com.zenranix.jiakao.android;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

class PrevPageClickListener implements View.OnClickListener {
    final MainMarkList activity;

    PrevPageClickListener(MainMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentIndex == 0) {
            MiscUtils.logMessage("已经是第一页了！");
            return;
        }
        MainMarkList mainMarkList = activity;
        // From index 3 the new index is 2; currentIndex is stored before the pager moves, so the
        // two agree.
        int i = mainMarkList.currentIndex - 1;
        mainMarkList.currentIndex = i;
        activity.pager.setCurrentItem(i);
    }
}

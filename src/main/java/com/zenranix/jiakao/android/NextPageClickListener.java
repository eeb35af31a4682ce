/*
 * Click handler that advances the mark list pager by one page, or passes a message to
 * MiscUtils.logMessage when the current page is already the last.
 */
package com.zenranix.jiakao.android;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

class NextPageClickListener implements View.OnClickListener {
    final MainMarkList activity;

    NextPageClickListener(MainMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With 5 pages the last index is 4; at 4 the click only logs, otherwise currentIndex rises
        // by one before the pager moves.
        if (activity.currentIndex == activity.dataList.size() - 1) {
            MiscUtils.logMessage("已经是最后一页了！");
            return;
        }
        MainMarkList mainMarkList = activity;
        mainMarkList.currentIndex++;
        activity.pager.setCurrentItem(activity.currentIndex);
    }
}

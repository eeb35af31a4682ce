/*
 * Handles a tap on a chapter row by reading the chapter number from the item's extras and the
 * saved progress for the current car style. It then either starts practice at once or shows a
 * resume-or-restart dialog, whose two buttons are handled by ResumeDialogListener and
 * RestartDialogListener. Both of those call back into this listener's chapterController.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.synchronization.SyncProgressManager;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.utils.AppHelper;

class ChapterClickListener implements AdapterView.OnItemClickListener {
    final ChapterListController chapterController;

    ChapterClickListener(ChapterListController chapterController) {
        this.chapterController = chapterController;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CommonListAdapter.ListItem clickItem = (CommonListAdapter.ListItem) adapterView.getItemAtPosition(i);
        int chapter = (Integer) clickItem.extras.get("chapter");
        long destroyTime = MyApplication.getInstance().getUserSettings().getLastDestroyTime();
        long currentTime = System.currentTimeMillis();
        // Progress is a zero-based question index looked up with the chapter number as a string
        // key. A value of 0 means there is nothing to resume, so no dialog is shown.
        int itemFromIndex = SyncProgressManager.getInstance().getChapterProgress(chapter + "", AppHelper.currentCarStyle());
        // After more than two days, ask whether to resume from the saved progress
        if ((currentTime - destroyTime) > (60L * 60 * 24 * 2) * 1000 && itemFromIndex > 0) {
            // The limit is 2 × 24 × 3600 × 1000 = 172,800,000 ms. Example: a saved index of 14 and
            // a last close three days ago produce a prompt naming question 15. Resuming passes 14,
            // and restarting passes 0.
            AppHelper.showConfirmDialog(
                    chapterController.commonList,
                    "您上次做到第"
                            + (itemFromIndex + 1)
                            + "题，想要继续练习吗？",
                    "继续上次",
                    "重新开始",
                    new ResumeDialogListener(this, chapter, itemFromIndex, i, clickItem),
                    new RestartDialogListener(this, chapter, i, clickItem));
        } else {
            // This branch runs when the app was closed less than two days ago or when progress is
            // 0. Practice then starts from the saved index without asking.
            chapterController.startPractice(chapter, itemFromIndex, i, clickItem.title);
        }
        // The event is logged as soon as the dialog is shown, before the user picks either button.
        AppHelper.onEvent(chapterController.buildEventName("子项"));
    }
}

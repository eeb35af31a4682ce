/*
 * Handles the restart button of the chapter resume dialog. It starts the chapter's practice from
 * question 0 at the tapped row's position and clears the chapter's saved answer cards.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.DialogInterface;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.stat.PracticeDao;

class RestartDialogListener implements DialogInterface.OnClickListener {
    final ChapterClickListener owner;
    final int chapter;
    final int position;
    final CommonListAdapter.ListItem item;

    RestartDialogListener(ChapterClickListener _this, int chapter, int position, CommonListAdapter.ListItem item) {
        this.owner = _this;
        this.chapter = chapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.chapterController.startPractice(chapter, 0, position, item.title);
        // The reset runs after startPractice has been called, so it affects stored answers rather
        // than the index already passed in.
        PracticeDao.resetAnswerCards(chapter);
    }
}

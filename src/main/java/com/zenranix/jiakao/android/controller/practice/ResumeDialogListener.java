/*
 * Handles the resume button of the chapter resume dialog. It starts the chapter's practice at the
 * saved progress index captured when the dialog was built.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.DialogInterface;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;

class ResumeDialogListener implements DialogInterface.OnClickListener {
    final ChapterClickListener owner;
    final int chapter;
    /**
     * This is the zero-based question index from SyncProgressManager. The dialog showed it plus
     * one.
     */
    final int progress;
    final int position;
    final CommonListAdapter.ListItem item;

    ResumeDialogListener(ChapterClickListener _this, int chapter, int progress, int position, CommonListAdapter.ListItem item) {
        this.owner = _this;
        this.chapter = chapter;
        this.progress = progress;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.chapterController.startPractice(chapter, progress, position, item.title);
    }
}

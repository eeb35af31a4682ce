/*
 * Runs when the user confirms the clear-all dialog: it deletes every stored exam record through
 * PracticeDao, empties the shared row list, redraws it and switches the page to its empty state.
 */
package com.zenranix.jiakao.android.controller.practice;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;

class ClearRecordsDialogListener implements RabbitDialog.DialogCallback {
	final ExamRecordPageController owner;

	ClearRecordsDialogListener(ExamRecordPageController owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		PracticeDao.deleteAllExamRecords();
		owner.dataList.clear();
		owner.adapter.notifyDataSetChanged();
		owner.showEmptyState();
		AppHelper.onEvent(owner.buildEventName("清空"));
	}

	@Override
	public void onCancel() {

	}
}

/*
 * Handles the confirm button of the single-record delete dialog, removing the record at the
 * captured row position both from storage and from the owning page's row list.
 */
package com.zenranix.jiakao.android.controller.practice;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.stat.PracticeDao;

class DeleteRecordDialogListener implements RabbitDialog.DialogCallback {
	final ExamRecordItemLongClickListener owner;
	final int position;

	DeleteRecordDialogListener(ExamRecordItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		// The record is read from the row's extras under "record", where
		// ExamRecordPageController.loadRecords put it.
		ExamRecord record = (ExamRecord) owner.owner.dataList.get(position).extras.get("record");
		PracticeDao.markExamDeleted(record.getExamId());
		owner.owner.dataList.remove(position);
		// Renumber the remaining records
		int size = owner.owner.dataList.size();
		// Badges count down from the new size, so with three rows left they read 3, 2, 1 from top
		// to bottom.
		for (int i = 0; i < owner.owner.dataList.size(); i++) {
			owner.owner.dataList.get(i).showBadge = String.valueOf(size - i);
		}
		owner.owner.adapter.notifyDataSetChanged();
		// Removing the last row switches the page to its empty state.
		if (MiscUtils.isEmptyCollection(owner.owner.dataList)) {
			owner.owner.showEmptyState();
		}
	}

	@Override
	public void onCancel() {

	}
}

/*
 * On a long press, logs an event and shows a confirm dialog; the removal itself happens in
 * DeleteRecordDialogListener, which receives this listener and the pressed position.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.utils.AppHelper;

class ExamRecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ExamRecordPageController owner;

	ExamRecordItemLongClickListener(ExamRecordPageController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		AppHelper.onEvent("科目一、科目四考试记录页长按删除单条考试记录");
		RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(owner.commonList);
		builder.setConfirmText("删除");
		builder.setCancelText("取消");
		builder.setMessage("您确定要删除这次考试记录吗？");
		builder.setDialogCallback(new DeleteRecordDialogListener(this, position));
		builder.build().show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}

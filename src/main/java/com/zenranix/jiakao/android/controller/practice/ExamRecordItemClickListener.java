/*
 * Opens the ExamResult screen for a tapped exam record, copying the stored error count, score,
 * used time and exam id into the intent and marking that the launch came from the record list,
 * then logs a click event.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.ExamResult;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.utils.AppHelper;

class ExamRecordItemClickListener implements AdapterView.OnItemClickListener {
	final ExamRecordPageController owner;

	ExamRecordItemClickListener(ExamRecordPageController owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the controller's dataList directly, so the list and the adapter
		// showing it must stay in step.
		CommonListAdapter.ListItem listItem = owner.dataList.get(position);
		ExamRecord record = (ExamRecord) listItem.extras.get("record");

		Intent intent = new Intent(owner.commonList, ExamResult.class);
		intent.putExtra("__error_count__", record.getErrorCount());
		intent.putExtra("__exam_result__", record.getResult());
		intent.putExtra("__exam_used_time__", record.getUsedTime());
		intent.putExtra("__from_exam_list__", true);
		intent.putExtra("__exam_id__", record.getExamId());
		owner.commonList.startActivity(intent);
		AppHelper.onEvent(owner.buildEventName("子项"));
	}
}

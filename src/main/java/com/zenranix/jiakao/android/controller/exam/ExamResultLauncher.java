/*
 * Dismiss listener on the judging dialog. It opens the ExamResult activity and then finishes the
 * exam activity. The intent carries the used time formatted as minutes and seconds, the score, the
 * question list wrapped in QuestionDataList, the error count and the exam id. It also carries a
 * flag that is true only for the VIP_REAL_EXAM, VIP_UNDONE_FIRST_EXAM and INTELLIGENT_EXAM types.
 */
package com.zenranix.jiakao.android.controller.exam;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenranix.jiakao.android.ExamResult;
import com.zenranix.jiakao.android.data.ExamSession;
import com.zenranix.jiakao.android.data.ExamType;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.utils.ListUtils;

class ExamResultLauncher implements DialogInterface.OnDismissListener {
    final ExamCountdown timer;
    final ExamSession session;
    final int usedTime;

    ExamResultLauncher(ExamCountdown timer, ExamSession session, int usedTime) {
        this.timer = timer;
        this.session = session;
        this.usedTime = usedTime;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The data is read from the session when the dialog closes. Changes ExamSaveTask made
        // before dismissing, such as error flags and the exam id, are included.
        QuestionDataList questionDataList = new QuestionDataList(session.getQuestionList());
        Intent intent = new Intent(session.getActivity(), ExamResult.class);
        intent.putExtra("__exam_used_time__", ListUtils.formatMinutesSeconds(usedTime));
        intent.putExtra("__exam_result__", session.getScore());
        intent.putExtra("__question_data_list__", questionDataList);
        intent.putExtra("__error_count__", session.getErrorCount());
        intent.putExtra("__exam_id__", session.getExamId());
        intent.putExtra("__from_exam_list__",
                session.getExamType() == ExamType.VIP_REAL_EXAM
                        || session.getExamType() == ExamType.VIP_UNDONE_FIRST_EXAM
                        || session.getExamType() == ExamType.INTELLIGENT_EXAM);
        session.getActivity().startActivity(intent);
        // The exam activity is finished after the result activity is started, so back does not
        // return to the finished exam.
        session.getActivity().finish();
    }
}

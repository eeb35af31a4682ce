/*
 * Saves a finished exam off the UI thread. A question counts as answered when selectedIndex is not
 * 0. It is right when selectedIndex equals answerIndex; otherwise it is marked as an error. The
 * rights and errors go to PracticeDao and PracticeStatisticsManager. The id lists are then joined
 * into strings and inserted as an exam record, whose id and record are stored on the session.
 * Afterwards the judging dialog is dismissed (which opens the results), the score is broadcast and
 * the question results are updated, with a timing log between stages.
 */
package com.zenranix.jiakao.android.controller.exam;

import android.app.ProgressDialog;

import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.data.ExamSession;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.practice_statistics.PracticeStatisticsManager;
import com.zenranix.jiakao.android.practice_statistics.data.QuestionRecord;
import com.zenranix.jiakao.android.practice_statistics.data.QuestionStatus;
import com.zenranix.jiakao.android.practice_statistics.data.QuestionType;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class ExamSaveTask implements Runnable {
    final ExamCountdown timer;
    final ExamSession session;
    final long startTime;
    final long endTime;
    final ProgressDialog pd;

    ExamSaveTask(ExamCountdown timer, ExamSession session, long startTime, long endTime, ProgressDialog pd) {
        this.timer = timer;
        this.session = session;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pd = pd;
    }

    @Override
    public void run() {
        long st = System.currentTimeMillis();
        List<Integer> rights = new LinkedList<>();
        List<Integer> errors = new LinkedList<>();
        List<Integer> eqids = new LinkedList<>();
        List<String> lastAnswers = new LinkedList<>();
        List<Question> rightQuestions = new LinkedList<>();
        List<Question> errorQuestions = new LinkedList<>();
        List<Integer> selectedIndexList = new LinkedList<>();
        // Example: selections 0, 2 (answer 2) and 1 (answer 3). All three ids go into eqids,
        // rights gets the second, errors gets the third, and selectedIndexList is [0,2,1].
        // Unanswered questions appear only in the per-question lists.
        for (Question question : session.getQuestionList()) {
            eqids.add(question.getQuestionId());
            if (question.getSelectedIndex() != 0) {
                if (question.getSelectedIndex() == question.getAnswerIndex()) {
                    rights.add(question.getQuestionId());
                    rightQuestions.add(question);
                } else {
                    // Marks the session's own question object, so the result screen built from the
                    // session sees the flag.
                    question.setError(true);
                    errorQuestions.add(question);
                    errors.add(question.getQuestionId());
                }
            }
            selectedIndexList.add(question.getSelectedIndex());
            lastAnswers.add(question.getLastAnswers());
        }
        PracticeDao.recordRights(rightQuestions);
        PracticeDao.recordErrors(errorQuestions);
        List<QuestionRecord> questionRecordList = new ArrayList<>();
        for (Question q : rightQuestions) {
            questionRecordList.add(new QuestionRecord(q.getQuestionId(), QuestionType.Exam, QuestionStatus.Right));
        }
        for (Question q : errorQuestions) {
            questionRecordList.add(new QuestionRecord(q.getQuestionId(), QuestionType.Exam, QuestionStatus.Error));
        }
        PracticeStatisticsManager.getInstance().addQuestions(questionRecordList);
        LogUtils.i("exam_save", "use time1 : " + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        // eqids, selectedIndexList and lastAnswers hold one entry per question in the same order,
        // so the joined strings stay aligned by position.
        String errorsStr = ListUtils.joinIntegers(errors);
        String rightsStr = ListUtils.joinIntegers(rights);
        String id_list = ListUtils.joinIntegers(eqids);
        String answer_select_list = ListUtils.joinIntegers(selectedIndexList);
        String last_answer_list = ListUtils.joinStrings(lastAnswers);
        int examId = PracticeDao.insertExamRecord(session.getExamType(), startTime, endTime, errorsStr,
                rightsStr, id_list, answer_select_list, last_answer_list,
                session.getScore(), AppHelper.currentKemuStyle(), null);
        // Stored before the dialog is dismissed below, so ExamResultLauncher can read the new id.
        session.setExamId(examId);

        LogUtils.i("exam_save", "use time2 : " + (System.currentTimeMillis() - st));
        session.setExamRecord(DataUtils.findExamRecord(examId));
        // Dismissing is skipped when the activity is already finishing. Otherwise the dismissal
        // opens the result screen.
        if (!session.getActivity().isFinishing()) {
            pd.dismiss();
        }
        st = System.currentTimeMillis();
        // No broadcast when errorCount plus score is 0, for example when nothing was answered.
        if (session.getErrorCount() + session.getScore() > 0) {
            timer.broadcastScore(session.getScore());
        }
        LogUtils.i("exam_save", "use time3 : " + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();

        // Runs last, after the dialog has already been dismissed.
        DataUtils.updateQuestionResults(errors, rights);
        LogUtils.i("exam_save", "use time4 : " + (System.currentTimeMillis() - st));
    }
}

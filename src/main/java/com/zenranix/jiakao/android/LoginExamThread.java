/*
 * Background thread that generates exam questions through ExamManager and hands them, wrapped in a
 * QuestionDataList, to the callback; with no callback it logs a message and finishes ExamLogin.
 * Either way it then clears examStarted.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.exam.ExamManager;

import java.util.List;

class LoginExamThread extends Thread {
    final ExamLogin login;
    final ExamLogin.QuestionDataCallback callback;

    LoginExamThread(ExamLogin examLogin, ExamLogin.QuestionDataCallback questionDataCallback) {
        login = examLogin;
        callback = questionDataCallback;
    }

    @Override
    public void run() {
        List<Question> questions = ExamManager.getInstance().generateQuestions();
        if (callback != null) {
            callback.onQuestionData(new QuestionDataList(questions));
        } else {
            MiscUtils.logMessage("出题失败！");
            login.finish();
        }

        // Runs after the callback returns, on this thread rather than the UI thread.
        login.examStarted = false;
    }
}

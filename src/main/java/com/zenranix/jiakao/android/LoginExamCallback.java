/*
 * Receives the generated question list and opens Practice2 in exam mode with it, labelled as an
 * undone-first exam, then closes ExamLogin so back navigation skips the login screen.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;

import com.zenranix.jiakao.android.data.ExamType;
import com.zenranix.jiakao.android.data.QuestionDataList;

class LoginExamCallback implements ExamLogin.QuestionDataCallback {
    final ExamLogin login;

    LoginExamCallback(ExamLogin examLogin) {
        login = examLogin;
    }

    @Override
    public void onQuestionData(QuestionDataList dataList) {
        Intent intent = new Intent(login, Practice2.class);
        intent.putExtra("__pratice_mode__", Practice2.MODE_EXAM);
        intent.putExtra("base_page_name", "优先考未做题");
        // The list travels as an intent extra, so it must be serializable or parcelable.
        intent.putExtra("__exam_data_list__", dataList);
        intent.putExtra("__intent_exam_type__", ExamType.NORMAL_UNDONE_FIRST_EXAM);
        login.startActivity(intent);
        login.finish();
    }
}

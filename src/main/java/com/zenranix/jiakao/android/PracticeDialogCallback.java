/*
 * Handles the two buttons of a dialog raised during a mock exam: confirming records an analytics
 * event for the user's subject and shows the result, while cancelling marks that the exam
 * continues and resumes it.
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.utils.AppHelper;

class PracticeDialogCallback implements RabbitDialog.DialogCallback {
    final Practice2 practice;

    PracticeDialogCallback(Practice2 practice2) {
        practice = practice2;
    }

    @Override
    public void onConfirm() {
        // Subject one has its own event name; every other subject is logged under the subject-four
        // name.
        if (practice.userSettings.isSubjectOne()) {
            AppHelper.onEvent("驾考首页-科目一-模拟考试-错了11题（交卷）");
        } else {
            AppHelper.onEvent("驾考首页-科目四-模拟考试-错了11题（交卷）");
        }
        practice.resultView.showResult(practice.getPracticeResult());
    }

    @Override
    public void onCancel() {
        // The flag is set before continueExam so it is already on when the exam resumes.
        practice.continueAfterFail = true;
        practice.continueExam();
    }
}

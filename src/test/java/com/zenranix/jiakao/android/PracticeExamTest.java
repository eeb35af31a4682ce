package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.stat.PracticeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeExamTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    /** 等后台线程（出题、存档）把下一个页面打开 */
    static Intent waitForStart(android.app.Activity activity, String className) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(className)) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not started: " + className);
    }

    @Test
    public void examFromLoginIsAnsweredSubmittedAndSavedWithItsScore() throws Exception {
        org.robolectric.android.controller.ActivityController<ExamLogin> loginScreen = Robolectric.buildActivity(ExamLogin.class).setup();
        ExamLogin login = loginScreen.get();
        login.findViewById(R.id.exam_start_btn).performClick();
        Intent examIntent = waitForStart(login, Practice2.class.getName());

        Practice2 exam = Robolectric.buildActivity(Practice2.class, examIntent).setup().get();
        assertEquals("45:00", ((TextView) exam.findViewById(R.id.top_title)).getText().toString());
        for (int i = 0; i < exam.questionCount; i++) {
            Question question = exam.questionManager.getQuestion(i);
            exam.onAnswer(i, question.getAnswerIndex());
        }
        // 全部答完后弹出交卷对话框，点 "交卷"
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Boolean.TRUE).performClick();
        Intent resultIntent = waitForStart(exam, ExamResult.class.getName());
        assertEquals(100, resultIntent.getIntExtra("__exam_result__", -1));

        ExamResult result = Robolectric.buildActivity(ExamResult.class, resultIntent).setup().get();
        assertEquals("100", ((TextView) result.findViewById(R.id.exam_result_score)).getText().toString());
        List<ExamRecord> records = PracticeDao.getExamRecords();
        assertEquals(1, records.size());
        assertEquals(100, records.get(0).getResult());
        // its sign-in receiver stays with the app-wide broadcast manager until the screen goes
        loginScreen.pause().stop().destroy();
    }

    @Test
    public void aLoggedOutUserTappingUnderTheNameOpensTheLogin() {
        org.robolectric.android.controller.ActivityController<ExamLogin> loginScreen = Robolectric.buildActivity(ExamLogin.class).setup();
        loginScreen.get().findViewById(R.id.user_name_sub_text).performClick();
        assertEquals(cn.callalin.android.account.activity.LoginActivity.class.getName(),
                shadowOf(loginScreen.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loginScreen.get().loggingIn);
        loginScreen.pause().stop().destroy();
    }

    @Test
    public void submittingEarlyWithNoAnswersSavesAZeroScore() throws Exception {
        Intent examIntent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Practice2.class)
                .putExtra("__pratice_mode__", 7)
                .putExtra("__exam_data_list__", new com.zenranix.jiakao.android.data.QuestionDataList(
                        com.zenranix.jiakao.android.exam.ExamManager.getInstance().generateQuestions()));
        Practice2 exam = Robolectric.buildActivity(Practice2.class, examIntent).setup().get();
        exam.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        Intent resultIntent = waitForStart(exam, ExamResult.class.getName());
        assertEquals(0, resultIntent.getIntExtra("__exam_result__", -1));
        assertEquals(0, resultIntent.getIntExtra("__error_count__", -1));

        ExamResult result = Robolectric.buildActivity(ExamResult.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.exam_result_anwei_btn).getVisibility());
        assertNotNull(PracticeDao.getLatestExamRecord(com.zenranix.jiakao.android.utils.AppHelper.currentKemuStyle()));
        assertTrue(exam.isFinishing());
    }
}

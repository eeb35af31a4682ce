package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.callalin.android.synchronization.SyncProgressManager;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.exam.ExamManager;
import com.zenranix.jiakao.android.question.QuestionRepository;
import com.zenranix.jiakao.android.stat.PracticeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeRulesTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    private static List<Integer> order(Practice2 practice) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Question question : practice.questionManager.getQuestionList()) {
            ids.add(question.getQuestionId());
        }
        return ids;
    }

    @Test
    public void randomPracticeKeepsItsShuffledOrderAndPosition() {
        ActivityController<Practice2> first = Robolectric.buildActivity(Practice2.class,
                new Intent().putExtra("__pratice_mode__", 3)).setup();
        first.get().questionPager.setCurrentItem(4, false);
        first.pause().stop().destroy();
        int savedIndex = first.get().userSettings.getLastQuestionIndex();
        Practice2 second = Robolectric.buildActivity(Practice2.class, new Intent().putExtra("__pratice_mode__", 3)
                .putExtra("__from_index__", savedIndex)).setup().get();
        assertEquals(order(first.get()), order(second));
        assertEquals(4, second.questionPager.getCurrentItem());
    }

    @Test
    public void intensivePracticeAnswersGoOnTheTagCardAndItsProgressIsKept() {
        CommonList list = Robolectric.buildActivity(CommonList.class,
                new Intent().putExtra("__list_type__", 3000).putExtra("__title__", "专项练习")).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.my_list);
        // 第一行是 "按试题类型" 的标题，第二行左格是判断题
        android.view.View row = listView.getAdapter().getView(1, null, listView);
        row.findViewById(R.id.left_panel).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        int tag = intent.getIntExtra("__tag_id__", 0);
        assertEquals(QuestionRepository.TAG_OPTION_TYPE_BASE, tag);

        ActivityController<Practice2> controller = Robolectric.buildActivity(Practice2.class, intent).setup();
        Practice2 practice = controller.get();
        Question question = practice.questionManager.getQuestion(0);
        assertEquals(Question.OPTION_TYPE_TF, question.getOptionType());
        practice.onAnswer(0, question.getAnswerIndex());
        practice.questionPager.setCurrentItem(1, false);
        controller.pause();
        assertEquals(1, PracticeDao.getAnswerCards(tag).size());
        assertEquals(1, SyncProgressManager.getInstance().getTagProgress(String.valueOf(tag), KemuStyle.KEMU_1, CarStyle.XIAO_CHE));
    }

    @Test
    public void examScoreAndFailLineFollowTheExamSize() {
        ExamManager manager = ExamManager.getInstance();
        assertEquals(2, manager.getScore(1, 50));
        assertFalse(manager.isFailed(10, 100));
        assertTrue(manager.isFailed(11, 100));
        assertTrue(manager.isFailed(6, 50));
        assertTrue(manager.isFailed(1, 9));
    }

    @Test
    public void tooManyWrongAnswersAskToSubmitAndContinueMovesOn() {
        Intent examIntent = new Intent().putExtra("__pratice_mode__", 7).putExtra("__exam_data_list__",
                new com.zenranix.jiakao.android.data.QuestionDataList(ExamManager.getInstance().generateQuestions()));
        Practice2 exam = Robolectric.buildActivity(Practice2.class, examIntent).setup().get();
        Question first = exam.questionManager.getQuestion(0);
        exam.onAnswer(0, first.getAnswerIndex() == 16 ? 32 : 16);
        // 9 道题错 1 道就不可能到 90 分：弹出 "不合格，是否交卷"，选 "继续答题"
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Boolean.FALSE).performClick();
        assertTrue(exam.continueAfterFail);
        assertEquals(1, exam.questionPager.getCurrentItem());
        Dialog failDialog = ShadowDialog.getLatestDialog();
        exam.onAnswer(1, exam.questionManager.getQuestion(1).getAnswerIndex() == 16 ? 32 : 16);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, exam.questionPager.getCurrentItem());
        assertTrue(failDialog == ShadowDialog.getLatestDialog());
    }
}

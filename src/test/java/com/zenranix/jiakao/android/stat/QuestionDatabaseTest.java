package com.zenranix.jiakao.android.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionDatabaseTest {

    @Test
    public void buildsTheBankAtFirstStartAndLoadsQuestionsByCarStyleAndSubject() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        int kemu1 = ExamConfig.getQuestionCount();
        settings.setKemuStyle(200);
        int kemu4 = ExamConfig.getQuestionCount();
        settings.setCarStyle(1);
        int truckKemu4 = ExamConfig.getQuestionCount();
        assertEquals(9, kemu1);
        assertEquals(14, kemu4);
        assertEquals(4, truckKemu4);
        assertEquals(KemuStyle.KEMU_4, ExamConfig.getChapterType(143));

        settings.setCarStyle(0);
        settings.setKemuStyle(100);
        List<Integer> ids = ExamConfig.getAllQuestionIdList();
        assertEquals(12101, (int) ids.get(0));
        Question question = new Question(12101);
        assertEquals("初次申领的机动车驾驶证的有效期为多少年？", question.getContent());
        assertEquals("6年", question.getAnswers()[2]);
        assertEquals(64, question.getAnswerIndex());
        assertTrue(question.getExplain().contains("有效期为6年"));

        Question withImage = new Question(12201);
        assertEquals(Question.MEDIA_TYPE_IMAGE, withImage.getMediaType());
        assertTrue(new File(withImage.getMediaFilePath()).length() > 0);
    }
}

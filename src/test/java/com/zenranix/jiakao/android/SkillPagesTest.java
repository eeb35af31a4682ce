package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillPagesTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    @Test
    public void skillsExamSkillsAndKnowledgeDetail() {
        AnswerSkillActivity skills = Robolectric.buildActivity(AnswerSkillActivity.class,
                new Intent().putExtra("subject", 201501041)).setup().get();
        assertEquals(3, skills.adapter.getSectionCount());
        assertEquals(4, skills.adapter.getCountForSection(0));
        assertEquals(3, skills.adapter.getCountForSection(1));

        ExamSkillActivity examSkills = Robolectric.buildActivity(ExamSkillActivity.class,
                new Intent().putExtra("kemu", 3)).setup().get();
        ListView list = (ListView) examSkills.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, new Intent()
                .putExtra("knowledge_id", 4).putExtra("title", "交通标志").putExtra("load_data", "<p>x</p>"))
                .setup().get();
        Button related = (Button) detail.findViewById(R.id.related_question_btn);
        assertEquals("相关试题（3道）", related.getText().toString());
        related.performClick();
        Intent practice = shadowOf(detail).getNextStartedActivity();
        assertEquals(9, practice.getIntExtra("__pratice_mode__", 0));
        Practice2 knowledgePractice = Robolectric.buildActivity(Practice2.class, practice).setup().get();
        assertEquals(1, knowledgePractice.questionCount);
    }

    @Test
    public void skillsOpenWithoutExtras() {
        AnswerSkillActivity skills = Robolectric.buildActivity(AnswerSkillActivity.class).setup().get();
        assertEquals(3, skills.adapter.getSectionCount());
    }
}

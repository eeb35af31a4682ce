package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.ui.CircleProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewChartTest {

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
    }

    private static String text(ViewChart chart, int id) {
        return ((TextView) chart.findViewById(id)).getText().toString();
    }

    @Test
    public void chartSplitsTheBankIntoRightWrongAndUndone() {
        PracticeDao.recordRight(12101, 121, false);
        PracticeDao.recordError(12102, 121, false);
        ViewChart chart = Robolectric.buildActivity(ViewChart.class).setup().get();

        assertEquals("做对 1", text(chart, R.id.right_text));
        assertEquals("做错 1", text(chart, R.id.error_text));
        assertEquals("未做 7", text(chart, R.id.undone_text));
        assertEquals("2", text(chart, R.id.progress_done_count_text));
        CircleProgressView progress = (CircleProgressView) chart.findViewById(R.id.circle_progress);
        assertEquals(40f, progress.getSweepAngle(1), 0.01f);
    }

    @Test
    public void aCarStyleWithoutQuestionsOpensWithAnEmptyChart() {
        String bank = ExamConfig.openDatabase().getPath();
        ExamConfig.closeDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(bank, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("delete from t_question where chapter_id in (select chapter_id from t_chapter where carstyle='moto')");
        db.close();
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setCarStyle(3);
        settings.save();
        ViewChart chart = Robolectric.buildActivity(ViewChart.class).setup().get();

        assertEquals("", text(chart, R.id.right_text));
    }
}

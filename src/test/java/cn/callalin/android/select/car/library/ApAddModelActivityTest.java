package cn.callalin.android.select.car.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The add-model page checks the typed name off the UI thread and answers with the code's toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ApAddModelActivityTest {

    private ApAddModelActivity activity;

    private String commit(String name) throws InterruptedException {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.ap_add_model_et)).setText(name);
        activity.findViewById(R.id.ap_commitBtn).performClick();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesAnIllegalCharacterAndAnOverLongNameAndTakesAValidOne() throws Exception {
        activity = Robolectric.buildActivity(ApAddModelActivity.class).setup().get();
        assertEquals(activity.getString(R.string.ap__find_no_result),
                ((android.widget.TextView) activity.findViewById(R.id.tvActionBarTitle)).getText().toString());

        assertEquals("含有非法字符", commit("速腾 1.6L"));
        assertEquals("超出限制长度", commit("  速腾二零一六款手动舒适型特别版本加长轴距版  "));
        // both rules broken: the character rule speaks first
        assertEquals("含有非法字符", commit("速腾二零一六款手动舒适型特别版本加长轴距版#"));
        // exactly 20 characters after trimming is accepted: no toast
        assertNull(commit("  速腾二零一六款手动舒适型特别版本加长版本  "));
    }
}

package cn.callalin.android.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastTaskTest {

    @Test
    public void showsItsMessageAsALongToast() {
        new ToastTask(RuntimeEnvironment.getApplication(), "已保存").run();

        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void anInterruptedBackgroundCallerStillGetsTheProgressDialogItShowed() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ProgressDialog[] shown = new ProgressDialog[1];
        final boolean[] interrupted = new boolean[1];
        Thread caller = new Thread(() -> {
            shown[0] = DialogHelper.showProgressDialog(activity, "请稍候...");
            interrupted[0] = Thread.currentThread().isInterrupted();
        });
        caller.start();
        while (caller.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        caller.interrupt();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        caller.join(5000);

        assertTrue(shown[0] != null && shown[0].isShowing());
        assertTrue(interrupted[0]);
    }
}

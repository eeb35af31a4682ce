package cn.callalin.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.callalin.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert dialog with two buttons: it shows its texts and tells the tapped button's index once.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    @Test
    public void showsTheTextsAndTellsTheTappedButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> taps = new ArrayList<Integer>();
        AlertDialogFragment.showAlertDialog("提示", "确定删除吗？", "取消", "删除",
                new AlertDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        taps.add(buttonIndex);
                    }
                }, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("确定删除吗？", ((TextView) dialog.getView().findViewById(R.id.alert_content)).getText().toString());

        dialog.getView().findViewById(R.id.button2).performClick();
        dialog.getView().findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", taps.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(null));
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }
}

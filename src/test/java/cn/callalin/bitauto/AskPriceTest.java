package cn.callalin.bitauto;

import static cn.callalin.bitauto.BitautoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking a dealer's price: the form's checks, the order sent to the API stand-in and the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AskPriceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() {
        BitautoInitializer.initialize();
    }

    @Test
    public void anOrderIsSubmittedAndConfirmedAfterTheFormIsChecked() throws Exception {
        SerialEntity serial = new SerialEntity();
        serial.setCsID(401);
        serial.setCsShowName("大众速腾");
        CarEntity car = new CarEntity();
        car.setCarID(4011);
        car.setCarYear("2016");
        car.setCarName("1.6L 手动舒适型");
        Intent intent = new Intent().putExtra("serial", serial).putExtra("car", car)
                .putExtra("orderType", OrderType.GET_PRICE.getId());
        final GetRealPriceActivity activity = Robolectric.buildActivity(GetRealPriceActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.etName);
        EditText mobile = (EditText) activity.findViewById(R.id.etMobile);

        activity.findViewById(R.id.btnCommit).performClick();
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        mobile.setText("1380013800");
        activity.findViewById(R.id.btnCommit).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800138000");
        activity.findViewById(R.id.btnCommit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        assertTrue(activity.isFinishing());
        // the contact is kept for the next form
        GetRealPriceActivity next = Robolectric.buildActivity(GetRealPriceActivity.class, intent).setup().get();
        assertEquals("13800138000", ((EditText) next.findViewById(R.id.etMobile)).getText().toString());
    }
}

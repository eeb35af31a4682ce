package cn.callalin.android.message.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.message.R;
import cn.callalin.android.message.Wait;
import cn.callalin.android.message.barcode.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeTest {

    @After
    public void noCamera() {
        System.clearProperty(CameraManager.PROP_IMAGE);
    }

    /** A picture of a QR code of the text, as a camera or the album would give it. */
    static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aScannedQrCodeOpensItsUrl() throws Exception {
        String url = "http://share.app.example/exam-booking.html";
        System.setProperty(CameraManager.PROP_IMAGE, qrPicture(url).getPath());
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return capture.isFinishing();
            }
        });
        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra(HTML5WebView2.EXTRA_BASE_URL));
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theQrCodeOfATextIsShownAndCanBeShared() throws Exception {
        String text = "http://user.nav.example/user/detail?userId=u1001";
        MyBarcodeActivity.start(RuntimeEnvironment.getApplication(), text);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MyBarcodeActivity activity = Robolectric.buildActivity(MyBarcodeActivity.class, intent).setup().get();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.codeView.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals(text, decode(((BitmapDrawable) activity.codeView.getDrawable()).getBitmap()));

        activity.findViewById(R.id.message_barcode_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumPicturesAreDecodedTooAndWithoutACameraTheScannerSaysSo() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        final Dialog cameraError = ShadowDialog.getLatestDialog();
        assertEquals("无法打开摄像头，可以从相册选择二维码图片", shadowOf((AlertDialog) cameraError).getMessage().toString());

        capture.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture("科目一 95 分"))));
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != cameraError;
            }
        });
        assertEquals("科目一 95 分", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        File blank = File.createTempFile("blank", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(blank)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        capture.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("没有在图片中找到二维码", ShadowToast.getTextOfLatestToast());
    }
}

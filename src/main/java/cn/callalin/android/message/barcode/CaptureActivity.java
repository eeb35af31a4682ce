package cn.callalin.android.message.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.message.R;
import cn.callalin.android.message.barcode.camera.CameraManager;

import com.google.zxing.Result;

/**
 * 扫一扫：不停地取摄像头的预览帧解码，也可以从相册选一张图片解码。
 * 扫出网址时打开它，扫出其他文字时显示出来。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    static final int MSG_DECODE = 1;
    static final int MSG_QUIT = 2;
    static final int MSG_DECODE_SUCCEEDED = 3;
    static final int MSG_DECODE_FAILED = 4;

    private static final int REQUEST_PICK_IMAGE = 1;

    private final CameraManager cameraManager = new CameraManager();
    private DecodeThread decodeThread;
    private Handler handler;

    @Override
    public String getStatName() {
        return "扫一扫";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message__activity_capture);
        findViewById(R.id.message_back).setOnClickListener(this);
        findViewById(R.id.message_capture_album).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!cameraManager.openDriver()) {
            showCameraError();
            return;
        }
        ((ImageView) findViewById(R.id.message_capture_preview)).setImageBitmap(cameraManager.getPreview());
        handler = new CaptureHandler(this);
        decodeThread = new DecodeThread(this, null, null, "UTF-8");
        decodeThread.start();
        requestFrame();
    }

    @Override
    protected void onPause() {
        if (decodeThread != null) {
            decodeThread.getHandler().sendEmptyMessage(MSG_QUIT);
            try {
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue
            }
            decodeThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        cameraManager.closeDriver();
        super.onPause();
    }

    public Handler getHandler() {
        return handler;
    }

    final void requestFrame() {
        if (decodeThread != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
        }
    }

    /**
     * 扫出了结果：网址在应用内打开，其他文字显示在对话框里
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        String text = rawResult.getText();
        LogUtils.i("CaptureActivity", "decoded: " + text);
        if (text != null && (text.startsWith("http://") || text.startsWith("https://"))) {
            UrlDispatcher.handle(text);
            finish();
        } else {
            FinishClickListener listener = new FinishClickListener(this);
            new AlertDialog.Builder(this)
                    .setTitle("扫描结果")
                    .setMessage(text)
                    .setPositiveButton("确定", listener)
                    .setOnCancelListener(listener)
                    .show();
        }
    }

    private void showCameraError() {
        FinishClickListener listener = new FinishClickListener(this);
        new AlertDialog.Builder(this)
                .setMessage("无法打开摄像头，可以从相册选择二维码图片")
                .setPositiveButton("确定", listener)
                .setOnCancelListener(listener)
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_back) {
            finish();
        } else if (v.getId() == R.id.message_capture_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            new ImageDecodeTask(this, data.getData()).execute();
        }
    }

    /**
     * 主线程上接收解码结果：解出时交给 handleDecode，没解出时再取一帧
     */
    private static final class CaptureHandler extends Handler {
        private final CaptureActivity activity;

        CaptureHandler(CaptureActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_DECODE_SUCCEEDED) {
                activity.handleDecode((Result) message.obj, null);
            } else if (message.what == MSG_DECODE_FAILED) {
                activity.requestFrame();
            }
        }
    }
}

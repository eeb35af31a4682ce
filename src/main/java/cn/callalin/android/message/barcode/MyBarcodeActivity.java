package cn.callalin.android.message.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.message.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.File;

/**
 * 显示一段文字(如个人主页地址)的二维码，可以分享这张二维码图片
 */
public class MyBarcodeActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_CONTENT = "content";

    ImageView codeView;
    private String content;

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, MyBarcodeActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "我的二维码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message__activity_my_barcode);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        codeView = (ImageView) findViewById(R.id.message_barcode_code);
        ((TextView) findViewById(R.id.message_barcode_text)).setText(content);
        findViewById(R.id.message_back).setOnClickListener(this);
        findViewById(R.id.message_barcode_share).setOnClickListener(this);
        if (content != null) {
            QrCodeCache.getQrCodeFile(content, new QrCodeCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_back) {
            finish();
        } else if (v.getId() == R.id.message_barcode_share && content != null) {
            QrCodeCache.getQrCodeFile(content, new ResultCallback<File>() {
                @Override
                public void onResult(File file) {
                    if (file != null) {
                        share(file);
                    }
                }
            });
        }
    }

    final void share(File file) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(content);
        params.setImagePath(file.getAbsolutePath());
        Platform platform = ShareSDK.getPlatform(this, Wechat.NAME);
        platform.setPlatformActionListener(new ShareResultListener(this));
        platform.share(params);
    }
}

package cn.callalin.android.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.download.DownloadManager;
import cn.callalin.android.core.update.CheckUpdateInfo;

/**
 * Tells of a newer version: its title, version and what changed. "立即更新" opens the package's
 * download address; "以后再说" closes the screen.
 */
public class UpdateInfoActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_UPDATE_INFO = "__update_info__";

    private CheckUpdateInfo updateInfo;

    public static void show(Context context, CheckUpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        intent.putExtra(EXTRA_UPDATE_INFO, updateInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateInfo = (CheckUpdateInfo) getIntent().getSerializableExtra(EXTRA_UPDATE_INFO);
        if (updateInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.core__activity_update);
        ((TextView) findViewById(R.id.core__update_title)).setText(
                TextUtils.isEmpty(updateInfo.getTitle()) ? "发现新版本" : updateInfo.getTitle());
        ((TextView) findViewById(R.id.core__update_version)).setText("最新版本：" + updateInfo.getVersion());
        ((TextView) findViewById(R.id.core__update_description)).setText(
                updateInfo.getDescription() == null ? "" : updateInfo.getDescription());
        View okButton = findViewById(R.id.core__update_ok);
        okButton.setOnClickListener(this);
        okButton.setEnabled(!TextUtils.isEmpty(updateInfo.getDownloadUrl()));
        findViewById(R.id.core__update_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.core__update_ok) {
            DownloadManager.getInstance().startDownload(updateInfo.getDownloadUrl());
        }
        finish();
    }
}

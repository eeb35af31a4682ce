/*
 * Synchronises practice data and shows progress along with error, favourite and exam-record
 * counts. onViewLoad builds the handler and views, starts a SyncProgressThread, and starts a sync
 * at once if the intent asks for it. startSync checks the network, resets the progress counters
 * and hands work to SyncStarter on a background executor. Results return through showSyncResult on
 * the UI thread. onDestroy sets isDestroyed and syncFinished, then wakes every thread waiting on
 * lock.
 */
package com.zenranix.jiakao.android;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.data.SyncResult;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.ui.CommonDialog;
import com.zenranix.jiakao.android.ui.CommonDialog.CommonDialogConfig;
import com.zenranix.jiakao.android.ui.SyncProgressView;

public class SyncActivity extends SubjectPageActivity implements View.OnClickListener {

	/**
	 * Monitor shared with background work; onDestroy calls notifyAll on it after setting the stop
	 * flags.
	 */
	final Object lock = new Object();

	Handler handler;
	SyncProgressView syncProgressView;
	TextView syncTitleText;
	private TextView favorResultText;
	private TextView errorResultText;
	private TextView examResultText;
	TextView timeDayText;
	TextView timeHourText;
	Button syncButton;
	/**
	 * Both counters are reset to 0 at the start of each sync.
	 */
	int maxProgress;
	int currentProgress;
	SyncResult syncListener;
	long lastSyncTime;
	TextView progressText;
	TextView progressTipsText;
	private Thread syncThread;
	/**
	 * Once true, the sync button acts as back instead of starting another sync.
	 */
	boolean isSynced;
	private boolean isSyncing;
	private long syncStartTime;
	boolean isDestroyed;
	boolean syncFinished;

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View parentView) {
		super.onViewLoad(savedInstanceState, parentView);
		initHandler();
		initUI();
		startSyncThread();
		autoSyncIfRequested();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flags are set before notifyAll, so a thread woken by it already sees them.
		isDestroyed = true;
		syncFinished = true;
		synchronized (lock) {
			lock.notifyAll();
		}
		// The handler is nulled after destruction, so any later read of this field gets null.
		this.handler = null;
	}

	@Override
	protected void doButtonLeft() {
		// During a sync, back is only logged for the first 5 s, after which a confirmation
		// appears. For example, a press 3000 ms after the start is logged; one at 6000 ms shows
		// the dialog.
		if (isSyncing) {
			if (System.currentTimeMillis() - syncStartTime > 5000) {
				showExitConfirm();
			} else {
				MiscUtils.logMessage("正在同步中，请稍候退出！");
			}
		} else {
			finish();
		}
	}

	private void autoSyncIfRequested() {
		if (getIntent().getBooleanExtra("SyncActivity_AutoSync", false)) {
			startSync();
		}
	}

	/**
	 * The dialog is 190 dp high and 90% of the screen width; a 1080 px wide screen gives 972 px.
	 */
	private void showExitConfirm() {
		CommonDialogConfig config = new CommonDialogConfig();
		config.height = MiscUtils.getPxByDip(190);
		DisplayMetrics metrics = DisplayUtils.getCurrentDisplayMetrics();
		config.width = (int) (metrics.widthPixels * 0.9);
		config.positiveText = "确定";
		config.positiveLayoutParams = new LinearLayout.LayoutParams(MiscUtils.getPxByDip(80), MiscUtils.getPxByDip(40));
		config.positiveLayoutParams.rightMargin = MiscUtils.getPxByDip(20);
		config.negativeText = "取消";
		config.negativeLayoutParams = new LinearLayout.LayoutParams(MiscUtils.getPxByDip(80), MiscUtils.getPxByDip(40));
		config.message = "正在同步中，确定退出吗？";
		config.messageTextSize = MiscUtils.getPxByDip(18);
		config.title = "退出同步";
		CommonDialog commonDialog = new CommonDialog(SyncActivity.this, config);
		commonDialog.setCallback(new SyncExitCallback(this));
		commonDialog.show();

	}

	private void initHandler() {
		handler = new SyncProgressHandler(this);
	}

	private void initUI() {
		findViewById(R.id.common_header).setVisibility(View.GONE);
		setTopTitle("同步数据");
		syncTitleText = (TextView) findViewById(R.id.sync_title_text);
		favorResultText = (TextView) findViewById(R.id.sync_result_text_favor);
		errorResultText = (TextView) findViewById(R.id.sync_result_text_error);
		examResultText = (TextView) findViewById(R.id.sync_result_text_exam);
		timeDayText = (TextView) findViewById(R.id.sync_time_text_day);
		timeHourText = (TextView) findViewById(R.id.sync_time_text_hour);
		progressText = (TextView) findViewById(R.id.progress_text);
		syncProgressView = (SyncProgressView) findViewById(R.id.sync_progress);
		progressTipsText = (TextView) findViewById(R.id.sync_progress_tips);
		syncButton = (Button) findViewById(R.id.sync_button);
		findViewById(R.id.top_back_btn).setOnClickListener(this);
		syncButton.setOnClickListener(this);
		initSyncPanel();
		refreshSyncStats();
	}

	/**
	 * Writes false under "SyncActivityKey" in the "SyncActivityShare.db" preferences before each
	 * sync.
	 */
	private void clearSyncCache() {
		MiscUtils.setPreferenceBoolean("SyncActivityShare.db", "SyncActivityKey", false);
	}

	private void startSyncThread() {
		syncThread = new SyncProgressThread(this);
		syncThread.start();
	}

	/**
	 * Can be called from any thread; the result is applied on the UI thread.
	 */
	final void showSyncResult(SyncResult syncListener) {
		runOnUiThread(new SyncResultRunnable(this, syncListener));
	}

	final void refreshSyncStats() {
		errorResultText.setText(String.valueOf(PracticeDao.countErrors()));
		favorResultText.setText(String.valueOf(PracticeDao.countFavorites()));
		examResultText.setText(String.valueOf(PracticeDao.countExamRecords()));
	}

	private void initSyncPanel() {
		runOnUiThread(new SyncTimeRunnable(this));
	}

	final void refreshUi() {
		runOnUiThread(new SyncStartUiRunnable(this));
	}

	/**
	 * The argument means the sync is done. True makes the button clickable, shows "完成" and clears
	 * isSyncing; false blocks clicks, shows "同步中" and sets isSyncing.
	 */
	final void setSyncButtonState(boolean isSyncing) {
		syncButton.setClickable(isSyncing);
		this.isSyncing = !isSyncing;
		if (isSyncing) {
			syncButton.setBackgroundResource(R.drawable.jiakao_sync_btn_done);
			syncButton.setTextColor(Color.WHITE);
			syncButton.setText("完成");
		} else {
			syncButton.setBackgroundResource(R.drawable.jiakao_sync_btn_doing);
			syncButton.setTextColor(0xFF787878);
			syncButton.setText("同步中");
		}
	}

	private void showNetworkErrorDialog() {
		RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
		builder.setPositiveText("去设置");
		builder.setNegativeText("取消");
		builder.setMessage("亲，网络未连接，设置一下网络吧！");
		builder.setListener(new SyncSettingsDialogListener(this));
		builder.build().show();
	}

	private void startSync() {
		// With no network, only the settings dialog appears; counters and the progress view are
		// left untouched.
		if (!MiscUtils.isNetworkConnected()) {
			showNetworkErrorDialog();
		} else {
			syncProgressView.reset();
			clearSyncCache();
			showSyncProgressView();
			// The start time feeds the 5 s back-press threshold in doButtonLeft.
			syncStartTime = System.currentTimeMillis();
			currentProgress = 0;
			maxProgress = 0;
			ActivityTracker.execute(new SyncStarter(this));
		}
	}

	private void showSyncProgressView() {
		progressText.setVisibility(View.VISIBLE);
		syncTitleText.setVisibility(View.GONE);
		timeDayText.setVisibility(View.GONE);
		timeHourText.setVisibility(View.GONE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sync_main;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back_btn:
				doButtonLeft();
				break;
			case R.id.sync_button:
				// Before a sync completes the button starts one; afterwards it behaves like back.
				if (!isSynced) {
					startSync();
				} else {
					doButtonLeft();
				}
				break;
		}
	}

	@Override
	public String getStatName() {
		return "同步界面";
	}

}

/*
 * Base for list pages with a sync button: a tap either starts login or opens SyncActivity with
 * auto-sync on, and onResume uses two flags to carry on after the user returns. After a login it
 * repeats the tap, and after the sync screen it calls the subclass's onSyncFinished and notifies
 * SyncManager.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.synchronization.SyncManager;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.SyncActivity;
import com.zenranix.jiakao.android.controller.list.DataListController;
import com.zenranix.jiakao.android.utils.LoginHelper;

public abstract class SyncPageController extends DataListController {
	private boolean pendingLogin;
	private boolean pendingSync;

	public SyncPageController(CommonList commonList, Intent intent) {
		super(commonList, intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		View btnSync = commonList.findViewById(R.id.btn_sync);
		btnSync.setOnClickListener(new SyncClickListener(this));
	}

	final void startSyncOrLogin() {
		if (AccountManager.getInstance().getCurrentUser() == null) {
			// Stays true until a resume finds a logged-in user, so a cancelled login leaves it
			// set.
			pendingLogin = true;
			LoginHelper.login(commonList);
		} else {
			// Set before launching, so the next onResume treats the return from SyncActivity as a
			// finished sync whatever its outcome.
			pendingSync = true;
			Intent intent = new Intent(commonList, SyncActivity.class);
			intent.putExtra("SyncActivity_AutoSync", true);
			commonList.startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resume the sync after a login, or refresh after returning from the sync page
		if (pendingLogin && AccountManager.getInstance().getCurrentUser() != null) {
			pendingLogin = false;
			startSyncOrLogin();
		} else if (pendingSync) {
			pendingSync = false;
			onSyncFinished();
			SyncManager.getInstance().notifySyncFinished();
		}
	}

	protected abstract void onSyncFinished();

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void loadData() {

	}
}

/*
 * Forwards a tap on the sync button to the controller's startSyncOrLogin, which chooses between
 * logging in and syncing.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
	final SyncPageController owner;

	SyncClickListener(SyncPageController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startSyncOrLogin();
	}
}

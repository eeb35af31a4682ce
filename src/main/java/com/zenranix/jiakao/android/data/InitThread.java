/*
 * Thread whose run calls the application's initInBackground, so that work happens off the thread
 * that starts it.
 */
package com.zenranix.jiakao.android.data;

class InitThread extends Thread {

	final MyApplication application;

	InitThread(MyApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.initInBackground();
	}
}

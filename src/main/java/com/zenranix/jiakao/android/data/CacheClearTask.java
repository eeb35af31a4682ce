/*
 * Runnable that, when run, calls PublicTestApkUtils.showDownloadDialog with the key given at
 * construction; the application reference is only stored.
 */
package com.zenranix.jiakao.android.data;

import com.zenranix.jiakao.android.utils.PublicTestApkUtils;

class CacheClearTask implements Runnable {
	final MyApplication application;
	final String cacheKey;

	CacheClearTask(MyApplication application, String cacheKey) {
		this.application = application;
		this.cacheKey = cacheKey;
	}

	@Override
	public void run() {
		PublicTestApkUtils.showDownloadDialog(cacheKey);
	}
}

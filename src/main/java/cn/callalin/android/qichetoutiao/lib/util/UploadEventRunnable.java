/*
 * Starts an event upload by handing a new UploadEventTask to ApiExecutor.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.api.async.ApiExecutor;

final class UploadEventRunnable implements Runnable {
	@Override
	public void run() {
		ApiExecutor.execute(new EventUtils.UploadEventTask(true));
	}
}

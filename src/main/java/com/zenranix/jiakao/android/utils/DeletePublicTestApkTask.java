/*
 * Runnable that deletes the public test APK at its fixed save path.
 */
package com.zenranix.jiakao.android.utils;

import cn.callalin.android.core.utils.DisplayUtils;

final class DeletePublicTestApkTask implements Runnable {
    @Override
    public void run() {
        DisplayUtils.deleteFile(PublicTestApkUtils.getPublicTestApkFile());
    }
}

/*
 * Runnable that calls refreshUserStatus with its flag; when the flag is false, only an expired
 * status is recomputed.
 */
package com.zenranix.jiakao.android.utils;

final class UpdateUserStatusTask implements Runnable {
    final boolean forceRefresh;

    UpdateUserStatusTask(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        UserStatusManager.refreshUserStatus(forceRefresh);
    }
}

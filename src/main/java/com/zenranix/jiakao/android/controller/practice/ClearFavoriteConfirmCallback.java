/*
 * Confirm action for the favourites page's clear dialog. It deletes the stored favourites through
 * PracticeDao, then zeroes the page's rows and logs a 清空 event. Cancel does nothing.
 */
package com.zenranix.jiakao.android.controller.practice;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;

class ClearFavoriteConfirmCallback implements RabbitDialog.DialogCallback {
    final FavoriteListController controller;

    ClearFavoriteConfirmCallback(FavoriteListController controller) {
        this.controller = controller;
    }

    public void onConfirm() {
        // Storage is cleared first. clearFavorites only edits the rows in memory and never reads
        // storage.
        PracticeDao.clearFavorites();
        this.controller.clearFavorites();
        AppHelper.onEvent(this.controller.buildEventName("清空"));
    }

    public void onCancel() {

    }
}

/*
 * Runnable that resends one draft by id through a new DraftApi instance; DraftResendReceiver
 * queues one for each draft that passes its filters.
 */
package cn.callalin.android.saturn.draft;

import cn.callalin.android.saturn.db.entity.DraftEntity;

class DraftResendTask implements Runnable {
    //外部
    final DraftResendReceiver receiver;
    final DraftEntity entity;

    DraftResendTask(DraftResendReceiver receiver, DraftEntity entity) {
        this.receiver = receiver;
        this.entity = entity;
    }

    @Override
    public void run() {
        new DraftApi().sendDraft(entity.getId());
    }
}

/*
 * Runnable that passes a flag captured at construction to showUpdatedStatus on SelectCarStyle, so
 * the status display can be updated as a posted task.
 */
package com.zenranix.jiakao.android;

class SetStyleRunnable implements Runnable {
    final SelectCarStyle selectCarStyle;
    final boolean updated;

    SetStyleRunnable(SelectCarStyle selectCarStyle, boolean bl) {
        this.selectCarStyle = selectCarStyle;
        updated = bl;
    }

    @Override
    public void run() {
        selectCarStyle.showUpdatedStatus(updated);
    }
}

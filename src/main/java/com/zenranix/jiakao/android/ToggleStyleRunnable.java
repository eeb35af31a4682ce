/*
 * Runnable that calls refreshTikuStatus on SelectCarStyle with whether originalCarStyle is above
 * 3, so style 4 passes true and style 3 passes false.
 */
package com.zenranix.jiakao.android;

class ToggleStyleRunnable implements Runnable {
    final SelectCarStyle selectCarStyle;

    ToggleStyleRunnable(SelectCarStyle selectCarStyle) {
        this.selectCarStyle = selectCarStyle;
    }

    @Override
    public void run() {
        selectCarStyle.refreshTikuStatus(selectCarStyle.originalCarStyle > 3);
    }
}

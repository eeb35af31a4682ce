package com.zenranix.jiakao.android.core.ui;

/**
 * 勾画完成后在主线程通知监听者
 */
class CheckCompleteRunnable implements Runnable {
    final CheckMarkView view;

    CheckCompleteRunnable(CheckMarkView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.listener != null) {
            view.listener.onCheckComplete();
        }
    }
}

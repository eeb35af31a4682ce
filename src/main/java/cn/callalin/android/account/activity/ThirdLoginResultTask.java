package cn.callalin.android.account.activity;

import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.api.data.ThirdLoginResponse;

/**
 * Runs on the UI thread and stores the login response from a bound third-party account.
 */
class ThirdLoginResultTask implements Runnable {

    final ThirdLoginTask parent;
    final ThirdLoginResponse response;

    ThirdLoginResultTask(ThirdLoginTask parent, ThirdLoginResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        CheckStateManager.saveLogin(response);
    }
}

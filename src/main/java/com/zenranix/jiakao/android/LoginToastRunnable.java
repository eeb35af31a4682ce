/*
 * Logs the logging-in message once: it acts only while ExamLogin.loggingIn is set and clears that
 * flag first, so a second run does nothing.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;

class LoginToastRunnable implements Runnable {
    final ExamLogin login;

    LoginToastRunnable(ExamLogin examLogin) {
        login = examLogin;
    }

    @Override
    public void run() {
        if (login.loggingIn) {
            login.loggingIn = false;
            MiscUtils.logMessage("正在登录...");
        }
    }
}

/*
 * Runnable that shows the login screen's ad by calling showAd when it runs.
 */
package com.zenranix.jiakao.android;

class LoginNextRunnable implements Runnable {

    final Login login;

    LoginNextRunnable(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.showAd();
    }
}

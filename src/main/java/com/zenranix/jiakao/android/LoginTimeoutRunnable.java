/*
 * Runnable that marks the login screen's ad as finished and then moves on to the next screen,
 * setting the flag before the move.
 */
package com.zenranix.jiakao.android;

class LoginTimeoutRunnable implements Runnable {
    final Login login;

    LoginTimeoutRunnable(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.adFinished = true;
        login.goToNextScreen();
    }
}

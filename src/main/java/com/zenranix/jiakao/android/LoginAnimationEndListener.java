/*
 * When the login panel's animation ends, hides the panel and clears ExamLogin's reference to it;
 * start and repeat events are ignored.
 */
package com.zenranix.jiakao.android;

import android.view.View;
import android.view.animation.Animation;

class LoginAnimationEndListener implements Animation.AnimationListener {
    final ExamLogin login;

    LoginAnimationEndListener(ExamLogin examLogin) {
        login = examLogin;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        login.loginPanel.setVisibility(View.GONE);
        // Code reading loginPanel after this point must allow for null.
        login.loginPanel = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

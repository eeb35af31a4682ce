/*
 * Opens FollowMeFragment in a fragment container titled "我的粉丝". No user id is passed, so that
 * fragment decides whose followers it lists.
 */
package cn.callalin.android.saturn.user;

import android.view.View;

import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.contact.FollowMeFragment;

class FansClickListener implements View.OnClickListener {
    final UserHostModeBar bar;

    FansClickListener(UserHostModeBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        FragmentContainerActivity.launch(FollowMeFragment.class, "我的粉丝");
    }
}

/*
 * Opens MyFollowFragment in a fragment container titled "我关注的人". No user id is passed, so that
 * fragment decides whose followed users it lists.
 */
package cn.callalin.android.saturn.user;

import android.view.View;

import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.contact.MyFollowFragment;

class FollowingClickListener implements View.OnClickListener {
    final UserHostModeBar bar;

    FollowingClickListener(UserHostModeBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        FragmentContainerActivity.launch(MyFollowFragment.class, "我关注的人");
    }
}

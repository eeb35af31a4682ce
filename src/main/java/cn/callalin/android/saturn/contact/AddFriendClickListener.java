/*
 * Forwards a click to its MyFollowFragment, which opens the add-friend page itself through
 * openAddFriendPage.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

class AddFriendClickListener implements View.OnClickListener {
    final MyFollowFragment owner;

    AddFriendClickListener(MyFollowFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.openAddFriendPage();
    }
}

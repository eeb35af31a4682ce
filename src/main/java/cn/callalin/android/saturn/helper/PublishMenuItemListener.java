/*
 * Maps publish menu item types to PublishMenuController actions: 0 is topic, 1 is vote and 2 is
 * ride help.
 */
package cn.callalin.android.saturn.helper;

import android.view.View;

import cn.callalin.android.saturn.ui.PublishWindow;

class PublishMenuItemListener implements PublishWindow.ItemClickListener {
    final PublishMenuController owner;

    PublishMenuItemListener(PublishMenuController parent) {
        owner = parent;
    }

    @Override
    public void onItemClicked(int type, View view) {
        switch (type) {
            case 0:
                owner.onPublishTopicClick();
                break;
            case 1:
                owner.onPublishVoteClick();
                break;
            case 2:
                owner.onRideHelpClick();
                break;
        }
        // Dismissed after every click, including unknown types, which launch nothing.
        owner.menu.dismiss();
    }
}

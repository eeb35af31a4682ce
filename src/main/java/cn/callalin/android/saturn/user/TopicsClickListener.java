/*
 * Opens the published-topic list for the user id the topic fragment holds at click time, reaching
 * that fragment through the updater that created this listener.
 */
package cn.callalin.android.saturn.user;

import android.view.View;

import cn.callalin.android.saturn.controller.message.PublishedTopicController;

class TopicsClickListener implements View.OnClickListener {
    final TopicListUpdater owner;

    TopicsClickListener(TopicListUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PublishedTopicController.open(owner.owner.getSafeContext(), owner.owner.callalinId);
    }
}

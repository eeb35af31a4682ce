/*
 * Rebuilds the topic fragment's list on the UI thread. It shows the content state, clears old
 * rows, adds one item view per topic, hides the last row's divider, and makes the whole section
 * open the full published-topic list on click.
 */
package cn.callalin.android.saturn.user;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

class TopicListUpdater implements Runnable {
    final UserTopicFragment owner;
    final List topics;

    TopicListUpdater(UserTopicFragment owner, List topics) {
        this.owner = owner;
        this.topics = topics;
    }

    @Override
    public void run() {
        owner.listView.showContent();
        // Clearing first keeps repeated runs from stacking duplicate rows.
        owner.listView.getVerticalContainer().removeAllViews();
        int i = 0;
        for (Object o : topics) {
            UserTopicItemView userTopicItemView = new UserTopicItemView(owner.getSafeContext());
            // The list is raw, so any element that is not a TopicListJsonData throws
            // ClassCastException here.
            userTopicItemView.update((TopicListJsonData) o);
            owner.listView.getVerticalContainer().addView(userTopicItemView);
            // With 4 topics, only the row where i is 3 loses its divider.
            if (i == topics.size() - 1) {
                userTopicItemView.hideDivider();
            }
            i++;
        }
        owner.listView.setOnClickListener(new TopicsClickListener(this));
    }
}

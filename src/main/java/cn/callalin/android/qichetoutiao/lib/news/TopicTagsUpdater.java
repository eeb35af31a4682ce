/*
 * Rebuilds the header's tag row from a topics entity and is posted by the owner so it runs on the
 * UI thread. It removes the old tags first, so running it twice leaves a single set, and each
 * tag's listener carries its topic's index.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

import java.util.ArrayList;

class TopicTagsUpdater implements Runnable {

    final TopicsNewsFragment owner;
    final AllTopicsEntity topicsEntity;

    TopicTagsUpdater(final TopicsNewsFragment f, final AllTopicsEntity e) {
        this.owner = f;
        this.topicsEntity = e;
    }

    @Override
    public void run() {
        owner.tagContainer.removeAllViews();
        if (MiscUtils.isEmptyCollection(topicsEntity.topics)) {
            // With no topics, one tag with no click listener is shown, and topicNames keeps its
            // previous value.
            owner.addTag("暂未找到新闻专题", null);
            return;
        }
        owner.topicNames = new ArrayList<String>();
        for (int i = 0; i < topicsEntity.topics.size(); i++) {
            owner.topicNames.add(topicsEntity.topics.get(i).topicName);
            owner.addTag(owner.topicNames.get(i), new TagClickListener(this, i));
        }
    }
}

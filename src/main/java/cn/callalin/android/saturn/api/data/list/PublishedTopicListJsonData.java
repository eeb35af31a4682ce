package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * A topic in the list of topics a user has published.
 */
public class PublishedTopicListJsonData extends TopicListJsonData {
}

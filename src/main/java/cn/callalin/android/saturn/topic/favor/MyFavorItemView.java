package cn.callalin.android.saturn.topic.favor;

import android.content.Context;

import cn.callalin.android.saturn.topic.list.TopicListItemView;

/**
 * A topic of the user's favourites, shown as in the topic lists (with its club and tag).
 */
public class MyFavorItemView extends TopicListItemView {

    public MyFavorItemView(Context context) {
        super(context, true, true);
        setParent("我的收藏");
    }
}

package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.topic.view.TopicViewFrame;

/**
 * A row of a topic list: built once for its first item (initView), then filled for each item shown
 * in it (fillView).
 */
public abstract class TopicView extends FrameLayout {

    public TopicView(Context context) {
        super(context);
    }

    public abstract void initView(Object data, int showIndex);

    public abstract void fillView(Object data, int showIndex);

    public abstract TopicViewFrame getTopicViewFrame();
}

package cn.callalin.android.saturn.adapter.message;

import android.content.Context;

import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.list.PublishedTopicListJsonData;
import cn.callalin.android.saturn.topic.publishedlist.PublishedTopicView;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's published topics on a time line; the rows share one day map so each day is named once.
 */
public class PublishedTopicAdapter extends SaturnAdapter<PublishedTopicListJsonData, PublishedTopicView> {
    private final Map<String, Integer> dayNameMap = new HashMap<String, Integer>();

    public PublishedTopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected PublishedTopicView createView(int position) {
        PublishedTopicView view = new PublishedTopicView(context);
        view.initView(null, position);
        view.setDayNameMap(dayNameMap);
        return view;
    }

    @Override
    protected void fillView(int position, PublishedTopicListJsonData data, PublishedTopicView view) {
        view.fillView(data, position);
    }
}

package cn.callalin.android.saturn.topic.favor;

import android.content.Context;

import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.message.MyFavorJsonData;

/**
 * The user's favourite topics.
 */
public class MyFavorAdapter extends SaturnAdapter<MyFavorJsonData, MyFavorItemView> {

    public MyFavorAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyFavorItemView createView(int position) {
        MyFavorItemView view = new MyFavorItemView(context);
        view.inflateRow(null, position);
        view.setDividerBigMode(true);
        return view;
    }

    @Override
    protected void fillView(int position, MyFavorJsonData data, MyFavorItemView view) {
        view.updateView(data, position);
    }
}

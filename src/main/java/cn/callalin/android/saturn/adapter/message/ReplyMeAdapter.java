package cn.callalin.android.saturn.adapter.message;

import android.content.Context;

import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.topic.reply.ReplyMeItemView;

/**
 * The replies made to the user.
 */
public class ReplyMeAdapter extends SaturnAdapter<ReplyMeJsonData, ReplyMeItemView> {

    public ReplyMeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ReplyMeItemView createView(int position) {
        return new ReplyMeItemView(context);
    }

    @Override
    protected void fillView(int position, ReplyMeJsonData data, ReplyMeItemView view) {
        view.update(data);
    }
}

/*
 * Lists TopicZanListJsonData entries as rows of a round avatar and a name. createView inflates the
 * row and keeps its two views in a holder tag that bindZanView reads, and tapping an avatar opens
 * that entry's user detail.
 */
package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;

public class TopicZanAdapter extends SaturnAdapter {
    private static class TopicZanViewHolder {
        ImageView avatar;
        TextView username;
    }

    public TopicZanAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position) {
        View view = View.inflate(context, R.layout.saturn__row_topic_zan_item, null);
        TopicZanViewHolder viewHolder = new TopicZanViewHolder();
        viewHolder.avatar = (ImageView) view.findViewById(R.id.uimg);
        viewHolder.username = (TextView) view.findViewById(R.id.username);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Converted from 50 dp once per adapter and passed as the round avatar size on every bind.
     */
    private int avatarSize = MiscUtils.dipToPx(50);

    @Override
    protected void fillView(int position, Object data, View view) {
        bindZanView(position, (TopicZanListJsonData) data, view);
    }

    protected void bindZanView(int position, TopicZanListJsonData data, View view) {
        TopicZanViewHolder viewHolder = (TopicZanViewHolder) view.getTag();
        ImageLoaderHelper.displayRoundImage(viewHolder.avatar, data.getAvatar(), avatarSize);
        viewHolder.username.setText(data.getName());

        // A new listener per bind replaces the previous one, so a reused avatar opens the user of
        // the row now shown.
        viewHolder.avatar.setOnClickListener(new TopicZanClickListener(this, data));
    }
}

/*
 * Renders a row for SaturnData items: a rounded avatar, nickname, elapsed time, source label and
 * description, plus an optional topic section. createView inflates the layout and caches its child
 * views in a holder kept in the view's tag, and bind reads that holder and fills it from one item.
 * The topic section and the reply view are shown only when the item carries a positive comment id
 * or topic id. Each bind attaches new click listeners to the reply, topic and avatar views, so a
 * reused row acts on its current item.
 */
package cn.callalin.android.message.item.renderer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.message.R;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.api.data.item.SaturnData;
import cn.callalin.android.message.item.ItemViewFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SaturnItemFactory implements ItemViewFactory {
    /**
     * Child view references found once in createView and reused on every bind of the same row.
     */
    private static class SaturnViewHolder {

        ImageView avatar;
        ImageView imageView;

        TextView nicknameText;
        TextView contentText;
        TextView title;
        TextView description;
        TextView timeText;
        TextView fromText;
        TextView reply;

        View topicView;
    }

    /**
     * Avatar options cache images on disk but not in memory, draw them with rounded corners, and
     * show a default avatar while loading.
     */
    private static DisplayImageOptions createDisplayOptions() {
        DisplayImageOptions.Builder avatarOptionsBuilder = new DisplayImageOptions.Builder();
        avatarOptionsBuilder.cacheInMemory(false);
        avatarOptionsBuilder.cacheOnDisk(true);
        // The corner radius is half of dipToPx(45); for example, 90 gives a radius of 45.
        avatarOptionsBuilder.displayer(new RoundedBitmapDisplayer(MiscUtils.dipToPx(45) / 2));
        avatarOptionsBuilder.showImageOnLoading(R.drawable.message__generic_avatar_default);
        return avatarOptionsBuilder.build();
    }

    /**
     * Built once when the class loads and shared by all instances and binds.
     */
    private static DisplayImageOptions displayOptions = createDisplayOptions();

    @Override
    public void bind(Context context, View view, final ItemData baseData) {
        SaturnViewHolder holder = (SaturnViewHolder) view.getTag();
        // baseData must be a SaturnData, otherwise this cast throws ClassCastException.
        final SaturnData saturnData = (SaturnData) baseData;
        AppUtils.getImageLoader().displayImage(saturnData.getUserAvatar(), holder.avatar,
                displayOptions);
        holder.nicknameText.setText(saturnData.getNickname());
        holder.timeText.setText(
                MiscUtils.formatTimeDiff(saturnData.getPostTime(), System.currentTimeMillis()));
        // The source text is shown after a fixed prefix.
        holder.fromText.setText("来自" + saturnData.getFrom());
        holder.description.setText(saturnData.getDescription());

        // Either id being positive is enough: commentId 0 with topicId 7 still shows the section,
        // and both at 0 or below hide it.
        if ((saturnData.getCommentId() > 0) || (saturnData.getTopicId() > 0)) {
            holder.topicView.setVisibility(View.VISIBLE);
            holder.reply.setVisibility(View.VISIBLE);
            // The topic icon is loaded with the image loader's default options, not the avatar
            // options.
            AppUtils.getImageLoader().displayImage(saturnData.getTopicIconUrl(), holder.imageView);

            holder.contentText.setText(saturnData.getContent());

            String topicTitle = saturnData.getTopicTitle();
            // An empty title hides the title view entirely instead of showing a blank line.
            if (MiscUtils.isEmpty(topicTitle)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(topicTitle);
            }
        } else {
            holder.topicView.setVisibility(View.GONE);
            holder.reply.setVisibility(View.GONE);
        }

        // The listeners are attached whether or not the topic section is visible, and each one
        // replaces the listener left by the previous bind.
        holder.reply.setOnClickListener(new SaturnReplyClickListener(this, saturnData));
        holder.topicView.setOnClickListener(new SaturnTopicDetailClickListener(this, saturnData));
        holder.avatar.setOnClickListener(new SaturnUserDetailClickListener(this, saturnData));
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.message__list_item_saturn, null);
        SaturnViewHolder holder = new SaturnViewHolder();
        // Setting the tag before the fields are assigned is fine, because the tag holds the same
        // holder object that is filled below.
        view.setTag(holder);
        holder.avatar = ((ImageView) view.findViewById(R.id.avatar));
        holder.nicknameText = ((TextView) view.findViewById(R.id.nickname));
        holder.timeText = ((TextView) view.findViewById(R.id.time));
        holder.fromText = ((TextView) view.findViewById(R.id.from));

        holder.reply = ((TextView) view.findViewById(R.id.reply));
        holder.description = ((TextView) view.findViewById(R.id.description));
        holder.imageView = ((ImageView) view.findViewById(R.id.image));
        holder.contentText = ((TextView) view.findViewById(R.id.content));
        // Kept as a plain View, since only its visibility and click listener are used.
        holder.topicView = (view.findViewById(R.id.topic_main));
        holder.title = ((TextView) view.findViewById(R.id.title));
        return view;
    }
}

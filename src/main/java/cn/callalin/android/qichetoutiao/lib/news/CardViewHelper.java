package cn.callalin.android.qichetoutiao.lib.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.data.CommunityInfo;
import cn.callalin.android.qichetoutiao.lib.card.CardNewsUtils;
import cn.callalin.android.qichetoutiao.lib.detail.VideoNewsActivity;
import cn.callalin.android.qichetoutiao.lib.util.ViewHolderUtils;

import java.util.List;

/**
 * Binds the parts that the card rows (news, video, community) share: the title and the "more"
 * entry of the card's section, and the community tags.
 */
public class CardViewHelper {

    public static void setTitle(View cardView, String title) {
        TextView titleView = ViewHolderUtils.findViewCached(cardView, R.id.toutiao__card_title);
        titleView.setText(title);
        titleView.setVisibility(MiscUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * "More" opens the whole section: a news section (1) as the subject's article list, a video
     * section (2) as its video album, a community section (4) as its club.
     */
    public static void bindSectionMore(final Context context, View cardView, final int sectionType,
                                       final long sectionId, final String title) {
        View moreView = ViewHolderUtils.findViewCached(cardView, R.id.toutiao__card_more);
        if (sectionId <= 0 || (sectionType != 1 && sectionType != 2 && sectionType != 4)) {
            moreView.setVisibility(View.GONE);
            moreView.setOnClickListener(null);
            return;
        }
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sectionType == 1) {
                    Intent intent = new Intent(context, SubjectNewsActivity.class);
                    intent.putExtra("__top_extra_category_id__", sectionId);
                    intent.putExtra("__top_extra_title__", title);
                    if (!(context instanceof android.app.Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else if (sectionType == 2) {
                    VideoNewsActivity.startTopic(context, String.valueOf(sectionId));
                } else {
                    CardNewsUtils.openClubDetail((int) sectionId);
                }
            }
        });
    }

    /**
     * Shows the tags, one per view (the views beyond the tags are left as they are); a tag opens
     * its club's topics under it.
     */
    public static void bindCommunityTags(List<TextView> tagViews, List<CommunityInfo> infos) {
        for (int i = 0; i < tagViews.size() && i < infos.size(); i++) {
            final CommunityInfo info = infos.get(i);
            TextView tagView = tagViews.get(i);
            tagView.setText(info.tagName);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardNewsUtils.openTagTopicList(info.clubId, info.tagId, info.tagName);
                }
            });
        }
    }
}

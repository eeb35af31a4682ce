/*
 * Starts the publishing screen that matches a topic type, either for a new post or from a saved
 * draft. Both entry points read the foreground activity from ActivityTracker and do nothing when
 * there is none. A new post requires a logged-in user. It passes club, type, tag and city-select
 * extras plus the stored draft's extra data. A saved draft goes to the reply screen when it
 * belongs to a comment or topic, and otherwise reopens the publishing screen for its type.
 * resolveActivityClass picks the screen class for both paths.
 */
package cn.callalin.android.saturn.topic;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.topic.reply.ReplyLauncher;

public class PublishLauncher {
    /**
     * Same as launchPublishWithCity, with the city selector shown.
     */
    public static void launchPublish(int topicType, long clubId, String clubName, long[] optionalClubArray, int selectedDefaultTagId) {
        launchPublishWithCity(topicType, clubId, clubName, optionalClubArray, selectedDefaultTagId, true);
    }

    public static void launchPublishWithCity(int topicType, long clubId, String clubName, long[] optionalClubArray, int selectedDefaultTagId, boolean showCitySelect) {
        Activity context = ActivityTracker.getCurrentActivity();
        if (context != null) {
            // Without a user this only starts login and returns. Nothing here resumes the launch
            // after login, so the caller has to launch again.
            if (AccountManager.getInstance().getCurrentUser() == null) {
                AccountManager.getInstance().login(context, CheckType.FALSE, 0, "");
                return;
            }
            Intent intent = new Intent(context, resolveActivityClass(topicType));
            intent.putExtra("__from__", 3);
            intent.putExtra("__club_id__", clubId);
            intent.putExtra("__topic_type__", topicType);
            intent.putExtra("__club_name__", clubName);
            intent.putExtra("__selected_tag_id__", selectedDefaultTagId);
            intent.putExtra("__show_city__", showCitySelect);
            // Loads or creates the draft for this club or for the home feed, so an unfinished
            // post's extra data is restored in the new screen.
            String extraInfo = loadDraftExtra(clubId, clubName, topicType);
            intent.putExtra("__default__", extraInfo);
            // Null and empty arrays both leave this extra absent rather than putting in an empty
            // array.
            if (optionalClubArray != null && optionalClubArray.length > 0) {
                intent.putExtra("__club_id_array_", optionalClubArray);
            }
            context.startActivity(intent);
        }
    }

    private static String loadDraftExtra(long clubId, String clubName, int topicType) {
        DraftData draftData;
        // A clubId of 0 or below means no club, so the home draft for the topic type is used. For
        // example, clubId 0 with type T loads the home draft of type T.
        if (clubId > 0) {
            draftData = DraftDb.getInstance().loadOrEnsureDataByClubId(clubId, clubName, topicType);
        } else {
            draftData = DraftDb.getInstance().loadOrEnsureHomeTopicDraft(topicType);
        }
        return draftData != null ? draftData.getDraftEntity().getExtraData() : null;
    }

    public static void openDraft(DraftData draft) {
        Activity context = ActivityTracker.getCurrentActivity();
        if (context != null) {
            // commentId is checked before topicId, so a draft carrying both goes to the comment
            // reply. The -1 on the next branch marks a reply to the topic itself.
            if (draft.getDraftEntity().getCommentId() > 0) {
                ReplyLauncher.launchReply("", draft.getDraftEntity().getTopicId(), draft.getDraftEntity().getPublishTopicType(), draft.getDraftEntity().getCommentId());
            } else if (draft.getDraftEntity().getTopicId() > 0) {
                ReplyLauncher.launchReply("", draft.getDraftEntity().getTopicId(), draft.getDraftEntity().getPublishTopicType(), -1);
            } else {
                int topicType = draft.getDraftEntity().getPublishTopicType();
                Intent intent = new Intent(context, resolveActivityClass(topicType));
                intent.putExtra("__from__", 2);
                intent.putExtra("__draft_id__", draft.getDraftEntity().getId());
                intent.putExtra("__default__", draft.getDraftEntity().getExtraData());
                context.startActivityForResult(intent, 1988);
            }
        }
    }

    /**
     * The first matching flag wins, in the order normal, ride-help, vote. Any type matching none
     * of them falls back to PublishTopicActivity.
     */
    private static Class<? extends Activity> resolveActivityClass(int topicType) {
        if (TopicFlags.isNormalPublishType(topicType)) {
            return PublishTopicActivity.class;
        }
        if (TopicFlags.isRideHelpPublishType(topicType)) {
            return SelectCarHelpActivity.class;
        }
        if (TopicFlags.isVotePublishType(topicType)) {
            return CarVoteActivity.class;
        }
        return PublishTopicActivity.class;
    }
}

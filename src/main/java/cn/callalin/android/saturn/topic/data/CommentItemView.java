/*
 * Displays one comment row of a topic and wires up its actions. initView inflates the row layout
 * once and keeps its child views in a ViewHolder stored as this view's tag. bindComment reads that
 * holder back and fills it from a CommentListJsonData, resetting every optional part so the view
 * can be bound again to another comment. Image taps, the manage and reply buttons and long presses
 * go to small listener classes, which call back into showReportMenu, showReportReasons and
 * reportComment for the report flow. Each report step reads the foreground activity from
 * ActivityTracker and stops when there is none.
 */
package cn.callalin.android.saturn.topic.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnBaseActivity;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.ContentFormatter;
import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.helper.TimeFormatter;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.topic.detail.ZanImageAdapter;
import cn.callalin.android.saturn.topic.view.AvatarView;
import cn.callalin.android.saturn.topic.view.TopicTitleView;
import cn.callalin.android.saturn.ui.CarInfoView;
import cn.callalin.android.saturn.ui.ListDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CommentItemView extends TopicCommentBaseView {
    /**
     * Caches the row's child views so bindComment does no view lookups on each bind.
     */
    private static class ViewHolder {
        TextView locationView;
        AvatarView avatarView;
        LinearLayout imageList;
        TextView myContent;
        TextView replyOther;
        View topDivider;
        View bottomDivider;
        View root;
        TextView managerTextView;
        TextView replyTextView;
        TopicTitleView topicTitleView;
        View quoteLayout;
        CarInfoView carInfoView;
    }

    public CommentItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.saturn__row_topic_comment_item, null);
        ViewHolder holder = new ViewHolder();
        // The holder goes in the unkeyed tag slot. bindComment later stores the comment id under a
        // keyed tag, which leaves this holder in place.
        setTag(holder);
        holder.avatarView = (AvatarView) rootView.findViewById(R.id.avatar);
        holder.imageList = (LinearLayout) rootView.findViewById(R.id.image_list);
        holder.myContent = (TextView) rootView.findViewById(R.id.my_content);
        holder.replyOther = (TextView) rootView.findViewById(R.id.reply_other);
        holder.topDivider = rootView.findViewById(R.id.top_line);
        holder.bottomDivider = rootView.findViewById(R.id.botom_line);
        holder.locationView = (TextView) rootView.findViewById(R.id.saturn__location);
        holder.managerTextView = (TextView) rootView.findViewById(R.id.saturn__manager_manage);
        holder.replyTextView = (TextView) rootView.findViewById(R.id.saturn__reply);
        holder.quoteLayout = rootView.findViewById(R.id.quote_layout);
        holder.topicTitleView = (TopicTitleView) rootView.findViewById(R.id.topicTitle);
        holder.carInfoView = (CarInfoView) rootView.findViewById(R.id.reply_select_car_info);
        // Hides the car info's close control, since the comment row only displays the car data.
        holder.carInfoView.getSelectCarViewClose().setVisibility(INVISIBLE);

        holder.root = rootView;
        addView(rootView);
    }

    @SuppressWarnings({"deprecation", "rawtypes"})
    public void bindComment(final int position, final CommentListJsonData comment, View topicTitleView) {
        // Relies on initView having stored the holder, which the constructor ensures.
        ViewHolder holder = (ViewHolder) getTag();
        holder.avatarView.updateAvatar(comment.getAuthor().getAvatar(), comment.getAuthor().getUserId(), comment.getAuthor().getName(), "", comment.getAuthor().getIdentity());
        holder.topicTitleView.getRightTextView().setVisibility(View.VISIBLE);
        // The right-hand text of the title view carries the comment's floor name.
        holder.topicTitleView.getRightTextView().setText(comment.getFloorName());
        holder.topicTitleView.update(new TopicTitleView.TopicTitleData(comment), null, false);
        holder.topicTitleView.setLocation(comment.getLocation());
        holder.topicTitleView.getTimeFromTextView().setText(TimeFormatter.formatPostTime(comment.getCreateTime()));
        // The quote section is shown only for a non-empty quote. It is set GONE otherwise so an
        // earlier comment's quote does not remain.
        if (MiscUtils.isNotEmpty(comment.getQuote())) {
            holder.replyOther.setText(comment.getQuote());
            holder.quoteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.quoteLayout.setVisibility(View.GONE);
        }
        // Visibility follows the raw content, so an empty comment hides the text view even though
        // the formatted result is still set.
        CharSequence commentContent = ContentFormatter.format(comment.getContent(), 0);
        if (MiscUtils.isEmpty(comment.getContent())) {
            holder.myContent.setVisibility(View.GONE);
        } else {
            holder.myContent.setVisibility(View.VISIBLE);
        }
        holder.myContent.setText(commentContent);
        // LinkMovementMethod makes links inside the formatted content clickable.
        holder.myContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The location is shown through the title view above, so this separate field stays hidden.
        holder.locationView.setVisibility(View.GONE);
        // Clears the images of a previous bind before adding this comment's images; otherwise they
        // would accumulate.
        holder.imageList.removeAllViews();
        if (MiscUtils.isNotEmptyCollection(comment.getImageList())) {
            ZanImageAdapter imageAdapter = new ZanImageAdapter(getContext());
            imageAdapter.getDataList().addAll(comment.getImageList());
            // Builds one view per image, each tagged with its index so a tap opens the viewer at
            // that image. For example, three images give indexes 0, 1 and 2.
            for (int index = 0; index < imageAdapter.getCount(); index++) {
                View replyImageView = imageAdapter.getView(index, null, holder.imageList);
                holder.imageList.addView(replyImageView);
                replyImageView.setOnClickListener(new ImageClickListener(this, index, comment));
            }
            holder.imageList.setVisibility(View.VISIBLE);
        } else {
            holder.imageList.setVisibility(View.GONE);
        }
        // 管理按钮
        if (comment.getCommentOperation() > 0) {
            // Shown only when getCommentOperation() is positive. A click hands the comment to the
            // inherited commentListener.
            holder.managerTextView.setVisibility(View.VISIBLE);
            holder.managerTextView.setText("");
            holder.managerTextView.setTextColor(getContext().getResources().getColor(R.color.saturn__topic_light_blue));
            holder.managerTextView.setOnClickListener(new CommentManageClickListener(this, comment));
        } else {
            holder.managerTextView.setVisibility(View.GONE);
        }
        // 回复按钮
        if (hideReply) {
            // When hideReply is set, this also hides the manage button and overrides the choice
            // above, so this block must stay after it.
            holder.replyTextView.setVisibility(View.GONE);
            holder.managerTextView.setVisibility(View.GONE);
        } else {
            holder.replyTextView.setVisibility(View.VISIBLE);
        }
        // The reply listener is attached even when the button is hidden.
        holder.replyTextView.setOnClickListener(new ReplyClickListener(this, comment));
        // Car info applies only to the two topic types flagged here. It is hidden when the extra
        // data is empty or parses to null.
        if (TopicFlags.isSpecialType2048(comment.getType()) || TopicFlags.isRideHelpType(comment.getType())) {
            if (MiscUtils.isEmpty(comment.getExtraData())) {
                holder.carInfoView.setVisibility(View.GONE);
            } else {
                holder.carInfoView.setVisibility(View.VISIBLE);
                CarForm carForm = JSON.parseObject(comment.getExtraData(), CarForm.class);
                if (carForm != null) {
                    holder.carInfoView.update(carForm);
                } else {
                    holder.carInfoView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.carInfoView.setVisibility(View.GONE);
        }

        // A long press anywhere on the row opens the report menu for this comment.
        holder.root.setOnLongClickListener(new CommentLongClickListener(this, comment));
        setTag(R.id.comment_tag_commentId, comment.getCommentId());
    }

    /**
     * Returns without a dialog when the creator id is empty or no activity is in front. The single
     * menu entry differs for the comment's own author, and the click listener receives isOwner so
     * it can pick the matching action.
     */
    final void showReportMenu(final long commentId, final String creatorMcId) {
        if (MiscUtils.isEmpty(creatorMcId)) {
            return;
        }
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // True only when a user is logged in and their id equals the comment creator's. With no
        // logged-in user, isOwner is false.
        boolean isOwner = authUser != null && authUser.getCallalinId().equals(creatorMcId);
        AlertDialog.Builder builder = Analytics.createDialogBuilder(activity);
        CharSequence[] items = new String[]{
                isOwner ? "" : ""
        };

        builder.setItems(items, new ReportDialogClickListener(this, isOwner, commentId));
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Asks for login when no user is logged in, and shows no reasons.
     */
    final void showReportReasons(final long commentId) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            LoginHelper.requireLogin("");
            return;
        }
        // The foreground activity must be a SaturnBaseActivity. A null activity passes the cast
        // and is stopped by the check below.
        SaturnBaseActivity context = (SaturnBaseActivity) ActivityTracker.getCurrentActivity();
        if (context == null) {
            return;
        }

        // Holds four reason entries. The same list goes to the click listener along with the
        // comment id, so a tapped index refers to this list's order.
        final List<String> reportTextList = new ArrayList<String>();
        reportTextList.add("");
        reportTextList.add("色情、不雅内容");
        reportTextList.add("");
        reportTextList.add("人身攻击、不文明用语");
        List<ListDialog.ItemData> itemDataList = new ArrayList<ListDialog.ItemData>();
        for (String s : reportTextList) {
            itemDataList.add(new ListDialog.ItemData(s, R.color.saturn__topic_light_blue));
        }
        ListDialog dialog = new ListDialog(context, itemDataList);
        dialog.setItemClickListener(new ReportItemClickListener(this, commentId, reportTextList));
        dialog.show();
    }

    /**
     * Reached from the menu for the comment's own author. It requires a logged-in user and a
     * foreground activity, then runs OwnerCommentCallback for the comment through a
     * LoadingController.
     */
    final void reportComment(final long commentId) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            LoginHelper.requireLogin("");
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }

        new LoadingController(activity).load(new OwnerCommentCallback(this, commentId, activity), "", "", "");
    }
}

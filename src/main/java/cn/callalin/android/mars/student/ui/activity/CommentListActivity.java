/*
 * Shows the comments for one place or topic: a score header, a paged list of server comments, and
 * the user's own comments that are still waiting to be sent. afterViews reads the ExtraCommentData
 * passed by start, asks a CommentControllerImpl to load comments and training fields, and gets the
 * results back through the CommentListView callbacks. The comment button either opens
 * CommentSendActivity directly or first picks a training field. When that send screen returns with
 * request code 1, the pending comments held in CommentStore are merged back into the adapter. A
 * local broadcast receiver tracks send progress from registration in afterViews until onDestroy.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.view.CommentListView;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.ScoreEntity;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.manager.service.CommentSendService;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.CommentAdapter;
import cn.callalin.android.mars.student.ui.base.RootActivity;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;
import cn.callalin.android.mars.uicore.view.ScoreCircleView;
import cn.callalin.android.mars.uicore.view.ScoreRatingView;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as three things at once: the view that CommentController reports to, the click handler for
 * the comment button, and the CommentAdapter listener for praise, photo, resend and delete actions
 * on single rows.
 */
public class CommentListActivity extends RootActivity implements View.OnClickListener, CommentListView, CommentAdapter.CommentAdapterListener {

    /**
     * Stores the data under the "extra_comment_data" key, which readExtras reads back, so the two
     * keys must stay identical.
     */
    public static void start(Context context, ExtraCommentData extraCommentData) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("extra_comment_data", extraCommentData);
        context.startActivity(intent);
    }

    LoadMoreListView commentListView;
    CommentAdapter commentAdapter;

    CommentController commentController;
    ExtraCommentData extraData;
    /**
     * Stays null until onTrainFieldsLoaded runs; onClick checks it before offering the field
     * picker and the reload paths check it before asking again.
     */
    ArrayList<TrainFieldItemEntity> trainFields;

    private View headerView;
    private ScoreCircleView avScoreView;
    private TextView noScoreText;
    private ScoreRatingView scoreRatingView1;
    private ScoreRatingView scoreRatingView2;
    private ScoreRatingView scoreRatingView3;

    /**
     * Set in showComments; when it is null, the header is not attached and updateScoreView shows
     * the no-score state.
     */
    private ScoreEntity scoreDetail;

    private TextView commentButton;

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected int getLoadViewId() {
        return R.id.mars_student__load_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_list_activity;
    }

    @Override
    public void initViews() {
        commentListView = (LoadMoreListView) findViewById(R.id.comment_list_view);
        // Inflated without a parent and kept detached; showComments adds it to the list only when
        // score data exists.
        headerView = View.inflate(this, R.layout.mars_student__comment_activity_header, null);

        noScoreText = (TextView) headerView.findViewById(R.id.tv_has_no_score);

        avScoreView = (ScoreCircleView) headerView.findViewById(R.id.view_avscore);
        scoreRatingView1 = (ScoreRatingView) headerView.findViewById(R.id.view_scorestaritem1);
        scoreRatingView2 = (ScoreRatingView) headerView.findViewById(R.id.view_scorestaritem2);
        scoreRatingView3 = (ScoreRatingView) headerView.findViewById(R.id.view_scorestaritem3);

        commentButton = (TextView) findViewById(R.id.tv_comment);

        loadView.setNoDataMainMessage("没有相关点评");
    }

    @Override
    public void bindListeners() {
        commentButton.setOnClickListener(this);
    }

    @Override
    public void readExtras(Bundle extras) {
        // Has to run before afterViews, because almost every later method reads extraData without
        // a null check.
        extraData = extras.getParcelable("extra_comment_data");
    }

    @Override
    public void afterViews() {
        // The controller receives this activity as its view, so load results arrive through
        // onCommentsLoaded, onLoadError, onTrainFieldsLoaded and showComments.
        commentController = new CommentControllerImpl(this);
        setSubTitle(extraData.getName());

        // Pauses image loading while the list scrolls or flings, which keeps scrolling smooth on
        // long comment lists.
        commentListView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getImageLoader(), true, true));
        commentListView.setAutoLoadMore(true);
        // Requests further pages as the user nears the end; each page comes back through
        // onCommentsLoaded, and a failed request comes back through onLoadError.
        commentListView.setOnLoadMoreListener(new CommentListLoadMoreListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        // Listens for the three comment-send states on the app's broadcast manager; the matching
        // unregister call is in onDestroy.
        ActivityTracker.getBroadcastManager().registerReceiver(broadcastReceiver, intentFilter);

        commentAdapter = new CommentAdapter(this);

        // The list stays hidden behind the loading view until showComments chooses between the
        // content and no-data states.
        hideList();
        showLoading();
        commentController.loadComments(extraData.getPlaceToken(), extraData.getTopicId());
        // Training fields are requested when the place-token test passes or when none are cached
        // yet; on this first pass trainFields has not been filled.
        if ("".equals(extraData.getPlaceToken())
                || MiscUtils.isEmpty(trainFields)) {
            commentController.loadTrainFields(extraData.getTopicId());
        }
    }

    @Override
    public void refreshData() {
        hideList();
        showLoadFailed();
    }

    @Override
    public void onCommentsLoaded(PageResult<CommentItemData> result) {
        // Each further page is appended to the rows already shown; loadMoreFinished lets the list
        // ask for the next page.
        commentAdapter.appendData(result.getData());
        commentAdapter.notifyDataSetChanged();
        commentListView.loadMoreFinished();
    }

    @Override
    public void onLoadError() {
        commentListView.loadMoreFailed();
    }

    @Override
    public void onTrainFieldsLoaded(List<TrainFieldItemEntity> trainFields) {
        // Copies the incoming list into an ArrayList of this activity's own, the type the field is
        // declared with.
        this.trainFields = new ArrayList<TrainFieldItemEntity>(trainFields);
    }

    @Override
    public void showComments(ScoreEntity scoreDetail, PageResult<CommentItemData> result) {
        this.scoreDetail = scoreDetail;
        commentAdapter.setListener(this);
        if (this.scoreDetail != null) {
            // Removing the header before adding it means a repeat call, for example after reload,
            // leaves at most one header attached.
            commentListView.removeHeaderView(headerView);
            commentListView.addHeaderView(headerView);
        }
        commentListView.setAdapter(commentAdapter);

        List<CommentItemData> localCommentList;
        // The place-token test decides which CommentStore query supplies the pending comments: the
        // topic query or the place query.
        if ("".equals(extraData.getPlaceToken())) {
            localCommentList = CommentStore.getInstance().getPendingTopicComments(extraData.getPlaceToken(), extraData.getTopicId());
        } else {
            localCommentList = CommentStore.getInstance().getPendingComments(extraData.getPlaceToken(), extraData.getTopicId());
        }

        // No-data is shown only when the server page and the local pending list are both empty;
        // either one alone is enough to show the list.
        if (result.getData().size() == 0
                && MiscUtils.isEmpty(localCommentList)) {
            showNoData();
        } else {
            showContent();
            showList();
            updateScoreView();

            // The total starts from the server's page info and is raised below by the number of
            // local entries. For example, a server total of 20 with 2 pending comments gives 22.
            commentListView.setTotal(result.getPageInfo().getTotal());
            commentListView.setCurrPage(result.getPageInfo().getPage());

            // Locally stored comments go in front of the loaded page
            commentAdapter.setData(result.getData());
            // The list the adapter returns is changed in place; the pending comments are inserted
            // at index 0 and the whole list is handed back to the adapter.
            List<CommentItemData> list = commentAdapter.getData();
            list.addAll(0, localCommentList);
            commentAdapter.setData(list);
            commentAdapter.notifyDataSetChanged();

            commentListView.setTotal(commentListView.getTotal() + localCommentList.size());
        }
    }

    /**
     * Fills the header from scoreDetail: the comment count and average score pass through
     * EventTracker's formatting helpers, and each of the three rating views gets its score both as
     * a number and as a label.
     */
    public void updateScoreView() {
        if (scoreDetail != null) {
            noScoreText.setVisibility(View.GONE);
            avScoreView.showScore();
            avScoreView.setTotal(EventTracker.formatCount(scoreDetail.getScoreCount()) + "");
            avScoreView.setScore(EventTracker.parseScore(scoreDetail.getAvgScore() + ""));
            scoreRatingView1.setRating(scoreDetail.getScore1(), scoreDetail.getScore1() + "");
            scoreRatingView2.setRating(scoreDetail.getScore2(), scoreDetail.getScore2() + "");
            scoreRatingView3.setRating(scoreDetail.getScore3(), scoreDetail.getScore3() + "");
        } else {
            noScoreText.setVisibility(View.VISIBLE);
            avScoreView.showNoScore();
        }
    }

    @Override
    public void showList() {
        commentListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload() {
        hideList();
        showLoading();
        commentController.loadComments(extraData.getPlaceToken(), extraData.getTopicId());
        if ("".equals(extraData.getPlaceToken())
                || MiscUtils.isEmpty(trainFields)) {
            commentController.loadTrainFields(extraData.getTopicId());
        }
    }

    @Override
    public void hideList() {
        commentListView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The order of checks is login first, then the EventTracker.canSendComment gate, then the
        // choice between the field picker and a direct send to this place.
        if (v.getId() == R.id.tv_comment) {
            if (AccountManager.getInstance().getCurrentUser() == null) {
                requestLogin();
                return;
            }

            if (EventTracker.canSendComment()) {
                if ("".equals(extraData.getPlaceToken())) {
                    if (MiscUtils.isNotEmpty(trainFields)) {
                        // With more than one training field the user picks one from a dialog. Six
                        // or more names cap the dialog at 300dp; fewer use wrap content, so 4
                        // fields wrap and 8 fields scroll inside 300dp.
                        if (trainFields.size() > 1) {
                            List<String> list = new ArrayList<String>();
                            for (TrainFieldItemEntity item : trainFields) {
                                list.add(item.getName());
                            }

                            int height;
                            if (trainFields.size() >= 6) {
                                height = MiscUtils.dipToPx(300);
                            } else {
                                height = WindowManager.LayoutParams.WRAP_CONTENT;
                            }

                            ActivityLauncher.showSelectDialogWithHeight(
                                    this,
                                    "",
                                    list,
                                    new CommentListTrainFieldClickListener(this),
                                    height);
                        } else {
                            // With exactly one field the picker is skipped; this path calls
                            // onEvent here and again after the branch, so it records two events.
                            sendCommentToField(trainFields.get(0));
                            onEvent("");
                        }
                    } else {
                        ToastUtils.showToast("没有训练场信息");
                    }
                } else {
                    // Request code 1 is the value onActivityResult checks before merging pending
                    // comments.
                    CommentSendActivity.start(this, extraData, 1);
                }

                onEvent("");
            } else {
                ToastUtils.showToast(getString(R.string.mars_student__last_comment_send_time_tip));
            }
        }
    }

    /**
     * Works on a clone so extraData is left unchanged. In the clone, the current place and topic
     * become the parents, the chosen field's id becomes the topic, and the field's address is
     * shown as the info line.
     */
    final void sendCommentToField(TrainFieldItemEntity item) {
        ExtraCommentData clone = extraData.clone();
        clone.setName(item.getName() + "(" + item.getJiaxiaoName() + ")");

        clone.setParentPlaceToken(extraData.getPlaceToken());
        clone.setPlaceToken("");

        clone.setParentTopicId(extraData.getTopicId());
        clone.setTopicId(item.getId());

        clone.setInfo(item.getAddress());
        clone.setInfoIsAddress(true);

        CommentSendActivity.start(this, clone, 1);
    }

    /**
     * A field initializer runs before afterViews, so the receiver already exists when it is
     * registered there.
     */
    private BroadcastReceiver broadcastReceiver = new CommentListCommentReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            // If the list was showing the no-data state, it is switched to content first so the
            // new pending comment becomes visible.
            if (MiscUtils.isEmpty(commentAdapter.getData())) {
                showContent();
                showList();
                updateScoreView();
            }

            List<CommentItemData> dataList = commentAdapter.getData();

            // Drop entries not yet on the server; they are re-added from local storage below
            Iterator<CommentItemData> it = dataList.iterator();
            // Counts the dropped rows so the total can be corrected. For example, a total of 22
            // with 2 rows removed and 3 pending read back becomes 22 − 2 + 3 = 23.
            int removed = 0;
            while (it.hasNext()) {
                CommentItemData item = it.next();
                // A dianping id of 0 marks a row with no server id, meaning a local pending
                // comment.
                if (item.getDianpingId() == 0) {
                    it.remove();
                    removed++;
                }
            }

            List<CommentItemData> localCommentList;
            if ("".equals(extraData.getPlaceToken())) {
                localCommentList = CommentStore.getInstance().getPendingTopicComments(extraData.getPlaceToken(), extraData.getTopicId());
            } else {
                localCommentList = CommentStore.getInstance().getPendingComments(extraData.getPlaceToken(), extraData.getTopicId());
            }

            dataList.addAll(0, localCommentList);
            commentAdapter.setData(dataList);
            commentAdapter.notifyDataSetChanged();
            // The merged pending comments sit at the top, so the list scrolls there to show them.
            commentListView.smoothScrollToPosition(0);
            commentListView.setTotal(commentListView.getTotal() - removed + localCommentList.size());
        }

        // The parent's handling runs for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPraise(CommentItemData item) {
        // Praise needs a signed-in user; without one, the user is asked to log in and nothing is
        // recorded.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            requestLogin();
            return;
        }

        CommentPraiseEntity entity = new CommentPraiseEntity();
        entity.commentId = item.getDianpingId();
        entity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
        // The count is read before the item is incremented further down, so the stored entity and
        // the displayed item end up with the same value.
        entity.zanCount = item.getZanCount() + 1;
        entity.placeToken = "";

        // The praise is saved locally and also sent through the controller, and the row is updated
        // immediately without waiting for the server's reply.
        CommentStore.getInstance().savePraise(entity);

        commentController.praiseComment(item.getDianpingId());
        item.setZanCount(item.getZanCount() + 1);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void openPhotos(int commentPos, int photoPos) {
        // commentPos indexes the adapter's full list, which includes the pending comments at its
        // front.
        CommentItemData item = commentAdapter.getData().get(commentPos);
        PhotoGalleryActivity.start(this, photoPos, "", (ArrayList) item.getImages());
        onEvent("");
    }

    @Override
    public void resendComment(CommentItemData item) {
        // Only rows with a positive local entity id can be resent. The status is set to SENDING
        // before the service starts, and CityManager records the send time.
        if (item.getEntityId() > 0) {
            if (EventTracker.canSendComment()) {
                CommentStore.getInstance().updateSendStatus(item.getEntityId(), CommentSendStatus.SENDING.ordinal(), "");
                CommentSendService.startSending(this, item.getEntityId());
                CityManager.setLastCommentSendTime(new Date());
                onEvent("");
            } else {
                ToastUtils.showToast(getString(R.string.mars_student__last_comment_send_time_tip));
            }
        }
    }

    @Override
    public void showDeleteDialog(CommentItemData item) {
        // Deleting is offered only for rows with a local entity id; the work on confirmation is
        // done by CommentDeleteListener, which is given this activity and the item.
        if (item.getEntityId() > 0) {
            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
            builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW);
            builder.setTitle("");
            builder.setNegativeText("");
            builder.setPositiveText("");

            builder.setListener(new CommentDeleteListener(this, item));

            builder.build().show();
        }
    }

    /**
     * Forwards the label to EventTracker.onEvent after the place-token tests, with a prefix added
     * to the label.
     */
    final void onEvent(String labelId) {
        if ("".equals(extraData.getPlaceToken())) {
            EventTracker.onEvent("" + labelId);
        } else if ("".equals(extraData.getPlaceToken())) {
            EventTracker.onEvent("" + labelId);
        } else if ("".equals(extraData.getPlaceToken())) {
            EventTracker.onEvent("" + labelId);
        } else if ("".equals(extraData.getPlaceToken())) {
            EventTracker.onEvent("" + labelId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver that afterViews registered, after the parent's onDestroy has
        // run.
        if (broadcastReceiver != null) {
            ActivityTracker.getBroadcastManager().unregisterReceiver(broadcastReceiver);
        }
    }
}

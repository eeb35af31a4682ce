/*
 * Shows one coach binding, chosen by a bind id passed in the launching Intent, and loads its
 * details and first page of comments through a CoachPresenter. The student can chat, call, read or
 * write comments, unbind, or send the invite again. afterViews registers a local broadcast
 * receiver for the comment-sent action and starts the first load, reload repeats that load after
 * an error, and onDestroy unregisters the receiver. coachEntity is filled only by
 * onBindCoachDetail, and the chat, dial and comment actions read from it. Praising a comment
 * updates the local comment store, sends the praise through a CommentController and raises the
 * count that is shown.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.view.BindCoachView;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.CoachPresenter;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.manager.impl.CoachPresenterImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.CommentAdapter;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindCoachDetailActivity extends BaseShareActivity implements View.OnClickListener, BindCoachView, CommentAdapter.CommentAdapterListener {

    /**
     * Key for the bind id extra, shared by start and readExtras.
     */
    private static final String EXTRA_BIND_ID = "";

    /**
     * bindId and presenter2 have no access modifier, so they are package-private and reachable
     * from other classes in this package.
     */
    long bindId;
    CoachPresenter presenter2;
    private View viewAllCommentsView;
    private View bindContentView;
    private View commentLayout;
    private RelativeLayout commentLoadingLayout;
    private LinearLayoutListView commentListView;
    private CommentAdapter commentAdapter;
    private TextView unbindText;
    private TextView commentText;
    private TextView tvName;
    private TextView teachAgeText;
    private FiveStarView coachRating;
    private TextView inviteCoachText;
    private FiveStarView commentRating;
    private TextView ratingScoreText;
    private FiveStarView commentListRating;
    private TextView introduceText;
    private ImageView imButton;
    private ImageView dialButton;
    private ImageView ivLogo;
    /**
     * Holds the coach from the last onBindCoachDetail call. It stays null until the first detail
     * arrives.
     */
    private BindCoachEntity coachEntity;
    private View bottomButtonLayout;
    private CommentController commentService;
    /**
     * Registered in afterViews and unregistered in onDestroy. The null check there covers an
     * activity destroyed before afterViews ran.
     */
    private BroadcastReceiver broadcastReceiver;

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, BindCoachDetailActivity.class);
        // Stored as a long extra. readExtras reads it back with Bundle.getLong, which returns 0
        // when the key is absent.
        intent.putExtra(EXTRA_BIND_ID, id);
        context.startActivity(intent);
    }

    @Override
    public void reload() {
        // The loading state is replaced by showContent on success or by showLoadError when the
        // presenter reports a failure.
        showLoading();
        presenter2.loadBindCoachDetail(bindId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__bind_coach_detail_activity;
    }

    @Override
    public void initViews() {
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvName = (TextView) findViewById(R.id.tv_mid_name);
        teachAgeText = (TextView) findViewById(R.id.tv_teach_age);
        coachRating = (FiveStarView) findViewById(R.id.rv_rating);

        bindContentView = findViewById(R.id.bind_coach_content);
        inviteCoachText = (TextView) findViewById(R.id.tv_invite_coach);

        commentRating = (FiveStarView) findViewById(R.id.rv_comment_rating);
        introduceText = (TextView) findViewById(R.id.tv_introduce);
        imButton = (ImageView) findViewById(R.id.iv_im);
        // The IM button is shown only when IM is enabled, and bindListeners checks the same flag
        // before giving it a click listener.
        if (ActivityLauncher.isImEnabled()) {
            imButton.setVisibility(View.VISIBLE);
        } else {
            imButton.setVisibility(View.GONE);
        }
        dialButton = (ImageView) findViewById(R.id.iv_dial);

        commentLayout = findViewById(R.id.comment_layout);
        ratingScoreText = (TextView) findViewById(R.id.tv_rating_score);
        commentListRating = (FiveStarView) findViewById(R.id.rv_comment_rating);
        commentListView = (LinearLayoutListView) findViewById(R.id.lv_comment);
        commentListView.setShowFooter(false);
        viewAllCommentsView = findViewById(R.id.comment_view_all);
        commentLoadingLayout = (RelativeLayout) findViewById(R.id.loading_view_comment);

        bottomButtonLayout = findViewById(R.id.bottom_btn);
        unbindText = (TextView) findViewById(R.id.tv_unbind);
        commentText = (TextView) findViewById(R.id.tv_comment);
    }

    @Override
    public void bindListeners() {
        if (ActivityLauncher.isImEnabled()) {
            imButton.setOnClickListener(this);
        } else {
            imButton.setOnClickListener(null);
        }
        dialButton.setOnClickListener(this);
        commentLoadingLayout.setOnClickListener(this);
        viewAllCommentsView.setOnClickListener(this);
        unbindText.setOnClickListener(this);
        commentText.setOnClickListener(this);
    }

    @Override
    public void readExtras(Bundle bundle) {
        // Runs before afterViews, which needs this id for the first detail load.
        this.bindId = bundle.getLong(EXTRA_BIND_ID);
    }

    @Override
    public void afterViews() {
        presenter2 = new CoachPresenterImpl(this);
        commentService = new CommentControllerImpl();
        // The receiver listens only for the comment-sent-success action. LocalBroadcastManager
        // delivers only broadcasts sent inside this app process.
        broadcastReceiver = new BindCoachDetailCommentReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        // First load. The result arrives in onBindCoachDetail or onBindCoachDetailError.
        showLoading();
        presenter2.loadBindCoachDetail(bindId);
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_im) {
            // Opens a chat using the coach's id, name and avatar, plus a page link built from the
            // coach's id.
            ActivityLauncher.openChat(coachEntity.getCallalinId(),
                    coachEntity.getName(),
                    coachEntity.getAvatar(),
                    "http://app.example/student/bind-coach/view?id=" + coachEntity.getId());

        } else if (view.getId() == R.id.iv_dial) {
            // Dials only when the coach has a non-empty phone number, and the bind id is passed
            // along as a string. Otherwise a toast says there is no number.
            if (MiscUtils.isNotEmpty(coachEntity.getPhone())) {
                ActivityLauncher.callPhone(this, coachEntity.getPhone(),
                        "",
                        "",
                        String.valueOf(bindId));
            } else {
                ToastUtils.showToast("没有电话号码");
            }
        } else if (view.getId() == R.id.comment_view_all || view.getId() == R.id.loading_view_comment) {
            openCommentPage();
            EventTracker.onEvent("我的教练详情页-查看全部点评");
        } else if (view.getId() == R.id.tv_unbind) {
            // Unbinding first asks for confirmation in a dialog that slides in from the bottom,
            // and BindCoachDetailDialogListener handles its buttons.
            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
            builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW);
            builder.setMessage("解除与教练的绑定关系，将无法收到该教练的考试通知，确定解除么？");
            builder.setConfirmText("");
            builder.setCancelText("");
            builder.setOnButtonClickListener(new BindCoachDetailDialogListener(this));
            builder.build().show();
        } else if (view.getId() == R.id.tv_comment) {
            openCommentPage();
            EventTracker.onEvent("我的教练详情页-点评教练");
        } else if (view.getId() == R.id.tv_invite_coach) {
            showProgressDialog();
            presenter2.inviteCoach(bindId);
        }
    }

    @Override
    public void onBindResult(CoachStudentBindResult coachStudentBindResult) {

    }

    @Override
    public void onBindError() {

    }

    @Override
    public void onBindCoachList(List<BindCoachEntity> list) {

    }

    @Override
    public void onBindCoachListFailed() {

    }

    @Override
    public void onBindCoachListEmpty() {

    }

    @Override
    public void onBindCoachDetail(BindCoachEntity detailEntity, final PageResult<CommentItemData> pageResult) {
        // Stored before any view is filled, so the click handlers that read coachEntity see the
        // new coach.
        coachEntity = detailEntity;
        showContent();
        String avatar = detailEntity.getAvatar();
        // Requests a 120 by 120 thumbnail of the avatar and loads it into the logo with the coach
        // display options.
        String mdefImgUrl = ToastUtils.getThumbnailUrl(avatar, 120, 120);
        AppUtils.getImageLoader().displayImage(mdefImgUrl, ivLogo, ImageOptions.coachDisplayOptions);

        tvName.setText(detailEntity.getName());
        // getTeachAge() is integral, since openCommentPage formats it with %d. Concatenating it
        // with "" makes setText take a CharSequence instead of treating the number as a resource
        // id.
        teachAgeText.setText(detailEntity.getTeachAge() + "");
        coachRating.setRating(detailEntity.getScore());
        introduceText.setText(detailEntity.getJiaxiao());
        commentRating.setRating(detailEntity.getScore());

        // A positive coach id shows teaching age and the comments section. Zero or a negative id
        // hides the comments and the comment button and shows a two-colour link for sending the
        // invite again.
        if (detailEntity.getCoachId() > 0) {
            bindContentView.setVisibility(View.VISIBLE);
            inviteCoachText.setVisibility(View.GONE);
            teachAgeText.setVisibility(View.VISIBLE);

            ratingScoreText.setText(detailEntity.getScore() + "");
            commentListRating.setRating(detailEntity.getScore());
            // With a comment total of 0, only the empty comment view is shown, and the list, the
            // rating and the score are hidden. Otherwise the list is shown with the page's data.
            if (pageResult.getPageInfo().getTotal() == 0) {
                commentLoadingLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.comment_main_content).setVisibility(View.GONE);
                commentListRating.setVisibility(View.GONE);
                ratingScoreText.setVisibility(View.GONE);
            } else {
                commentLoadingLayout.setVisibility(View.GONE);
                findViewById(R.id.comment_main_content).setVisibility(View.VISIBLE);
                commentListRating.setVisibility(View.VISIBLE);
                ratingScoreText.setVisibility(View.VISIBLE);

                // A new adapter is built on each load and replaces any earlier one. onPraise and
                // openPhotos read this adapter.
                commentAdapter = new CommentAdapter(this);
                commentAdapter.setData(pageResult.getData());
                commentAdapter.setCommentAdapterListener(this);
                commentListView.setAdapter(commentAdapter);
            }
        } else {
            bindContentView.setVisibility(View.GONE);
            inviteCoachText.setVisibility(View.VISIBLE);

            commentLayout.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            findViewById(R.id.bottom_divider_v).setVisibility(View.GONE);
            teachAgeText.setVisibility(View.GONE);
            inviteCoachText.setText(Html.fromHtml("<font color=\"#404040\">教练未通过绑定,</font>" +
                    "<font color=\"#18B4ED\">再请求一次</font>"));
            inviteCoachText.setOnClickListener(this);
        }
    }

    @Override
    public void onBindCoachDetailError() {
        showLoadError();
    }

    /**
     * Success shows a toast and closes the screen, and failure only shows a toast. The progress
     * dialog is dismissed in both cases.
     */
    @Override
    public void onUnbindResult(boolean isSuccess) {
        dismissProgressDialog();
        if (isSuccess) {
            ToastUtils.showToast("");
            finish();
        } else {
            ToastUtils.showToast("");
        }
    }

    @Override
    public void onUnbindError() {
        dismissProgressDialog();
    }

    @Override
    public void onInviteResult(boolean isSuccess) {
        dismissProgressDialog();
        if (isSuccess) {
            ToastUtils.showToast("发送请求成功");
        } else {
            ToastUtils.showToast("");
        }
    }

    @Override
    public void onInviteError() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPraise(CommentItemData item) {
        // A logged-out user is sent to log in and nothing is recorded.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            requestLogin();
        } else {
            CommentPraiseEntity entity = new CommentPraiseEntity();
            entity.commentId = item.getDianpingId();
            entity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            // The new count is the current one plus one, so 4 becomes 5. It is saved to the local
            // store before the request, and the same increment is applied to the item so the list
            // shows 5 without a reload.
            entity.zanCount = item.getZanCount() + 1;
            entity.placeToken = "";
            CommentStore.getInstance().savePraise(entity);
            commentService.praise(item.getDianpingId());
            item.setZanCount(item.getZanCount() + 1);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openPhotos(int parentIndex, int index) {
        // parentIndex picks the comment in the adapter's data and index picks the first image to
        // show. The cast needs getImages() to return an ArrayList instance, or a
        // ClassCastException is thrown.
        PhotoGalleryActivity.start(this, index, "", (ArrayList<String>) commentAdapter.getData().get(parentIndex).getImages());
    }

    @Override
    public void resendComment(CommentItemData item) {

    }

    @Override
    public void showDeleteDialog(CommentItemData item) {

    }

    /**
     * The comment page uses the coach id as its topic and allows scoring. For a teaching age of 5,
     * the info line reads "5年教龄, 教练员".
     */
    private void openCommentPage() {
        ExtraCommentData extraData = new ExtraCommentData();
        extraData.setName(coachEntity.getName());
        extraData.setPlaceToken("");
        extraData.setTopicId(coachEntity.getCoachId());
        extraData.setInfo(String.format("%1$d年教龄, 教练员", coachEntity.getTeachAge()));
        extraData.setScoreAble(true);
        CommentListActivity.start(this, extraData);
    }

    @Override
    protected String getSharePageKey() {
        return "";
    }

    @Override
    protected Map<String, String> getShareParams() {
        // The coach id is added only once a detail has loaded. Before that, an empty map is
        // returned.
        Map<String, String> params = new HashMap<>();
        if (coachEntity != null) {
            params.put("", String.valueOf(coachEntity.getCoachId()));
        }
        return params;
    }

    @Override
    protected boolean isShareNetworkRequired() {
        return true;
    }
}

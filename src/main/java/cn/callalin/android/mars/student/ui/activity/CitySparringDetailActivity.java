/*
 * Shows one sparring partner's profile together with the first page of its comments, and lets the
 * user call them, open the full comment list or introduction, praise comments and view comment
 * images. afterViews builds a detail manager that reports back through the SparringDetailView
 * callbacks, builds a comment controller, and registers a local broadcast receiver for the
 * comment-sent action. It then hides the main content and requests the detail for sparringId.
 * onDetailLoaded fills the profile and then the comments, onLoadFailed shows the error view, and
 * onRefresh repeats the same load. The receiver is unregistered in onDestroy.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.view.SparringDetailView;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.SparringDetailData;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.SparringDetailManager;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.manager.impl.SparringDetailManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.CommentAdapter;
import cn.callalin.android.mars.student.ui.adapters.CourseAdapter;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import java.util.ArrayList;

public class CitySparringDetailActivity
        extends MarsBaseActivity
        implements
        View.OnClickListener,
        SparringDetailView,
        CommentAdapter.CommentAdapterListener {
    private ImageView ivLogo;

    //名字
    private TextView tvName;
    //简介
    private TextView midIntroduceText;
    //认证图标
    private ImageView authenticateIcon;
    //评分
    private FiveStarView ratingView;

    private ImageView dialButton;

    private TextView addressText;
    private TextView distanceText;

    private LinearLayoutListView courseListView;

    private View introduceLayout;
    //个人介绍
    private TextView introduceText;
    private View introduceViewAll;

    private TextView commentTitleText;
    //评分
    private TextView ratingScoreText;
    //五角星
    private FiveStarView commentRatingView;
    private LinearLayoutListView commentListView;
    private View commentViewAll;
    private RelativeLayout commentLoadingView;
    //评论点赞相关
    private CommentController praiseManager;

    //陪练ID
    long sparringId = 0L;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Remains null until a comment page with a non-zero total has been shown; praise and image
     * callbacks come from this adapter, so they only arrive once it exists.
     */
    private CommentAdapter commentAdapter = null;

    SparringDetailManager detailManager = null;
    //数据集
    private SparringDetailData sparringDetail = null;


    //入口方法
    public static void start(Activity activity, long topicId) {
        Intent intent = new Intent(activity, CitySparringDetailActivity.class);
        intent.putExtra("", topicId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__activity_sparring_detail;
    }

    @Override
    public void initViews() {
        this.ivLogo = (ImageView) findViewById(R.id.iv_logo);
        this.tvName = (TextView) findViewById(R.id.tv_mid_name);
        this.midIntroduceText = (TextView) findViewById(R.id.tv_mid_introduce);
        this.authenticateIcon = (ImageView) findViewById(R.id.iv_authenticate);
        this.ratingView = (FiveStarView) findViewById(R.id.rv_mid_rating);
        this.dialButton = (ImageView) findViewById(R.id.iv_dial);
        this.addressText = (TextView) findViewById(R.id.tv_address);
        this.distanceText = (TextView) findViewById(R.id.tv_distance);
        this.courseListView = (LinearLayoutListView) findViewById(R.id.lv_course);
        courseListView.setShowFooter(false);

        this.introduceLayout = findViewById(R.id.introduce_layout);
        this.introduceText = (TextView) findViewById(R.id.tv_introduce);
        this.introduceViewAll = findViewById(R.id.introduce_view_all);
        this.commentTitleText = (TextView) findViewById(R.id.tv_comment_title);
        this.ratingScoreText = (TextView) findViewById(R.id.tv_rating_score);
        this.commentRatingView = (FiveStarView) findViewById(R.id.rv_comment_rating);
        this.commentListView = (LinearLayoutListView) findViewById(R.id.lv_comment);
        commentListView.setShowFooter(false);

        this.commentViewAll = findViewById(R.id.comment_view_all);
        this.commentLoadingView = (RelativeLayout) findViewById(R.id.loading_view_comment);
    }

    @Override
    public void bindListeners() {
        dialButton.setOnClickListener(this);
        commentLoadingView.setOnClickListener(this);
        commentViewAll.setOnClickListener(this);
        introduceViewAll.setOnClickListener(this);
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // Reads the id from the bundle it is given, using the key that start() writes.
        sparringId = savedInstanceState.getLong("");
    }

    @Override
    public void afterViews() {
        detailManager = new SparringDetailManagerImpl(this);
        praiseManager = new CommentControllerImpl();

        // Receives only the comment-sent action through the local broadcast manager, so broadcasts
        // sent from other apps never reach it.
        broadcastReceiver = new CitySparringDetailCommentReceiver(this);
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                localFilter);

        // Main content stays hidden behind the loading view until onDetailLoaded or onLoadFailed
        // is called back.
        showLoading();
        showLoadingView();
        detailManager.loadSparringDetail(sparringId);
    }

    @Override
    public void showContent() {
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        findViewById(R.id.main_content).setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onDetailLoaded(SparringDetailData sparringDetail, PageResult<CommentItemData> pageResult) {
        hideLoadingView();
        showContent();
        // Must come before fillComments, because fillComments reads the score from the
        // sparringDetail field that fillDetail sets.
        fillDetail(sparringDetail);
        fillComments(pageResult);
    }

    private void fillDetail(SparringDetailData detail) {
        sparringDetail = detail;
        // Requests a 120 by 120 resized avatar URL before passing it to the shared image loader.
        String url = ToastUtils.getResizedImageUrl(detail.getAvatar(), 120, 120);
        AppUtils.getImageLoader().displayImage(url, ivLogo, ImageOptions.thumbnailDisplayOptions);
        // Combines name and teaching years into one label, for example name X with 5 years gives
        // "X（5年教龄）".
        String name = String.format("%1$s（%2$d年教龄）", detail.getName(), detail.getTeachAge());
        tvName.setText(name);
        this.midIntroduceText.setVisibility(View.GONE);
        // Only certification status 1 shows the badge; any other value hides it.
        authenticateIcon.setVisibility(detail.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
        ratingView.setRating(detail.getScore());
        addressText.setText(detail.getAddress());

        // Three cases: a positive distance shows the formatted distance; no distance and no
        // address hides the whole address row; no distance with an address hides only the distance
        // text, for example distance 0 with an address shows the address alone.
        if (detail.getDistance() > 0) {
            distanceText.setText(EventTracker.formatDistance(detail.getDistance()));

        } else if (MiscUtils.isEmpty(detail.getAddress())) {
            findViewById(R.id.address_layout).setVisibility(View.GONE);
        } else {
            distanceText.setVisibility(View.GONE);
        }

        // With no courses the whole course section is hidden and no adapter is set.
        if (MiscUtils.isNotEmptyCollection(detail.getCourses())) {
            CourseAdapter courseAdapter = new CourseAdapter(this);
            courseAdapter.setData(detail.getCourses());
            courseListView.setAdapter(courseAdapter);
        } else {
            findViewById(R.id.course_layout).setVisibility(View.GONE);
        }

        if (MiscUtils.isEmpty(detail.getIntroduction())) {
            introduceLayout.setVisibility(View.GONE);
        } else {
            introduceLayout.setVisibility(View.VISIBLE);
            // The introduction is passed through EventTracker.formatIntroduction before display;
            // the full text opens through introduceViewAll.
            introduceText.setText(EventTracker.formatIntroduction(detail.getIntroduction()));
        }
    }


    private void fillComments(PageResult<CommentItemData> result) {

        // The title is only replaced when page info exists and the total is positive; otherwise it
        // keeps its layout text.
        if (result.getPageInfo() != null && result.getPageInfo().getTotal() > 0) {
            commentTitleText.setText("" + result.getPageInfo().getTotal() + "");
        }

        // Relies on sparringDetail already being set, so this method must run after fillDetail.
        ratingScoreText.setText("" + sparringDetail.getScore());
        commentRatingView.setRating(sparringDetail.getScore());

        // With no page info or a total of 0, the clickable commentLoadingView takes the place of
        // the list and hides the score, and tapping it opens the comment list just as the view-all
        // link does.
        if (result.getPageInfo() == null || result.getPageInfo().getTotal() == 0) {
            commentLoadingView.setVisibility(View.VISIBLE);
            findViewById(R.id.comment_main_content).setVisibility(View.GONE);
            commentRatingView.setVisibility(View.GONE);
            ratingScoreText.setVisibility(View.GONE);
        } else {
            commentLoadingView.setVisibility(View.GONE);
            findViewById(R.id.comment_main_content).setVisibility(View.VISIBLE);
            commentRatingView.setVisibility(View.VISIBLE);
            ratingScoreText.setVisibility(View.VISIBLE);
            // A new adapter is made on every load, so a refresh replaces the earlier list and
            // listener.
            commentAdapter = new CommentAdapter(this);
            commentAdapter.setData(result.getData());
            commentAdapter.setListener(this);
            commentListView.setAdapter(commentAdapter);

        }
    }

    @Override
    public void onLoadFailed() {
        showLoading();
        showErrorView();
    }

    @Override
    public void onClick(View v) {
        if (v == dialButton) {
            // Passes the phone number and the sparring id, as a string, to the launcher; this
            // reads sparringDetail without a null check.
            ActivityLauncher.callPhone(this, sparringDetail.getPhone(), "", "", String.valueOf(sparringId));
            EventTracker.onEvent("");

        } else if (v == commentViewAll || v == commentLoadingView) {
            // Only opens the list after a detail has loaded, since the name and teaching age come
            // from it.
            if (sparringDetail != null) {
                Intent intent = new Intent(this, CommentListActivity.class);
                ExtraCommentData data = new ExtraCommentData();
                data.setPlaceToken("");
                data.setTopicId(sparringId);
                data.setName(sparringDetail.getName());
                data.setInfo(String.format("", sparringDetail.getGender() == 1 ? "" : "", sparringDetail.getTeachAge()));
                // Marks the list as one where the user may give a score.
                data.setScoreAble(true);
                CommentListActivity.start(this, data);
                EventTracker.onEvent("");
            }


        } else if (v == introduceViewAll && sparringDetail != null) {
            // Does nothing when the introduction is empty, even if the view-all link was tapped.
            if (MiscUtils.isNotEmpty(sparringDetail.getIntroduction())) {
                IntroduceDetailActivity.start(this, "", sparringDetail.getIntroduction());
            }
        }
    }

    @Override
    public void onRefresh() {
        showLoading();
        showLoadingView();
        detailManager.loadSparringDetail(sparringId);
    }

    /**
     * Guests are sent to login. A logged-in user's praise is saved locally with the count already
     * raised by one, sent through the controller, and shown at once by raising the in-memory count
     * and refreshing the adapter. For example, a comment at 4 is stored and shown as 5.
     */
    @Override
    public void onPraiseClicked(CommentItemData data) {
        if (AccountManager.getInstance().getCurrentAccount() == null) {
            startLogin();
        } else {
            CommentPraiseEntity commentData = new CommentPraiseEntity();
            commentData.commentId = data.getDianpingId();
            commentData.userId = AccountManager.getInstance().getCurrentAccount().getCallalinId();
            commentData.zanCount = data.getZanCount() + 1;
            commentData.placeToken = "";

            CommentStore.getInstance().savePraise(commentData);
            praiseManager.praiseComment(data.getDianpingId());
            //刷新UI
            data.setZanCount(data.getZanCount() + 1);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageClicked(int commentIndex, int imageIndex) {
        // The cast requires the comment's image list to be an ArrayList; commentIndex indexes the
        // adapter's current data.
        PhotoGalleryActivity.start(this, imageIndex, "", (ArrayList<String>) commentAdapter.getData().get(commentIndex).getImages());
    }

    @Override
    public void onCommentMenu(CommentItemData data) {

    }

    @Override
    public void onCommentLongClick(CommentItemData data) {

    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity that is destroyed before afterViews registered the
        // receiver.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}

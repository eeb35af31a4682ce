/*
 * Loads one driving school by id and fills its detail page: a header with logo, certification
 * badge, rating and student count, then sections for training fields, featured coaches,
 * environment photos and the first page of comments. requestDetail sends the school id and
 * environment codes to the manager, which is built with this activity as its view and reports back
 * through onDetailLoaded or onLoadFailed. onDetailLoaded stores the result in schoolDetail, and
 * the click handlers and getImageUrl later read that field. afterViews registers a local receiver
 * for the comment-sent action, and onDestroy unregisters it. A praise tap needs a signed-in user;
 * it records the praise and raises the shown count at once.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.SchoolDetailData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.api.to.SchoolDetailParams;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.SchoolDetailManager;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.manager.impl.SchoolDetailManagerImpl;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.CoachAdapter;
import cn.callalin.android.mars.student.ui.adapters.CommentAdapter;
import cn.callalin.android.mars.student.ui.adapters.TrainFieldAdapter;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.student.ui.view.RoundImageView;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.student.view.SchoolDetailView;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.util.MarsUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾校详情
 */
public class CitySchoolDetailActivity extends BaseShareActivity implements View.OnClickListener,
        SchoolDetailView, CommentAdapter.CommentAdapterListener, LinearLayoutListView.OnItemClickListener {

    private RoundImageView logoImage;
    private TextView nameText;
    private ImageView authenticateImage;
    private FiveStarView ratingView;
    private TextView introduceText;

    /**
     * Each section has an outer layout that is hidden when its data is empty, plus a "view all"
     * view that opens the full list.
     */
    private View trainFieldLayout, trainFieldViewAll,
            coachTalentLayout, coachViewAll,
            environmentLayout, environmentViewAll,
            commentViewAll,
            commentMainContent;
    private ImageView environmentImage1, environmentImage2, environmentImage3;
    private LinearLayoutListView trainFieldListView;

    private LinearLayoutListView coachListView;

    private TextView commentTitleText,  /*评论标题*/
            commentScoreText; /*评论分数*/
    private FiveStarView commentRatingView;
    private LinearLayoutListView commentListView;
    private View commentLoadingView;

    /**
     * Stays 0 until restoreState reads the id that start put into the intent.
     */
    private long schoolId = 0;
    private Map<String, String> extras;
    private SchoolDetailManager schoolPresenter;
    /**
     * Sends praise requests for comments; onPraiseClick calls it after recording the praise
     * locally.
     */
    private CommentController praisePresenter = null;
    /**
     * Set only when the loaded detail has comments; onPraiseClick and onImageClick use it, and
     * both are reached through this adapter's listener.
     */
    private CommentAdapter commentAdapter;
    /**
     * Kept in a field so onDestroy can unregister the same receiver; it stays null if afterViews
     * never ran.
     */
    private BroadcastReceiver broadcastReceiver;

    private SchoolDetailData schoolDetail;


    /**
     * The extra key must match the one restoreState reads, or the page loads school 0.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, CitySchoolDetailActivity.class);
        intent.putExtra("__jiaxiao_school_detail_jiaxiao_id", id);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "驾校详情页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__school_detail_activity;
    }

    @Override
    public void initViews() {
        logoImage = (RoundImageView) findViewById(R.id.iv_logo);
        nameText = (TextView) findViewById(R.id.tv_mid_name);
        authenticateImage = (ImageView) findViewById(R.id.iv_authenticate);
        ratingView = (FiveStarView) findViewById(R.id.rv_mid_rating);
        introduceText = (TextView) findViewById(R.id.tv_mid_introduce);

        trainFieldLayout = findViewById(R.id.train_field_layout);
        trainFieldListView = (LinearLayoutListView) findViewById(R.id.lv_train_field);
        trainFieldListView.setOnItemClickListener(this);
        trainFieldViewAll = findViewById(R.id.train_field_view_all);

        coachTalentLayout = findViewById(R.id.coach_talent_layout);
        coachListView = (LinearLayoutListView) findViewById(R.id.lv_coach_talent);
        coachListView.setOnItemClickListener(this);
        coachViewAll = findViewById(R.id.coach_talent_view_all);

        environmentLayout = findViewById(R.id.environment_layout);
        environmentImage1 = (ImageView) findViewById(R.id.iv_environment_1);
        environmentImage2 = (ImageView) findViewById(R.id.iv_environment_2);
        environmentImage3 = (ImageView) findViewById(R.id.iv_environment_3);
        environmentViewAll = findViewById(R.id.environment_view_all);

        commentMainContent = findViewById(R.id.comment_main_content);
        commentTitleText = (TextView) findViewById(R.id.tv_comment_title);
        commentScoreText = (TextView) findViewById(R.id.tv_rating_score);
        commentRatingView = (FiveStarView) findViewById(R.id.rv_comment_rating);
        commentListView = (LinearLayoutListView) findViewById(R.id.lv_comment);
        commentViewAll = findViewById(R.id.comment_view_all);
        commentLoadingView = findViewById(R.id.loading_view_comment);
    }

    @Override
    public void bindListeners() {
        trainFieldViewAll.setOnClickListener(this);
        coachViewAll.setOnClickListener(this);
        environmentImage1.setOnClickListener(this);
        environmentImage2.setOnClickListener(this);
        environmentImage3.setOnClickListener(this);
        environmentViewAll.setOnClickListener(this);
        commentViewAll.setOnClickListener(this);

        commentLoadingView.setOnClickListener(this);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Reads the id under the same key start used, with 0 if the key is absent.
        schoolId = bundle.getLong("__jiaxiao_school_detail_jiaxiao_id", 0);
    }

    @Override
    public void afterViews() {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }

        // The receiver listens for the comment-sent action through LocalBroadcastManager, so it
        // only gets broadcasts from inside this app.
        broadcastReceiver = new CitySchoolDetailCommentReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        schoolPresenter = new SchoolDetailManagerImpl(this);
        praisePresenter = new CommentControllerImpl();
        // The manager must exist before requestDetail, since requestDetail calls loadSchoolDetail
        // on it.
        requestDetail();
    }

    /**
     * Shows the loading view first; it stays up until the manager calls onDetailLoaded or
     * onLoadFailed. Both the school id and the comment topic id are schoolId, and page 1 with
     * limit 3 asks for the first three comments. reload runs the same request again.
     */
    final void requestDetail() {
        showLoadingView();
        String envJiaxiaoCode = CityManager.getEnvJiaxiaoCode();
        String envCityCode = CityManager.getEnvCityCode();
        SchoolDetailParams params = new SchoolDetailParams();
        params.setSchoolId(schoolId);
        params.setEnvJiaxiaoCode(envJiaxiaoCode);
        params.setEnvCityCode(envCityCode);
        params.setTopicId(schoolId);
        params.setPage(1);
        params.setLimit(3);
        schoolPresenter.loadSchoolDetail(params);
    }

    @Override
    public void onClick(View v) {
        // Every branch reads schoolDetail.name, so these clicks rely on onDetailLoaded having
        // stored the detail first.
        if (v == trainFieldViewAll) {
            TrainFieldListActivity.start(this, schoolId, schoolDetail.name);
        } else if (v == coachViewAll) {
            CoachListActivity.start(this, schoolId, 0, schoolDetail.name);
            EventTracker.onEvent("驾校详情页-查看全部教练");
        } else if (v == environmentImage1 || v == environmentImage2 || v == environmentImage3 ||
                v == environmentViewAll) {
            SchoolEnvironmentActivity.start(this, EnvironmentType.SCHOOL, schoolId, "驾校环境", schoolDetail.name);
            EventTracker.onEvent("驾校详情页-查看全部环境");
        } else if (v == commentViewAll) {
            // The comment list opens with scoring allowed, for the topic that has the same id as
            // the school.
            ExtraCommentData extraData = new ExtraCommentData();
            extraData.setName(schoolDetail.name);
            extraData.setPlaceToken("YOUR_SCHOOL_PLACE_TOKEN");
            extraData.setTopicId(schoolId);
            extraData.setScoreAble(true);
            CommentListActivity.start(this, extraData);
            EventTracker.onEvent("驾校详情页-查看全部点评");
        } else if (v == commentLoadingView) {
            ExtraCommentData extraData = new ExtraCommentData();
            extraData.setName(schoolDetail.name);
            extraData.setPlaceToken("YOUR_SCHOOL_PLACE_TOKEN");
            extraData.setTopicId(schoolId);
            extraData.setScoreAble(true);
            CommentListActivity.start(this, extraData);
        }
    }

    @Override
    public void onDetailLoaded(SchoolDetailData schoolDetail, PageResult<CommentItemData> commentData) {
        showContentView();

        // Stored before the sections are filled, because getImageUrl reads this field rather than
        // the parameter.
        this.schoolDetail = schoolDetail;

        // The logo is requested resized to 200 by 160 before it is displayed.
        String url = MarsUtils.getResizedImageUrl(schoolDetail.logo, 200, 160);
        AppUtils.getImageLoader().displayImage(url, logoImage, ImageOptions.thumbnailDisplayOptions);

        nameText.setText(schoolDetail.name);
        getResources().getDrawable(R.drawable.mars_student__ic_certification);
        // Only a status of 1 shows the badge; any other value hides it.
        if (schoolDetail.certificationStatus == 1) {
            authenticateImage.setVisibility(View.VISIBLE);
        } else {
            authenticateImage.setVisibility(View.GONE);
        }
        ratingView.setRating(schoolDetail.score);
        introduceText.setText("累计学员 " + EventTracker.formatCount(schoolDetail.studentCount));

        // The school's own city becomes the environment city, so screens opened from here use it.
        CityManager.setEnvCity(schoolDetail.cityName, schoolDetail.cityCode);

        // 设置教学场地
        if (MiscUtils.isEmpty(this.schoolDetail.trainFields)) {
            trainFieldLayout.setVisibility(View.GONE);
        } else {
            trainFieldLayout.setVisibility(View.VISIBLE);
            trainFieldListView.setShowFooter(false);

            TrainFieldAdapter adapter = new TrainFieldAdapter(this);
            adapter.setData(this.schoolDetail.trainFields);
            trainFieldListView.setAdapter(adapter);
        }

        // 设置优秀教练
        if (MiscUtils.isEmpty(this.schoolDetail.excellentCoachs)) {
            coachTalentLayout.setVisibility(View.GONE);
        } else {
            coachTalentLayout.setVisibility(View.VISIBLE);
            coachListView.setShowFooter(false);

            CoachAdapter coachAdapter = new CoachAdapter(this);
            List<CoachEntity> coachs = this.schoolDetail.excellentCoachs;
            // At most three coaches are shown; for example, with 5 coaches subList(0, 3) keeps
            // items 0 to 2, while 2 coaches are passed through unchanged.
            coachAdapter.setData(coachs.size() > 3 ? coachs.subList(0, 3) : coachs);
            coachListView.setAdapter(coachAdapter);
        }

        // 设置驾校环境
        if (MiscUtils.isEmpty(this.schoolDetail.images)) {
            environmentLayout.setVisibility(View.GONE);
        } else {
            environmentLayout.setVisibility(View.VISIBLE);

            String imageUrl;

            // Each of the three slots loads an image only when a URL exists for that index. With
            // two images, the third call gets an empty string and that slot is left as it was.
            imageUrl = getImageUrl(0);
            if (MiscUtils.isNotEmpty(imageUrl)) {
                AppUtils.getImageLoader().displayImage(
                        MarsUtils.getResizedImageUrl(imageUrl, 180, 180), environmentImage1,
                        ImageOptions.defaultDisplayImageOptions);
            }

            imageUrl = getImageUrl(1);
            if (MiscUtils.isNotEmpty(imageUrl)) {
                AppUtils.getImageLoader().displayImage(
                        MarsUtils.getResizedImageUrl(imageUrl, 180, 180), environmentImage2,
                        ImageOptions.defaultDisplayImageOptions);
            }

            imageUrl = getImageUrl(2);
            if (MiscUtils.isNotEmpty(imageUrl)) {
                AppUtils.getImageLoader().displayImage(
                        MarsUtils.getResizedImageUrl(imageUrl, 180, 180), environmentImage3,
                        ImageOptions.defaultDisplayImageOptions);
            }
        }

        // 设置点评
        if (commentData.getPaging() != null && commentData.getPaging().getTotal() > 0) {
            commentTitleText.setText("学员点评(" + commentData.getPaging().getTotal() + ")");
        }

        commentRatingView.setRating(schoolDetail.score);
        commentScoreText.setText("" + schoolDetail.score);

        // With no comments, the clickable loading view takes the place of the comment list.
        if (MiscUtils.isEmpty(commentData.getData())) {
            commentLoadingView.setVisibility(View.VISIBLE);
            commentMainContent.setVisibility(View.GONE);
        } else {
            commentLoadingView.setVisibility(View.GONE);
            commentMainContent.setVisibility(View.VISIBLE);
            commentListView.setShowFooter(false);

            commentAdapter = new CommentAdapter(this);
            commentAdapter.setData(commentData.getData());
            commentAdapter.setCommentAdapterListener(this);

            commentListView.setAdapter(commentAdapter);
        }
    }

    /**
     * Returns the image URL at index, or an empty string when the list is too short. For example,
     * with 2 images, index 2 checks 2 >= 3, which is false, so it returns "".
     */
    private String getImageUrl(int index) {
        return schoolDetail.images.size() >= (index + 1) ? schoolDetail.images.get(index).url : "";
    }

    @Override
    public void onLoadFailed() {
        showLoadFailedView();
    }

    @Override
    public void reload() {
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            // Unregisters before super.onDestroy so the receiver does not outlive the activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPraiseClick(CommentItemData comment) {
        // A user who is not signed in gets the login prompt and nothing is recorded.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            showLogin();
            return;
        }

        // The stored praise already counts this tap. For example, a comment with 4 praises is
        // stored as 5, the request is sent, and the shown item is also set to 5 and refreshed.
        CommentPraiseEntity praiseEntity = new CommentPraiseEntity();
        praiseEntity.commentId = comment.getDianpingId();
        praiseEntity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
        praiseEntity.zanCount = comment.getZanCount() + 1;
        praiseEntity.placeToken = "YOUR_COMMENT_PLACE_TOKEN";
        CommentStore.getInstance().addPraise(praiseEntity);
        praisePresenter.praiseComment(comment.getDianpingId());

        comment.setZanCount(comment.getZanCount() + 1);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentClick(CommentItemData comment) {

    }

    @Override
    public void onCommentAction(CommentItemData comment) {

    }

    /**
     * commentPosition picks the comment in the adapter's data, and imagePosition is the image the
     * gallery opens on.
     */
    @Override
    public void onImageClick(int commentPosition, int imagePosition) {
        PhotoGalleryActivity.start(this, imagePosition, "查看图片",
                (ArrayList) commentAdapter.getData().get(commentPosition).getImages());
    }

    @Override
    public void onItemClick(LinearLayoutListView parent, View v, int position, Object obj) {
        // The item object is the adapter's row data; which type it is depends on the list that was
        // clicked, so each branch casts to its own entity.
        if (parent == trainFieldListView) {
            TrainFieldItemEntity trainFieldItem = (TrainFieldItemEntity) obj;
            TrainFieldDetailActivity.start(this, trainFieldItem.getId());
        } else if (parent == coachListView) {
            CityCoachDetailActivity.start(this, ((CoachEntity)obj).getCoachId());
        }
    }
}

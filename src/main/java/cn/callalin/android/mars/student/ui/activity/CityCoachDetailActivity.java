/*
 * Shows one coach's detail page: header, address, courses, environment photos, service tags,
 * introduction and the first page of comments. The coach id comes in through the intent extras.
 * afterViews creates a CoachDetailManagerImpl with this activity as its CoachDetailView, registers
 * a local receiver for the comment-sent action and starts the load. The loader answers through
 * onCoachDetailLoaded or onCoachDetailLoadFailed. bindCoachDetail stores the detail and fills each
 * section, hiding any section whose data is empty, and bindComments reads that stored detail
 * afterwards. One onClick handles the page's clicks, CommentAdapter calls back for praise and
 * photo viewing, and onDestroy unregisters the receiver.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CoachDetailData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachDetailManager;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.impl.CoachDetailManagerImpl;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.CommentAdapter;
import cn.callalin.android.mars.student.ui.adapters.CourseAdapter;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.view.InquiryButton;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.student.view.CoachDetailView;
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.mars.uicore.view.FlowView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import java.util.ArrayList;

public class CityCoachDetailActivity extends BaseShareActivity implements View.OnClickListener,
        CoachDetailView, CommentAdapter.CommentAdapterListener {

    private ImageView ivLogo;
    private TextView tvName;
    private TextView schoolNameText;
    private ImageView authenticateIcon;
    private FiveStarView ratingBar;
    private ImageView imButton;
    private ImageView dialButton;

    private TextView addressText;
    private TextView distanceText;

    private LinearLayoutListView courseListView;

    private View environmentLayout;
    private ImageView environmentImage1;
    private ImageView environmentImage2;
    private ImageView environmentImage3;
    private View environmentViewAll;

    private View serviceLayout;
    /**
     * Holds one TextView per service feature; its children are rebuilt on every bind.
     */
    FlowView serviceFlowView;

    private View introduceLayout;
    private TextView introduceText;
    private View introduceViewAll;

    private TextView commentTitleText;
    private TextView commentScoreText;
    private FiveStarView commentRatingBar;
    private LinearLayoutListView commentListView;
    private View commentViewAll;
    private CommentAdapter commentAdapter;
    private RelativeLayout commentLoadingView;

    private InquiryButton inquiryButton;

    /**
     * The coach id read in readExtras; it is used as the load key, the inquiry target id, the
     * phone-call argument and the comment topic id.
     */
    long coachId;
    /**
     * Set by bindCoachDetail. bindComments, getImageUrl and onClick all read it and assume a load
     * has finished.
     */
    private CoachDetailData coachDetail;
    private CommentController commentPraiseManager;
    /**
     * Created in afterViews with this activity as its view; reload reuses the same instance.
     */
    CoachDetailManager coachLoader;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Puts the coach id under the same extra key that readExtras reads, so the two keys must be
     * kept equal.
     */
    public static void start(Context context, long coachId) {
        Intent intent = new Intent(context, CityCoachDetailActivity.class);
        intent.putExtra("", coachId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__coach_detail_activity;
    }

    @Override
    public void initViews() {
        this.ivLogo = (ImageView) findViewById(R.id.iv_logo);
        this.tvName = (TextView) findViewById(R.id.tv_mid_name);
        this.schoolNameText = (TextView) findViewById(R.id.tv_mid_introduce);
        this.authenticateIcon = (ImageView) findViewById(R.id.iv_authenticate);
        this.ratingBar = (FiveStarView) findViewById(R.id.rv_mid_rating);
        this.imButton = (ImageView) findViewById(R.id.iv_im);
        // The chat button is visible only when chat is enabled, and bindListeners checks the same
        // flag, so a hidden button has no listener.
        if (ActivityLauncher.isImEnabled()) {
            this.imButton.setVisibility(View.VISIBLE);
        } else {
            this.imButton.setVisibility(View.GONE);
        }
        this.dialButton = (ImageView) findViewById(R.id.iv_dial);

        this.addressText = (TextView) findViewById(R.id.tv_address);
        this.distanceText = (TextView) findViewById(R.id.tv_distance);

        this.courseListView = (LinearLayoutListView) findViewById(R.id.lv_course);
        // Footers are turned off for both the course and comment lists.
        this.courseListView.setShowFooter(false);

        this.environmentLayout = findViewById(R.id.environment_layout);
        this.environmentImage1 = (ImageView) findViewById(R.id.iv_environment_1);
        this.environmentImage2 = (ImageView) findViewById(R.id.iv_environment_2);
        this.environmentImage3 = (ImageView) findViewById(R.id.iv_environment_3);
        this.environmentViewAll = findViewById(R.id.environment_view_all);

        this.serviceLayout = findViewById(R.id.service_layout);
        this.serviceFlowView = (FlowView) findViewById(R.id.fv_service);

        this.introduceLayout = findViewById(R.id.introduce_layout);
        this.introduceText = (TextView) findViewById(R.id.tv_introduce);
        this.introduceViewAll = findViewById(R.id.introduce_view_all);

        this.commentTitleText = (TextView) findViewById(R.id.tv_comment_title);
        this.commentScoreText = (TextView) findViewById(R.id.tv_rating_score);
        this.commentRatingBar = (FiveStarView) findViewById(R.id.rv_comment_rating);
        this.commentListView = (LinearLayoutListView) findViewById(R.id.lv_comment);
        this.commentListView.setShowFooter(false);

        this.commentViewAll = findViewById(R.id.comment_view_all);
        this.commentLoadingView = (RelativeLayout) findViewById(R.id.loading_view_comment);

        this.inquiryButton = (InquiryButton) findViewById(R.id.inquiry_button);
    }

    @Override
    public void bindListeners() {
        // This activity is the listener for every clickable view here; onClick tells them apart by
        // id or by reference.
        findViewById(R.id.address_layout).setOnClickListener(this);
        if (ActivityLauncher.isImEnabled()) {
            imButton.setOnClickListener(this);
        } else {
            imButton.setOnClickListener(null);
        }
        dialButton.setOnClickListener(this);
        commentLoadingView.setOnClickListener(this);
        environmentImage1.setOnClickListener(this);
        environmentImage2.setOnClickListener(this);
        environmentImage3.setOnClickListener(this);
        environmentViewAll.setOnClickListener(this);
        commentViewAll.setOnClickListener(this);
        introduceViewAll.setOnClickListener(this);
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        // Bundle.getLong returns 0 when the key is missing, so a screen started without the extra
        // loads coach 0.
        this.coachId = savedInstanceState.getLong("");
    }

    @Override
    public void afterViews() {
        this.coachLoader = new CoachDetailManagerImpl(this);
        this.commentPraiseManager = new CommentControllerImpl();
        this.inquiryButton.setPageName("");
        this.inquiryButton.setInquiryTargetType(InquiryTargetType.COACH);
        this.inquiryButton.setInquiryTargetId(this.coachId);
        // The receiver is registered with LocalBroadcastManager, so it only gets broadcasts sent
        // within this app. It is kept in a field so onDestroy can unregister it.
        this.broadcastReceiver = new CityCoachDetailCommentReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        // Main content is hidden and the loading view shown before the request, so nothing
        // half-filled is visible. reload repeats the same three steps.
        hideList();
        showLoadingView();
        coachLoader.loadCoachDetail(coachId);
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void reload() {
        hideList();
        showLoadingView();
        coachLoader.loadCoachDetail(coachId);
    }

    @Override
    public void showList() {
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        findViewById(R.id.main_content).setVisibility(View.GONE);

    }

    @Override
    public void onCoachDetailLoaded(CoachDetailData coachDetail, PageResult<CommentItemData> pageResult) {
        // bindCoachDetail must run before bindComments, because bindComments reads the score from
        // the stored coachDetail.
        this.showContentView();
        this.bindCoachDetail(coachDetail);
        this.bindComments(pageResult);
    }

    @Override
    public void onCoachDetailLoadFailed() {
        // On failure the main content is hidden and the base error view is shown in its place.
        hideList();
        showErrorView();
    }

    private void bindCoachDetail(CoachDetailData coachDetail) {
        this.coachDetail = coachDetail;
        // The avatar URL is asked for at 120×120 before it is handed to the image loader.
        String avatarUrl = ToastUtils.getResizedImageUrl(coachDetail.getAvatar(), 120, 120);
        AppUtils.getImageLoader().displayImage(avatarUrl, this.ivLogo, ImageOptions.coachDisplayOptions);
        // Puts the name first and then the teaching age in parentheses. Because of %2$d,
        // getTeachAge must be an integer type or String.format throws
        // IllegalFormatConversionException.
        String teachYears = String.format("%1$s（%2$d年教龄）", coachDetail.getName(), coachDetail.getTeachAge());
        this.tvName.setText(teachYears);
        this.schoolNameText.setText(coachDetail.getJiaxiao());
        // The certification badge appears only when the status equals 1.
        this.authenticateIcon.setVisibility(coachDetail.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
        this.ratingBar.setRating(coachDetail.getScore());
        this.addressText.setText(coachDetail.getAddress());

        // A positive distance is formatted into the distance text. For zero or less, the whole
        // address row is hidden if the address is blank; otherwise only the distance is hidden. A
        // positive distance with a blank address keeps the row.
        if (coachDetail.getDistance() > 0) {
            this.distanceText.setText(EventTracker.formatDistance(coachDetail.getDistance()));
        } else {
            if (MiscUtils.isBlank(coachDetail.getAddress())) {
                this.findViewById(R.id.address_layout).setVisibility(View.GONE);
            } else {
                this.distanceText.setVisibility(View.GONE);
            }
        }

        // Courses get a fresh adapter only when the list is non-empty; otherwise the whole course
        // section is hidden.
        if (MiscUtils.isNotEmpty(coachDetail.getCourses())) {
            CourseAdapter courseAdapter = new CourseAdapter(this);
            courseAdapter.setData(coachDetail.getCourses());
            this.courseListView.setAdapter(courseAdapter);
        } else {
            this.findViewById(R.id.course_layout).setVisibility(View.GONE);
        }

        if (MiscUtils.isEmpty(coachDetail.getImages())) {
            this.environmentLayout.setVisibility(View.GONE);
        } else {
            this.environmentLayout.setVisibility(View.VISIBLE);
            // Up to three thumbnails are filled, each resized to 180×180. getImageUrl gives an
            // empty value past the end of the list, so with two images the third view loads
            // nothing.
            String environmentImage1Url = getImageUrl(0);
            if (MiscUtils.isNotBlank(environmentImage1Url)) {
                String displayImageUrl = ToastUtils.getResizedImageUrl(environmentImage1Url, 180, 180);
                AppUtils.getImageLoader().displayImage(displayImageUrl, this.environmentImage1, ImageOptions.defaultDisplayImageOptions);
            }
            String environmentImage2Url = getImageUrl(1);
            if (MiscUtils.isNotBlank(environmentImage2Url)) {
                String displayImageUrl = ToastUtils.getResizedImageUrl(environmentImage2Url, 180, 180);
                AppUtils.getImageLoader().displayImage(displayImageUrl, this.environmentImage2, ImageOptions.defaultDisplayImageOptions);
            }
            String environmentImage3Url = getImageUrl(2);
            if (MiscUtils.isNotBlank(environmentImage3Url)) {
                String displayImageUrl = ToastUtils.getResizedImageUrl(environmentImage3Url, 180, 180);
                AppUtils.getImageLoader().displayImage(displayImageUrl, this.environmentImage3, ImageOptions.defaultDisplayImageOptions);
            }
        }

        // Every feature tag shares these margins of 9dp right and 10dp bottom, passed through
        // addView along with each tag.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = MiscUtils.dipToPx(5);
        marginLayoutParams.rightMargin = MiscUtils.dipToPx(9);
        marginLayoutParams.bottomMargin = MiscUtils.dipToPx(10);
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (MiscUtils.isEmpty(this.coachDetail.getServiceFeatures())) {
            this.serviceLayout.setVisibility(View.GONE);
        } else {
            this.serviceLayout.setVisibility(View.VISIBLE);
            // Old tags are removed first, so a later reload does not duplicate them.
            this.serviceFlowView.removeAllViews();
            for (String serviceFeature : this.coachDetail.getServiceFeatures()) {
                TextView serviceFeatureView = new TextView(this);
                serviceFeatureView.setLayoutParams(marginLayoutParams2);
                serviceFeatureView.setText(serviceFeature);
                // 12dp is converted to pixels and set with COMPLEX_UNIT_PX, so the size is not
                // scaled a second time.
                serviceFeatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.dipToPx(12));
                serviceFeatureView.setTextColor(getResources().getColor(R.color.mars_student__assist_warning_color));
                serviceFeatureView.setBackgroundResource(R.drawable.mars_student__service_item_bg);
                serviceFeatureView.setPadding(padding, padding, padding, padding);
                this.serviceFlowView.addView(serviceFeatureView, marginLayoutParams);
            }
            // post queues the runnable on the flow view, so it runs after the tags just added have
            // gone through layout.
            this.serviceFlowView.post(new CityCoachDetailLayoutRunnable(this));
        }

        if (MiscUtils.isBlank(coachDetail.getIntroduction())) {
            this.introduceLayout.setVisibility(View.GONE);
        } else {
            this.introduceLayout.setVisibility(View.VISIBLE);
            // The introduction section is hidden when the text is blank; otherwise it shows the
            // formatted introduction.
            this.introduceText.setText(EventTracker.formatIntroduction(coachDetail.getIntroduction()));
        }
    }

    private void bindComments(PageResult<CommentItemData> commentPageResult) {
        // The title shows the total only when it is positive. For example, a total of 12 makes the
        // title text "12".
        if (commentPageResult.getPageInfo() != null && commentPageResult.getPageInfo().getTotal() > 0) {
            this.commentTitleText.setText("" + commentPageResult.getPageInfo().getTotal() + "");
        }
        this.commentScoreText.setText("" + coachDetail.getScore());
        this.commentRatingBar.setRating(coachDetail.getScore());

        // With no page info or a zero total, the comment list and score are hidden and
        // commentLoadingView is shown instead; tapping it still opens the comment list screen
        // through onClick.
        if (commentPageResult.getPageInfo() == null || commentPageResult.getPageInfo().getTotal() == 0) {
            this.commentLoadingView.setVisibility(View.VISIBLE);
            this.findViewById(R.id.comment_main_content).setVisibility(View.GONE);
            this.commentRatingBar.setVisibility(View.GONE);
            this.commentScoreText.setVisibility(View.GONE);
        } else {
            this.commentLoadingView.setVisibility(View.GONE);
            this.findViewById(R.id.comment_main_content).setVisibility(View.VISIBLE);
            this.commentRatingBar.setVisibility(View.VISIBLE);
            this.commentScoreText.setVisibility(View.VISIBLE);

            // A new adapter is built on each bind with this activity as its listener. onPraise and
            // openPhotos use this field, and they are only called back from this adapter.
            this.commentAdapter = new CommentAdapter(this);
            this.commentAdapter.setData(commentPageResult.getData());
            this.commentAdapter.setListener(this);

            this.commentListView.setAdapter(this.commentAdapter);
        }
    }

    /**
     * Returns the URL at the position, or an empty string when the list has fewer than position+1
     * items. For example, with two images, position 2 fails the 2 >= 3 test, and the caller's
     * isNotBlank check then skips it.
     */
    private String getImageUrl(int position) {
        String imageUrl = "";
        if (coachDetail.getImages().size() >= position + 1) {
            imageUrl = coachDetail.getImages().get(position).url;
        }
        return imageUrl;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_im) {
            // Chat is opened with the coach's account id, name and avatar, and the coach id as a
            // string.
            ActivityLauncher.openChat(coachDetail.getCallalinId(), coachDetail.getName(), coachDetail.getAvatar(), coachDetail.getCoachId() + "");
        } else if (view.getId() == R.id.iv_dial) {
            // A call is placed only when the phone value is non-empty; otherwise a toast is shown
            // instead.
            if (MiscUtils.isNotEmpty(coachDetail.getPhone())) {
                ActivityLauncher.callPhone(this, coachDetail.getPhone(), "", "", this.coachId + "");
                EventTracker.onEvent("");
            } else {
                ToastUtils.showToast("");
            }
        } else if (view.getId() == R.id.address_layout) {
            // The map screen gets the coach's longitude first, then latitude.
            BaiduMapActivity.start(this, coachDetail.getLongitude(), coachDetail.getLatitude());
        } else if (view.getId() == R.id.introduce_view_all) {
            if (MiscUtils.isNotBlank(coachDetail.getIntroduction())) {
                IntroduceDetailActivity.start(this, "", coachDetail.getIntroduction());
                EventTracker.onEvent("");
            }
        } else if (view == environmentImage1 || view == environmentImage2 || view == environmentImage3 || view == environmentViewAll) {
            SchoolEnvironmentActivity.start(this, EnvironmentType.COACH, coachId, "", coachDetail.getName());
            EventTracker.onEvent("");
        } else if (view.getId() == R.id.comment_view_all || view.getId() == R.id.loading_view_comment) {
            // The comment list screen gets the coach name, the coach id as the topic id, and
            // scoring turned on.
            ExtraCommentData extraCommentData = new ExtraCommentData();
            extraCommentData.setName(coachDetail.getName());
            extraCommentData.setPlaceToken("");
            extraCommentData.setTopicId(coachId);
            extraCommentData.setInfo(String.format("", coachDetail.getGender() == 1 ? "" : "", coachDetail.getTeachAge()));
            extraCommentData.setScoreAble(true);
            CommentListActivity.start(this, extraCommentData);
            EventTracker.onEvent("");
        }
    }

    @Override
    public void onPraise(CommentItemData commentItemData) {
        // A signed-out user is sent to login and nothing is recorded.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            startLogin();
        } else {
            // The praise is saved in CommentStore with the raised count and sent through the
            // controller. The item's own count is raised and the list refreshed at once, without
            // waiting on the controller.
            CommentPraiseEntity entity = new CommentPraiseEntity();
            entity.commentId = commentItemData.getDianpingId();
            entity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            entity.zanCount = commentItemData.getZanCount() + 1;
            entity.placeToken = "";

            CommentStore.getInstance().addPraise(entity);
            commentPraiseManager.praiseComment(commentItemData.getDianpingId());
            commentItemData.setZanCount(commentItemData.getZanCount() + 1);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resendComment(CommentItemData commentItemData) {

    }

    @Override
    public void openPhotos(int clickPosition, int selectedPhotoIndex) {
        // The clicked comment's images are cast to a raw ArrayList, so getImages must return an
        // ArrayList at runtime or a ClassCastException is thrown.
        PhotoGalleryActivity.start(this, selectedPhotoIndex, "",
                (ArrayList) commentAdapter.getData().get(clickPosition).getImages());
    }

    @Override
    public void showDeleteDialog(CommentItemData commentItemData) {

    }

    @Override
    protected void onDestroy() {
        // The receiver is only set in afterViews, so this check covers a destroy that happens
        // before afterViews has run.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}

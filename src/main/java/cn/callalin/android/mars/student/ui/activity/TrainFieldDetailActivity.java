/*
 * Detail screen for one training field, whose id arrives as an intent extra. afterViews creates
 * the detail manager and the praise controller, reads the city and school codes, and registers a
 * local receiver for comment-send-success broadcasts. It then hides the content, shows loading and
 * requests the detail. The manager reports back through onTrainFieldDetailLoaded, which fills the
 * header and sections and then the comments, or through onTrainFieldDetailFailed. afterViews
 * depends on parseExtras and initViews having run first, because it reads trainFieldId and
 * inquiryButton. Clicks, praise and image callbacks all read the loaded trainFieldData, and
 * onDestroy unregisters the receiver.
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
import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.ContactEntity;
import cn.callalin.android.mars.student.api.po.TrainFieldDetailData;
import cn.callalin.android.mars.student.callback.TrainFieldDetailCallback;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.TrainFieldDetailManager;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.manager.impl.TrainFieldDetailManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.CoachAdapter;
import cn.callalin.android.mars.student.ui.adapters.CommentAdapter;
import cn.callalin.android.mars.student.ui.adapters.CourseAdapter;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.view.InquiryButton;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.mars.uicore.view.FlowView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles every plain click on this screen. The CommentAdapter callbacks and the
 * coach list item clicks also come back to this activity.
 */
public class TrainFieldDetailActivity extends BaseShareActivity implements View.OnClickListener, TrainFieldDetailCallback, CommentAdapter.CommentAdapterListener, LinearLayoutListView.OnItemClickListener {
    /**
     * start writes the id under this key, and parseExtras reads it back under the same key.
     */
    private static final String EXTRA_TRAIN_FIELD_ID = "";

    private ImageView ivLogo;
    private TextView tvName;
    private TextView jiaxiaoNameView;
    private ImageView certificationIcon;
    private FiveStarView ratingView;
    private ImageView imIcon;
    private ImageView dialIcon;
    private TextView addressView;
    private TextView distanceView;

    private View environmentLayout;
    private ImageView environmentImageOne;
    private ImageView environmentImageTwo;
    private ImageView environmentImageThree;
    private View environmentViewAll;

    private View introduceLayout;
    private TextView introduceView;
    private View introduceViewAll;

    private LinearLayoutListView coachTalentListView;
    private View coachTalentViewAll;
    private View coachTalentLayout;

    private TextView commentTitleView;
    private TextView ratingScoreView;
    private FiveStarView commentRatingView;
    private LinearLayoutListView commentListView;
    private CommentAdapter commentAdapter;
    private View commentViewAll;
    private RelativeLayout commentLoadingView;

    /**
     * Set by fillData. onClick, fillComments and getImageUrl dereference it directly, so they rely
     * on a non-null detail having been loaded.
     */
    private TrainFieldDetailData trainFieldData;
    /**
     * Created in afterViews; onPraiseClick sends the praise request through it.
     */
    private CommentController praiseManager;    // 评论点赞

    private View serviceLayout;
    FlowView serviceFlowView;

    /**
     * Read from the extras. It is used for loading, as the inquiry target, for the call dialog, as
     * the comment topic, and for the coach and environment screens.
     */
    long trainFieldId;     // 分站 id

    /**
     * Built with this activity, which implements onTrainFieldDetailLoaded and
     * onTrainFieldDetailFailed to receive the result.
     */
    TrainFieldDetailManager presenter3;

    String cityCode; // 城市代码
    String jiaxiaoCode; // 驾校代码

    /**
     * Registered in afterViews. onDestroy unregisters it only when it is non-null, which covers
     * the case where afterViews never ran.
     */
    private BroadcastReceiver broadcastReceiver;
    private LinearLayoutListView courseListView;
    private InquiryButton inquiryButton;

    /**
     * 启动 TrainFieldDetailActivity 界面
     *
     * @param context            上下文对象
     * @param trainFieldId 分站 id
     */
    public static void start(Context context, long trainFieldId) {
        // The id travels as a long extra, so it is read back with getLong.
        Intent intent = new Intent(context, TrainFieldDetailActivity.class);
        intent.putExtra(EXTRA_TRAIN_FIELD_ID, trainFieldId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__train_field_detail_activity;
    }

    /**
     * Looks up every view once. The IM icon's visibility is decided here, and its click listener
     * is decided separately in bindListeners.
     */
    @Override
    public void initViews() {
        this.ivLogo = (ImageView) findViewById(R.id.iv_logo);
        this.tvName = (TextView) findViewById(R.id.tv_mid_name);
        this.jiaxiaoNameView = (TextView) findViewById(R.id.tv_mid_introduce);
        this.certificationIcon = (ImageView) findViewById(R.id.iv_authenticate);
        this.ratingView = (FiveStarView) findViewById(R.id.rv_mid_rating);

        this.imIcon = (ImageView) findViewById(R.id.iv_im);
        // The IM icon is shown only when IM is enabled. bindListeners repeats the same check, so a
        // hidden icon never gets this activity as its listener.
        if (ActivityLauncher.isImEnabled()) {
            this.imIcon.setVisibility(View.VISIBLE);
        } else {
            this.imIcon.setVisibility(View.GONE);
        }

        this.dialIcon = (ImageView) findViewById(R.id.iv_dial);
        this.addressView = (TextView) findViewById(R.id.tv_address);
        this.distanceView = (TextView) findViewById(R.id.tv_distance);
        this.courseListView = (LinearLayoutListView) findViewById(R.id.lv_course);
        this.courseListView.setShowFooter(false);

        this.environmentLayout = findViewById(R.id.environment_layout);
        this.environmentImageOne = (ImageView) findViewById(R.id.iv_environment_1);
        this.environmentImageTwo = (ImageView) findViewById(R.id.iv_environment_2);
        this.environmentImageThree = (ImageView) findViewById(R.id.iv_environment_3);
        this.environmentViewAll = findViewById(R.id.environment_view_all);

        this.serviceLayout = findViewById(R.id.service_layout);
        this.serviceFlowView = (FlowView) findViewById(R.id.fv_service);

        this.introduceLayout = findViewById(R.id.introduce_layout);
        this.introduceView = (TextView) findViewById(R.id.tv_introduce);
        this.introduceViewAll = findViewById(R.id.introduce_view_all);

        this.coachTalentLayout = findViewById(R.id.coach_talent_layout);
        this.coachTalentListView = (LinearLayoutListView) findViewById(R.id.lv_coach_talent);
        this.coachTalentListView.setOnItemClickListener(this);
        this.coachTalentViewAll = findViewById(R.id.coach_talent_view_all);

        commentTitleView = (TextView) findViewById(R.id.tv_comment_title);
        ratingScoreView = (TextView) findViewById(R.id.tv_rating_score);
        commentRatingView = (FiveStarView) findViewById(R.id.rv_comment_rating);
        commentListView = (LinearLayoutListView) findViewById(R.id.lv_comment);
        commentListView.setShowFooter(false);
        commentViewAll = findViewById(R.id.comment_view_all);
        commentLoadingView = (RelativeLayout) findViewById(R.id.loading_view_comment);

        this.inquiryButton = (InquiryButton) findViewById(R.id.inquiry_button);
    }

    /**
     * Views that share one onClick are told apart there. Some are matched by id and others by
     * comparing the view reference with the stored fields.
     */
    @Override
    public void bindListeners() {
        findViewById(R.id.address_layout).setOnClickListener(this);
        if (ActivityLauncher.isImEnabled()) {
            imIcon.setOnClickListener(this);
        } else {
            // Clearing the listener means the icon reacts to no clicks while IM is disabled.
            imIcon.setOnClickListener(null);
        }
        dialIcon.setOnClickListener(this);
        coachTalentListView.setOnItemClickListener(this);
        commentLoadingView.setOnClickListener(this);

        environmentImageOne.setOnClickListener(this);
        environmentImageTwo.setOnClickListener(this);
        environmentImageThree.setOnClickListener(this);
        environmentViewAll.setOnClickListener(this);

        coachTalentViewAll.setOnClickListener(this);
        commentViewAll.setOnClickListener(this);
        introduceViewAll.setOnClickListener(this);
    }


    @Override
    public void parseExtras(Bundle bundle) {
        // getLong without a default returns 0 when the extra is missing.
        this.trainFieldId = bundle.getLong(EXTRA_TRAIN_FIELD_ID);
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * The last two calls repeat what reload does. The presenter and both codes set here are reused
     * by reload later.
     */
    @Override
    public void afterViews() {
        presenter3 = new TrainFieldDetailManagerImpl(this);
        praiseManager = new CommentControllerImpl();
        cityCode = CityManager.getCityCode();
        jiaxiaoCode = CityManager.getJiaxiaoCode();

        inquiryButton.setPageName("");
        inquiryButton.setInquiryTargetType(InquiryTargetType.TRAIN_FIELD);
        inquiryButton.setInquiryTargetId(trainFieldId);

        // The receiver is given this activity and is registered only for the comment-send-success
        // action.
        broadcastReceiver = new TrainFieldDetailCommentReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        // Content stays hidden until a callback arrives; on success onTrainFieldDetailLoaded hides
        // the loading view.
        hideContent();
        showLoading();
        presenter3.loadTrainFieldDetail(trainFieldId, jiaxiaoCode, cityCode);
    }

    @Override
    public String getStatName() {
        return "";
    }

    /**
     * Reuses the presenter and the codes from afterViews, so it must only run after afterViews.
     */
    @Override
    public void reload() {
        hideContent();
        showLoading();
        presenter3.loadTrainFieldDetail(trainFieldId, jiaxiaoCode, cityCode);
    }

    @Override
    public void showContent() {
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        findViewById(R.id.main_content).setVisibility(View.GONE);
    }

    /**
     * A null detail is stored as well, but then no view is touched. Each optional section is
     * hidden when its data is empty and shown otherwise.
     */
    private void fillData(TrainFieldDetailData data) {
        this.trainFieldData = data;
        if (trainFieldData != null) {
            // The logo URL goes through resizeImageUrl with 120 by 120 before it is handed to the
            // shared image loader.
            String logoUrl = ToastUtils.resizeImageUrl(data.getLogo(), 120, 120);
            AppUtils.getImageLoader().displayImage(logoUrl, ivLogo, ImageOptions.thumbnailDisplayOptions);
            tvName.setText(data.getName());
            jiaxiaoNameView.setText(data.getJiaxiaoName());
            // Only a status of exactly 1 shows the certification icon; any other value hides it.
            certificationIcon.setVisibility(data.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
            ratingView.setRating(data.getScore());

            addressView.setText(data.getAddress());
            // Three cases. A positive distance is formatted and shown. A distance of 0 or less
            // with an empty address hides the whole address row. Otherwise only the distance is
            // hidden, so distance 0 with an address still shows the address.
            if (data.getDistance() > 0) {
                distanceView.setText(EventTracker.formatDistance(data.getDistance()));
            } else if (MiscUtils.isEmpty(data.getAddress())) {
                findViewById(R.id.address_layout).setVisibility(View.GONE);
            } else {
                distanceView.setVisibility(View.GONE);
            }

            // The course section is hidden entirely when there are no courses. When there are, a
            // new adapter gets the whole list.
            if (MiscUtils.isNotEmptyCollection(data.getCourses())) {
                CourseAdapter courseAdapter = new CourseAdapter(this);
                courseAdapter.setData(data.getCourses());
                courseListView.setAdapter(courseAdapter);
            } else {
                findViewById(R.id.course_layout).setVisibility(View.GONE);
            }


            // 环境设施
            if (MiscUtils.isEmptyCollection(trainFieldData.getImages())) {
                environmentLayout.setVisibility(View.GONE);
            } else {
                environmentLayout.setVisibility(View.VISIBLE);
                // Three image slots are filled from indexes 0 to 2. getImageUrl returns an empty
                // string for a missing index, so with two images the third view is left as it was.
                String imageUrl;
                imageUrl = getImageUrl(0);
                if (MiscUtils.isNotEmpty(imageUrl)) {
                    AppUtils.getImageLoader().displayImage(ToastUtils.resizeImageUrl(imageUrl, 180, 180), environmentImageOne, ImageOptions.defaultDisplayImageOptions);
                }
                imageUrl = getImageUrl(1);
                if (MiscUtils.isNotEmpty(imageUrl)) {
                    AppUtils.getImageLoader().displayImage(ToastUtils.resizeImageUrl(imageUrl, 180, 180), environmentImageTwo, ImageOptions.defaultDisplayImageOptions);
                }
                imageUrl = getImageUrl(2);
                if (MiscUtils.isNotEmpty(imageUrl)) {
                    AppUtils.getImageLoader().displayImage(ToastUtils.resizeImageUrl(imageUrl, 180, 180), environmentImageThree, ImageOptions.defaultDisplayImageOptions);
                }
            }

            // These margins, 9dp right and 10dp bottom, are the params passed to addView for every
            // service tag. The same instance is shared by all tags.
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Padding of 5dp on each side of every tag.
            int p = MiscUtils.dipToPx(5);
            marginLayoutParams.rightMargin = MiscUtils.dipToPx(9);
            marginLayoutParams.bottomMargin = MiscUtils.dipToPx(10);
            ViewGroup.MarginLayoutParams itemParams =
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 服务特色
            if (MiscUtils.isEmptyCollection(trainFieldData.getServiceFeatures())) {
                serviceLayout.setVisibility(View.GONE);
            } else {
                serviceLayout.setVisibility(View.VISIBLE);
                // Old tags are removed first, so filling the data again does not add duplicates.
                serviceFlowView.removeAllViews();
                for (String st : trainFieldData.getServiceFeatures()) {
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(itemParams);
                    textView.setText(st);
                    // The size is converted from 12dp to pixels and applied in pixel units, so the
                    // text ends up 12dp tall.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.dipToPx(12));
                    textView.setTextColor(getResources().getColor(R.color.mars_student__assist_warning_color));
                    textView.setBackgroundResource(R.drawable.mars_student__service_item_bg);
                    textView.setPadding(p, p, p, p);
                    serviceFlowView.addView(textView, marginLayoutParams);
                }
                // Posting queues the runnable on the UI thread, so it runs after the tags just
                // added have been handed to the flow view.
                serviceFlowView.post(new TrainFieldDetailLayoutRunnable(this));
            }

            // 分站简介
            if (MiscUtils.isEmpty(data.getIntroduction())) {
                introduceLayout.setVisibility(View.GONE);
            } else {
                introduceLayout.setVisibility(View.VISIBLE);
                // The introduction goes through EventTracker.formatText before it is shown.
                introduceView.setText(EventTracker.formatText(data.getIntroduction()));
            }

            // 教练风采
            if (MiscUtils.isEmptyCollection(trainFieldData.getExcellentCoachs())) {
                coachTalentLayout.setVisibility(View.GONE);
            } else {
                coachTalentLayout.setVisibility(View.VISIBLE);
                coachTalentListView.setShowFooter(false);
                CoachAdapter coachAdapter = new CoachAdapter(this);
                List<CoachEntity> excellentCoachs = trainFieldData.getExcellentCoachs();
                // At most three coaches are shown. For example, with five coaches subList keeps
                // indexes 0 to 2, as a view backed by the original list.
                if (excellentCoachs.size() > 3) {
                    excellentCoachs = excellentCoachs.subList(0, 3);
                }
                coachAdapter.setData(excellentCoachs);
                coachTalentListView.setAdapter(coachAdapter);
            }
        }
    }

    /**
     * 根据 index 获得环境图片的链接
     */
    private String getImageUrl(int index) {
        // An index is valid when the size is at least index + 1. For example, with 2 images, index
        // 1 gives 2 >= 2, which is true, and index 2 gives 2 >= 3, which is false, so it returns
        // an empty string. The image list must be non-null; fillData calls this only after
        // checking that it is not empty.
        return trainFieldData.getImages().size() >= index + 1 ? trainFieldData.getImages().get(index).url : "";
    }

    /**
     * Reads trainFieldData for the score, so fillData must run before this method. The comment
     * title is updated only when paging exists and its total is positive.
     */
    private void fillComments(PageResult<CommentItemData> pageResult) {
        if (pageResult.getPaging() != null && pageResult.getPaging().getTotal() > 0) {
            commentTitleView.setText("" + pageResult.getPaging().getTotal() + "");
        }
        ratingScoreView.setText(trainFieldData.getScore() + "");
        commentRatingView.setRating(trainFieldData.getScore());

        // With no comments, the list, stars and score are hidden and commentLoadingView is shown.
        // A click on that view opens the comment list through onClick.
        if (pageResult.getPaging().getTotal() == 0) {
            findViewById(R.id.comment_main_content).setVisibility(View.GONE);
            commentLoadingView.setVisibility(View.VISIBLE);
            commentRatingView.setVisibility(View.GONE);
            ratingScoreView.setVisibility(View.GONE);
        } else {
            commentLoadingView.setVisibility(View.GONE);
            commentRatingView.setVisibility(View.VISIBLE);
            ratingScoreView.setVisibility(View.VISIBLE);
            findViewById(R.id.comment_main_content).setVisibility(View.VISIBLE);
            // A new adapter is made on each load, with this activity as its listener, so praise
            // and image clicks come back here.
            commentAdapter = new CommentAdapter(this);
            commentAdapter.setData(pageResult.getData());
            commentAdapter.setListener(this);
            commentListView.setAdapter(commentAdapter);
        }
    }

    /**
     * The IM check is a separate if. An IM click then also runs through the if/else chain below,
     * where no branch matches it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_im) {
            ActivityLauncher.openChat(trainFieldData.getCallalinId(), trainFieldData.getName(), trainFieldData.getLogo()
                    , trainFieldData.getId() + "");
        }
        if (v.getId() == R.id.iv_dial) {
            // Nothing happens when the field has no contacts. Otherwise every contact string is
            // collected for the call dialog.
            if (MiscUtils.isNotEmptyCollection(trainFieldData.getContacts())) {
                List<String> contacts = new ArrayList<>();
                for (ContactEntity entity : trainFieldData.getContacts()) {
                    contacts.add(entity.getContact());
                }
                ActivityLauncher.showCallPhoneDialog(this, contacts, "", ""
                        , String.valueOf(trainFieldId));
                EventTracker.onEvent("");
            }
        } else if (v.getId() == R.id.address_layout) {
            // The map is opened with longitude first, then latitude.
            BaiduMapActivity.start(this, trainFieldData.getLongitude(), trainFieldData.getLatitude());
        } else if (v.getId() == R.id.comment_view_all || v.getId() == R.id.loading_view_comment) {
            ExtraCommentData extraCommentData = new ExtraCommentData();
            // The display name joins the field name and the school name.
            extraCommentData.setName(trainFieldData.getName() + "" + trainFieldData.getJiaxiaoName() + "");
            extraCommentData.setPlaceToken("");
            extraCommentData.setTopicId(trainFieldId);
            extraCommentData.setInfo(trainFieldData.getAddress());
            extraCommentData.setInfoIsAddress(true);
            extraCommentData.setScoreAble(true);
            CommentListActivity.start(this, extraCommentData);
            EventTracker.onEvent("");
        } else if (v == coachTalentViewAll) {
            CoachListActivity.start(this, trainFieldData.getJiaxiaoId(),
                    trainFieldId, trainFieldData.getJiaxiaoName());
            EventTracker.onEvent("");
        } else if (v == environmentImageOne
                || v == environmentImageTwo
                || v == environmentImageThree
                || v == environmentViewAll) {
            // Any of the three environment images, or the view-all link, opens the same
            // environment screen for this field.
            SchoolEnvironmentActivity.start(this, EnvironmentType.TRAIN_FIELD,
                    trainFieldId, "", trainFieldData.getName());
            EventTracker.onEvent("");
        } else if (v == introduceViewAll) {
            // The introduction detail opens only when there is text to show.
            if (MiscUtils.isNotEmpty(trainFieldData.getIntroduction())) {
                IntroduceDetailActivity.start(this, "", trainFieldData.getIntroduction());
                EventTracker.onEvent("");
            }
        }
    }

    /**
     * A user who is not logged in is only asked to log in. Otherwise the praise is stored locally,
     * sent to the server and shown at once. For example, zanCount 4 gives 5 in the saved entity,
     * computed before the item itself is bumped to 5.
     */
    @Override
    public void onPraiseClick(CommentItemData item) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            requestLogin();
        } else {
            CommentPraiseEntity commentPraiseEntity = new CommentPraiseEntity();
            commentPraiseEntity.commentId = item.getDianpingId();
            commentPraiseEntity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            commentPraiseEntity.zanCount = item.getZanCount() + 1;
            commentPraiseEntity.placeToken = "";
            // 本地存储点赞状态
            CommentStore.getInstance().savePraise(commentPraiseEntity);
            // 向服务器发送点赞请求
            praiseManager.praiseComment(item.getDianpingId());
            // 修改适配器内部数据，更新界面
            item.setZanCount(item.getZanCount() + 1);
            // commentAdapter exists here, because this callback comes from the adapter set in
            // fillComments.
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageClick(int position, int commentIndex) {
        // position picks the comment and commentIndex is the image to start at. The raw cast
        // requires the comment's image list to be an ArrayList at runtime.
        PhotoGalleryActivity.start(this,
                commentIndex,
                "",
                (ArrayList) commentAdapter.getData().get(position).getImages());
    }

    @Override
    public void onCommentClick(CommentItemData item) {

    }

    @Override
    public void onReplyClick(CommentItemData item) {

    }

    /**
     * hideLoading comes first. fillData must come before fillComments, because fillComments reads
     * trainFieldData.
     */
    @Override
    public void onTrainFieldDetailLoaded(TrainFieldDetailData data, PageResult<CommentItemData> pageResult) {
        hideLoading();
        fillData(data);
        fillComments(pageResult);
    }

    /**
     * The content stays hidden, as it was when the load began.
     */
    @Override
    public void onTrainFieldDetailFailed() {
        showLoadFailed();
    }

    @Override
    public void onItemClick(LinearLayoutListView view, View itemView, int position, Object item) {
        // Only the coach list is handled. Its items are CoachEntity objects, the type set on the
        // CoachAdapter in fillData.
        if (view == coachTalentListView) {
            CityCoachDetailActivity.start(this, ((CoachEntity) item).getCoachId());
        }
    }
}

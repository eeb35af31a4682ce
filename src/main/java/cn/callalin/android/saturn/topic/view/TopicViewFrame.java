/*
 * Renders one topic, either as a list row or as a detail header. update stores a TopicDataFrame, a
 * Config and a share callback, then refreshes each sub-view in a fixed order, with later steps
 * overriding earlier ones. The data and config fields are shared state: the package's click
 * listeners and like runnables read them, and the like runnables also write them, so update must
 * run before any of these fire. While attached, the view redraws user-dependent parts on login and
 * logout broadcasts. A static counter gives each instance its own id, which getId returns and
 * which tags the like broadcasts.
 */
package cn.callalin.android.saturn.topic.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.data.UserSimpleJsonData;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.IgnoreTimeArticles;
import cn.callalin.android.saturn.helper.ImageLoaderHelper;
import cn.callalin.android.saturn.helper.TextHelper;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.ExtraDataHolder;
import cn.callalin.android.saturn.topic.detail.ZanImageAdapter;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 外层传入的各种不同类型的话题对象 -- 会被转换成为 TopicViewFrame.TopicDataFrame 数据来展示
 */
public class TopicViewFrame extends FrameLayout {
    /**
     * Share key passed to ShareManager by both doShareTopicDetail and doShareTopicDetailWx.
     */
    public static final String JIAKAOBAODIAN_SATURN_TOPIC_DETAIL = "jiakaobaodian-saturn-topic-detail";

    /**
     * Shared by all instances; each constructor adds 1 and takes the result, so the first frame
     * gets id 1.
     */
    private static AtomicInteger idGenerator = new AtomicInteger(0);

    /**
     * On login or logout, redraws the parts that depend on the current user. The data check covers
     * a broadcast that arrives after attach but before the first update, when data is still null.
     */
    private BroadcastReceiver userLoginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (data != null) {
                updateAvatar();
                updateZan();
                updateReply();
            }
        }
    };

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Receivers are registered on each attach and unregistered on each detach, so the
        // registrations stay paired across repeated attach and detach.
        IntentFilter localFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        localFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        ActivityTracker.getLocalBroadcastManager().registerReceiver(userLoginOutReceiver, localFilter);
        ActivityTracker.getLocalBroadcastManager().registerReceiver(stateReceiver, new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(userLoginOutReceiver);
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(stateReceiver);
        // The extra web view is destroyed on detach; destroy does the same for callers that
        // release the frame themselves.
        if (extraView != null && extraView.getSuperWebView() != null) {
            extraView.getSuperWebView().destroy();
        }
    }

    /**
     * Every constructor inflates first and only then sets viewId, so anything initView reaches
     * reads viewId as 0.
     */
    public TopicViewFrame(Context context) {
        super(context);
        initView();
        viewId = idGenerator.addAndGet(1);
    }

    public TopicViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        viewId = idGenerator.addAndGet(1);
    }

    public TopicViewFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        viewId = idGenerator.addAndGet(1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopicViewFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        viewId = idGenerator.addAndGet(1);
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's children to this frame and
        // returns the frame itself, so root and this are the same view.
        root = LayoutInflater.from(getContext()).inflate(R.layout.saturn__row_topic_view_frame, this);
        avatarView = (AvatarView) root.findViewById(R.id.user_avatar);
        topicTitleView = (TopicTitleView) root.findViewById(R.id.topic_title_view);
        bigImageList = (LinearLayout) root.findViewById(R.id.saturn__topic_view_frame_big_image_list);
        smallImageGrid = (ImageGridView) root.findViewById(R.id.saturn__topic_view_frame_small_image_grid);
        imageWrapper = root.findViewById(R.id.image_wrapper);
        topicContent = (TextView) root.findViewById(R.id.saturn__topic_view_frame_content);
        topicTille = (TextView) root.findViewById(R.id.saturn__topic_view_frame_title);
        tag = (TextView) root.findViewById(R.id.saturn__topic_view_frame_tag);
        club = (TextView) root.findViewById(R.id.saturn__topic_view_frame_club);
        zan = (TextView) root.findViewById(R.id.saturn__topic_view_frame_zan);
        reply = (TextView) root.findViewById(R.id.saturn__topic_view_frame_reply);
        managerManage = root.findViewById(R.id.saturn__topic_view_frame_manager_manage);
        // The extra view is found through TopicExtraView.findMeByProtocolId, not by a resource id.
        extraView = TopicExtraView.findMeByProtocolId(TopicViewFrame.this);
        setCaidan();
    }

    public void destroy() {
        if (extraView != null && extraView.getSuperWebView() != null) {
            extraView.getSuperWebView().destroy();
        }
    }

    private void setCaidan() {
        // Because root is this frame, the debug long-press covers the whole frame.
        root.setOnLongClickListener(new RootLongClickListener(this));
    }

    // 给外部使用的方法
    public void setAvatarGone() {
        avatarView.setVisibility(View.GONE);
    }

    // 给外部使用的方法
    public void setClickToTopicDetail() {
        // If this runs before update, updateAtLast replaces the detail listener on fading topics;
        // if it runs after update, the detail listener replaces the fade toast.
        setClickable(true);
        setBackgroundResource(R.drawable.saturn__selector_white_state_bg);
        setOnClickListener(getOnClickDetailListener());
    }

    @NonNull
    private OnClickListener getOnClickDetailListener() {
        return new DetailClickListener(this);
    }

    public void playEnterAnim() {
    }

    public void setTitleGone() {
        topicTitleView.setVisibility(View.GONE);
    }

    /**
     * data and config must be non-null, since almost every step dereferences them. The order
     * matters: updateAtLast strips the listeners that earlier steps set, updateByConfig replaces
     * the time that updateFromNow set, and updateExtraView can hide views that
     * updateTitleAndContent and updateImage made visible.
     */
    public void update(TopicDataFrame data,
                       TopicTitleView.ShareCallback shareCallback, Config config) {
        this.data = data;
        this.config = config;
        this.shareCallback = shareCallback;
        updateAvatar();
        updateTitleAndContent();
        updateImage();
        updateFromNow();
        updateClub(config.isShowClub());
        updateLocation();
        updateManagerManage();
        updateTitle();
        updateReply();
        updateExtraView();
        updateZan();
        updateTag();
        updateOthers();
        updateByConfig();
        updateAtLast();
    }

    private void updateAtLast() {
        // For a topic that is still being published, the like, reply and frame click listeners are
        // removed, and any tap on the frame shows the publishing toast.
        if(data.isFade()){
            zan.setOnClickListener(null);
            zan.setSelected(false);
            root.setOnClickListener(null);
            reply.setOnClickListener(null);
            setOnClickListener(new FadeClickListener(TopicViewFrame.this));
        }
    }

    private void updateLocation() {
        getTopicTitleView().setLocation(data.getLocation());
    }

    private void updateByConfig() {
        // The time shown depends on showType: 2 uses the jinghua time, 3 the hot time, 0 the last
        // reply time if positive (otherwise the create time), and 1 or any other value the create
        // time. For example, the default -1 shows the create time.
        if (config.getShowType() == 2) {
            updateFromNow(data.getJinghuaTime());
        } else if (config.getShowType() == 3) {
            updateFromNow(data.getHotTime());
        } else if (config.getShowType() == 0) {
            if (data.getLastReplyTime() > 0) {
                updateFromNow(data.getLastReplyTime());
            } else {
                updateFromNow(data.getCreateTime());
            }
        } else if (config.getShowType() == 1) {
            updateFromNow(data.getCreateTime());
        } else {
            updateFromNow(data.getCreateTime());
        }
        // This runs after updateTag, so a config with showTag false hides the tag even when the
        // topic has one.
        if (!config.isShowTag()) {
            tag.setVisibility(View.GONE);
        }
    }

    private void updateOthers() {
        // Topics whose id is in the IgnoreTimeArticles set have the time label hidden.
        boolean hideTime = IgnoreTimeArticles.getArticleIds().contains(data.getTopicId());
        topicTitleView.getTimeFromTextView().setVisibility(hideTime ? View.GONE : View.VISIBLE);
    }

    final void updateTitle() {
        TopicTitleView.TopicTitleData titleData = new TopicTitleView.TopicTitleData(this.data);
        // The title bar receives the finish-after-delete flag from config, and the club-name-click
        // flag through update.
        titleData.setFinishAfterDeleted(config.isFinishAfterDeleted());
        topicTitleView.update(titleData, shareCallback, config.isClickClubNameFinish());
    }

    final String updateTitleForWxMoment(String shareTitle, String orignTitle) {
        // The share title is used if non-empty, otherwise the fallback text. For example, a
        // 25-character fallback becomes its first 20 characters, then "...", then " | " and the
        // app's full name. When both inputs are empty, the result is only the app's full name.
        String titleShow = MiscUtils.isEmpty(shareTitle) ? orignTitle : shareTitle;
        if (MiscUtils.isNotEmpty(titleShow)) {
            String limitTitle = titleShow.length() > 20 ? titleShow.substring(0, 20) + "..." : titleShow;
            return limitTitle + " | " + SaturnContext.getAppInfo().getFullName();
        } else {
            return SaturnContext.getAppInfo().getFullName();
        }
    }

    public void doShareTopicDetail(String topicId, String title, String content, String imageUrl) {
        Analytics.onEvent(config.getPageName() + "");
        // Shows the full share dialog; DetailShareCallback adjusts the title only when
        // WeiXinMoment is picked.
        ShareManager.getInstance().showShareDialogFull(
                TopicViewFrame.JIAKAOBAODIAN_SATURN_TOPIC_DETAIL,
                prepareDetailShareMap(topicId, title, content, imageUrl),
                null, null, new DetailShareCallback(TopicViewFrame.this));
    }

    public void doShareTopicDetailWx(String topicId, String title, String content, String imageUrl) {
        Analytics.onEvent(config.getPageName() + "");
        // Skips the dialog and dispatches straight to the WeiXinMoment share type.
        ShareManager.getInstance().dispatchShare(
                null,
                null,
                TopicViewFrame.JIAKAOBAODIAN_SATURN_TOPIC_DETAIL,
                ShareType.WeiXinMoment,
                prepareDetailShareMap(topicId, title, content, imageUrl),
                null,
                new WxMomentShareCallback(TopicViewFrame.this));
    }

    @NonNull
    public Map<String, String> prepareDetailShareMap(String topicId, String title, String content, String imageUrl) {
        // This local map shadows the data field for the rest of the method.
        Map<String, String> data = new HashMap<String, String>();
        data.put("", topicId);
        // The title falls back to the content and then to "", and is cut to 30 characters. For
        // example, a null title with 40 characters of content gives the first 30 characters of the
        // content.
        title = MiscUtils.isEmpty(title) ? content : title;
        title = MiscUtils.isEmpty(title) ? "" : title;
        title = title.length() > 30 ? title.substring(0, 30) : title;
        data.put("title", title);
        // The image key is added only for a non-empty URL. content_force is always put, even when
        // the content is empty.
        if (MiscUtils.isNotEmpty(imageUrl)) {
            data.put("__image_uri__", imageUrl);
        }
        data.put("content_force", content);
        return data;
    }

    private void updateClub(boolean isShowClub) {
        // The club label shows only when config allows it and the topic has a non-empty club name.
        if (isShowClub) {
            if (MiscUtils.isNotEmpty(data.getClubName())) {
                club.setText(data.getClubName());
                club.setVisibility(View.VISIBLE);
            } else {
                club.setVisibility(View.GONE);
            }
        } else {
            club.setVisibility(View.GONE);
        }
    }

    private void updateFromNow() {
        updateFromNow(data.getFromNowTime());
    }

    public void updateFromNow(long time){
        topicTitleView.updateFromNow(time);
    }

    private void updateReply() {
        // Sets the reply count and a fresh reply listener each time; the login receiver also calls
        // this after a login change.
        reply.setText(String.valueOf(data.getCommentCount()));
        reply.setOnClickListener(new ReplyClickListener(TopicViewFrame.this));
    }

    final void updateManagerManage() {
        // The manage button appears, with its listener, only when getTopicOperation is positive.
        if (data.getTopicOperation() > 0) {
            managerManage.setOnClickListener(new ManageClickListener(TopicViewFrame.this));
            managerManage.setVisibility(View.VISIBLE);
        } else {
            managerManage.setVisibility(View.GONE);
        }
    }

    private void updateAvatar() {
        // Also called by the login receiver, so it reads config as well as data.
        avatarView.updateAvatar(data.getAvatar(),
                data.getUserId(),
                data.getUserName(),
                config.getPageName(),
                data.getIdentity());
    }

    private void updateImage() {
        // All three image containers are hidden and old big images are removed first, so a second
        // update does not keep the previous topic's images.
        bigImageList.setVisibility(View.GONE);
        smallImageGrid.setVisibility(View.GONE);
        imageWrapper.setVisibility(View.GONE);
        bigImageList.removeAllViews();
        if (null != data) {
            // Unlike the other steps, this one tolerates a null config and then uses the small
            // grid.
            boolean isShowBigImage = config != null && config.isShowBigImage();
            if (MiscUtils.isNotEmptyCollection(data.getImageList())) {
                imageWrapper.setVisibility(View.VISIBLE);
                if (isShowBigImage) {
                    bigImageList.setVisibility(View.VISIBLE);
                    ZanImageAdapter adapter = new ZanImageAdapter(getContext());
                    adapter.getDataList().addAll(data.getImageList());
                    // Each big image gets its own view from ZanImageAdapter, full width with
                    // wrapped height, and a 5dp top gap except the first; its click listener
                    // carries its index.
                    for (int i = 0, size = adapter.getCount(); i < size; i++) {
                        View view = adapter.getView(i, null, bigImageList);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (i != 0) {
                            params.setMargins(0, MiscUtils.dipToPx(5), 0, 0);
                        }
                        bigImageList.addView(view, params);
                        view.setOnClickListener(new BigImageClickListener(TopicViewFrame.this, i));
                    }
                } else {
                    smallImageGrid.setVisibility(View.VISIBLE);
                    // The grid receives a new list holding the topic's images.
                    smallImageGrid.displayImages(new ArrayList<ImageData>(data.getImageList()));
                }
            }
        }
    }


    private void updateExtraView() {
        // In detail mode, an HTML topic hides the text content and images and feeds its content to
        // the web view as "html". showHtmlIcon is "true" only when the title is empty. Other
        // topics hide the web view and show the content without a line limit.
        if (config.isDetail()) {
            if (TopicFlags.isHtmlType(data.getType())) {
                Map<String, String> extraData = new HashMap<String, String>();
                extraData.put("html", data.getContent());
                extraData.put("showHtmlIcon", String.valueOf(MiscUtils.isEmpty(data.getTitle())));
                topicContent.setVisibility(View.GONE);
                imageWrapper.setVisibility(View.GONE);
                extraView.getSuperWebView().setVisibility(View.VISIBLE);
                extraView.update(data, data.getType(), extraData);
            } else {
                extraView.getSuperWebView().setVisibility(View.GONE);
                topicContent.setMaxLines(Integer.MAX_VALUE);
                topicContent.setEllipsize(TextUtils.TruncateAt.END);
                extraView.update(data, data.getType(), null);
            }
        } else {
            // In list mode, HTML topics clear the extra view with null data and type 0, while
            // other types still pass their data with the web view hidden.
            if (TopicFlags.isHtmlType(data.getType())) {
                extraView.getSuperWebView().setVisibility(View.GONE);
                extraView.update(null, 0, null);
            } else {
                extraView.getSuperWebView().setVisibility(View.GONE);
                extraView.update(data, data.getType(), null);
            }
        }
    }

    private void updateTitleAndContent() {
        // Detail mode makes links in the title and content clickable with no line limit. List mode
        // cuts the content to 2 lines and the title to 1, both ellipsized at the end.
        if (config.isDetail()) {
            topicContent.setMovementMethod(LinkMovementMethod.getInstance());
            topicContent.setMaxLines(Integer.MAX_VALUE);
            topicTille.setMovementMethod(LinkMovementMethod.getInstance());
            topicTille.setMaxLines(Integer.MAX_VALUE);
        } else {
            topicContent.setMaxLines(2);
            topicContent.setEllipsize(TextUtils.TruncateAt.END);
            topicTille.setMaxLines(1);
            topicTille.setEllipsize(TextUtils.TruncateAt.END);
        }
        // update title
        if (MiscUtils.isEmpty(data.getTitle())) {
            topicTille.setVisibility(GONE);
        } else {
            topicTille.setVisibility(VISIBLE);
            topicTille.setText(TextHelper.formatTitle(data.getTitle(), data.getType()));
        }
        // update content
        if (MiscUtils.isEmpty(data.getContent())) {
            topicContent.setVisibility(GONE);
        } else {
            topicContent.setVisibility(VISIBLE);
            // This depends on the title visibility set just above: the type-aware content format
            // is used only when no title is shown.
            if (topicTille.getVisibility() == VISIBLE) {
                topicContent.setText(TextHelper.formatContent(data.getContent()));
            } else {
                topicContent.setText(TextHelper.formatContentWithType(data.getContent(), data.getType()));
            }
        }
        // For an HTML topic with empty content, a single space keeps the content row in place when
        // the type yields an icon; otherwise the row is hidden.
        if (MiscUtils.isEmpty(data.getContent()) && TopicFlags.isHtmlType(data.getType())) {
            if (TextHelper.buildTypeIcons(data.getContent(),
                    data.getType(),
                    R.drawable.saturn__generic_ding_icon_34x34,
                    R.drawable.saturn__generic_ding_icon_34x34,
                    R.drawable.saturn__generic_ding_icon_34x34,
                    R.drawable.saturn__generic_ding_icon_34x34).hasIcon()) {
                // 保持内容区域占位
                topicContent.setText(" ");
                topicContent.setVisibility(VISIBLE);
            } else {
                topicContent.setVisibility(GONE);
            }
        }
    }

    /**
     * Local broadcast actions for the start, success and failure of a like. The extras carry the
     * intended zanable value and the sender's viewId, so receivers can match the frame through
     * getId.
     */
    public static final String ACTION_ZAN_CLICK = "cn.callalin.android.saturn.ACTION_ZAN_START";
    public static final String ACTION_ZAN_CLICK_SUCCESS = "cn.callalin.android.saturn.ACTION_ZAN_CLICK_SUCCESS";
    public static final String ACTION_ZAN_CLICK_FAIL = "cn.callalin.android.saturn.ACTION_ZAN_CLICK_FAIL";
    public static final String EXTRA_ZANABLE = "cn.callalin.android.saturn.EXTRA_ZANABLE";
    public static final String EXTRA_ACTION_VIEW_FRAME_ID = "cn.callalin.android.saturn.EXTRA_ACTION_VIEW_FRAME_ID";

    private View zanLayout;
    /**
     * Package-private so the click listeners and like runnables in this package can read and write
     * it.
     */
    TopicDataFrame data;
    TopicTitleView.ShareCallback shareCallback;
    public View root;
    public TextView zan;
    public TextView reply;
    public TextView tag;
    public TextView club;
    private AvatarView avatarView;
    public ImageGridView smallImageGrid;
    public LinearLayout bigImageList;
    public TextView topicContent;
    private TextView topicTille;
    private View imageWrapper;
    private TopicExtraView extraView;
    public View managerManage;
    private TopicTitleView topicTitleView;
    Config config;
    /**
     * Counts like animations and requests in flight; ZanClickListener ignores taps while it is
     * above zero.
     */
    AtomicInteger zanTask = new AtomicInteger(0);
    final int viewId;

    private View createZanUserView(UserSimpleJsonData zanData) {
        ImageView imageView = new ImageView(getContext());
        // Each liker avatar is a 35dp square, round-cropped, with an 8dp right margin.
        int width = MiscUtils.dipToPx(35);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.rightMargin = MiscUtils.dipToPx(8);
        imageView.setLayoutParams(params);
        ImageLoaderHelper.displayRoundImage(imageView, zanData.getAvatar(), width);
        return imageView;
    }

    // 给外面使用的方法
    public void setZanGone() {
        zan.setVisibility(View.GONE);
    }

    public void doZan() {
        // Goes through the same in-flight guard and login check as a real tap.
        zan.performClick();
    }

    private void updateZan() {
        // Called from update and from the login receiver, so the like button redraws from the
        // stored data each time.
        zan.setText(String.valueOf(data.getZanCount()));
        zan.setClickable(data.isZanable());
        zan.setOnClickListener(new ZanClickListener(TopicViewFrame.this));
        updateZanViewByZanState(data.isZanable());
        updateZanLayout();
    }

    final void updateZanViewByZanState(boolean resultZanable) {
        // true means the user can still like, so the button shows the grey icon; false shows the
        // red liked icon.
        if (resultZanable) {
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.saturn__topic_no_good, 0, 0, 0);
            zan.setTextColor(0xff888888);
        } else {
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.saturn__topic_good, 0, 0, 0);
            zan.setTextColor(0xffe04023);
        }
    }

    final void updateLocaleZanData(UserSimpleJsonData zanDataForMe) {
        // Does nothing when no user is logged in. Otherwise the list is created and stored on data
        // if absent.
        AuthUser me = AccountManager.getInstance().getCurrentUser();
        if (me != null) {
            List<UserSimpleJsonData> zanList;
            if (data.getZanList() == null) {
                zanList = new ArrayList<UserSimpleJsonData>();
                data.setZanList(zanList);
            } else {
                zanList = data.getZanList();
            }
            // 删除自己在list中的数据
            for (int i = 0; i < zanList.size(); i++) {
                // Only the first entry matching the current user is removed; then the given entry,
                // if any, is put at the head. For example, [A, me, B] with a new entry becomes
                // [new, A, B], and with null it becomes [A, B].
                if (MiscUtils.isEqual(zanList.get(i).getUserId(), me.getCallalinId())) {
                    data.getZanList().remove(i);
                    break;
                }
            }
            // 需要添加自己就添加自己到zanList的第一个位置
            if (zanDataForMe != null) {
                zanList.add(0, zanDataForMe);
            }
        }
    }

    final void updateZanLayout() {
        zanLayout = findViewById(R.id.zan_main_layout);
        LinearLayout container = (LinearLayout) findViewById(R.id.zan_person_container);
        TextView num = (TextView) findViewById(R.id.zan_person_num_tv);
        // The strip shows only when the count is positive and the list is non-empty.
        if (data.getZanCount() > 0 && MiscUtils.isNotEmptyCollection(data.getZanList())) {
            zanLayout.setVisibility(VISIBLE);
            container.removeAllViews();
            int addCount = 0;
            // Iterates a copy, so changes to the topic's list during the loop do not affect it.
            for (UserSimpleJsonData zanUserData : new ArrayList<UserSimpleJsonData>(data.getZanList())) {
                View view = createZanUserView(zanUserData);
                view.setOnClickListener(new ZanUserClickListener(TopicViewFrame.this, zanUserData));
                container.addView(view);
                addCount = addCount + 1;
                // At most 4 avatars are shown, while the label shows the full count. For example,
                // a count of 7 with 6 listed users shows 4 avatars and "7".
                if (addCount >= 4) {
                    break;
                }
            }
            num.setText(data.getZanCount() + "");
            zanLayout.setOnClickListener(new ZanMoreClickListener(TopicViewFrame.this));
        } else {
            zanLayout.setVisibility(GONE);
        }
    }

    private void updateTag() {
        // The tag shows only with a positive tag id and a non-empty name.
        if (data.getTagId() > 0 && MiscUtils.isNotEmpty(data.getTagName())) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(data.getTagName());
            tag.setOnClickListener(new TagClickListener(TopicViewFrame.this));
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getId() {
        return viewId;
    }

    // =============
    // 数据层接口
    // =============
    public static interface TopicDataFrame
            extends TopicManagerData,
            ExtraDataHolder {

        public String getAvatar();

        public String getUserId();

        public String getUserName();

        public String getTitle();

        public String getContent();

        public int getType();

        public List<ImageData> getImageList();

        public String getClubName();

        @Override
        public long getClubId();

        public String getLocation();

        public int getCommentCount();

        public int getZanCount();

        void setZanCount(int count);

        /**
         * true means the current user has not liked the topic yet, so a tap will like it.
         */
        public boolean isZanable();

        void setZanable(boolean avaliable);

        List<UserSimpleJsonData> getZanList();

        void setZanList(List<UserSimpleJsonData> zanList);

        public long getCreateTime();

        public long getLastReplyTime();

        /**
         * Timestamp that update shows first, before updateByConfig replaces it.
         */
        long getFromNowTime();

        @Override
        public long getTagId();

        @Override
        public String getTagName();

        @Override
        public boolean isLocked();

        @Override
        public long getTopicId();

        @Override
        public int getTopicOperation();

        /**
         * Shown when showType is 3.
         */
        long getHotTime();

        /**
         * Shown when showType is 2.
         */
        long getJinghuaTime();

        int getIdentity();

        /**
         * True while the topic is still being published; updateAtLast then disables interaction.
         */
        public boolean isFade();
    }

    // =============
    // 配置层接口
    // =============
    public static class Config {

        /**
         * Club and tag default to shown; the other flags default to false.
         */
        private boolean showClub = true;
        private boolean showTag = true;
        private boolean finishAfterDeleted;
        private boolean showBigImage;
        private boolean clickClubNameFinish;
        /**
         * Used as the analytics event prefix and passed to the login check.
         */
        private String pageName;

        /**
         * -1 and 1 both show the create time; see updateByConfig for 0, 2 and 3.
         */
        private int showType = -1;
        private boolean detail;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public boolean isShowClub() {
            return showClub;
        }

        public void setShowClub(boolean showClub) {
            this.showClub = showClub;
        }

        public boolean isShowTag() {
            return showTag;
        }

        public void setShowTag(boolean showTag) {
            this.showTag = showTag;
        }

        public boolean isFinishAfterDeleted() {
            return finishAfterDeleted;
        }

        public void setFinishAfterDeleted(boolean finishAfterDeleted) {
            this.finishAfterDeleted = finishAfterDeleted;
        }

        public boolean isShowBigImage() {
            return showBigImage;
        }

        public void setShowBigImage(boolean showBigImage) {
            this.showBigImage = showBigImage;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public boolean isClickClubNameFinish() {
            return clickClubNameFinish;
        }

        public void setClickClubNameFinish(boolean clickClubNameFinish) {
            this.clickClubNameFinish = clickClubNameFinish;
        }

        public boolean isDetail() {
            return detail;
        }

        public void setDetail(boolean detail) {
            this.detail = detail;
        }
    }

    public TopicExtraView getExtraView() {
        return extraView;
    }

    public TopicTitleView getTopicTitleView() {
        return topicTitleView;
    }

}

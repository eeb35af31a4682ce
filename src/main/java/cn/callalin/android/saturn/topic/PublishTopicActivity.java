/*
 * Lets the user write a topic (title, content, images or type-specific extra data) and publish it,
 * with the draft store as the only place the text is kept between visits. onCreate picks a draft
 * from the intent according to "__from__" and attaches the extra data the topic type needs. It
 * then binds the draft into the views and marks the draft as being edited. saveDraft writes the
 * screen back into the draft, or deletes it when nothing was entered; onDestroy calls it unless
 * shouldSaveDraft was cleared. publish validates, saves the draft as type 2, broadcasts, runs
 * DraftSaveRunnable, then finishes and opens the club screen.
 */
package cn.callalin.android.saturn.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.saturn.activity.SaturnBaseActivity;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.draft.DraftApi;
import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.ImageUploadLayout;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.PublishTopicToolBar;
import cn.callalin.android.saturn.ui.TakePhotoView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own text watcher (title only), click listener and focus listener for both edit
 * fields.
 */
public class PublishTopicActivity extends SaturnBaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    EditText contentEditText;
    PublishTopicToolBar publishToolBar;
    DraftData draftData;
    /**
     * Set only on the home entry (from == 3) from "__club_id_array_"; when it has entries the club
     * selector stays visible even when a club was passed in.
     */
    long[] clubIds;
    private EditText titleEditText;
    private NavigationBarLayout navigationBarLayout;

    private ImageUploadLayout imageUploadLayout;

    private boolean showCity;

    /**
     * Entry source from "__from__": 2 opens a saved draft by id, 1 is a club entry, 3 is the home
     * entry; other values are rejected in resolveDraftData.
     */
    private int from;

    private boolean published;
    private TakePhotoView takePhotoView;

    /**
     * Cleared whenever the screen finishes without wanting onDestroy to write the draft: load
     * failure, draft still publishing, or after publishing.
     */
    private boolean shouldSaveDraft = true;

    /**
     * Puts both flags back to their starting values so a later onDestroy saves the draft again.
     */
    final void resetState() {
        this.published = false;
        shouldSaveDraft = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_club_send_topic);
        initData();
        initViews();
        // loadDataSafely may already have called finish(); execution still continues here, so the
        // checks below guard against draftData being null after a load failure.
        loadDataSafely();

        // 判断草稿是否在发表中
        if (draftData != null && draftData.getDraftEntity() != null
                && DraftApi.isPublishing(draftData.getDraftEntity().getId())) {
            DialogHelper.showToast("帖子还在发表中，请稍后再来。");
            // Keeps onDestroy from overwriting a draft that is still being published.
            shouldSaveDraft = false;
            finish();
        }
        if (draftData != null && draftData.getDraftEntity() != null) {
            // Paired with unmarkEditing in onDestroy, which also runs when finish() was called
            // above.
            DraftApi.markEditing(draftData.getDraftEntity().getId());
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // Defaults to true; the value is only passed on to ClubMainActivity after publishing.
            showCity = getIntent().getBooleanExtra("__show_city__", true);
        }
    }

    private void loadDataSafely() {
        // Any exception thrown while resolving or binding (bad ids, missing club data, unknown
        // type, too few vote items) is shown as a toast and closes the screen without saving.
        try {
            loadAndBindData();
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(e.getMessage());
            shouldSaveDraft = false;
            finish();
        }
    }

    private void initViews() {
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new PublishCancelClickListener(this));

        TextView textView = navigationBarLayout.createTextView("发布", getResources().getColor(R.color.core__title_bar_text_color));
        textView.setOnClickListener(new PublishClickListener(this));
        navigationBarLayout.getRightPanel().removeAllViews();
        navigationBarLayout.getRightPanel().addView(textView);

        contentEditText = (EditText) findViewById(R.id.topic_content);
        titleEditText = (EditText) findViewById(R.id.topic_title);
        publishToolBar = (PublishTopicToolBar) findViewById(R.id.send_msg_view);
        publishToolBar.show(this);
        contentEditText.setOnClickListener(this);
        contentEditText.setOnFocusChangeListener(this);

        titleEditText.setOnClickListener(this);
        titleEditText.setOnFocusChangeListener(this);
        titleEditText.addTextChangedListener(this);

        imageUploadLayout = (ImageUploadLayout) findViewById(R.id.upload);
        takePhotoView = (TakePhotoView) publishToolBar.findViewById(R.id.photo_view);
        // These three request codes must match the ones onActivityResult routes to takePhotoView.
        takePhotoView.setRequestAlbumCode(1984);
        takePhotoView.setRequestCameraCode(1983);
        takePhotoView.setRequestDeleteCode(1985);
    }

    private void loadAndBindData() throws Exception {
        // 设置草稿数据, 初始化界面
        draftData = resolveDraftData();
        // Must run before bindDraftViews, because it rejects unknown topic types and sets the
        // extra data that saveDraft later counts as content.
        prepareExtraData(draftData);
        bindDraftViews(draftData);
        imageUploadLayout.updatePhotos(draftData);
    }

    private void bindDraftViews(DraftData draftData) throws Exception {
        int type = draftData.getDraftEntity().getPublishTopicType();

        // Ride-help and vote topics hide the image upload area; every other type shows it.
        if (TopicFlags.isRideHelpPublishType(type)) {
            navigationBarLayout.setTitle("求助内容");
            contentEditText.setHint("请输入求助内容");
            imageUploadLayout.setVisibility(View.GONE);
        } else if (TopicFlags.isVotePublishType(type)) {
            navigationBarLayout.setTitle("投票主题");
            contentEditText.setHint("请输入投票主题（投票将于7天后自动结束）");
            imageUploadLayout.setVisibility(View.GONE);
        } else {
            navigationBarLayout.setTitle("发表话题");
            contentEditText.setHint("话题内容");
            imageUploadLayout.setVisibility(View.VISIBLE);
        }

        // Shows the keyboard 500 ms later, after the layout has been set up.
        ActivityTracker.postDelayed(new ShowKeyboardRunnable(this), 500L);
        DraftEntity draftEntity = draftData.getDraftEntity();
        contentEditText.setText(draftEntity.getContent());
        titleEditText.setText(draftEntity.getTitle());

        publishToolBar.initFromDraftData(draftData);
    }

    private DraftData resolveDraftData() throws Exception {
        Intent intent = getIntent();
        // Missing "__from__" is treated as 1, the club entry, which then requires club id and name
        // extras.
        from = intent.getIntExtra("__from__", 1);
        DraftData draftData;
        int publishTopicType;
        // Saved-draft path: the topic type comes from the stored entity, not from the intent.
        if (from == 2) {
            long draftId = intent.getLongExtra("__draft_id__", 0);
            if (draftId <= 0) {
                throw new IllegalArgumentException("非法的草稿箱ID:" + draftId);
            }
            DraftEntity entity = DraftDb.getInstance().loadDataByDraftId(draftId);
            if (entity == null) {
                throw new IllegalArgumentException("非法的草稿箱ID:" + draftId);
            }
            List<DraftImageEntity> images = DraftDb.getInstance().getImageList(entity.getId());
            draftData = new DraftData();
            draftData.setDraftEntity(entity);
            // Marks the loaded draft as read before it is bound.
            entity.setSessionRead(true);
            draftData.setImageList(images);

            publishTopicType = draftData.getDraftEntity().getPublishTopicType();
        } else {
            // 首先要知道发布的topic类型，这个是可以由启动者来指定，普通发帖，汽车求助等
            int topicType = getIntent().getIntExtra("__topic_type__", -1);
            if (from == 1) {
                // 如果是圈内入口，必须要有club数据
                long clubId = intent.getLongExtra("__club_id__", 0);
                String clubName = intent.getStringExtra("__club_name__");
                if ((clubId <= 0) || MiscUtils.isEmpty(clubName)) {
                    throw new IllegalArgumentException("车友会数据非法");
                }
                draftData = DraftDb.getInstance().loadOrEnsureDataByClubId(clubId, clubName, topicType);
            } else if (from == 3) {
                // 如果是对应的要是下面两种情况二选一的一种
                // 1).图标region需要，club有数据
                // 2).根据保存的草稿箱(可以自己默认选择车会)，club无数据
                long clubId = intent.getLongExtra("__club_id__", 0);
                String clubName = intent.getStringExtra("__club_name__");
                clubIds = intent.getLongArrayExtra("__club_id_array_");
                boolean hasRegionConfig = clubIds != null && clubIds.length > 0;
                // Example: from == 3 with club id 5 and a name but no club array hides the
                // selector; with id 0 the saved home draft's club is preselected and the selector
                // stays visible.
                boolean showSelectClub = true;
                if ((clubId > 0) && MiscUtils.isNotEmpty(clubName)) {
                    draftData = DraftDb.getInstance().loadOrEnsureDataByClubId(clubId, clubName, topicType);
                    publishToolBar.setSelectedClub(clubId, clubName);
                    showSelectClub = hasRegionConfig;
                } else {
                    draftData = DraftDb.getInstance().loadOrEnsureHomeTopicDraft(topicType);
                    long loadId = draftData.getDraftEntity().getClubId();
                    String loadName = draftData.getDraftEntity().getClubName();
                    publishToolBar.setSelectedClub(loadId, loadName);
                }

                if (showSelectClub) {
                    // The toolbar keeps the draft as its tag for the club selector's click
                    // listener.
                    publishToolBar.setTag(draftData);
                    publishToolBar.showSelectClub(new TopicActionClickListener(this));
                }
            } else {
                throw new IllegalArgumentException("非法的请求");
            }

            // 设置草稿箱数据类型
            draftData.getDraftEntity().setPublishTopicType(topicType);
            publishTopicType = topicType;
        }

        int selectedTagId = intent.getIntExtra("__selected_tag_id__", -1);
        publishToolBar.setSelectedTagId(selectedTagId);
        // Checked after the tag id is applied; -1 is the default when "__topic_type__" was
        // missing.
        if (publishTopicType == -1) {
            throw new IllegalArgumentException("未知的帖子类型");
        }

        return draftData;
    }

    private void prepareExtraData(DraftData draftData) throws Exception {
        int type = draftData.getDraftEntity().getPublishTopicType();
        if (TopicFlags.isNormalPublishType(type)) {
            // Normal topics never carry extra data, so stale data from a reused draft is dropped.
            draftData.getDraftEntity().setExtraData(null);
        } else if (TopicFlags.isVotePublishType(type)) {
            List bcItems = getIntent().getParcelableArrayListExtra("__data_list__");
            // A vote needs at least two entries; for example a list of one throws and the screen
            // closes.
            if (bcItems == null || bcItems.size() < 2) {
                throw new IllegalArgumentException("车型投票车辆信息太少)");
            }
            draftData.getDraftEntity().setExtraData(JSON.toJSONString(bcItems));

            // hide more item of photo view
            publishToolBar.getPhotoLayout().setVisibility(View.GONE);
        } else if (TopicFlags.isRideHelpPublishType(type)) {
            ArrayList items = getIntent().getParcelableArrayListExtra("__items__");
            if (items == null || items.size() == 0) {
                throw new IllegalArgumentException("缺少求助车型数据");
            }
            // Car-help entries are converted to JSON by CarHelpFormUtils before being stored on
            // the draft.
            draftData.getDraftEntity().setExtraData(CarHelpFormUtils.toCarHelpJson(items));

            // hide more item of photo view
            publishToolBar.getPhotoLayout().setVisibility(View.GONE);
        } else {
            throw new IllegalArgumentException("未知的发帖类型：" + type);
        }
    }


    final void showClubPicker() {
        // The same list instance is handed to both the loader and the callback, so they work on
        // shared state.
        final ArrayList existClubData = new ArrayList<>();
        LoadingController loadingController = new LoadingController(this);
        loadingController.loadWithCallback(new ClubListLoader(this, existClubData), "正在加载...", null, null,
                new ClubLoadCallback(this, existClubData));
    }

    @Override
    protected void onDestroy() {
        if (draftData != null && draftData.getDraftEntity() != null) {
            // Unmarks editing before saving, so the draft is no longer flagged as edited by this
            // screen.
            DraftApi.unmarkEditing(draftData.getDraftEntity().getId());
        }
        if (shouldSaveDraft) {
            saveDraft(false);
        }
        super.onDestroy();
    }

    final void publish() {
        // saveDraft runs publishToolBar.fillDraftData first, so the club check below reads the
        // entity after the toolbar has filled it.
        saveDraft(false);

        // 首页入口必须选择车友会
        if (from == 3 && draftData.getDraftEntity().getClubId() <= 0) {
            publishToolBar.startSelectClubAnimation();
            ToastHelper.showToast("车友会不能为空");
            return;
        }

        final String topic = contentEditText.getText().toString();
        final String title = titleEditText.getText().toString();
        int type = draftData.getDraftEntity().getPublishTopicType();
        // validateContent returns true when a check fails, so this branch runs only for valid
        // input; on failure the toast is shown and the draft stays saved as a normal draft.
        if (!validateContent(topic, title, true)) {
            // 发表
            // 存起草稿
            saveDraft(true);

            // 通知其它发帖界面关闭
            Intent destroyIntent = new Intent("cn.callalin.android.saturn.ACTION_PUBLISH_AND_DESTROYED");
            // Local broadcast that closes other publishing screens, such as SelectCarHelpActivity.
            LocalBroadcastManager.getInstance(this).sendBroadcast(destroyIntent);

            published = true;
            Intent intent = new Intent("cn.callalin.android.saturn.ACTION_PUBLISH_CLICK");
            intent.putExtra("__draft_id__", draftData.getDraftEntity().getId());
            // System-wide broadcast carrying the draft id.
            ActivityTracker.getContext().sendBroadcast(intent);

            publishAndOpenClub(draftData.getDraftEntity().getClubId(), draftData.getDraftEntity().getClubName());
        }
    }

    private void publishAndOpenClub(final long clubId, final String clubName) {
        LogUtils.e("publish", "doPublishWithUploadedImages");

        // The draft save and publish work runs on ActivityTracker's executor, after this screen is
        // gone.
        ActivityTracker.execute(new DraftSaveRunnable(this));

        // Stops onDestroy from saving the draft a second time after publishing.
        shouldSaveDraft = false;
        finish();
        ClubMainActivity.startWithCityFlag(this, clubId, clubName, 0, showCity);
    }


    /**
     * Returns true when the input fails a check, and false when it may be published. Checks run in
     * order and the first failure wins. Example: content "abc" with an empty title fails the
     * 4-character minimum; empty content with title "hello" passes; 3001 characters of content
     * fail the maximum.
     */
    public static boolean validateContent(String content, String title, boolean showToast) {
        boolean validate = false;
        if (MiscUtils.isEmpty(content) && MiscUtils.isEmpty(title)) {
            if (showToast) {
                ToastHelper.showToast("标题和内容不能同时为空");
            }
        } else if (MiscUtils.isNotEmpty(content) && content.length() < 4) {
            if (showToast) {
                ToastHelper.showToast("内容不能少于4个字");
            }
        } else if (MiscUtils.isNotEmpty(content) && content.length() > 3000) {
            if (showToast) {
                ToastHelper.showToast("内容不能长于3000个字");
            }
        } else if (MiscUtils.isNotEmpty(title) && title.length() < 4) {
            if (showToast) {
                ToastHelper.showToast("标题不能少于4个字");
            }
        } else {
            validate = true;
        }
        return !validate;
    }

    /**
     * 保存草稿，没有任何内容时删除草稿；返回是否已保存
     */
    final boolean saveDraft(boolean publish) {
        boolean saved = false;
        if (draftData != null) {
            DraftEntity draftEntity = draftData.getDraftEntity();

            // 状态改变了, 数据就会改变，检测数据有没有改变
            boolean localChanged = publishToolBar.fillDraftData(draftData);

            // 检测文本内容是否改变了
            localChanged |= MiscUtils.isNotEmpty(contentEditText.getText().toString());
            localChanged |= MiscUtils.isNotEmpty(titleEditText.getText().toString());
            // For vote topics prepareExtraData stores a JSON array of two or more items, so a
            // loaded vote draft always counts as changed.
            localChanged |= TopicFlags.isVotePublishType(draftData.getDraftEntity().getPublishTopicType()) && !MiscUtils.isEmpty(draftData.getDraftEntity().getExtraData());
            localChanged |= TopicFlags.isRideHelpPublishType(draftData.getDraftEntity().getPublishTopicType()) && !MiscUtils.isEmpty(draftData.getDraftEntity().getExtraData());

            // 内容无改变，图片无改变，则不需要保存到草稿箱里面
            localChanged |= imageUploadLayout.getImageUploadDataList().size() != 0;

            // 如果没有图片，没有内容，没有话题，则不需要保存
            if (!localChanged) {
                // Only a draft that was already stored is deleted; an empty unsaved draft is
                // simply not written.
                if (Db.isPersisted(draftEntity)) {
                    // 删除草稿箱
                    DraftDb.getInstance().deleteDraftData(draftEntity.getId());

                    // Type 2 is the value publish writes, so the drafts screen is told only when a
                    // published-type draft is removed.
                    if (draftEntity.getType() == 2) {
                        // 通知草稿箱删除
                        ActivityTracker.getContext().sendBroadcast(new Intent("cn.callalin.android.saturn.ACTION_DRAFT_DELETED"));
                    }
                }
            } else {
                // 更新最新数据
                draftEntity.setContent(contentEditText.getText().toString());
                draftEntity.setTitle(titleEditText.getText().toString());
                if (publish) {
                    draftEntity.setType(2);
                }

                // DraftApi.saveDraft is given the upload layout as well as the draft data, so the
                // image list is saved together with the text.
                DraftApi.saveDraft(draftData, imageUploadLayout);
                saved = true;
            }

        }
        return saved;
    }

    @Override
    public String getStatName() {
        return "发表话题";
    }

    @Override
    public void onClick(View view) {
        if (view == contentEditText) {
            // Makes the field focusable again and tells the toolbar an edit field was clicked.
            contentEditText.setFocusable(true);
            publishToolBar.editTextClicked();
        } else if (view == titleEditText) {
            titleEditText.setFocusable(true);
            publishToolBar.editTextClicked();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image results go to the image layout and then also reach super through the else
        // branch below.
        if (requestCode == ImageUploadLayout.REQUEST_CODE) {
            imageUploadLayout.parseImageResult(data, requestCode, resultCode);
        }
        // Only the three photo request codes set in initViews go to takePhotoView; every other
        // code reaches super.
        if (requestCode == 1984
                || requestCode == 1983
                || requestCode == 1985) {
            takePhotoView.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Reacts only to gaining focus, so clicking and focusing both notify the toolbar.
        if (hasFocus)
            publishToolBar.editTextClicked();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Registered only on the title field, so this caps the title. setText calls this method
        // again with exactly 30 characters, which does not trigger another cut. For example,
        // pasting 35 characters keeps the first 30.
        if (s.length() > 30) {
            DialogHelper.showToast("标题最长30个字符");
            titleEditText.setText(s.subSequence(0, 30));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}

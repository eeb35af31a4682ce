/*
 * Builds a subject-two home page inside a ScrollView: a subject list, a two-column video grid and
 * a five-column skill grid, each filled from content chosen by the user's car type, plus a share
 * footer and a looping ad banner. The lifecycle order matters. onCreate registers ActionReceiver,
 * onCreateView inflates scrollView, and onViewCreated runs initView, which wires the listeners,
 * then loads the data and sets the adapters. Every view lookup goes through scrollView, so no view
 * work can happen before onCreateView. ActionReceiver and AdLoadListener call back into the
 * package-visible members, and onDestroy undoes the registrations and the ad.
 */
package com.zenranix.jiakao.android.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.CarStyle;

import com.zenranix.jiakao.android.ExamSkillActivity;
import com.zenranix.jiakao.android.MyWebView;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.VideoListFragment;
import com.zenranix.jiakao.android.VideoManagerActivity;
import com.zenranix.jiakao.android.adapter.CommonListAdapter.ListItem;
import com.zenranix.jiakao.android.adapter.SubjectListAdapter;
import com.zenranix.jiakao.android.adapter.VideoGridAdapter;
import com.zenranix.jiakao.android.core.ui.CommonShareFooter;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.SkillItem;
import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.content.ContentLoader;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.SubjectUtils;

import java.util.Collections;
import java.util.List;

/*
 * 科目二
 *
 * */
public class SubjectTwoFragment extends BaseSubjectFragment implements AdapterView.OnItemClickListener {
    private BogusListView subjectListView;
    private BogusGridView videoGrid;
    private BogusGridView skillGrid;
    private View thanksView;
    private SubjectListAdapter subjectAdapter;
    private VideoGridAdapter videoAdapter;
    /**
     * Package-visible so ActionReceiver can redraw it; it stays null until setAdapters runs from
     * onViewCreated.
     */
    SkillListAdapter skillAdapter;

    /**
     * Filled by initData for the current car type. onItemClick indexes these lists by the clicked
     * position, so they must stay in step with the adapters built from them.
     */
    private List<ListItem> dataList;
    private List<VideoDownload> videoDownloads;
    private List<SkillItem> skillItems;

    /**
     * One receiver instance serves both the activity registration and the local broadcast
     * registration, and onDestroy removes it from both.
     */
    private BroadcastReceiver receiver = new ActionReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Download changes arrive through the activity's context and exam-skill updates through
        // the local broadcast manager. Both are registered here, before any view exists.
        getActivity().registerReceiver(receiver, new IntentFilter("cn.callalin.android.jiakao.ACTION_DOWNLOAD_CHANGED"));
        ActivityTracker.getLocalBroadcastManager().
                registerReceiver(receiver, new IntentFilter("com.zenranix.jiakao.android.localpush.update_exam_skill_action"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the inherited scrollView field because findViewById below resolves every id
        // against it.
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_subject2, null);
        return scrollView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }


    /**
     * initData runs last because setAdapters needs the grids and list looked up above.
     */
    private void initView() {
        updateDescVisibility();


        subjectListView = (BogusListView) findViewById(R.id.subject2_list_view);
        subjectListView.setOnItemClickListener(this);
        videoGrid = (BogusGridView) findViewById(R.id.gv_video);

        skillGrid = (BogusGridView) findViewById(R.id.gv_skill);
        thanksView = findViewById(R.id.sub2_thanks);
        videoGrid.setOnItemClickListener(this);
        skillGrid.setOnItemClickListener(this);

        skillGrid.setNumColumns(5);
        videoGrid.setNumColumns(2);

        bindClickListeners();
        initSubjectViews();
        hideRulePanelIfNeeded();

        setupExtras();
        initShareFooter();
        loadAd();
        initData();
    }

    /**
     * Shows or hides page sections by car type. Type 0 makes only exam_skill and two dividers
     * visible and leaves video_panel and top_news as the layout has them. Types 1 and 2 hide the
     * video, skill and news sections but keep sub2_thanks, while type 3 or any other value also
     * hides sub2_thanks.
     */
    @Override
    protected void updateDescVisibility() {
        int style = userProgress.getCarType();
        if (style == 0) {
            findViewById(R.id.exam_skill).setVisibility(View.VISIBLE);
            findViewById(R.id.line_below_skill).setVisibility(View.VISIBLE);
            findViewById(R.id.line_above_top_news).setVisibility(View.VISIBLE);
        } else if (style == 2 || style == 1) {
            findViewById(R.id.video_panel).setVisibility(View.GONE);
            findViewById(R.id.exam_skill).setVisibility(View.GONE);
            findViewById(R.id.top_news).setVisibility(View.GONE);

            findViewById(R.id.line_below_skill).setVisibility(View.GONE);
            findViewById(R.id.line_above_top_news).setVisibility(View.GONE);
        } else if (style == 3) {
            findViewById(R.id.video_panel).setVisibility(View.GONE);
            findViewById(R.id.sub2_thanks).setVisibility(View.GONE);
            findViewById(R.id.exam_skill).setVisibility(View.GONE);
            findViewById(R.id.top_news).setVisibility(View.GONE);
            findViewById(R.id.line_below_skill).setVisibility(View.GONE);
            findViewById(R.id.line_above_top_news).setVisibility(View.GONE);
        } else {
            findViewById(R.id.video_panel).setVisibility(View.GONE);
            findViewById(R.id.sub2_thanks).setVisibility(View.GONE);
            findViewById(R.id.exam_skill).setVisibility(View.GONE);
            findViewById(R.id.top_news).setVisibility(View.GONE);
            findViewById(R.id.line_below_skill).setVisibility(View.GONE);
            findViewById(R.id.line_above_top_news).setVisibility(View.GONE);
        }
        // Repeated here so that each call of this override also applies the rule-panel rule.
        hideRulePanelIfNeeded();
    }

    @Override
    protected void onPageReady() {

    }

    /**
     * onClick below dispatches these views by their ids.
     */
    private void bindClickListeners() {
        thanksView.setOnClickListener(this);
        findViewById(R.id.video_panel).setOnClickListener(this);
        findViewById(R.id.ke_er_rule).setOnClickListener(this);
        findViewById(R.id.zi_xue_rule).setOnClickListener(this);
    }

    private void initData() {

        // Re-reads the settings so the three loaders below see the current car type.
        userProgress = MyApplication.getInstance().getUserSettings();

        skillItems = loadSkillList();
        dataList = loadSubjectList();

        videoDownloads = loadVideoList();

        setAdapters();
    }

    private void setAdapters() {
        // Once skillAdapter is assigned here, ActionReceiver's null check passes.
        skillAdapter = new SkillListAdapter(skillItems, 2);
        skillGrid.setAdapter(skillAdapter);

        subjectAdapter = new SubjectListAdapter(dataList);
        subjectListView.setAdapter(subjectAdapter);

        videoAdapter = new VideoGridAdapter(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO, videoDownloads);
        videoGrid.setAdapter(videoAdapter);
    }


    /**
     * Picks the index file and asset folder by car type: 0 reads subject_2_xiaoche, 1 and 2 share
     * subject_2_kehuo, and 3 reads subject_2_moto. Any other type keeps the immutable empty list,
     * so the result is empty rather than null.
     */
    private List<ListItem> loadSubjectList() {
        List<ListItem> subjectList = Collections.emptyList();
        int style = userProgress.getCarType();
        if (style == 0) {
            subjectList = ContentLoader.loadListItems("data/subject_2_xiaoche/subject_2.txt",
                    "data/subject_2_xiaoche/");
        } else if (style == 2 || style == 1) {
            subjectList = ContentLoader.loadListItems("data/subject_2_kehuo/subject_2.txt",
                    "data/subject_2_kehuo/");
        } else if (style == 3) {
            subjectList = ContentLoader.loadListItems("data/subject_2_moto/subject_2.txt",
                    "data/subject_2_moto/");
        }
        return subjectList;
    }


    /**
     * Only car type 0 gets subject-two videos; any other type leaves the video grid empty.
     */
    private List<VideoDownload> loadVideoList() {
        List<VideoDownload> videoDownloads = Collections.emptyList();
        int style = userProgress.getCarType();
        if (style == 0) {
            videoDownloads = VideoListFragment.buildVideoList(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO);
        }
        return videoDownloads;
    }

    /**
     * Skills also exist only for car type 0; any other type gets the immutable empty list.
     */
    private List<SkillItem> loadSkillList() {
        List<SkillItem> skillList = Collections.emptyList();
        int style = userProgress.getCarType();
        if (style == 0) {
            skillList = ContentLoader.loadSkillItems("data/subject_2_xiaoche/skill.txt");
        }
        return skillList;
    }


    /**
     * 车型编号大于2时隐藏法规面板
     */
    private void hideRulePanelIfNeeded() {
        // For example, type 3 hides the panel and type 2 leaves it untouched. This method only
        // hides the panel and never sets it visible again.
        int style = userProgress.getCarType();
        if (style > 2) {
            findViewById(R.id.rule_panel).setVisibility(View.GONE);
        }
    }


    private void initShareFooter() {
        ((TextView) findViewById(R.id.share_tips)).setText(AppHelper.randomShareText());
        CommonShareFooter shareFooter = (CommonShareFooter) findViewById(R.id.share_panel);
        // The footer gets four event names, one per share channel, plus the share id kemu2.
        shareFooter.setShareEvent(new String[]{"科目二首页分享微信",
                "科目二首页分享朋友圈", "科目二首页分享QQ", "科目二首页分享sina微博"});
        shareFooter.setShareId("kemu2");
    }

    private void setupExtras() {
    }

    AdView adView;

    /**
     * Configures a looping AdView with no indicator dots and a 1000 ms item scroll duration, then
     * hands it to AdManager. AdLoadListener attaches adView to the page when the ads arrive.
     */
    private void loadAd() {
        AdOptions.Builder builder = new AdOptions.Builder(102);
        builder.setAdDotGone();
        builder.setAdItemScrollDurationMs(1000);
        // Stored in a field so AdLoadListener and onDestroy can reach the same view.
        adView = new AdView(getActivity());
        adView.setForeverLoop(true);
        AdManager manager = AdManager.getInstance();
        manager.loadAd(adView, builder.build(), new AdLoadListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations from onCreate are undone with the same receiver object.
        getActivity().unregisterReceiver(receiver);
        ActivityTracker.getLocalBroadcastManager().
                unregisterReceiver(receiver);
        // Null if the view was never created, since loadAd runs from onViewCreated.
        if (adView != null) {
            adView.destroy();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ke_er_rule:
                // The rule topic starts at one id and switches to the other for any car style
                // other than XIAO_CHE.
                long topicId = 1025179;
                if (AppHelper.currentCarStyle() != CarStyle.XIAO_CHE) {
                    topicId = 1060085;
                }
                AppHelper.openTopicDetail(getActivity(), topicId);
                AppHelper.onEvent(buildEventName("科二考规"));
                break;
            case R.id.zi_xue_rule:
                AppHelper.onEvent(buildEventName("自学直考"));
                startSelfExam("2");
                break;
            case R.id.xuyuan_image:
                openClub(351L);
                AppHelper.onEvent(buildEventName("考前许愿"));
                break;
            case R.id.video_panel:
                startActivity(new Intent(getActivity(), VideoManagerActivity.class));
                AppHelper.onEvent(buildEventName("视频管理"));
                break;
            case R.id.sub2_thanks:
                // Opens the bundled thanks page in MyWebView with the title bar and progress
                // indicator hidden.
                Intent intent = new Intent(getActivity(), MyWebView.class);
                intent.putExtra("__intent_show_title__", false);
                intent.putExtra("__intent_title__", "特别鸣谢");
                intent.putExtra("show_progress_", false);
                intent.putExtra("__intent_url__", "file:///android_asset/data/subject_2_xiaoche/tebiemingxie.html");
                startActivity(intent);
                AppHelper.onEvent(buildEventName("特别鸣谢"));
                break;
            default:
                break;
        }
    }

    @Override
    public String getStatName() {
        return "科目二";
    }

    @Override
    protected View findViewById(int id) {
        // Requires onCreateView to have set scrollView, since every lookup is scoped to it.
        return scrollView.findViewById(id);
    }


    /**
     * Shared by the subject list and both grids. It compares the id argument with gv_subject,
     * gv_video and gv_skill, and an id matching none of them does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.i("Sevn","clicked position is " + position);
        final Intent intent = new Intent(getActivity(), MyWebView.class);
        intent.putExtra("__intent_show_title__", false);
        intent.putExtra("show_progress_", false);
        intent.putExtra("__subject__", 2);
        if (id == R.id.gv_subject) {
            // String.valueOf turns a missing path into the text "null", so endsWith never sees
            // null. Any path ending in 0.html opens the guidance screen, for example both
            // .../0.html and .../10.html, while .../3.html loads in MyWebView.
            String path = String.valueOf(dataList.get(position).attributes.get("path"));
            if (path.endsWith("0.html")) {
                AppHelper.openGuidance(getActivity(), 2, "满分秘籍");
                AppHelper.onEvent("驾考首页-科目二-满分秘籍");
            } else {
                intent.putExtra("__intent_title__", dataList.get(position).title);
                intent.putExtra("__with_video__", false);
                intent.putExtra("__intent_url__", "file:///android_asset/" + path);
                startActivity(intent);
                AppHelper.onEvent("驾考首页-科目二-" + dataList.get(position).title);
            }
        } else if (id == R.id.gv_video) {
            VideoDownload videoDownload = videoDownloads.get(position);
            // position indexes both videoDownloads and subject2LogoIds, so the logo array must be
            // at least as long as the video list.
            intent.putExtra("__video_logo_id__", VideoListFragment.subject2LogoIds[position]);

            intent.putExtra("__intent_title__", videoDownload.getTitle());
            intent.putExtra("__video_key__", videoDownload.getKey());
            intent.putExtra("withVideo", true);
            // For a video key k this gives <video dir>/k.mp4 for the file and
            // data/subject_2_xiaoche/k.html for the page.
            String videoPath = SubjectUtils.getVideoDir(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO) + "/" + videoDownload.getKey() + ".mp4";
            if (MiscUtils.isNotEmpty(videoPath)) {
                String htmlPath = "data/subject_2_xiaoche/" + videoDownload.getKey() + ".html";
                intent.putExtra("video_path", String.valueOf(videoPath));
                intent.putExtra("__intent_url__", "file:///android_asset/" + htmlPath);
            } else {
                intent.putExtra("__intent_url__", "file:///android_asset/data/subject_2_xiaoche/" + videoDownload.getKey() + ".html");
            }
            startActivity(intent);
            AppHelper.onEvent("驾考首页-科目二-" + videoDownloads.get(position).getTitle());
        } else if (id == R.id.gv_skill) {
            // The skill comes from the adapter, not from skillItems. A skill with a page path
            // opens that asset page; otherwise the exam-skill screen opens and the hot-point flag
            // is cleared.
            SkillItem skill = skillAdapter.getSkill(position);
            if (MiscUtils.isNotEmpty(skill.pagePath)) {
                Intent skillIntent = new Intent(ActivityTracker.getContext(), MyWebView.class);
                skillIntent.putExtra("__intent_show_title__", false);
                skillIntent.putExtra("__intent_title__", skill.title);
                skillIntent.putExtra("show_progress_", false);
                skillIntent.putExtra("__content_overflow__", true);
                skillIntent.putExtra("__intent_url__", "file:///android_asset/data/skill/" + skill.pagePath);
                getActivity().startActivity(skillIntent);
                AppHelper.onEvent("驾考首页-科目二-自学考试技巧-" + skill.title);
            } else {
                Intent examIntent = new Intent(getActivity(), ExamSkillActivity.class);
                examIntent.putExtra("kemu", 2);
                startActivity(examIntent);
                markSkillSeen();
                AppHelper.onEvent("驾考首页-科目二-自学考试技巧-考试技巧");
            }
        }
    }

    /**
     * Writes the preference first, then notifies the adapter so the skill grid redraws.
     */
    private void markSkillSeen() {
        setShowSkillHotPoint(false);
        skillAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so it can be called without a fragment instance; it stores the flag through
     * MiscUtils under a fixed file and key pair.
     */
    public static void setShowSkillHotPoint(boolean shouldShow) {
        MiscUtils.setPreferenceBoolean("new_questions_first_login", "Subject2Controller.SHOW_SKILL_HOT_POINT_KEY", shouldShow);
    }


    /**
     * ActionReceiver calls this on download changes. It reloads the video list, builds the adapter
     * or updates the existing one, then sets it on the grid again so the grid redraws.
     */
    final void updateAdapter() {
        videoDownloads = loadVideoList();
        if (videoAdapter == null) {
            videoAdapter = new VideoGridAdapter(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO, videoDownloads);
        } else {
            videoAdapter.update(videoDownloads);
        }
        videoGrid.setAdapter(videoAdapter);
    }
}

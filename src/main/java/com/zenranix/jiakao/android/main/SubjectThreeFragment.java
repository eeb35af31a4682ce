/*
 * Builds the subject-three home screen from a content list, a skill grid, a video grid, a rotating
 * ad and a share footer, and shows or hides each of them by the user's car type. onCreate
 * registers one DownloadReceiver with both the activity and the tracker's broadcast manager, and
 * onDestroy unregisters it from both. Once the view is inflated, initView finds the views, sets
 * this fragment as click and item listener, starts the ad load and fills the three adapters. Taps
 * on the list and grids go through onItemClick, and button taps go through onClick; each opens a
 * web page, an activity or a topic and logs an event.
 */
package com.zenranix.jiakao.android.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.CarStyle;

import com.zenranix.jiakao.android.LightVoiceActivity;
import com.zenranix.jiakao.android.MyWebView;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.VideoListFragment;
import com.zenranix.jiakao.android.VideoManagerActivity;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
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

public class SubjectThreeFragment extends BaseSubjectFragment implements AdapterView.OnItemClickListener {

    private SubjectListAdapter subjectAdapter;
    private BogusListView subjectList;
    private List<CommonListAdapter.ListItem> dataList;

    /**
     * Built with this fragment so its broadcasts can call updateAdapter and reach skillAdapter.
     * The same instance is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new DownloadReceiver(this);

    private BogusGridView videoGrid;
    private List<VideoDownload> videoList;
    private VideoGridAdapter videoAdapter;
    private TextView videoDownloadText;

    private List<SkillItem> skillList;
    private BogusGridView skillGrid;
    /**
     * Package-visible so DownloadReceiver can refresh it. It stays null until bindAdapters runs.
     */
    SkillListAdapter skillAdapter;

    /**
     * Package-visible because AdViewListener adds this view to the ad container once ads load.
     * onDestroy destroys it if it was created.
     */
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity registration covers the download-change action, and the tracker's broadcast
        // manager below covers the skill-update action. Both must be matched by the two unregister
        // calls in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("cn.callalin.android.jiakao.ACTION_DOWNLOAD_CHANGED"));
        ActivityTracker.getBroadcastManager().registerReceiver(receiver, new IntentFilter("com.zenranix.jiakao.android.localpush.update_exam_skill_action"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in scrollView, a base-class field, because every findViewById in this class
        // searches it, so no view can be looked up before this runs.
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_subject3, null);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    /**
     * The order matters. updateDescVisibility runs first so car-type visibility is set before
     * content is bound, and the list and both grids must be found before initData reaches
     * bindAdapters, which sets their adapters.
     */
    private void initView() {
        updateDescVisibility();

        subjectList = (BogusListView) findViewById(R.id.subject3_list_view);
        subjectList.setOnItemClickListener(this);

        videoDownloadText = (TextView) findViewById(R.id.subject3_video_down);

        skillGrid = (BogusGridView) findViewById(R.id.gv_skill);
        skillGrid.setOnItemClickListener(this);
        // Five skill cells per row, while the video grid below uses two per row.
        skillGrid.setNumColumns(5);

        videoGrid = (BogusGridView) findViewById(R.id.gv_video);
        videoGrid.setOnItemClickListener(this);
        videoGrid.setNumColumns(2);

        setupClickListeners();
        initSubjectViews();
        setupSharePanel();
        initEmptyPanel();
        setupXuyuanImage();
        loadAd();
        initData();
    }

    /**
     * adView is assigned before the load starts because AdViewListener reads fragment.adView when
     * ads arrive. The view loops forever, scrolls each item over 1000 ms and hides its dot
     * indicator.
     */
    private void loadAd() {
        AdOptions.Builder builder = new AdOptions.Builder(103);
        builder.setAdDotGone();
        builder.setAdItemScrollDurationMs(1000);

        adView = new AdView(getActivity());
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdViewListener(this));
    }

    private void setupXuyuanImage() {
        ImageView ivXuyuan = (ImageView) findViewById(R.id.xuyuan_image);
        DisplayMetrics dm = DisplayUtils.getCurrentDisplayMetrics();
        int width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = ivXuyuan.getLayoutParams();
        layoutParams.width = width;
        // Keeps a 9:2 width-to-height ratio at full screen width. For example, a display 1080
        // pixels wide gives a height of (int)(1080 * 2/9) = 240.
        layoutParams.height = (int) (width * (2.0f / 9.0f));
        ivXuyuan.setLayoutParams(layoutParams);
        ivXuyuan.setOnClickListener(this);
    }

    private void setupSharePanel() {
        ((TextView) findViewById(R.id.share_tips)).setText(AppHelper.randomShareText());
        CommonShareFooter panel = (CommonShareFooter) findViewById(R.id.share_panel);
        // One event name per share target is handed to the footer, along with the share id kemu3.
        panel.setShareEvent(new String[]{"科目三首页分享微信", "科目三首页分享朋友圈", "科目三首页分享QQ", "科目三首页分享sina微博"});
        panel.setShareId("kemu3");
    }

    private void initEmptyPanel() {
    }

    /**
     * After the base class runs, car type 0 shows the video grid, the light/voice panel and three
     * divider lines. Types 1 and 2 hide the download panel, video grid, practice panel, skill
     * panel, info panel, three dividers and the thanks entry. Type 3 and any other value hide the
     * same views except the skill panel, which this method leaves as it was; type 3, for example,
     * hides eight views. The car type here comes from userProgress, while the loaders below read
     * it from the application's user settings.
     */
    @Override
    protected void updateDescVisibility() {
        super.updateDescVisibility();

        int subjectId = userProgress.getCarType();

        if (subjectId == 0) { // 小车
            // 下载视屏列表显示
            findViewById(R.id.gv_video).setVisibility(View.VISIBLE);
            // 练习面板显示
            findViewById(R.id.ll_light_voice).setVisibility(View.VISIBLE);
            // 题目面板右边分割线显示
            findViewById(R.id.v_line_3).setVisibility(View.VISIBLE);
            // 技巧面板下分割线显示
            findViewById(R.id.line_below_skill).setVisibility(View.VISIBLE);
            // 软件信息面板上面的直线显示
            findViewById(R.id.line_above_top_news).setVisibility(View.VISIBLE);
        } else if (subjectId == 1 || subjectId == 2) { // 客货
            // 下载视屏分享框隐藏
            findViewById(R.id.download_video_panel).setVisibility(View.GONE);
            // 下载视屏列表隐藏
            findViewById(R.id.gv_video).setVisibility(View.GONE);
            // 练习面板隐藏
            findViewById(R.id.ll_light_voice).setVisibility(View.GONE);
            // 技巧面板隐藏
            findViewById(R.id.exam_skill).setVisibility(View.GONE);
            // 软件信息面板隐藏
            findViewById(R.id.top_news).setVisibility(View.GONE);
            // 题目面板右边分割线隐藏
            findViewById(R.id.v_line_3).setVisibility(View.GONE);
            // 技巧面板下分割线隐藏
            findViewById(R.id.line_below_skill).setVisibility(View.GONE);
            // 软件信息面板上面的直线隐藏
            findViewById(R.id.line_above_top_news).setVisibility(View.GONE);
            // 特别鸣谢隐藏
            findViewById(R.id.sub3_thanks).setVisibility(View.GONE);
        } else if (subjectId == 3) {
            // 下载视屏分享框隐藏
            findViewById(R.id.download_video_panel).setVisibility(View.GONE);
            // 下载视屏列表隐藏
            findViewById(R.id.gv_video).setVisibility(View.GONE);
            // 练习面板隐藏
            findViewById(R.id.ll_light_voice).setVisibility(View.GONE);
            // 软件信息面板隐藏
            findViewById(R.id.top_news).setVisibility(View.GONE);
            // 题目面板右边分割线隐藏
            findViewById(R.id.v_line_3).setVisibility(View.GONE);
            // 技巧面板下分割线隐藏
            findViewById(R.id.line_below_skill).setVisibility(View.GONE);
            // 软件信息面板上面的直线隐藏
            findViewById(R.id.line_above_top_news).setVisibility(View.GONE);
            // 特别鸣谢隐藏
            findViewById(R.id.sub3_thanks).setVisibility(View.GONE);
        } else {// 默认
            // 下载视屏分享框隐藏
            findViewById(R.id.download_video_panel).setVisibility(View.GONE);
            // 下载视屏列表隐藏
            findViewById(R.id.gv_video).setVisibility(View.GONE);
            // 练习面板隐藏
            findViewById(R.id.ll_light_voice).setVisibility(View.GONE);
            // 软件信息面板隐藏
            findViewById(R.id.top_news).setVisibility(View.GONE);
            // 题目面板右边分割线隐藏
            findViewById(R.id.v_line_3).setVisibility(View.GONE);
            // 技巧面板下分割线隐藏
            findViewById(R.id.line_below_skill).setVisibility(View.GONE);
            // 软件信息面板上面的直线隐藏
            findViewById(R.id.line_above_top_news).setVisibility(View.GONE);
            // 特别鸣谢隐藏
            findViewById(R.id.sub3_thanks).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPageReady() {
    }

    /**
     * All three data sets are loaded first and then bound in one pass, so each adapter is created
     * with its list already in place.
     */
    private void initData() {
        skillList = loadSkills();
        dataList = loadSubjectList();
        videoList = loadVideos();

        bindAdapters();
    }

    private void bindAdapters() {
        skillAdapter = new SkillListAdapter(skillList, 3);
        skillGrid.setAdapter(skillAdapter);

        subjectAdapter = new SubjectListAdapter(dataList);
        subjectList.setAdapter(subjectAdapter);

        videoAdapter = new VideoGridAdapter(SubjectUtils.VideoType.SUBJECT_THREE_VIDEO, videoList);
        videoGrid.setAdapter(videoAdapter);
    }

    /**
     * Called by DownloadReceiver on each download change. It reloads the video list, builds the
     * adapter if bindAdapters has not run yet or otherwise hands it the new list, then sets it on
     * the grid again so the grid rebinds. It relies on initView having already found videoGrid.
     */
    final void updateAdapter() {
        videoList = loadVideos();
        if (videoAdapter == null) {
            videoAdapter = new VideoGridAdapter(SubjectUtils.VideoType.SUBJECT_THREE_VIDEO, videoList);
        } else {
            videoAdapter.update(videoList);
        }
        videoGrid.setAdapter(videoAdapter);
    }

    /**
     * Car type 0 reads the small-car asset list and types 1 and 2 read the passenger/freight list,
     * each with its own folder as base path. Any other type gets an empty list, which leaves the
     * content list blank.
     */
    private List<CommonListAdapter.ListItem> loadSubjectList() {
        List<CommonListAdapter.ListItem> data = Collections.emptyList();

        int subjectId = MyApplication.getInstance().getUserSettings().getCarType();
        if (subjectId == 0) { // 小车
            data = ContentLoader.loadListItems("data/subject_3_xiaoche/subject_3.txt", "data/subject_3_xiaoche/");
        } else if (subjectId == 2 || subjectId == 1) { // 客货
            data = ContentLoader.loadListItems("data/subject_3_kehuo/subject_3.txt", "data/subject_3_kehuo/");
        }
        return data;
    }

    /**
     * Only car type 0 gets subject-three videos. Every other type returns an empty list, so the
     * video grid shows no cells.
     */
    private List<VideoDownload> loadVideos() {
        List<VideoDownload> result = Collections.emptyList();
        int subjectId = MyApplication.getInstance().getUserSettings().getCarType();
        if (subjectId == 0) { // 小车
            result = VideoListFragment.buildVideoList(SubjectUtils.VideoType.SUBJECT_THREE_VIDEO);
        }
        return result;
    }

    /**
     * For car type 0, loads the skills from assets and appends one item with an empty title and
     * drawable as the last cell. Other types get an empty list.
     */
    private List<SkillItem> loadSkills() {
        List<SkillItem> result = Collections.emptyList();
        if (MyApplication.getInstance().getUserSettings().getCarType() == 0) {
            result = ContentLoader.loadSkillItems("data/subject_3_xiaoche/skill.txt");
            SkillItem item = new SkillItem();
            item.title = "";
            item.drawable = "";
            result.add(item);
        }

        return result;
    }


    /**
     * Each listed button sends its taps to onClick, which dispatches by view id.
     */
    private void setupClickListeners() {
        findViewById(R.id.sub3_thanks).setOnClickListener(this);// 特别鸣谢
        findViewById(R.id.download_video_panel).setOnClickListener(this);// 视频管理
        findViewById(R.id.ll_light).setOnClickListener(this);// 灯光操作
        findViewById(R.id.ll_voice).setOnClickListener(this);// 语音模拟
        findViewById(R.id.ke_san_rule).setOnClickListener(this);// 科三规则
        findViewById(R.id.zi_xue_rule).setOnClickListener(this);// 自学直考
    }

    /**
     * Any path ending in 0.html, including a name such as 10.html, opens the subject-3 guidance
     * screen instead of a web page. A missing path extra becomes the string "null" through
     * String.valueOf. Other paths open in MyWebView as a bundled asset URL, and the list title
     * serves as both the page title and the event suffix.
     */
    private void openSubjectItem(int index) {
        final String filePath = String.valueOf(dataList.get(index).extras.get("path"));
        if (filePath.endsWith("0.html")) {
            AppHelper.openGuidance(getActivity(), 3, "满分秘籍");
            AppHelper.onEvent("驾考首页-科目三-满分秘籍");
        } else {
            final Intent intent = new Intent(getActivity(), MyWebView.class);
            intent.putExtra("__intent_show_title__", false);
            intent.putExtra("__intent_title__", dataList.get(index).title);
            intent.putExtra("show_progress_", false);
            intent.putExtra("__with_video__", false);
            intent.putExtra("__intent_url__", "file:///android_asset/" + filePath);
            startActivity(intent);
            AppHelper.onEvent("驾考首页-科目三-" + dataList.get(index).title);
        }
    }

    /**
     * Dispatches on the item id reported by the tapped adapter, so an adapter's item ids must
     * equal these resource ids for its branch to run. index is the position in that adapter's
     * data.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (id == R.id.list_item_subject2) {// 内容列表
            openSubjectItem(index);
        } else if (id == R.id.item_grid_skills) {// 考试技巧
            final SkillItem item = skillAdapter.getSkill(index);
            // Skill items without an HTML file open nothing and log no event.
            if (MiscUtils.isNotEmpty(item.htmlFile)) {
                final Intent intent = new Intent(ActivityTracker.getContext(), MyWebView.class);
                intent.putExtra("__intent_show_title__", false);
                intent.putExtra("__intent_title__", item.title);
                intent.putExtra("show_progress_", false);
                intent.putExtra("__content_overflow__", true);
                intent.putExtra("__intent_url__", "file:///android_asset/data/skill/" + item.htmlFile);
                getActivity().startActivity(intent);
                AppHelper.onEvent("驾考首页-科目三-自学考试技巧-" + item.title);
            }
        } else if (id == R.id.item_video_grid_id) {// 教学视屏列表
            final Intent intent = new Intent(getActivity(), MyWebView.class);
            intent.putExtra("__intent_show_title__", false);
            intent.putExtra("show_progress_", false);
            intent.putExtra("__subject__", 3);
            // index must also lie within VideoListFragment.subject3LogoIds, which supplies the
            // logo for the same position.
            final VideoDownload download = videoList.get(index);
            intent.putExtra("__video_logo_id__", VideoListFragment.subject3LogoIds[index]);
            intent.putExtra("__intent_title__", videoList.get(index).getTitle());
            intent.putExtra("__video_key__", download.getKey());
            intent.putExtra("withVideo", true);
            // Built from the video directory and the download key, so key k gives <dir>/k.mp4. The
            // HTML page is data/subject_3_xiaoche/k.html in both branches, and only the first
            // branch adds the video_path extra.
            final String videoPath = SubjectUtils.getVideoDir(SubjectUtils.VideoType.SUBJECT_THREE_VIDEO) + "/" + download.getKey() + ".mp4";
            String htmlPath;
            if (MiscUtils.isNotEmpty(videoPath)) {
                htmlPath = "data/subject_3_xiaoche/" + download.getKey() + ".html";
                intent.putExtra("video_path", String.valueOf(videoPath));
                intent.putExtra("__intent_url__", "file:///android_asset/" + htmlPath);
            } else {
                htmlPath = "data/subject_3_xiaoche/" + download.getKey() + ".html";
                intent.putExtra("__intent_url__", "file:///android_asset/" + htmlPath);
            }
            startActivity(intent);
            AppHelper.onEvent("驾考首页-科目三-" + videoList.get(index).getTitle());
        }
    }

    /**
     * Undoes both registrations from onCreate and destroys the ad view if loadAd created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        ActivityTracker.getBroadcastManager().unregisterReceiver(receiver);
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Searches only the inflated scroll view, so an id that is not in this layout yields null.
     */
    @Override
    protected View findViewById(int id) {
        return scrollView.findViewById(id);
    }

    /**
     * Each branch logs an event named through buildEventName and opens its target. The rules entry
     * picks one topic id for the small-car style and another for every other style, and the voice
     * and video-manager entries both pass actionToTab set to 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zi_xue_rule:// 自学直考
                AppHelper.onEvent(buildEventName("自学直考"));
                startSelfExam("3");
                break;
            case R.id.xuyuan_image:// 考前许愿
                openClub(351L);
                AppHelper.onEvent(buildEventName("考前许愿"));
                break;
            case R.id.ke_san_rule:// 科三考规
                AppHelper.openTopicDetail(getActivity(), AppHelper.currentCarStyle() == CarStyle.XIAO_CHE ? 1025180L : 1060084L);
                AppHelper.onEvent(buildEventName("科三考规"));
                break;
            case R.id.ll_light:// 灯光操作
                AppHelper.onEvent(buildEventName("灯光操作"));
                startActivity(new Intent(getActivity(), LightVoiceActivity.class));
                break;
            case R.id.ll_voice: {// 语音模拟
                AppHelper.onEvent(buildEventName("语音模拟"));
                final Intent intent = new Intent(getActivity(), LightVoiceActivity.class);
                intent.putExtra("actionToTab", 1);
                startActivity(intent);
                break;
            }
            case R.id.download_video_panel: {// 视频管理
                final Intent intent = new Intent(getActivity(), VideoManagerActivity.class);
                intent.putExtra("actionToTab", 1);
                AppHelper.onEvent(buildEventName("视频管理"));
                startActivity(intent);
                break;
            }
            case R.id.sub3_thanks: {// 特别鸣谢
                final Intent intent = new Intent(getActivity(), MyWebView.class);
                intent.putExtra("__intent_show_title__", false);
                intent.putExtra("__intent_title__", "特别鸣谢");
                intent.putExtra("show_progress_", false);
                intent.putExtra("__intent_url__", "file:///android_asset/data/subject_3_xiaoche/tebiemingxie.html");
                startActivity(intent);
                AppHelper.onEvent(buildEventName("特别鸣谢"));
            }
            break;
            default:
                break;
        }
    }

    @Override
    public String getStatName() {
        return "科三";
    }
}

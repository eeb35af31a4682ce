/*
 * Drives a subject's home page, with practice buttons, count labels, progress bars, a predicted
 * score, a VIP status label and a share button, and subject chooses between two branches
 * throughout. onCreateView inflates the layout into scrollView, which findViewById searches.
 * onViewCreated then runs bindViews, which looks up views, registers this fragment as click
 * listener and calls onPrepareData, onPageReady and onPostBind in that order. onResume refreshes
 * the title and VIP label and starts PredictStatsLoader, whose StatsUiUpdater fills counts and
 * bars using targetScore.
 */
package com.zenranix.jiakao.android.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.AnswerSkillActivity;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.ExamPredictController;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectHomeFragment extends BaseSubjectFragment {
    // 进度条
    ColorfulProgress progressSequential;
    ColorfulProgress progressRandom;
    ColorfulProgress progressTopic;
    ColorfulProgress progressMock;

    //vip权益状态
    private TextView vipStatusView;

    // 错题
    private TextView errorCountView;
    // 收藏夹
    private TextView favorCountView;
    // 交通标志
    private TextView trafficSignsView;
    // 答题技巧
    private TextView skillView;
    // vip权益
    private TextView vipQuestionView;
    //分享有礼
    private Button scoreShareButton;
    // 没做题的个数
    TextView undoCountView;
    // 顺序做题的个数
    TextView sequentialCountView;
    // 随机做题的个数
    TextView randomCountView;
    // 专项做题的个数
    TextView topicCountView;
    // 科目编号
    int subject = 201501041;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in scrollView because the findViewById override searches only inside
        // it.
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_subject1, null);
        return scrollView;
    }
    private void initData() {

    }
    @Override
    protected View findViewById(int id) {
        return scrollView.findViewById(id);
    }

    @Override
    protected void updateDescVisibility() {
        super.updateDescVisibility();
        // The anchor2 title follows isChallengeMode, so it switches once the level passes 2.
        TextView title = (TextView) findViewById(R.id.anchor2);
        if (isChallengeMode()) {
            title.setText("难题攻克");
        } else {
            title.setText("专项练习");
        }
        updateVipButton();
    }

    /**
     * Every branch shows the same text and only the background differs. The red drawable is used
     * when an account exists and either hasVipRights holds with at least 5 VIP subjects for the
     * level, or hasAllVipRights holds; otherwise the hui drawable is used. The early return stops
     * the first case from reaching the else branch.
     */
    public void updateVipButton() {
        if (AccountManager.getInstance().getCurrentAccount() != null && userProgress.hasVipRights()) {
            if (getVipSubjectList(userProgress.getLevel()).size() >= 5) {
                vipStatusView.setText("暂未开通");
                vipStatusView.setBackgroundResource(R.drawable.jiakao_shouye_btn_vip_bg_red);
                return;
            }
        }
        if (AccountManager.getInstance().getCurrentAccount() != null && userProgress.hasAllVipRights()) {
            vipStatusView.setText("暂未开通");
            vipStatusView.setBackgroundResource(R.drawable.jiakao_shouye_btn_vip_bg_red);
        } else {
            vipStatusView.setText("暂未开通");
            vipStatusView.setBackgroundResource(R.drawable.jiakao_shouye_btn_vip_bg_hui);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }
    //控件点击事件处理
    @Override
    public void onClick(View v) {
        // The share button is matched by reference before the id switch. A score of 0 or less
        // shares jiakaobaodian-yuce1 with no arguments; otherwise score and day are passed, so a
        // score of 92 after 15 days gives score=92 and day=15.
        if (v == scoreShareButton) {
            int predictScore = getPredictScore();

            if (predictScore <= 0) {
                ShareManager.getInstance().showShareDialog("jiakaobaodian-yuce1", null, null);
            } else {
                Map<String, String> args = new HashMap<>();
                args.put("score", getPredictScore() + "");
                args.put("day", getDaysSinceStart() + "");

                ShareManager.getInstance().showShareDialog("jiakaobaodian-yuce", args, null);
            }
        } else {
            switch (v.getId()) {
                case R.id.shunxu_lianxi:
                    startPracticeInOrder();
                    break;
                case R.id.suiji_lianxi:
                    startRandomPractice();
                    break;
                case R.id.zhuanxiang_lianxi:
                    // In challenge mode the same button opens hard practice, matching the title
                    // chosen in updateDescVisibility.
                    if (isChallengeMode()) {
                        startHardPractice();
                    } else {
                        openSpecialPractice();
                    }
                    break;
                case R.id.weizuo_ti:
                    startUndonePractice();
                    break;
                case R.id.moni_kaoshi:
                    startMockExam();
                    break;
                case R.id.mingshi_tiku:
                    showNotOpened();
                    break;
                case R.id.paihang_bang:
                    openRank();
                    break;
                case R.id.kaoshi_jilu:
                    openExamRecords();
                    break;
                case R.id.wode_cuoti:
                    startWrongPractice();
                    break;
                case R.id.wode_shoucang:
                    startFavoritesPractice();
                    break;
                case R.id.jiaotong_biaozhi:
                    openTrafficSigns();
                    break;
                case R.id.fagui_jiqiao:
                    openSkillActivity();
                    break;
                case R.id.zixue_zhikao:
                    // The current kemu style string is passed with every "kemu" removed, so a
                    // value such as "kemu4" would become "4".
                    startSelfExam(AppHelper.currentKemuStyle().getKemuStyle().replace("kemu", ""));
                    break;
                case R.id.youwen_bida:
                    AppHelper.onEvent(buildEventName("有问必答"));
                    openClub(546L);
                    break;
                case R.id.kaoqian_xuyuan:
                    AppHelper.onEvent(buildEventName("考前许愿"));
                    openClub(351L);
                    break;
            }
        }
    }
    /**
     * True for level 3 and above. It picks the anchor2 title, the special-practice action and the
     * targetScore rule in PredictStatsLoader.
     */
    final boolean isChallengeMode() {
        return userProgress.getLevel() > 2;
    }
    //答题技巧
    private void openSkillActivity() {
        Intent intent = new Intent(getActivity(), AnswerSkillActivity.class);
        intent.putExtra("subject", subject);
        startActivity(intent);
    }
    //交通标志
    private void openTrafficSigns() {
        startActivity(new Intent(getActivity(), TrafficSignsActivity.class));
    }
    //绑定控件
    private void bindViews() {
        // 进度条初始化
        progressSequential = (ColorfulProgress) findViewById(R.id.progress0);
        progressRandom = (ColorfulProgress) findViewById(R.id.progress1);
        progressTopic = (ColorfulProgress) findViewById(R.id.progress2);
        progressMock = (ColorfulProgress) findViewById(R.id.progress3);
        vipQuestionView = (TextView) findViewById(R.id.vip_question);
        vipStatusView = (TextView) findViewById(R.id.vip_rights_status);

        // Each entry button sends its clicks to onClick, which dispatches on the view id, so a new
        // button needs both a listener here and a case there.
        findViewById(R.id.shunxu_lianxi).setOnClickListener(this);
        findViewById(R.id.suiji_lianxi).setOnClickListener(this);
        findViewById(R.id.mingshi_tiku).setOnClickListener(this);
        findViewById(R.id.zhuanxiang_lianxi).setOnClickListener(this);
        findViewById(R.id.weizuo_ti).setOnClickListener(this);
        findViewById(R.id.moni_kaoshi).setOnClickListener(this);
        findViewById(R.id.paihang_bang).setOnClickListener(this);
        findViewById(R.id.kaoshi_jilu).setOnClickListener(this);
        findViewById(R.id.wode_cuoti).setOnClickListener(this);
        findViewById(R.id.wode_shoucang).setOnClickListener(this);
        findViewById(R.id.jiaotong_biaozhi).setOnClickListener(this);
        findViewById(R.id.fagui_jiqiao).setOnClickListener(this);
        findViewById(R.id.zixue_zhikao).setOnClickListener(this);
        findViewById(R.id.youwen_bida).setOnClickListener(this);
        findViewById(R.id.kaoqian_xuyuan).setOnClickListener(this);

        sequentialCountView = (TextView) findViewById(R.id.shunxu_lianxi_count);
        randomCountView = (TextView) findViewById(R.id.suiji_lianxi_count);
        topicCountView = (TextView) findViewById(R.id.zhuanxiang_lianxi_count);
        undoCountView = (TextView) findViewById(R.id.question_undo_count);
        errorCountView = (TextView) findViewById(R.id.error_count);
        favorCountView = (TextView) findViewById(R.id.favor_count);
        trafficSignsView = (TextView) findViewById(R.id.traffic_signs);
        skillView = (TextView) findViewById(R.id.skill);

        scoreShareButton = (Button) findViewById(R.id.score_share);
        scoreShareButton.setOnClickListener(this);
        // Hooks run after every view field is found, so overrides of onPrepareData and onPostBind
        // can use them.
        onPrepareData();

        initSubjectViews();
        updateForecastTitle();

        onPageReady();

        onPostBind();
    }

    private void updateForecastTitle() {
        // Only subject 201501041 keeps the subject-one title; any other value sets the
        // subject-four title and descView text.
        if (subject == 201501041) {
            ((TextView) findViewById(R.id.tv_forecast_title)).setText("科目一成绩预测");
        } else {
            ((TextView) findViewById(R.id.tv_forecast_title)).setText("科目四成绩预测");
            descView.setText("科目四 · 理论考");
        }
    }

    @Override
    public void onPageReady() {
        if (subject == 201501041) {
            KemuStyle kemuStyle = KemuStyle.KEMU_1;
            // The certificate style replaces KEMU_1 and hides descView; any other subject always
            // predicts for KEMU_4.
            if (AppHelper.currentKemuStyle() == KemuStyle.KEMU_CERTIFICATE) {
                descView.setVisibility(View.GONE);
                kemuStyle = KemuStyle.KEMU_CERTIFICATE;
            }
            showPredictScore(ExamPredictController.getInstance().getPredictScore(AppHelper.currentCarStyle(), kemuStyle));

        } else {
            showPredictScore(ExamPredictController.getInstance().getPredictScore(AppHelper.currentCarStyle(), KemuStyle.KEMU_4));
        }
    }

    private int getPredictScore() {
        if (subject == 201501041) {
            // Like onPageReady, the certificate style takes the place of KEMU_1.
            KemuStyle kemuStyle = AppHelper.currentKemuStyle() == KemuStyle.KEMU_CERTIFICATE ? KemuStyle.KEMU_CERTIFICATE : KemuStyle.KEMU_1;
            return ExamPredictController.getInstance().getPredictScore(AppHelper.currentCarStyle(), kemuStyle);
        } else {
            return ExamPredictController.getInstance().getPredictScore(AppHelper.currentCarStyle(), KemuStyle.KEMU_4);
        }
    }

    /**
     * Empty hook, called by bindViews after view lookup and before initSubjectViews.
     */
    public void onPrepareData() {

    }

    /**
     * Empty hook, the last step of bindViews.
     */
    public void onPostBind() {

    }

    public void showPredictScore(int score) {
        int color = Color.RED;
        String scoreText = "?";
        int subtextVisibility = View.GONE;

        TextView predictTextView = (TextView) findViewById(R.id.predict_text);
        TextView predictSubTextView = (TextView) findViewById(R.id.predict_sub_text);

        // set predict score
        if (score > 0) {
            scoreText = String.valueOf(score);
            subtextVisibility = View.VISIBLE;
            if (score >= getPassLine()) {
                color = 0xff18b4ed;
            }
        }

        predictTextView.setText(scoreText);
        predictTextView.setTextColor(color);

        TextView predictDefeatTextView = (TextView) findViewById(R.id.predict_defeat_text);
        // getDaysSinceStart never returns less than 1, so the label never shows 0 days.
        predictDefeatTextView.setText("我学习驾考已经" + getDaysSinceStart() + "天了");

        predictSubTextView.setVisibility(subtextVisibility);
        predictSubTextView.setTextColor(color);
    }

    //获取天数
    private int getDaysSinceStart() {
        SimpleDateFormat timeDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        int diffDays = 0;

        // The first start time is parsed with the yyyy-MM-dd HH:mm:ss pattern, and any exception,
        // such as a parse failure, is printed and leaves diffDays at 0.
        try {
            start.setTime(timeDataFormat.parse(ActivityTracker.getFirstStartTime()));
            end.setTimeInMillis(System.currentTimeMillis());
            diffDays = AppHelper.daysBetween(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results under 1 become 1, so a first start earlier today and a failed parse both show 1
        // day.
        return diffDays < 1 ? 1 : diffDays;
    }

    //及格线
    private int getPassLine() {
        int result;
        // HUO_YUN and KE_YUN pass at 80; every other car style passes at 90.
        switch (AppHelper.currentCarStyle()) {
            case HUO_YUN:
            case KE_YUN:
                result = 80;
                break;
            default:
                result = 90;
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are re-run on each resume, so the title, VIP label and counts are read again every
        // time the fragment returns.
        updateDescVisibility();
        refreshCounts();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void refreshCounts() {
        // 更新各个按钮中的已做数/错题数/收藏数
        KemuStyle kemuStyle = KemuStyle.KEMU_1;
        // The certificate style takes priority over subject; otherwise 201501041 gives KEMU_1 and
        // any other subject KEMU_4. Unlike getPredictScore, this also applies the certificate
        // style when subject is not 201501041.
        if (AppHelper.currentKemuStyle() == KemuStyle.KEMU_CERTIFICATE) {
            kemuStyle = KemuStyle.KEMU_CERTIFICATE;
        } else if (subject != 201501041) {
            kemuStyle = KemuStyle.KEMU_4;
        }
        // The loader computes the practice counts and posts StatsUiUpdater, while the error and
        // favorite counts are queried right here.
        ActivityTracker.execute(new PredictStatsLoader(this, kemuStyle));
        errorCountView.setText("" + PracticeDao.countErrorsByKemu(kemuStyle));
        favorCountView.setText("" + PracticeDao.countFavoritesByKemu(kemuStyle));
    }


    /**
     * Maximum of the topic progress bar. PredictStatsLoader sets it in challenge mode,
     * getTagIdsClause adds to it otherwise, and StatsUiUpdater reads it.
     */
    int targetScore;

    /**
     * Builds a quoted, comma-separated list for an SQL IN clause from all tag ids. For example,
     * tags 12 and 7 give "('12','7')". Returns "" when there are no tag ids.
     */
    final String getTagIdsClause() {
        List<CommonListAdapter.ListItem> datas = MyApplication.getInstance().getQiangHuaItems();

        if (MiscUtils.isEmptyCollection(datas)) {
            return "";
        }
        List<CommonListAdapter.QiangHuaNodeData> nodes = new ArrayList<CommonListAdapter.QiangHuaNodeData>();

        List<Pair<Integer, Integer>> forecastGroupList = ExamConfig.getForecastGroups();
        for (CommonListAdapter.ListItem data : datas) {
            // Items with a null dataMap are skipped; otherwise the "data" entry is cast to a list
            // of QiangHuaNodeData.
            if (data.dataMap != null) {
                nodes.addAll((ArrayList<CommonListAdapter.QiangHuaNodeData>) data.dataMap.get("data"));
                // Each item adds ExamConfig.countByGroups of its nodes against the forecast
                // groups; targetScore is added to here, not reset.
                targetScore += ExamConfig.countByGroups(forecastGroupList, (ArrayList<CommonListAdapter.QiangHuaNodeData>) data.dataMap.get("data"));
            }
        }

        if (nodes.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("(");
        for (CommonListAdapter.QiangHuaNodeData node : nodes) {
            sb.append("'").append(node.tagId).append("'").append(",");
        }
        // The substring drops the trailing comma, so "('12','7'," becomes "('12','7'" and then
        // gets ")" to give "('12','7')".
        return sb.substring(0, sb.length() - 1) + ")";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        // 201501041 gives 科目一 and any other subject gives 科目四.
        return subject == 201501041 ? "科目一" : "科目四";
    }
    /**
     * subject is read at bind time for the title and predicted score, and again on resume and on
     * clicks. Set it before the view is created so those match; it defaults to 201501041.
     */
    public void setSubject(int subject) {
        this.subject = subject;
    }
}

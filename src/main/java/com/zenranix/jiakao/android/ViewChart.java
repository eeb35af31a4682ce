/*
 * Shows the practice statistics for the current subject. A three-part array of right, wrong and
 * undone counts is read once when the view loads, then drawn as an animated ring and written out
 * as counts and percentages. Both the ring setup and the text fill return early when the array is
 * missing, not three long, or all zero, which leaves the layout's own defaults on screen. The
 * share footer and the right-hand button build their share data from the text those steps wrote,
 * so sharing relies on the chart and text being filled first.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.ShareManager;

import com.zenranix.jiakao.android.core.ui.CommonShareFooter;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.ui.CircleProgressView;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.AuthUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ViewChart extends SubjectPageActivity {
    private CircleProgressView progressView;
    private TextView errorText;
    private TextView errorPercentText;
    private TextView rightText;
    private TextView rightPercentText;
    private TextView undoneText;
    private TextView undonePercentText;
    private TextView subjectText;
    private TextView doneCountText;
    /**
     * Holds the counts in fixed order: index 0 right, index 1 wrong, index 2 undone.
     */
    private int[] statsData;

    @Override
    protected int getLayoutId() {
        return R.layout.view_chart_layout;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {
        super.onViewLoad(savedInstanceState, view);
        setTopTitleWithoutTrail("统计");
        // Read before initViews because the chart, the text fill and the share map all index into
        // this array.
        statsData = AuthUtils.getCurrentPieChartData();
        initViews(view);
    }

    private void initViews(View view) {
        progressView = (CircleProgressView) view.findViewById(R.id.circle_progress);

        errorText = (TextView) view.findViewById(R.id.error_text);
        errorPercentText = (TextView) view.findViewById(R.id.error_percent_text);
        rightText = (TextView) view.findViewById(R.id.right_text);
        rightPercentText = (TextView) view.findViewById(R.id.right_percent_text);
        undoneText = (TextView) view.findViewById(R.id.undone_text);
        undonePercentText = (TextView) view.findViewById(R.id.undone_percent_text);

        TextView shareTipsText = (TextView) view.findViewById(R.id.share_tips);
        shareTipsText.setText(AppHelper.randomShareText());

        // Runs before the share footer is configured because getContextShareMap reads the subject,
        // done-count and percent text that these two calls set.
        setupProgressChart(view);
        fillStatsText();

        CommonShareFooter shareFooter = (CommonShareFooter) view.findViewById(R.id.share_panel);
        shareFooter.setShareEvent(getShareTexts());
        shareFooter.setShareId("zuotitongji");
        shareFooter.setShareContextMap(getContextShareMap());
    }

    private void setupProgressChart(View view) {

        if (statsData == null || statsData.length != 3) {
            return;
        }

        if (statsData[0] + statsData[1] + statsData[2] == 0) {
            return;
        }

        // These two views are looked up only after the guards pass, so a null subjectText later
        // means no chart was drawn.
        subjectText = (TextView) view.findViewById(R.id.progress_kemu_text);
        doneCountText = (TextView) view.findViewById(R.id.progress_done_count_text);

        subjectText.setText(MyApplication.getInstance().getUserSettings().isKemu1() ? "科目一" : "科目四");
        // The done count is right plus wrong; for example, 30 right and 10 wrong shows 40.
        doneCountText.setText(String.valueOf(statsData[0] + statsData[1]));

        CircleProgressView.ProgressData data = new CircleProgressView.ProgressData();
        data.setTotalCount(statsData[0] + statsData[1] + statsData[2]);
        data.setRightCount(statsData[0]);
        data.setErrorCount(statsData[1]);
        data.setUndoneCount(statsData[2]);
        progressView.setDrawText(false);
        progressView.setProgressWidth(MiscUtils.getPxByDip(22));
        progressView.setRightCircleColor(0xFF00CC0A);
        progressView.setErrorCircleColor(0xFFFF895B);
        progressView.setUndoneCircleColor(0xFF18B4ED);
        // The undone arc and the empty-circle default use the same color.
        progressView.setCircleDefaultColor(0xFF18B4ED);
        progressView.setAnimationTime(1000);


        progressView.setProgressData(data);
    }

    private void fillStatsText() {
        if (statsData == null || statsData.length != 3) {
            return;
        }

        if (statsData[0] + statsData[1] + statsData[2] == 0) {
            return;
        }
        // Keeps at most one decimal place and at least one integer digit; for example, 33.333
        // becomes "33.3" and 50.0 becomes "50".
        DecimalFormat decimalFormat = new DecimalFormat("#0.#");
        int doneCount = statsData[0] + statsData[1];
        int totalCount = doneCount + statsData[2];
        rightText.setText("做对 " + statsData[0]);
        errorText.setText("做错 " + statsData[1]);
        undoneText.setText("未做 " + statsData[2]);

        // Multiplying by 1.0f forces float division. totalCount cannot be zero here because of the
        // guard above. For example, 1 right out of 3 gives about 33.33.
        float rightPercent = statsData[0] * 1.0f * 100 / totalCount;
        float errorPercent = statsData[1] * 1.0f * 100 / totalCount;
        float undonePercent = statsData[2] * 1.0f * 100 / totalCount;

        // With nothing undone, the right share is taken as 100 minus the error share. For example,
        // 2 right and 1 wrong gives an error share of 33.33 and a right share of 66.67.
        if (undonePercent == 0) {
            rightPercent = 100 - errorPercent;
            undonePercentText.setText("占0%");
        } else {
            // The undone share is shown as the remainder after right and error rather than its own
            // quotient. For example, counts of 1, 1 and 1 give 100 - 33.33 - 33.33 = 33.34, shown
            // as "33.3".
            undonePercentText.setText("占" + decimalFormat.format(100 - rightPercent - errorPercent) + "%");
        }
        rightPercentText.setText("占" + decimalFormat.format(rightPercent) + "%");
        errorPercentText.setText("占" + decimalFormat.format(errorPercent) + "%");
    }

    /**
     * Returns null when the chart was skipped. Otherwise it reuses the on-screen text for the
     * subject, done count and percentages, plus the raw counts and user profile fields.
     */
    private Map<String, String> getContextShareMap() {
        Map<String, String> contextShareMap = null;

        // subjectText is set only when the chart was drawn, that is when there are questions
        if (statsData != null && statsData.length == 3 && subjectText != null) {

            UserSettings settings = MyApplication.getInstance().getUserSettings();

            contextShareMap = new HashMap<>();
            contextShareMap.put("kemu", subjectText.getText().toString());
            contextShareMap.put("doneCount", doneCountText.getText().toString());

            contextShareMap.put("errorCount", String.valueOf(statsData[1]));
            contextShareMap.put("rightCount", String.valueOf(statsData[0]));
            contextShareMap.put("undoneCount", String.valueOf(statsData[2]));

            // Strips the "占" prefix so only the number and percent sign remain, such as "33.3%".
            contextShareMap.put("errorPercent", errorPercentText.getText().toString().replace("占", ""));
            contextShareMap.put("rightPercent", rightPercentText.getText().toString().replace("占", ""));
            contextShareMap.put("undonePercent", undonePercentText.getText().toString().replace("占", ""));

            contextShareMap.put("nickName", settings.getNickname());
            contextShareMap.put("cityName", settings.getCityName());
            contextShareMap.put("schoolName", settings.getSchoolName());
        }

        return contextShareMap;
    }

    /**
     * Gives one label per share target; they are passed to the footer as its share event texts.
     */
    private String[] getShareTexts() {
        return new String[]{
                "科目一、科目四练习统计页分享到微信",
                "科目一、科目四练习统计页分享到朋友圈",
                "科目一、科目四练习统计页分享到QQ",
                "科目一、科目四练习统计页分享到sina微博"
        };
    }

    @Override
    protected void doButtonRight() {
        // Rebuilds the map on each press from the current screen text, using the same share id as
        // the footer.
        ShareManager.getInstance().showShareDialog("zuotitongji", getContextShareMap(), null);
    }

    @Override
    protected void doButtonLeft() {
        super.doButtonLeft();
    }

    @Override
    public String getStatName() {
        return "查看统计";
    }
}

package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.topic.CarVote;
import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.topic.SelectCarHelpFiller;
import cn.callalin.android.saturn.ui.SuperWebView;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * The part of a topic that depends on its type: the web page of an HTML topic, the cars and votes
 * of a vote topic, the answers of a ride-help topic.
 */
public class TopicExtraView extends FrameLayout {
    private SuperWebView superWebView;
    private LinearLayout extraContainer;

    public TopicExtraView(Context context) {
        super(context);
        init();
    }

    public TopicExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        superWebView = new SuperWebView(getContext());
        superWebView.setVisibility(GONE);
        addView(superWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extraContainer = new LinearLayout(getContext());
        extraContainer.setOrientation(LinearLayout.VERTICAL);
        addView(extraContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The extra view of the topic frame.
     */
    public static TopicExtraView findMeByProtocolId(TopicViewFrame frame) {
        return (TopicExtraView) frame.findViewById(R.id.saturn__topic_view_frame_extra);
    }

    public SuperWebView getSuperWebView() {
        return superWebView;
    }

    /**
     * Shows the type's part of the topic; a null topic shows nothing. extra carries "html", the page
     * of an HTML topic.
     */
    public void update(TopicViewFrame.TopicDataFrame data, int type, Map<String, String> extra) {
        extraContainer.removeAllViews();
        if (data == null) {
            return;
        }
        if (extra != null && TopicFlags.isHtmlType(type) && extra.get("html") != null) {
            superWebView.loadDataWithBaseURL(null, extra.get("html"), "text/html", "utf-8", null);
        }
        String extraData = data.getExtraData();
        if (MiscUtils.isEmpty(extraData)) {
            return;
        }
        if (TopicFlags.isVotePublishType(type)) {
            showVote(JSON.parseObject(extraData, CarVoteData.class));
        } else if (TopicFlags.isRideHelpType(type)) {
            View form = inflate(getContext(), R.layout.saturn__topic_extra_help, null);
            if (SelectCarHelpFiller.fillFormViews(extraData, form)) {
                extraContainer.addView(form);
            }
        }
    }

    private void showVote(CarVoteData vote) {
        if (vote == null || vote.getCarVoteOptionList() == null) {
            return;
        }
        for (CarVote car : vote.getCarVoteOptionList()) {
            TextView option = new TextView(getContext());
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            option.setTextColor(getResources().getColor(R.color.saturn__content_text));
            String name = MiscUtils.isNotEmpty(car.getFullname()) ? car.getFullname() : car.getSerialName();
            option.setText(name + "  " + car.getVoteCount() + "票");
            int padding = MiscUtils.dipToPx(6);
            option.setPadding(0, padding, 0, padding);
            extraContainer.addView(option);
        }
        TextView state = new TextView(getContext());
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        state.setTextColor(getResources().getColor(R.color.saturn__secondary_text));
        state.setText(vote.isVoteExpired() ? "投票已结束" : "投票进行中");
        extraContainer.addView(state);
    }
}

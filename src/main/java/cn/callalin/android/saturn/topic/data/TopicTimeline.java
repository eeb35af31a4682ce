package cn.callalin.android.saturn.topic.data;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The time line beside a user's list of topics or replies: the first row of a day shows the day and
 * the month and a full line above it, later rows of that day a short line only. The day map, shared
 * by the rows of one list, remembers the first row of each day.
 */
public class TopicTimeline {
    private final View fullLine;
    private final View shortLine;
    private final TextView dayNameView;
    private final TextView monthNameView;
    private Map<String, Integer> dayNameMap;

    public TopicTimeline(View fullLine, View shortLine, TextView dayNameView, TextView monthNameView) {
        this.fullLine = fullLine;
        this.shortLine = shortLine;
        this.dayNameView = dayNameView;
        this.monthNameView = monthNameView;
    }

    public void setDayNameMap(Map<String, Integer> dayNameMap) {
        this.dayNameMap = dayNameMap;
    }

    public void bindTime(long time, int position) {
        Date date = new Date(time);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
        boolean first = true;
        if (dayNameMap != null) {
            Integer firstPosition = dayNameMap.get(day);
            if (firstPosition == null || firstPosition > position) {
                dayNameMap.put(day, position);
            } else {
                first = firstPosition == position;
            }
        }
        if (first) {
            dayNameView.setText(new SimpleDateFormat("dd", Locale.CHINA).format(date));
            monthNameView.setText(new SimpleDateFormat("M月", Locale.CHINA).format(date));
            dayNameView.setVisibility(View.VISIBLE);
            monthNameView.setVisibility(View.VISIBLE);
            fullLine.setVisibility(View.VISIBLE);
            shortLine.setVisibility(View.GONE);
        } else {
            dayNameView.setVisibility(View.INVISIBLE);
            monthNameView.setVisibility(View.INVISIBLE);
            fullLine.setVisibility(View.GONE);
            shortLine.setVisibility(View.VISIBLE);
        }
    }
}

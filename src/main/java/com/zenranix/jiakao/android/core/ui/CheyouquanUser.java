/*
 * Composite view that inflates its own layout, keeps its title, today-count and user-list views,
 * and reads the club id, topic-count prefix and title from XML attributes; it starts hidden. The
 * setters change the club id, prefix and title after inflation.
 */
package com.zenranix.jiakao.android.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;

import com.zenranix.jiakao.android.core.R;

public class CheyouquanUser extends LinearLayout {

    private LinearLayoutHAverageWListView userListView;
    private TextView titleView;
    private TextView todayCountView;
    private String topicCountPrefix;
    private long clubId;

    public CheyouquanUser(Context context) {
        super(context);
        init(null);
    }

    public CheyouquanUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.jiakao__cheyouquan_user, this);
        titleView = (TextView) findViewById(R.id.tv_kao_you_quan);
        todayCountView = (TextView) findViewById(R.id.tv_kaoyouquan_today_count);
        userListView = (LinearLayoutHAverageWListView) findViewById(R.id.lv_kaoyouquan_user);

        //自定义属性
        if (attrs != null) {
            // This runs only when the view is inflated from XML; with the one-argument
            // constructor, clubId stays 0, topicCountPrefix stays null and the title keeps the
            // layout's text.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheyouquanUser);
            String string = a.getString(R.styleable.CheyouquanUser_jiakao__club_id);
            if (MiscUtils.isNotEmpty(string)) {
                // Long.parseLong throws NumberFormatException if the attribute is not a whole
                // number, such as "12a".
                clubId = Long.parseLong(string);
            }
            this.topicCountPrefix = a.getString(R.styleable.CheyouquanUser_jiakao__topic_count_prefix);
            String titleString = a.getString(R.styleable.CheyouquanUser_jiakao__che_you_quan_tittle);
            titleView.setText(titleString);
            // recycle comes after the last read, because the TypedArray must not be used once it
            // is recycled.
            a.recycle();
        }

        // The view stays hidden after inflation until other code makes it visible.
        setVisibility(GONE); //初始状态
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getTopicCountPrefix() {
        return topicCountPrefix;
    }

    public void setTopicCountPrefix(String topicCountPrefix) {
        this.topicCountPrefix = topicCountPrefix;
    }

    public void setTitle(String string) {
        titleView.setText(string);
    }
}

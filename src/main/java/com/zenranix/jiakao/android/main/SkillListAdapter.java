/*
 * Fills a grid or list with skill entries. Each row is inflated from skill_list_item and filled
 * from the SkillItem at that position, and its icon is looked up by drawable name at runtime.
 */
package com.zenranix.jiakao.android.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.SkillItem;

import java.util.List;

public class SkillListAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView all index straight into this list, so positions must stay
     * below its size.
     */
    private List<SkillItem> skills;
    private int columnCount = 2;

    @Override
    public Object getItem(int i) {
        return getSkill(i);
    }

    public SkillListAdapter(List<SkillItem> skills, int columnCount) {
        this.skills = skills;
        this.columnCount = columnCount;
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    public SkillItem getSkill(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports the same id, R.id.gv_skill, so ids can't tell rows apart.
        return R.id.gv_skill;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view passed in is overwritten
        // rather than reused.
        view = View.inflate(ActivityTracker.getContext(), R.layout.skill_list_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_skill);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_skill);
        ImageView ivNew = (ImageView) view.findViewById(R.id.iv_red);
        SkillItem skill = skills.get(i);
        int drawableResId = ActivityTracker.getContext().getResources().getIdentifier(skill.drawable, "drawable",
                ActivityTracker.getContext().getPackageName());
        // getIdentifier returns 0 when no drawable has the skill's name, and in that case the
        // layout's default image stays.
        if (drawableResId != 0) {
            iv.setImageResource(drawableResId);
        }
        tvTitle.setText(skill.title);
        if (MiscUtils.isEmpty(skill.tag)) {
            BaseSubjectFragment.isShowSkillHotPoint();
            if (columnCount == 3) {
            }
        } else {
            // A non-empty tag hides the red marker; with an empty tag the marker keeps the
            // layout's visibility.
            ivNew.setVisibility(View.GONE);
        }
        return view;
    }
}

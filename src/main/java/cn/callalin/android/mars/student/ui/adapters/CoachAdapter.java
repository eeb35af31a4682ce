package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

/**
 * 教练列表（头像、姓名、评分、教龄）
 */
public class CoachAdapter extends BaseListAdapter<CoachEntity> {

    public CoachAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoachEntity coach = getItem(position);
        return ListItemHolder.of(getContext(), convertView, parent).bind(coach.getAvatar(), ImageOptions.coachDisplayOptions,
                coach.getName(), coach.getScore(), "教龄" + coach.getTeachAge() + "年", null, null);
    }
}

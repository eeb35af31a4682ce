package cn.callalin.android.mars.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.api.po.SparringItemData;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.adapters.ListItemHolder;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

/**
 * 陪练列表（头像、姓名、评分、教龄、每小时价格、距离）
 */
public class CitySparringAdapter extends BaseListAdapter<SparringItemData> {

    public CitySparringAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SparringItemData sparring = getItem(position);
        return ListItemHolder.of(getContext(), convertView, parent).bind(sparring.getAvatar(), ImageOptions.coachDisplayOptions,
                sparring.getName(), sparring.getScore(), "教龄" + sparring.getTeachAge() + "年",
                sparring.getPrice() > 0 ? "¥" + sparring.getPrice() + "/小时" : null,
                EventTracker.formatDistance(sparring.getDistance(), null));
    }
}

package cn.callalin.android.mars.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.api.po.SchoolItemData;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.adapters.ListItemHolder;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

/**
 * 驾校列表（logo、名称、评分、地址、价格、距离）
 */
public class SchoolAdapter extends BaseListAdapter<SchoolItemData> {

    public SchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolItemData school = getItem(position);
        return ListItemHolder.of(getContext(), convertView, parent).bind(school.getLogo(), ImageOptions.thumbnailDisplayOptions,
                school.getName(), school.getScore(), school.getAddress(), school.getPrice() > 0 ? "¥" + school.getPrice() : null,
                EventTracker.formatDistance(school.getDistance(), null));
    }
}

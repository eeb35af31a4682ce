package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

/**
 * 训练场列表（图片、名称、评分、地址）
 */
public class TrainFieldAdapter extends BaseListAdapter<TrainFieldItemEntity> {

    public TrainFieldAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainFieldItemEntity field = getItem(position);
        return ListItemHolder.of(getContext(), convertView, parent).bind(field.getLogo(), ImageOptions.thumbnailDisplayOptions,
                field.getName(), field.getScore(), field.getAddress(), null, null);
    }
}

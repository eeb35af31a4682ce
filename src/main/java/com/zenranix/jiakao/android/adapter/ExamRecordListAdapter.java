package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;

import java.util.List;

/**
 * 考试记录：序号（showBadge）、分数（title）、用时和考试时间（subTitle），合格与否的标记
 */
public class ExamRecordListAdapter extends CommonListAdapter {

    public ExamRecordListAdapter(Context context, List<ListItem> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.exam_record_item, null);
        }
        ListItem item = getItemAt(position);
        ((TextView) convertView.findViewById(R.id.exam_record_index)).setText(item.showBadge);
        ((TextView) convertView.findViewById(R.id.exam_record_score)).setText(item.title + "分");
        ((TextView) convertView.findViewById(R.id.exam_record_time)).setText(item.subTitle);
        TextView tag = (TextView) convertView.findViewById(R.id.exam_record_tag);
        tag.setVisibility(item.showTag ? View.VISIBLE : View.GONE);
        tag.setText(item.passed ? "合格" : "不合格");
        tag.setSelected(item.passed);
        return convertView;
    }
}

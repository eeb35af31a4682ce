package com.zenranix.jiakao.android.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.BrightnessActivity;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.BindingAdapter;
import com.zenranix.jiakao.android.controller.practice.TrafficMarkController;
import com.zenranix.jiakao.android.data.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通标志一览：jiaotongbiaozhi/desc.txt 的每行 "标题-说明-文件夹-图片数" 是一类，带四张缩略图
 */
public class TrafficSignsActivity extends BrightnessActivity {

    TrafficSignAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.traffic_signs_activity;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        setTopTitle("交通标志");
        hideRightButton();
        adapter = new TrafficSignAdapter(loadSigns());
        ListView listView = (ListView) findViewById(R.id.traffic_sign_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TrafficSignItemClickListener(this));
    }

    private static List<TrafficMarkController.MarkItem> loadSigns() {
        List<TrafficMarkController.MarkItem> items = new ArrayList<TrafficMarkController.MarkItem>();
        for (String line : DisplayUtils.readLines(null, "jiaotongbiaozhi/desc.txt")) {
            String[] parts = line.split("-");
            if (parts.length != 4) {
                continue;
            }
            TrafficMarkController.MarkItem item = new TrafficMarkController.MarkItem();
            item.title = parts[0];
            item.subTitle = parts[1];
            item.filePath = "jiaotongbiaozhi/" + parts[2];
            item.summaryPath = "traffic_mark_summary/" + parts[2];
            item.imageCount = MiscUtils.parseInt(parts[3]);
            items.add(item);
        }
        return items;
    }

    @Override
    public String getStatName() {
        return "交通标志";
    }

    static class TrafficSignAdapter extends BindingAdapter<TrafficMarkController.MarkItem> {

        TrafficSignAdapter(List<TrafficMarkController.MarkItem> items) {
            super(items, new SignBinder(), R.layout.item_list_traffic_mark);
        }

        TrafficMarkController.MarkItem getMarkItem(int position) {
            return getItem(position);
        }
    }

    static class SignBinder implements BindingAdapter.ItemBinder<TrafficMarkController.MarkItem> {
        private static final int[] IMAGE_IDS = {R.id.mark_image1, R.id.mark_image2, R.id.mark_image3, R.id.mark_image4};

        @Override
        public void bindView(View view, TrafficMarkController.MarkItem item, int position) {
            ((TextView) view.findViewById(R.id.item_list_traffic_mark_title)).setText((position + 1) + "." + item.title);
            ((TextView) view.findViewById(R.id.item_list_traffic_mark_sub_title)).setText(item.subTitle);
            ((TextView) view.findViewById(R.id.item_list_traffic_mark_image_count)).setText(item.imageCount + "张图片");
            for (int i = 0; i < IMAGE_IDS.length; i++) {
                ((ImageView) view.findViewById(IMAGE_IDS[i])).setImageDrawable(
                        MyApplication.getInstance().getAssetDrawable(item.summaryPath + "/" + (i + 1) + ".webp", true));
            }
        }
    }
}

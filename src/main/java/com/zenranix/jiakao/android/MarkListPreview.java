package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组图标的缩略图：desc 是这组的 desc.txt（每行 "图片=名称"），点一个打开翻看页
 */
public class MarkListPreview extends BrightnessActivity {

    String basePath;
    ArrayList<String> descLines = new ArrayList<String>();
    List<MainMarkList.MarkItem> dataList = new ArrayList<MainMarkList.MarkItem>();

    @Override
    protected int getLayoutId() {
        return R.layout.mark_list_preview;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        hideRightButton();
        basePath = getIntent().getStringExtra("base_path");
        String desc = getIntent().getStringExtra("desc");
        if (desc != null) {
            for (String line : desc.split("\n")) {
                String[] parts = line.trim().split("=");
                if (parts.length < 2) {
                    continue;
                }
                descLines.add(line.trim());
                MainMarkList.MarkItem item = new MainMarkList.MarkItem();
                item.path = basePath + "/" + parts[0].trim();
                item.title = parts[1].trim();
                dataList.add(item);
            }
        }
        String title = getIntent().getStringExtra("__title__");
        setTopTitle(MiscUtils.isNotEmpty(title) ? title : "图标速览");
        GridView grid = (GridView) findViewById(R.id.preview_grid);
        grid.setAdapter(new PreviewAdapter());
        grid.setOnItemClickListener(new PreviewItemClickListener(this));
    }

    @Override
    public String getStatName() {
        return "图标速览";
    }

    private class PreviewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(MarkListPreview.this, R.layout.mark_preview_item, null);
            }
            MainMarkList.MarkItem item = dataList.get(position);
            ((ImageView) convertView.findViewById(R.id.preview_image)).setImageDrawable(
                    MyApplication.getInstance().getAssetDrawable(item.path, true));
            ((TextView) convertView.findViewById(R.id.preview_title)).setText(item.title);
            return convertView;
        }
    }
}

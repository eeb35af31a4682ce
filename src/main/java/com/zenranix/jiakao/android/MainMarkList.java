package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 交通标志、仪表盘指示灯等图标和图解。base_path 是 assets 下的文件夹，它的 desc.txt 每行 "文件=标题"：
 * 带 "desc"（这些行）时一页一项地翻看（图片或网页，从 index 开始）；不带时列出文件夹里的各项，
 * 点一项按它自己的 desc.txt 打开下一级
 */
public class MainMarkList extends BrightnessActivity {

    /**
     * 一项：assets 下的路径和标题
     */
    public static class MarkItem {
        public String path;
        public String title;
    }

    boolean htmlList;
    boolean changeTitle;
    String basePath;
    ArrayList<String> descLines;
    List<MarkItem> dataList = new ArrayList<MarkItem>();
    int currentIndex;
    ViewPager pager;
    TextView labelText;
    final List<Object> recycledViews = new LinkedList<Object>();
    private String pageName;
    private boolean pagerMode;

    @Override
    protected int getLayoutId() {
        return R.layout.main_mark_list;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        hideRightButton();
        basePath = getIntent().getStringExtra("base_path");
        htmlList = getIntent().getBooleanExtra("html_list", false);
        changeTitle = getIntent().getBooleanExtra("change_title", true);
        pageName = getIntent().getStringExtra("base_page_name");
        if (getIntent().getBooleanExtra("remove_title", false)) {
            findViewById(R.id.common_header).setVisibility(View.GONE);
        }
        descLines = readDescExtra();
        pagerMode = descLines != null;
        if (!pagerMode) {
            descLines = new ArrayList<String>(DisplayUtils.readLines(null, basePath + "/desc.txt"));
        }
        for (String line : descLines) {
            String[] parts = line.split("=");
            if (parts.length < 2) {
                continue;
            }
            MarkItem item = new MarkItem();
            item.path = basePath + "/" + parts[0].trim();
            item.title = parts[1].trim();
            dataList.add(item);
        }
        setTopTitle(MiscUtils.isNotEmpty(pageName) ? pageName : "交通标志");
        if (pagerMode) {
            initPager();
        } else {
            initList();
        }
    }

    /**
     * "desc" 可能是几行（ArrayList）或整段文字，都没有时为 null
     */
    @SuppressWarnings("unchecked")
    private ArrayList<String> readDescExtra() {
        Serializable desc = getIntent().getSerializableExtra("desc");
        if (desc instanceof ArrayList) {
            return (ArrayList<String>) desc;
        } else if (desc instanceof String) {
            ArrayList<String> lines = new ArrayList<String>();
            for (String line : ((String) desc).split("\n")) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
            return lines;
        }
        return null;
    }

    private void initList() {
        findViewById(R.id.mark_pager_panel).setVisibility(View.GONE);
        ListView listView = (ListView) findViewById(R.id.mark_list);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new MarkListAdapter());
        listView.setOnItemClickListener(new MarkListItemClickListener(this));
    }

    private void initPager() {
        findViewById(R.id.mark_list).setVisibility(View.GONE);
        findViewById(R.id.mark_pager_panel).setVisibility(View.VISIBLE);
        pager = (ViewPager) findViewById(R.id.mark_pager);
        labelText = (TextView) findViewById(R.id.mark_label);
        pager.setAdapter(new MarkPagerAdapter(this));
        MarkPageChangeListener pageChangeListener = new MarkPageChangeListener(this);
        pager.addOnPageChangeListener(pageChangeListener);
        findViewById(R.id.mark_prev).setOnClickListener(new PrevPageClickListener(this));
        findViewById(R.id.mark_next).setOnClickListener(new NextPageClickListener(this));
        View hint = findViewById(R.id.mark_hint);
        hint.setVisibility(View.VISIBLE);
        hint.setOnClickListener(new HideViewClickListener(this, hint));
        if (dataList.isEmpty()) {
            labelText.setText("0/0");
            return;
        }
        currentIndex = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), dataList.size() - 1));
        pager.setCurrentItem(currentIndex, false);
        pageChangeListener.onPageSelected(currentIndex);
    }

    @Override
    public String getStatName() {
        return MiscUtils.isNotEmpty(pageName) ? pageName : "交通标志";
    }

    private class MarkListAdapter extends BaseAdapter {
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
                convertView = View.inflate(MainMarkList.this, R.layout.common_list_item, null);
            }
            ((TextView) convertView.findViewById(R.id.item_index)).setText(String.valueOf(position + 1));
            ((TextView) convertView.findViewById(R.id.item_title)).setText(dataList.get(position).title);
            ((TextView) convertView.findViewById(R.id.item_sub_title)).setText("");
            convertView.findViewById(R.id.item_tag).setVisibility(View.GONE);
            return convertView;
        }
    }
}

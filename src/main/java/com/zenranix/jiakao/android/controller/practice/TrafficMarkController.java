/*
 * Builds the traffic-mark category list from a desc.txt file. The file is read from the
 * "base_path" extra or from the default folder. createAdapter loads the items into dataList and
 * binds them through MarkItemBinder. MarkItemClickListener reads the same dataList by list
 * position, so item order must match adapter order.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.BindingAdapter;
import com.zenranix.jiakao.android.controller.list.ListController;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the traffic mark categories described in desc.txt under the base path.
 */
public class TrafficMarkController extends ListController {

    /**
     * This list is shared with MarkItemBinder through the adapter and with MarkItemClickListener,
     * which indexes it by tap position.
     */
    List<MarkItem> dataList = new ArrayList<MarkItem>();

    private String basePath;

    public TrafficMarkController(CommonList activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    public BaseAdapter createAdapter() {
        // Items are loaded here rather than in the constructor, so the list is filled just before
        // the adapter wraps it.
        loadMarks();
        MarkItemBinder binder = new MarkItemBinder(this);
        return new BindingAdapter<MarkItem>(dataList, binder, R.layout.item_list_traffic_mark);
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new MarkItemClickListener(this);
    }

    @Override
    public String getPageName() {
        return "交通标志";
    }

    public void loadMarks() {
        boolean customList;
        // A non-empty extra selects the "=" format described below. Otherwise the default folder
        // and the "-" format are used.
        String intentPath = intent.getStringExtra("base_path");
        if (MiscUtils.isNotEmpty(intentPath)) {
            basePath = intentPath;
            customList = true;
        } else {
            basePath = "jiaotongbiaozhi/";
            customList = false;
        }
        // The file path is basePath plus "desc.txt", so a custom base path must end with a
        // separator.
        List<String> lines = new ArrayList<String>(DisplayUtils.readLines(null, basePath + "desc.txt"));
        if (customList) {
            // Lines are "name=path=count"; a "title=..." line sets the page title
            for (String line : lines) {
                MarkItem item = new MarkItem();
                String[] parts = line.split("=");
                // Lines with fewer than two parts are skipped. A non-title line needs at least
                // three parts to become an item.
                if (parts.length < 2) {
                    continue;
                }
                if ("title".equals(parts[0])) {
                    commonList.setTopTitle(parts[1]);
                } else if (parts.length > 2) {
                    item.title = parts[0];
                    item.subTitle = "";
                    item.filePath = basePath + parts[1];
                    // The summary path replaces the default folder prefix by cutting off its
                    // length. Example: basePath "jiaotongbiaozhi/a/" and path "b" give filePath
                    // "jiaotongbiaozhi/a/b" and summaryPath "traffic_mark_summary/a/b".
                    item.summaryPath = "traffic_mark_summary/" + item.filePath.substring("jiaotongbiaozhi/".length());
                    // The third part is the image count. Custom items get an empty subtitle.
                    item.imageCount = MiscUtils.parseInt(parts[2]);
                    dataList.add(item);
                }

            }
        } else {
            // Lines are "title-subtitle-path-count"
            for (String line : lines) {
                MarkItem item = new MarkItem();
                // Example: "A-B-c-12" gives title A, subtitle B, filePath "jiaotongbiaozhi/c",
                // summaryPath "traffic_mark_summary/c" and 12 images.
                String[] parts = line.split("-");
                // Only a line of exactly four parts fills the item's fields. The add below is
                // outside this check.
                if (parts.length == 4) {
                    item.title = parts[0];
                    item.subTitle = parts[1];
                    item.filePath = basePath + parts[2];
                    item.summaryPath = "traffic_mark_summary/" + item.filePath.substring("jiaotongbiaozhi/".length());
                    item.imageCount = MiscUtils.parseInt(parts[3]);
                }
                dataList.add(item);
            }
        }
    }

    /**
     * This is one category row. filePath is the folder whose desc.txt the click handler reads, and
     * summaryPath is the folder holding the four preview images.
     */
    public static class MarkItem {
        public String title;
        public String subTitle;
        public String filePath;
        public String summaryPath;
        public int imageCount;
    }

    public static class MarkViewHolder {
        public TextView mainText;
        public TextView subTitleView;
        public TextView imageCountView;
        public ImageView image1View;
        public ImageView image2View;
        public ImageView image3View;
        public ImageView image4View;
    }
}

/*
 * Lists the sections of one chapter. It filters the application's section list by the "chapter"
 * extra and puts a whole-chapter row first when the chapter has several sections. Taps are handled
 * by ChapterItemClickListener, which opens practice for the row's chapter and section.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.list.DataListController;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.stat.ExamConfig;

import java.util.List;

public class SectionListController extends DataListController {

    public SectionListController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ChapterItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // The chapter defaults to 1 when the extra is missing.
        int chapter = intent.getIntExtra("chapter", 1);

        List<CommonListAdapter.ListItem> sourceDataList = MyApplication.getInstance().getSectionList();
        for (CommonListAdapter.ListItem item : sourceDataList) {
            // Items keep the order of the source list. Every item must carry an Integer "chapter"
            // extra, or unboxing it fails.
            int itemChapter = (Integer) item.extras.get("chapter");
            if (chapter == itemChapter) {
                dataList.add(item);
            }
        }
        // With more than one section, offer an entry covering the whole chapter
        if (dataList.size() > 1) {
            // Example: a chapter with three matching sections shows four rows, and row 0 has
            // section 0. A chapter with exactly one section shows only that row.
            CommonListAdapter.ListItem item = new CommonListAdapter.ListItem();
            item.title = "本章所有";
            // The count comes from ExamConfig with section 0, the same number that denotes the
            // whole chapter in the extras.
            item.subTitle = ExamConfig.getQuestionCount(chapter, 0) + "题";
            item.extras.put("chapter", chapter);
            item.extras.put("section", 0);
            dataList.add(0, item);
        }
    }

    @Override
    public String getPageName() {
        return "小节列表";
    }
}

/*
 * Lists the chapters and opens chapter practice. loadData replaces dataList with the list from
 * MyApplication.getChapterList(). The click listener it returns receives this controller so that
 * it can call startPractice, which launches Practice2 in chapter mode.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.controller.list.DataListController;
import com.zenranix.jiakao.android.data.MyApplication;

public class ChapterListController extends DataListController {
    public ChapterListController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    /**
     * A new ChapterClickListener is made on every call, each holding this controller.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ChapterClickListener(this);
    }

    /**
     * Section is always sent as 0, and the start index comes from the caller. basePageName travels
     * under base_page_name, and the activity is started without a request code, so no result
     * returns here.
     */
    final void startPractice(int chapter, int startIndex, int category, String basePageName) {
        Intent intent = new Intent(commonList, Practice2.class);
        intent.putExtra("__pratice_mode__", Practice2.MODE_CHAPTER);
        intent.putExtra("__chapter__", chapter);
        intent.putExtra("base_page_name", basePageName);
        intent.putExtra("__section__", 0);
        intent.putExtra("__from_index__", startIndex);
        commonList.startActivity(intent);
    }

    /**
     * Replaces, rather than appends to, the empty list made in the DataListController constructor,
     * so createAdapter must run after this to show the chapters.
     */
    protected void loadData() {
        dataList = MyApplication.getInstance().getChapterList();
    }

    public String getPageName() {
        return "章节列表";
    }

    public boolean isRefreshable() {
        return false;
    }
}

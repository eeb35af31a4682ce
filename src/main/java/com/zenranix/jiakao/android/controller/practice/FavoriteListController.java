/*
 * Shows the user's favourite questions grouped by chapter, with a total row at position 0.
 * loadData builds one row per chapter found both in the application's chapter list and in
 * ExamConfig.getChapterIds(), and stores the chapter id and favourite count in each row's
 * extraData. onSyncFinished recounts every row after a sync, or when Practice2 returns with
 * request code 2000. The footer clear button opens a dialog whose confirm callback empties storage
 * and then calls clearFavorites.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.CommonListAdapter.ListItem;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.List;

public class FavoriteListController extends SyncPageController {

    public FavoriteListController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new FavoriteItemClickListener(this);
    }

    public void onCreate() {
        super.onCreate();
    }

    public int getLayoutId() {
        return R.layout.my_favor_list;
    }

    /**
     * Sets every row, the total row included, to 0题 with a count of 0. It needs adapter, which is
     * assigned only in createAdapter.
     */
    final void clearFavorites() {
        for (ListItem item : dataList) {
            item.subTitle = "0题";
            item.extraData.put("count", 0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds one row per chapter listed by ExamConfig.getChapterIds(), then puts the total row in front.
     */
    protected void loadData() {
        List<ListItem> items = MyApplication.getInstance().getChapterList();
        List<Integer> chapterFav = ExamConfig.getChapterIds();

        // allCount[0] accumulates the sum of the chapter counts for the total row.
        int[] allCount = new int[1];
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            Integer chapterId = (Integer) item.extraData.get("chapter");
            // Chapters missing from ExamConfig.getChapterIds() are skipped, so not every chapter
            // gets a row.
            if (chapterFav.contains(chapterId)) {
                int count = PracticeDao.countFavoritesInChapter(chapterId);

                ListItem newItem = new ListItem();
                newItem.subTitle = count + "题";
                newItem.title = item.title;
                newItem.extraData.put("chapter", chapterId);
                newItem.extraData.put("count", count);
                // indexLabel is the chapter's position in the full chapter list plus one, so
                // skipped chapters leave gaps. For example, if positions 0 and 2 match, the labels
                // are 1 and 3.
                newItem.indexLabel = String.valueOf(i + 1);
                dataList.add(newItem);

                allCount[0] = allCount[0] + count;
            }
        }

        ListItem allItem = new ListItem();
        allItem.subTitle = allCount[0] + "题";
        allItem.title = "所有收藏";
        allItem.indexLabel = "全";
        allItem.extraData.put("chapter", 0);
        allItem.extraData.put("count", allCount[0]);
        // Inserted at index 0 after the loop, so the total row comes first. With chapter counts 3
        // and 5, it reads 8题.
        dataList.add(0, allItem);
    }

    protected void onSyncFinished() {
        int allCount = 0;
        for (ListItem item : dataList) {
            int chapter = (Integer) item.extraData.get("chapter");
            // The total row has chapter 0, so it fails this test and is rebuilt below from the
            // fresh sum instead of being recounted.
            if (chapter > 0) {
                int count = PracticeDao.countFavoritesInChapter(chapter);
                allCount = allCount + count;

                item.subTitle = count + "题";
                item.extraData.put("count", count);
            }
        }

        // Relies on loadData having put the total row at index 0. With an empty dataList, this get
        // throws.
        ListItem allItem = dataList.get(0);
        allItem.extraData.put("count", allCount);
        allItem.subTitle = allCount + "题";

        adapter.notifyDataSetChanged();
    }

    public String getPageName() {
        return "我的收藏";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and resultCode is not checked, so any return from
        // favourites practice triggers a recount.
        if (requestCode == 2000) {
            this.onSyncFinished();
        }
    }

    public void bindFooterButton(Button button) {
        // The view with id fuckshit is hidden before the button is restyled into the clear button.
        commonList.findViewById(R.id.fuckshit).setVisibility(View.GONE);
        setupClearButton(button, "您确定要清空所有收藏吗？", new ClearFavoriteConfirmCallback(this));
    }
}

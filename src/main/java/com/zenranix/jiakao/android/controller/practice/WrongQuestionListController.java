/*
 * Shows per-chapter counts taken from PracticeDao.countCorrectInChapter, with a total row titled
 * 所有对题 at position 0. loadData keeps only chapters that appear in ExamConfig.getChapterIds().
 * onSyncFinished recounts the rows after a sync, or after Practice2 returns with request code
 * 1999. bindFooterButton hides the footer, so this page offers no clearing. Apart from the count
 * source, the layout and the footer, the flow mirrors FavoriteListController.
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

public class WrongQuestionListController extends SyncPageController {


    public WrongQuestionListController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    public int getLayoutId() {
        return R.layout.right_question_list;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new WrongQuestionItemClickListener(this);
    }

    /**
     * Same layout as the favourites list: one row per chapter in ExamConfig.getChapterIds(), then the total
     * row in front.
     */
    protected void loadData() {
        List<ListItem> items = MyApplication.getInstance().getChapterList();
        List<Integer> chapterFav = ExamConfig.getChapterIds();
        // allCount[0] collects the chapter counts for the total row. With counts 2 and 4, it ends
        // at 6 and the total row reads 6题.
        int[] allCount = new int[1];
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            Integer chapterId = (Integer) item.extraData.get("chapter");
            // A chapter absent from ExamConfig.getChapterIds() gets no row.
            if (chapterFav.contains(chapterId)) {
                int count = PracticeDao.countCorrectInChapter(chapterId);

                ListItem newItem = new ListItem();
                newItem.subTitle = count + "题";
                newItem.title = item.title;
                newItem.extraData.put("chapter", chapterId);
                newItem.extraData.put("count", count);
                dataList.add(newItem);
                // Set after the row is added, which still takes effect because the list holds the
                // same object. The label is the chapter's position in the full list plus one.
                newItem.indexLabel = String.valueOf(i + 1);
                allCount[0] = allCount[0] + count;
            }
        }

        ListItem allItem = new ListItem();
        allItem.subTitle = allCount[0] + "题";
        allItem.title = "所有对题";
        allItem.extraData.put("chapter", 0);
        allItem.extraData.put("count", allCount[0]);
        allItem.indexLabel = "全";
        // The total row goes in front last, so dataList.get(0) in onSyncFinished finds it.
        dataList.add(0, allItem);
    }

    protected void onSyncFinished() {
        int allCount = 0;
        for (ListItem item : dataList) {
            int chapter = (Integer) item.extraData.get("chapter");
            // The total row's chapter 0 fails this test, so that row is refreshed only from the
            // new sum below.
            if (chapter > 0) {
                int count = PracticeDao.countCorrectInChapter(chapter);
                allCount = allCount + count;
                item.subTitle = count + "题";
                item.extraData.put("count", count);
            }
        }
        ListItem allItem = dataList.get(0);
        allItem.extraData.put("count", allCount);
        allItem.subTitle = allCount + "题";
        adapter.notifyDataSetChanged();
    }

    public String getPageName() {
        return "我的对题";
    }

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // resultCode is ignored, so any return for request 1999 triggers a recount.
        if (requestCode == 1999) {
            this.onSyncFinished();
        }
    }

    public void bindFooterButton(Button button) {
        // Both the footer button and the view with id fuckshit are hidden, and no clear button is
        // set up.
        button.setVisibility(View.GONE);
        commonList.findViewById(R.id.fuckshit).setVisibility(View.GONE);
    }
}

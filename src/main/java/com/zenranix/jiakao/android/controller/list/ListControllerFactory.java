/*
 * Maps an integer page type to the controller that drives a CommonList screen, passing the same
 * CommonList and Intent to each constructor. Eleven codes are recognised, and each creates a new
 * controller. Any other value leaves controller null, so callers must handle a null result. The
 * codes appear here only as plain literals, so whoever chooses the type and this switch must agree
 * on them.
 */
package com.zenranix.jiakao.android.controller.list;

import android.content.Intent;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.controller.practice.ChapterListController;
import com.zenranix.jiakao.android.controller.practice.SectionListController;
import com.zenranix.jiakao.android.controller.practice.ErrorQuestionController;
import com.zenranix.jiakao.android.controller.practice.FavoriteListController;
import com.zenranix.jiakao.android.controller.practice.IntensivePracticeController;
import com.zenranix.jiakao.android.controller.practice.ExamRecordPageController;
import com.zenranix.jiakao.android.controller.practice.KeyPointPageController;
import com.zenranix.jiakao.android.controller.practice.RulePageController;
import com.zenranix.jiakao.android.controller.practice.TipsPageController;
import com.zenranix.jiakao.android.controller.practice.TrafficMarkController;
import com.zenranix.jiakao.android.controller.practice.WrongQuestionListController;

public class ListControllerFactory {
    /**
     * Each call builds a new instance, and no controller is cached or shared between screens.
     */
    public static ListController create(int type, CommonList commonList, Intent intent) {
        ListController controller = null;
        switch (type) {
            // 1983 builds the favourites page, whose clicks return with request code 2000.
            case 1983:
                controller = new FavoriteListController(commonList, intent);
                break;

            // The 198x codes run consecutively from 1983 to 1989, while 2039, 2059, 2069 and 3000
            // stand apart. Adding a page means adding a case with a code not used here.
            case 1984:
                controller = new ErrorQuestionController(commonList, intent);
                break;

            case 1985:
                controller = new SectionListController(commonList, intent);
                break;

            case 1986:
                controller = new ChapterListController(commonList, intent);
                break;

            case 1987:
                controller = new RulePageController(commonList, intent);
                break;

            case 1988:
                controller = new TrafficMarkController(commonList, intent);
                break;

            case 1989:
                controller = new TipsPageController(commonList, intent);
                break;

            case 2039:
                controller = new ExamRecordPageController(commonList, intent);
                break;

            case 2059:
                controller = new KeyPointPageController(commonList, intent);
                break;

            // 2069 builds WrongQuestionListController, whose rows come from
            // PracticeDao.countCorrectInChapter.
            case 2069:
                controller = new WrongQuestionListController(commonList, intent);
                break;

            case 3000:
                controller = new IntensivePracticeController(commonList, intent);
                break;
        }
        // The switch has no default branch, so an unmatched type returns the initial null.
        return controller;
    }
}

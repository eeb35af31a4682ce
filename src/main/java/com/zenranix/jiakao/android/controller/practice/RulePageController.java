/*
 * Backs the traffic-rules list page in the same way as the key-points page: createAdapter fills
 * dataList from ContentListUtils.getRuleList and binds rows with RuleViewBinder, the item listener
 * opens each rule, and logRuleEvent maps a row position to an analytics event.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.BindingAdapter;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.controller.list.ListController;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.ContentListUtils;

import java.util.List;

public class RulePageController extends ListController {


    /**
     * Event names by row position, written for subject one; logRuleEvent rewrites the subject for
     * other users.
     */
    private static final String[] ruleTitles = {
            "科目一驾考法规页2015年《机动车驾驶证申领和使用规定》",
            "科目一驾考法规页酒驾新规",
            "科目一驾考法规页中华人民共和国道路交通安全法（2011修正）",
            "科目一驾考法规页道路交通安全违法行为处理程序规定",
            "科目一驾考法规页道路交通事故处理程序规定"
    };

    public RulePageController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    /**
     * Read by RuleItemClickListener for each row's title and asset path; null until createAdapter
     * runs.
     */
    List<CommonListAdapter.ListItem> dataList;

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new RuleItemClickListener(this);
    }

    final void logRuleEvent(int position) {
        // Out-of-range positions log nothing; for a subject-four user, position 1 logs
        // "科目四驾考法规页酒驾新规".
        if (position >= 0 && position < ruleTitles.length) {
            if (MyApplication.getInstance().getUserSettings().isKemuOne()) {
                AppHelper.onEvent(ruleTitles[position]);
            } else {
                AppHelper.onEvent(ruleTitles[position]
                        .replace("科目一", "科目四"));
            }
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        dataList = ContentListUtils.getRuleList();
        RuleViewBinder binder = new RuleViewBinder(this);
        return new BindingAdapter<>(dataList, binder,
                R.layout.item_list_image_text);
    }

    @Override
    public String getPageName() {
        return "驾考法规";
    }

    @Override
    public void onDestroy() {
        // Cleared and released only when it holds items.
        if (MiscUtils.isNotEmptyCollection(dataList)) {
            dataList.clear();
            dataList = null;
        }
    }

}

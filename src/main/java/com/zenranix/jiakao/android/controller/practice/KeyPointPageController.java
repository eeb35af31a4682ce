/*
 * Backs the key-points list page: createAdapter loads the items from ContentListUtils into
 * dataList and binds them with KeyPointViewBinder, while logKeyPointEvent turns a row position
 * into an analytics event name for the user's current subject.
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

public class KeyPointPageController extends ListController {


    /**
     * Event names by row position; each is written for subject one and rewritten for subject four
     * when it is logged.
     */
    private static final String[] keyPointTitles = {
            "科目一必过秘籍页2013新交规扣分标准",
            "科目一必过秘籍页交规巧记忆",
            "科目一必过秘籍页八种交警手势信号口诀",
            "科目一必过秘籍页处罚相关题巧记",
            "科目一必过秘籍页罚款金额题巧计",
            "科目一必过秘籍页最低、最高时速题巧计",
            "科目一必过秘籍页安全距离题巧计",
            "科目一必过秘籍页日期类题",
            "科目一必过秘籍页易混淆知识",
    };

    public KeyPointPageController(CommonList commonList, Intent intent) {
        super(commonList, intent);
    }

    /**
     * Package-private so the item listener and view binder can read it; it is set only when
     * createAdapter runs.
     */
    List<CommonListAdapter.ListItem> dataList;

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new KeyPointItemClickListener(this);
    }

    final void logKeyPointEvent(int position) {
        // Positions outside the table log nothing. Otherwise, when the user is not on subject one,
        // "科目一" is swapped for "科目四", so position 1 logs "科目四必过秘籍页交规巧记忆".
        if (position >= 0 && position < keyPointTitles.length) {
            if (MyApplication.getInstance().getUserSettings().isKemuOne()) {
                AppHelper.onEvent(keyPointTitles[position]);
            } else {
                AppHelper.onEvent(keyPointTitles[position].replace("科目一",
                        "科目四"));
            }
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        dataList = ContentListUtils.getKeyPointList();
        KeyPointViewBinder binder = new KeyPointViewBinder(this);
        return new BindingAdapter<>(dataList, binder, R.layout.item_list_image_text);
    }

    @Override
    public String getPageName() {
        return "必过秘籍";
    }

    @Override
    public void onDestroy() {
        // dataList is cleared and dropped only when it holds items.
        if (MiscUtils.isNotEmptyCollection(dataList)) {
            dataList.clear();
            dataList = null;
        }
    }

}

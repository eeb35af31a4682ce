/*
 * Opens a bundled skill page in MyWebView for a tapped skill list row, with title and progress
 * display off, the row's title as the screen title, and a file URL under the app assets built from
 * the row's path extra.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;

import java.util.List;

class SkillListItemClickListener implements AdapterView.OnItemClickListener {
    final List data;
    final MainSkillList skillList;

    SkillListItemClickListener(MainSkillList skillList, List list) {
        this.skillList = skillList;
        data = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Page names are matched to rows by position, so this table must list them in the same
        // order as the rows; a position past its nine entries throws.
        String[] pageNames = {"2013新交规", "交规巧记忆", "八种交警手势", "处罚相关题", "罚款金额题", "最低、最高时速题", "安全距离题", "日期类题", "易混淆知识"};
        Intent intent = new Intent(skillList, MyWebView.class);
        intent.putExtra("__intent_show_title__", false);
        intent.putExtra("show_progress_", false);
        intent.putExtra("__intent_title__", ((CommonListAdapter.ListItem) data.get(position)).title);
        intent.putExtra("page_name", pageNames[position]);
        intent.putExtra("__intent_url__", "file:///android_asset/" + ((CommonListAdapter.ListItem) data.get(position)).extras.get("path"));
        skillList.startActivity(intent);
    }
}

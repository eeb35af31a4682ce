/*
 * Opens Practice2 in chapter mode for a tapped row of SectionListController's list. It passes the
 * row's chapter and section numbers as extras and logs an analytics event named from the
 * controller.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.utils.AppHelper;

/**
 * Opens the practice for the clicked section.
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final SectionListController controller;

    ChapterItemClickListener(SectionListController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item comes from the list adapter, so it carries the "chapter" and "section" extras
        // set up by SectionListController.
        CommonListAdapter.ListItem item = (CommonListAdapter.ListItem) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(controller.commonList, Practice2.class);
        intent.putExtra("__pratice_mode__", Practice2.MODE_CHAPTER);
        // Section 0 marks the whole-chapter row that SectionListController puts first when a
        // chapter has more than one section. Every other row carries its real section number.
        Integer itemChapter = (Integer) item.extras.get("chapter");
        Integer section = (Integer) item.extras.get("section");

        intent.putExtra("__chapter__", itemChapter);
        intent.putExtra("__section__", section);
        controller.commonList.startActivity(intent);

        AppHelper.onEvent(controller.buildEventName("子项"));
    }
}

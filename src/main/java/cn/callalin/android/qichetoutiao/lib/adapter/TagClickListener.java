/*
 * Reads an Integer tag and a String ad-view tag from the clicked view and passes them to
 * DetailHelper.handleTagClick.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;

class TagClickListener implements View.OnClickListener {

    final NewsListItemBuilder outer;

    TagClickListener(NewsListItemBuilder builder) {
        this.outer = builder;
    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer) view.getTag(R.id.toutiao__tag_item);
        String adViewTag = (String) view.getTag(R.id.toutiao__adview_tag_key);
        if (tag != null) {
            // Concatenation turns a missing ad-view tag into the text "null" rather than a null
            // reference.
            DetailHelper.handleTagClick(tag, "" + adViewTag);
        }
    }
}

/*
 * Binds a key-point list item to a row view by writing the item's title into the row's text view.
 */
package com.zenranix.jiakao.android.controller.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.adapter.BindingAdapter;
import com.zenranix.jiakao.android.adapter.CommonListAdapter;

class KeyPointViewBinder implements BindingAdapter.ItemBinder<CommonListAdapter.ListItem> {
    final KeyPointPageController controller;

    KeyPointViewBinder(KeyPointPageController keyPointPageController) {
        this.controller = keyPointPageController;
    }

    @Override
    public void bindView(View view, CommonListAdapter.ListItem listItem, int i) {
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        ((TextView) view.findViewById(R.id.text)).setText(listItem.title);
    }
}

/*
 * Opens the user's favorites as a generic fetch-more list: each click creates a new
 * MyFavorController and passes it, with a fixed title, to CommonFetchMoreListActivity, started
 * from the owner's activity.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.controller.message.MyFavorController;

class MyFavorClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    MyFavorClickListener(UserCenterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        MyFavorController controller = new MyFavorController();
        CommonFetchMoreListActivity.startFetchMoreList(owner.getActivity(), "我的收藏", controller);
    }
}

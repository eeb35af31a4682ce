/*
 * Follow-list controller that writes each loaded count into the title of the MyFollowFragment
 * navigation bar after the base class has handled it; for example, 5 yields the title with (5).
 */
package cn.callalin.android.saturn.contact;

import cn.callalin.android.saturn.controller.FollowListController;

class FollowTitleController extends FollowListController {
    final MyFollowFragment owner;

    FollowTitleController(MyFollowFragment fragment) {
        this.owner = fragment;
    }

    @Override
    protected void onCountLoaded(int count) {
        super.onCountLoaded(count);
        owner.navigationBar.setTitle("我关注的人(" + count + ")");
    }
}

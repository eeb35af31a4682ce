/*
 * Fans list controller that lets the parent handle a count first, then shows it in the title, e.g.
 * a count of 12 gives a title ending in (12).
 */
package cn.callalin.android.saturn.contact;

import cn.callalin.android.saturn.controller.OwnFansListController;

class FollowMeListController extends OwnFansListController {
    final FollowMeFragment fragment;

    FollowMeListController(FollowMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateFollowCount(int userCount) {
        super.updateFollowCount(userCount);
        fragment.navigationBar.setTitle("我的粉丝(" + userCount + ")");
    }
}

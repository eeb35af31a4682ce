/*
 * Click handler for the customer service entry in the user center; every click shows one fixed
 * toast message and takes no other action.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.helper.ToastHelper;

class CustomerServiceClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    CustomerServiceClickListener(UserCenterFragment userCenterFragment) {
        this.owner = userCenterFragment;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.showToast("客服中心暂时未实现");
    }
}

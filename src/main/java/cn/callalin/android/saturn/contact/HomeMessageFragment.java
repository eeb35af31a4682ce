/*
 * Shows the user's messages. afterViews fills the adapter from local storage, and each onStart
 * either finishes the activity when nobody is logged in or runs a MessageLoadTask that syncs and
 * refreshes the list. onResume redraws the list, so it needs afterViews to have created the
 * adapter.
 */
package cn.callalin.android.saturn.contact;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.saturn.adapter.message.MessageAdapter;
import cn.callalin.android.saturn.controller.message.HomeMessageHelper;
import cn.callalin.android.saturn.helper.ToastHelper;

@ContentView(resName = "saturn__fragment_home_message")
public class HomeMessageFragment extends BaseFragment {
    /**
     * Package-private so MessageLoadTask and MessageRefreshTask can sync through it and refill the
     * adapter.
     */
    HomeMessageHelper messageModel;
    MessageAdapter adapter;

    @ViewById
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void afterViews() {
        messageModel = new HomeMessageHelper();
        adapter = new MessageAdapter(getActivity(), listView);
        adapter.getDataList().addAll(messageModel.loadLocalMessages());
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        update();
    }

    private void update() {
        // Checked on every start, so losing the logged-in user while the screen is in the
        // background closes it when it returns.
        if (AccountManager.getInstance().getAuthUser() == null){
            ToastHelper.showToast("查看失败，请先登录");
            getActivity().finish();
            return ;
        }

        ActivityTracker.execute(new MessageLoadTask(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getStatName() {
        return "我的消息";
    }
}

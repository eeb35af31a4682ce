/*
 * Shows the user's IM blacklist and lets entries be removed. afterViews builds the adapter and
 * loads the ids from MuImClient. A remove click from the adapter opens a confirm dialog, and only
 * after the server confirms is the id dropped from the adapter. After each load or change,
 * setLayout shows either the list or the empty view.
 */
package cn.callalin.android.im.ui.activity;

import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.OperationCallback;
import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.ui.adapter.MCBlackListAdapter;
import cn.callalin.android.im.ui.views.ConformDialog;

import java.util.List;

/**
 *
 * 黑名单界面
 */
@ContentView(resName = "mcim__fragment_black_list")
public class MCBlackListFragment extends BaseFragment implements MCBlackListAdapter.OnRemoveClickListener {

    @ViewById
    private View emptyView;
    @ViewById
    private ListView listView;

    /**
     * Holds the blacklisted ids; filled by getBlackList and shrunk by onRemove.
     */
    MCBlackListAdapter adapter;

    @Override
    public String getStatName() {
        return "Black list";
    }

    @AfterViews
    public void afterViews() {
        // The adapter is created and attached before the fetch starts, so the result callback
        // always has a target to add to.
        adapter = new MCBlackListAdapter(getActivity(), listView);
        adapter.setOnRemoveClickListener(this);
        listView.setAdapter(adapter);
        getBlackList();
    }

    @Override
    public void onRemove(final String id) {
        ConformDialog dialog = new ConformDialog();
        dialog.setOnDialogClickListener(new ConformDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                MuImClient.getInstance().removeFromBlackList(id, new OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The row is removed only after the server reports success; removing the
                        // last row, for example one item down to zero, makes setLayout show the
                        // empty view.
                        adapter.removeItemById(id);
                        setLayout(adapter.getCount() > 0);
                    }

                    @Override
                    public void onError(int errorCode) {
                        MiscUtils.logMessage("取消失败，请重试");
                    }
                });
            }
        });
        dialog.show(getFragmentManager(), "im_confirm");
        setLayout(adapter.getCount() > 0);
    }

    /**
     * Both outcomes end in setLayout, so a failed fetch still leaves the empty view showing
     * instead of a blank list.
     */
    private void getBlackList() {
        MuImClient.getInstance().getBlackList(new ResultCallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                adapter.addData(result);
                setLayout(adapter.getCount() > 0);
            }

            @Override
            public void onError(int errorCode) {
                MiscUtils.logMessage("获取黑名单失败:" + errorCode);
                setLayout(adapter.getCount() > 0);
            }
        });
    }

    final void setLayout(boolean hasItems) {
        // Exactly one of the two views is visible at any time, chosen by whether the adapter has
        // rows.
        emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        listView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }
}

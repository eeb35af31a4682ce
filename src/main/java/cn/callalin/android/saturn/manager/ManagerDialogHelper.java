package cn.callalin.android.saturn.manager;

import android.app.Activity;
import android.content.DialogInterface;

import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.ui.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The manage menu of a topic or reply: each item either posts a manager action (after asking to
 * confirm when so added) or runs its own listener.
 */
public class ManagerDialogHelper {
    private final Activity activity;
    private final List<ListDialog.ItemData> items = new ArrayList<ListDialog.ItemData>();
    private final List<ListDialog.ItemClickListener> listeners = new ArrayList<ListDialog.ItemClickListener>();

    public ManagerDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * An item that posts the path with the params, reporting to the callback.
     */
    public void addItem(final String text, final String apiPath, final List<ParamPair> params,
                        final LoadingController.LoadingCallback callback, final boolean confirm) {
        addItem(text, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                if (!confirm) {
                    ManagerUtils.doManagerApi(activity, text, ManagerUtils.managerApi, apiPath, params, callback);
                    return;
                }
                Analytics.createDialogBuilder(activity)
                        .setMessage("确定要" + text + "吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ManagerUtils.doManagerApi(activity, text, ManagerUtils.managerApi, apiPath, params, callback);
                            }
                        })
                        .show();
            }
        });
    }

    public void addItem(String text, ListDialog.ItemClickListener listener) {
        items.add(new ListDialog.ItemData(text, R.color.saturn__text_blue));
        listeners.add(listener);
    }

    public void showDialog() {
        ListDialog dialog = new ListDialog(activity, items);
        dialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int which) {
                listeners.get(which).onItemClicked(which);
            }
        });
        dialog.show();
    }
}

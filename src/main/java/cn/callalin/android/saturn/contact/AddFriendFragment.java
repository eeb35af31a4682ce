/*
 * Shows the contact scan result as one list in three sections, in this order: contacts waiting to
 * be followed, contacts waiting for an invite, and contacts already followed. The data lives in
 * the ScanManager singleton, and updateUI copies its current result into scanResult and refreshes
 * the adapter. Two receivers call back into the fragment when the scan status or a follow action
 * changes. updateProgressDialog keeps a progress dialog in step with ScanManager.isScanning. The
 * receivers are registered in onCreateView and unregistered in onDestroyView, so these calls must
 * stay paired.
 */
package cn.callalin.android.saturn.contact;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.ScanResult;
import cn.callalin.android.saturn.manager.ScanManager;
import cn.callalin.android.saturn.ui.ContactUserViewHolder;

public class AddFriendFragment extends BaseFragment {

    /**
     * Package-visible so that the delayed runnable from FollowStatusReceiver can call
     * notifyDataSetChanged on it.
     */
    ContactAdapter adapter;

    private View emptyView;
    private ProgressDialog progressDialog;

    /**
     * Created once with the fragment, but registered per view in onCreateView and unregistered in
     * onDestroyView.
     */
    private BroadcastReceiver scanStatusReceiver = new ScanStatusReceiver(this);

    private BroadcastReceiver actionChangeReceiver = new FollowStatusReceiver(this);

    /**
     * Latest result read from ScanManager, and also written by FollowStatusReceiver; while it is
     * null, every section count is 0.
     */
    ScanResult scanResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.saturn__fragment_add_contact, null);
        // Both receivers are registered on the context from ActivityTracker, not on the fragment,
        // so nothing removes them except the calls in onDestroyView.
        ActivityTracker.getContext().registerReceiver(scanStatusReceiver
                , new IntentFilter("cn.callalin.android.saturn.ACTION_SCAN_STATUS_CHANGE"));
        ActivityTracker.getContext().registerReceiver(actionChangeReceiver
                , new IntentFilter("cn.callalin.android.saturn.ACTION_ACTION_CHANGE"));
        emptyView = root.findViewById(R.id.empty);
        ListView listView = (ListView) root.findViewById(R.id.listView);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        // On a first creation scanResult is still null, so the total is 0 and the empty view stays
        // visible until updateUI fills the list.
        if (getTotalCount() == 0) {
            setEmptyVisible(true);
        }
        root.findViewById(R.id.btn_confirm).setOnClickListener(new ForceScanClickListener(this));
        return root;
    }

    /**
     * Each count getter returns 0 when the result, its content or its list is null or empty, so
     * the adapter can ask for counts before any scan has finished.
     */
    private int getFollowedCount() {
        return scanResult != null && scanResult.getContent() != null && MiscUtils.isNotEmptyCollection(scanResult.getContent().getFollowed()) ? scanResult.getContent().getFollowed().size() : 0;
    }

    private int getNeedInviteCount() {
        return scanResult != null && scanResult.getContent() != null && MiscUtils.isNotEmptyCollection(scanResult.getContent().getNeedInvite()) ? scanResult.getContent().getNeedInvite().size() : 0;
    }

    private int getUnFollowedCount() {
        return scanResult != null && scanResult.getContent() != null && MiscUtils.isNotEmptyCollection(scanResult.getContent().getUnFollowed()) ? scanResult.getContent().getUnFollowed().size() : 0;
    }

    /**
     * Row count of the adapter; for example, 3 unfollowed, 2 to invite and 4 followed contacts
     * give 9 rows.
     */
    private int getTotalCount() {
        return getUnFollowedCount() + getNeedInviteCount() + getFollowedCount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no pending news, ScanManager is asked to scan or confirm a run, and it gets
        // ShowEmptyRunnable, which only shows the empty view; otherwise the news flag is cleared
        // because the stored result is shown right below.
        if (!ScanManager.getInstance().hadNews(false)) {
            ScanManager.getInstance().manualScanOrRunConfirm(new ShowEmptyRunnable(this));
        } else {
            ScanManager.getInstance().setNews(false);
        }
        // Syncs the dialog and the list with ScanManager's current state at once, since the
        // receivers only react to later broadcasts.
        updateProgressDialog();
        updateUI();
    }

    final void setEmptyVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the layout space of the empty view.
        emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActivityTracker.getContext().unregisterReceiver(scanStatusReceiver);
        ActivityTracker.getContext().unregisterReceiver(actionChangeReceiver);
    }

    final void updateProgressDialog() {
        if (ScanManager.getInstance().isScanning()) {
            // A new cancelable dialog is made only when none is showing, so repeated calls during
            // one scan do not stack dialogs; the returned dialog is null-checked before use.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = DialogHelper.showProgressDialog(getActivity(), "正在匹配...");
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                }
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The reference is dropped whether or not the dialog was showing, so the next scan
            // creates a fresh one.
            progressDialog = null;
        }
    }

    final void updateUI() {
        scanResult = ScanManager.getInstance().getScanResult();
        // A null result means there is nothing to list yet; otherwise the adapter rereads its
        // counts from the new scanResult.
        if (scanResult == null) {
            setEmptyVisible(true);
        } else {
            adapter.notifyDataSetChanged();
            setEmptyVisible(false);
        }
    }

    @Override
    public String getStatName() {
        return "添加好友";
    }

    /**
     * Positions run through the unfollowed rows first, then the to-invite rows, then the followed
     * rows; getItem returns null and getItemId returns 0 for every row, so rows are told apart
     * only by position.
     */
    class ContactAdapter extends BaseAdapter {

        public ContactAdapter() {
        }

        @Override
        public int getCount() {
            return getTotalCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactUserViewHolder holder;
            // A recycled row carries its holder in its tag, which is set at the end of getView.
            if (convertView == null) {
                holder = new ContactUserViewHolder(getActivity());
            } else {
                holder = (ContactUserViewHolder) convertView.getTag();
            }

            // Each section shows its title only on its first row; the three update calls differ in
            // section title and in the last argument, 0, -1 or 1.
            if (position < getUnFollowedCount()) {
                if (position == 0) {
                    holder.setTitleVisible(true);
                } else {
                    holder.setTitleVisible(false);
                }
                holder.update("等待关注的好友", scanResult.getContent().getUnFollowed().get(position), 0);
            } else if (position < getUnFollowedCount() + getNeedInviteCount()) {
                // Example: with 3 unfollowed rows, position 4 maps to to-invite index 1.
                int index = position - getUnFollowedCount();
                if (index == 0) {
                    holder.setTitleVisible(true);
                } else {
                    holder.setTitleVisible(false);
                }
                holder.update("等待邀请的好友", scanResult.getContent().getNeedInvite().get(index), -1);
            } else {
                // Example: with 3 unfollowed and 2 to-invite rows, position 6 maps to followed
                // index 1.
                int index = position - getUnFollowedCount() - getNeedInviteCount();
                if (index == 0) {
                    holder.setTitleVisible(true);
                } else {
                    holder.setTitleVisible(false);
                }
                holder.update("已经关注的好友", scanResult.getContent().getFollowed().get(index), 1);
            }

            // Stores the holder so that a later getView call can recover it from convertView.
            holder.getRoot().setTag(holder);
            return holder.getRoot();
        }
    }
}

/*
 * Lays out one ListView as a title row, the ongoing entries, a second title row and the finished
 * entries, using three view types with view holders for recycling. getView fills each row from its
 * entity, sets the action button's label from the entity status, and stores the row position in
 * the button's tag. onClick maps that position back to the entity and chooses pause, open, remove
 * or resume by comparing the button label with the strings actionText returns, so the two must
 * stay in step.
 */
package cn.callalin.android.download.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.downloadmanager.R;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter implements View.OnClickListener {
    List<DownloadEntity> ongoingList;
    List<DownloadEntity> finishedList;
    private Context context;

    public DownloadListAdapter(Context context, List<DownloadEntity> ongoingList, List<DownloadEntity> finishedList) {
        this.context = context;
        this.ongoingList = ongoingList;
        this.finishedList = finishedList;
    }

    @Override
    public int getCount() {
        // The two extra rows are the group titles; with 3 ongoing and 2 finished entries the count
        // is 7.
        return ongoingList.size() + finishedList.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 ongoing entries: position 0 is a title, 1 to 3 are ongoing rows, 4 is the second
        // title, and 5 and up are finished rows.
        if (position == 0 || position == ongoingList.size() + 1) {
            // group title
            return 0;
        } else if (position < ongoingList.size() + 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        if (convertView == null) {
            // The row kind is tested from the position, and recycled views are reused as they are
            // because getItemViewType makes the list pass back only a view of the same type.
            if (position == 0 || position == ongoingList.size() + 1) {
                // TextView
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dm__list_group_title, viewGroup, false);
            } else if (position < ongoingList.size() + 1) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dm__ongoing_list_item, viewGroup, false);
                OngoingViewHolder holder = new OngoingViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                holder.actionButton = (Button) view.findViewById(R.id.action);
                holder.statusView = (TextView) view.findViewById(R.id.status);
                view.setTag(holder);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dm__finished_list_item, viewGroup, false);
                FinishedViewHolder holder = new FinishedViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.timeView = (TextView) view.findViewById(R.id.time);
                holder.actionButton = (Button) view.findViewById(R.id.action);
                holder.sizeView = (TextView) view.findViewById(R.id.size);
                view.setTag(holder);
            }
        } else {
            view = convertView;
        }
        if (position == 0 || position == ongoingList.size() + 1) {
            TextView tv = (TextView) view;
            tv.setText(position == 0 ? "正在下载" : "已下载");
        } else if (position < ongoingList.size() + 1) {
            // Position 1 is the first ongoing entry, hence the minus one for the title row.
            final DownloadEntity entity = ongoingList.get(position - 1);
            OngoingViewHolder holder = (OngoingViewHolder) view.getTag();
            holder.titleView.setText(entity.getTitle());
            holder.statusView.setText(statusText(entity.getDownloadStatus()));
            holder.actionButton.setText(actionText(entity.getDownloadStatus()));
            // Percentage from the downloaded bytes; 512 of 2048 gives 25, and a content length of
            // zero shows 0 instead of dividing by zero.
            int p = entity.getContentLength() == 0 ? 0 : (int) (entity.getDownloadedLength() * 100 / entity.getContentLength());
            holder.progressBar.setProgress(p);
            // The position in the tag is how onClick finds the entity, since one listener serves
            // every button.
            holder.actionButton.setTag(position);
            holder.actionButton.setOnClickListener(this);
        } else {
            // Skips both title rows and the ongoing entries; with 3 ongoing entries, position 5
            // gives finished index 0.
            final DownloadEntity entity = finishedList.get(position - 2 - ongoingList.size());
            FinishedViewHolder holder = (FinishedViewHolder) view.getTag();
            holder.titleView.setText(entity.getTitle());
            holder.timeView.setText(new Date(entity.getFinishTime()).toString());
            holder.sizeView.setText(formatSize(entity.getContentLength()));
            holder.actionButton.setText(actionText(entity.getDownloadStatus()));
            holder.actionButton.setTag(position);
            holder.actionButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Uses the same position arithmetic as getView, so the tag must be the position set when
        // the row was filled.
        int position = (Integer) view.getTag();
        DownloadEntity entity;
        if (position < ongoingList.size() + 1) {
            entity = ongoingList.get(position - 1);
        } else {
            entity = finishedList.get(position - 2 - ongoingList.size());
        }

        // The action is picked from the shown label, so any label actionText returns without a
        // branch here does nothing on click.
        String text = ((Button)view).getText().toString();
        if (text.equals("暂停")) {
            DownloadManager.getInstance(context).pause(entity.getId());
        } else if (text.equals("打开")) {
            // The MIME type is always looked up for the apk extension, whatever the stored file
            // is.
            String extension = "apk";
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setDataAndType(Uri.fromFile(new File(entity.getStorePath())), type);
            context.startActivity(it);
        } else if (text.equals("删除")) {
            DownloadManager.getInstance(context).remove(entity.getId());
        } else if (text.equals("重启")) {
            DownloadManager.getInstance(context).resume(entity.getId());
        }
    }

    /**
     * Shifts truncate to whole units: 1536 bytes gives 1K, and 5000000 bytes gives 4M because
     * 5000000 >> 20 is 4; sizes of 2^40 bytes or more get a fixed text.
     */
    String formatSize(long size) {
        return size < 1024 ? String.format("%dB", size)
                : size < 1048576 ? String.format("%dK", size >> 10)
                : size < 1073741824 ? String.format("%dM", size >> 20)
                : size < (1L << 40) ? String.format("%dG", size >> 30)
                : "太大了吧..";
    }

    /**
     * Maps a status constant to the text shown under an ongoing row; any other value gives null.
     */
    String statusText(int status) {
        switch (status) {
            case DownloadEntity.STATUS_FAILED:
                return "下载失败";
            case DownloadEntity.STATUS_INTERNAL_ERROR:
                return "内部错误";
            case DownloadEntity.STATUS_INSUFFICIENT_SPACE:
                return "系统资源不足";
            case DownloadEntity.STATUS_PAUSED:
                return "用户暂停";
            case DownloadEntity.STATUS_PENDING:
                return "等待队列";
            case DownloadEntity.STATUS_RUNNING:
                return "下载中...";
            case DownloadEntity.STATUS_SUCCESSFUL:
                return "完成";
            case DownloadEntity.STATUS_WAITING_RETRY:
                return "等待重试";
            case DownloadEntity.STATUS_WAITING_NETWORK:
                return "等待网路";
            default:
                return null;
        }
    }

    /**
     * Labels returned here are the same strings onClick compares against, so changing one means
     * changing both.
     */
    String actionText(int status) {
        switch (status) {
            case DownloadEntity.STATUS_SUCCESSFUL:
                return "打开";
            case DownloadEntity.STATUS_FAILED:
            case DownloadEntity.STATUS_INTERNAL_ERROR:
                return "删除";
            case DownloadEntity.STATUS_RUNNING:
                return "暂停";
            case DownloadEntity.STATUS_PAUSED:
                return "重启";
            case DownloadEntity.STATUS_PENDING:
            case DownloadEntity.STATUS_WAITING_RETRY:
            case DownloadEntity.STATUS_WAITING_NETWORK:
            case DownloadEntity.STATUS_INSUFFICIENT_SPACE:
                return "请等待...";
            // A status of zero has its own label; any status not listed gives null.
            case 0:
                return "下载";
        }
        return null;
    }

    /**
     * Holders cache the child views looked up when a row is inflated, so rebinding a recycled row
     * avoids findViewById calls.
     */
    static class OngoingViewHolder {
        TextView titleView;
        Button actionButton;
        TextView statusView;
        ProgressBar progressBar;
    }

    static class FinishedViewHolder {
        TextView titleView;
        TextView timeView;
        TextView sizeView;
        Button actionButton;
    }
}

package cn.callalin.android.downloadmanager.gamecenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.http.ApiHosts;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.downloadmanager.gamecenter.DownloadItem;
import cn.callalin.android.downloadmanager.gamecenter.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 游戏下载列表：每行是游戏图标、名字、进度、速度和一个操作按钮（暂停、继续、安装、重试），
 * 编辑模式下显示选中框、不显示操作按钮。按钮的文字交给GameStateListener.handleMenuAction处理。
 */
public class GameDownloadAdapter extends BaseAdapter {

    public interface GameStateListener {
        void handleMenuAction(String menuAction, int menuPosition);
    }

    private List<DownloadItem> data;
    private final GameStateListener listener;
    private boolean editMode;

    public GameDownloadAdapter(List<DownloadItem> data, GameStateListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * 列表本身（不是副本），改动它就改动了列表
     */
    public List<DownloadItem> getData() {
        return data;
    }

    public List<DownloadItem> getDataList() {
        return getData();
    }

    public void setData(List<DownloadItem> data) {
        this.data = data;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return getDownloadItem(position);
    }

    public DownloadItem getDownloadItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamedownload__list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.selectView = (CheckBox) view.findViewById(R.id.cbSelect);
            holder.iconView = (ImageView) view.findViewById(R.id.ivIcon);
            holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
            holder.sizeView = (TextView) view.findViewById(R.id.tvSize);
            holder.speedView = (TextView) view.findViewById(R.id.tvSpeed);
            holder.menuView = (TextView) view.findViewById(R.id.tvMenu);
            holder.menuView.setOnClickListener(new MenuClickListener());
            view.setTag(holder);
        }
        updateView(view, position);
        return view;
    }

    /**
     * 按当前数据重画这一行（view是这一行的视图）
     */
    public void updateView(View view, int position) {
        if (view == null || !(view.getTag() instanceof ViewHolder) || position < 0 || position >= getCount()) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        DownloadItem item = getDownloadItem(position);
        DownloadEntity entity = item.downloadEntity;
        int status = entity != null ? entity.getDownloadStatus() : 0;

        holder.titleView.setText(item.taskEntity != null ? item.taskEntity.getTitle() : "");
        if (item.taskEntity != null && item.taskEntity.getIconUrl() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(ApiHosts.resolve(item.taskEntity.getIconUrl()), holder.iconView);
        } else {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(holder.iconView);
            }
            holder.iconView.setImageResource(R.drawable.gamedownload__icon_default);
        }

        long downloaded = entity != null ? entity.getDownloadedLength() : 0;
        long total = entity != null ? entity.getContentLength() : 0;
        holder.progressBar.setProgress(total > 0 ? (int) (downloaded * 100 / total) : 0);
        holder.sizeView.setText(statusText(status) + "  " + formatSize(downloaded)
                + (total > 0 ? "/" + formatSize(total) : ""));
        if (status == DownloadEntity.STATUS_RUNNING && item.speed >= 0) {
            holder.speedView.setVisibility(View.VISIBLE);
            holder.speedView.setText(formatSize(item.speed) + "/s");
        } else {
            holder.speedView.setVisibility(View.GONE);
        }

        holder.selectView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.selectView.setChecked(item.isSelected);
        String action = menuAction(status);
        holder.menuView.setVisibility(editMode || action == null ? View.GONE : View.VISIBLE);
        holder.menuView.setText(action);
        holder.menuView.setTag(position);
    }

    /**
     * 按钮的文字，也是交给handleMenuAction的动作；没有可做的动作时为null
     */
    static String menuAction(int status) {
        switch (status) {
            case DownloadEntity.STATUS_PENDING:
            case DownloadEntity.STATUS_WAITING_RETRY:
            case DownloadEntity.STATUS_WAITING_NETWORK:
            case DownloadEntity.STATUS_RUNNING:
                return "暂停";
            case DownloadEntity.STATUS_PAUSED:
                return "继续";
            case DownloadEntity.STATUS_SUCCESSFUL:
                return "安装";
            case DownloadEntity.STATUS_FAILED:
            case DownloadEntity.STATUS_INTERNAL_ERROR:
            case DownloadEntity.STATUS_INSUFFICIENT_SPACE:
                return "重试";
            default:
                return null;
        }
    }

    static String statusText(int status) {
        switch (status) {
            case DownloadEntity.STATUS_PENDING:
                return "等待下载";
            case DownloadEntity.STATUS_WAITING_RETRY:
                return "等待重试";
            case DownloadEntity.STATUS_WAITING_NETWORK:
                return "等待网络";
            case DownloadEntity.STATUS_RUNNING:
                return "下载中";
            case DownloadEntity.STATUS_PAUSED:
                return "已暂停";
            case DownloadEntity.STATUS_SUCCESSFUL:
                return "下载完成";
            case DownloadEntity.STATUS_FAILED:
                return "下载失败";
            case DownloadEntity.STATUS_INTERNAL_ERROR:
                return "下载出错";
            case DownloadEntity.STATUS_INSUFFICIENT_SPACE:
                return "存储空间不足";
            default:
                return "";
        }
    }

    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1fK", size / 1024f);
        }
        return String.format("%.1fM", size / (1024f * 1024f));
    }

    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null && v.getTag() instanceof Integer) {
                listener.handleMenuAction(((TextView) v).getText().toString(), (Integer) v.getTag());
            }
        }
    }

    static class ViewHolder {
        CheckBox selectView;
        ImageView iconView;
        TextView titleView;
        ProgressBar progressBar;
        TextView sizeView;
        TextView speedView;
        TextView menuView;
    }
}

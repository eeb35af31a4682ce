/*
 * Row model that pairs a download entity with its task entity, plus a per-row speed estimate and a
 * selection flag used for deletion.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;

public class DownloadItem {

    /**
     * Stays -1 until a progress event computes a speed.
     */
    public long speed = -1;

    //是否被选中(主要用于删除状态标识)
    public boolean isSelected = false;

    //下载实体
    public DownloadEntity downloadEntity;

    //业务实体
    public TaskEntity taskEntity;

}

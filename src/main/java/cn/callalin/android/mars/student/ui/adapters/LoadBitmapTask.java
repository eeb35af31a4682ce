package cn.callalin.android.mars.student.ui.adapters;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.student.ui.image.ImageUtils;

class LoadBitmapTask implements Runnable {

    final PictureGridAdapter adapter;

    LoadBitmapTask(PictureGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        for (int i = 0; i < adapter.dataList.size(); i++) {
            if (adapter.dataList.get(i).type == 0) {
                adapter.dataList.get(i).bitmap = ImageUtils.loadScaledBitmap(
                        adapter.dataList.get(i).path, (int) adapter.gridView.getItemWidth());
                ActivityTracker.postOnUiThread(new NotifyDataTask(this));
            }
        }
    }
}

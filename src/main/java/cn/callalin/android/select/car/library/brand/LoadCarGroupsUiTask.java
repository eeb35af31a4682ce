/*
 * Carries the loaded group list back and hands it to CarModelFragment.loadDataUi; the list is a
 * raw type and is passed on as is.
 */
package cn.callalin.android.select.car.library.brand;

import java.util.List;

class LoadCarGroupsUiTask implements Runnable {

    final LoadCarGroupsTask loadTask;

    final List list;

    LoadCarGroupsUiTask(LoadCarGroupsTask loadTask, List list) {
        this.loadTask = loadTask;
        this.list = list;
    }

    @Override
    public void run() {
        loadTask.carFragment.loadDataUi(list);
    }
}

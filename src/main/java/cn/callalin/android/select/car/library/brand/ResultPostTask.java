/*
 * Carries a list loaded on a worker thread to the UI thread and hands it, with the task's list
 * type, to the fragment's showList.
 */
package cn.callalin.android.select.car.library.brand;

import java.util.List;

class ResultPostTask implements Runnable {

    final FactoryLoadTask task;
    final List list;

    ResultPostTask(FactoryLoadTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        task.owner.showList(list, task.type);
    }
}

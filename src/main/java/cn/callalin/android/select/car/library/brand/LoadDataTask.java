/*
 * Runs CarLibraryFragment.loadData when queued on SelectCarConstants.executor while the cache is
 * not ready.
 */
package cn.callalin.android.select.car.library.brand;

class LoadDataTask implements Runnable {

    final CarLibraryFragment fragment;

    LoadDataTask(CarLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}

package cn.callalin.android.message.api;

class HostFetchTask implements Runnable {

    final ApiManager manager;

    HostFetchTask(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.fetchSlaveHost();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.hostLatch.countDown();
            manager.hostLatch = null;
        }
    }
}

package cn.callalin.android.message.api;

class RepollTask implements Runnable {

    final PollTask pollTask;

    RepollTask(PollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void run() {
        pollTask.manager.startPolling(true);
    }
}

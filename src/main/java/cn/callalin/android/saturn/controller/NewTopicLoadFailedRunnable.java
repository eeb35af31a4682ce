/*
 * Posted to the UI thread by NewTopicController.fetchData when a fetch throws; it writes a fixed
 * failure text into that controller's footer.
 */
package cn.callalin.android.saturn.controller;

class NewTopicLoadFailedRunnable implements Runnable {
    final NewTopicController controller;

    NewTopicLoadFailedRunnable(NewTopicController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showFailure("获取数据失败");
    }
}

/*
 * Shows the data-fetch failure message on the owning club topic controller when run.
 */
package cn.callalin.android.saturn.controller;

class ErrorNotifier implements Runnable {
    final ClubTopicController owner;

    ErrorNotifier(ClubTopicController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showFailure("获取数据失败");
    }
}

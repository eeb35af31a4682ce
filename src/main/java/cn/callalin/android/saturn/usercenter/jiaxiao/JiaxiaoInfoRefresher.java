/*
 * Runs on the UI thread to redraw the header once the jiaxiao info request has finished.
 */
package cn.callalin.android.saturn.usercenter.jiaxiao;

class JiaxiaoInfoRefresher implements Runnable {
    final JiaxiaoInfoLoader loader;

    JiaxiaoInfoRefresher(JiaxiaoInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.header.updateUI();
    }
}

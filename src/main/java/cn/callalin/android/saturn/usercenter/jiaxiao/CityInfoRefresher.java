/*
 * Runs on the UI thread to redraw the header once the city lookup has finished.
 */
package cn.callalin.android.saturn.usercenter.jiaxiao;

class CityInfoRefresher implements Runnable {
    final CityInfoLoader loader;

    CityInfoRefresher(CityInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.header.updateUI();
    }
}

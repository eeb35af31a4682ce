/*
 * Opens the chosen joke article in the details activity, using the activity held by the
 * LoadJokeRunnable that posted this.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class OpenJokeRunnable implements Runnable {
    final LoadJokeRunnable owner;
    final long articleId;

    OpenJokeRunnable(LoadJokeRunnable loadJokeRunnable, long articleId) {
        this.owner = loadJokeRunnable;
        this.articleId = articleId;
    }

    public void run() {
        NewsNavigator.openArticleActivity(this.owner.activity, this.articleId);
    }
}

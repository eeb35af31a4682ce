/*
 * Overlay used during fetches: showLoading and showMessage put up text, and hide takes it down.
 */
package cn.callalin.android.comment.fetchMore;

public interface FetchMoreDialog {
    void showLoading(String message);

    void showMessage(String message);

    void hide();
}

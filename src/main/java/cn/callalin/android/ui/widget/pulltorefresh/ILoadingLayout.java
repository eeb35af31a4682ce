package cn.callalin.android.ui.widget.pulltorefresh;

/**
 * The texts a loading layout shows: while it is being pulled, once releasing would refresh, and
 * while refreshing.
 */
public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}

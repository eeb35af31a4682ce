package cn.callalin.android.wuhan.widget.viewpagerindicator;

/**
 * {@link BasePagerFragment} under the name the video pages use.
 */
public abstract class PagerFragment extends BasePagerFragment {
}

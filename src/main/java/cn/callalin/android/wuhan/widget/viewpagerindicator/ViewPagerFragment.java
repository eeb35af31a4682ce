package cn.callalin.android.wuhan.widget.viewpagerindicator;

/**
 * {@link BasePagerFragment} under the name the car pages use.
 */
public abstract class ViewPagerFragment extends BasePagerFragment {
}

/*
 * Builds the discover screen, a list of nine tappable entries where each tap shows a toast naming
 * that entry. The fragment is its own click listener: setupView titles the navigation bar and
 * registers the fragment on every entry view, and onClick maps the clicked view's id to its toast
 * text.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * 发现界面
 */
@ContentView(resName = "saturn__main_frag_misc")
public class DiscoverFragment extends LifecycleLogFragment implements View.OnClickListener {
    /**
     * Runs the base class setup first, then looks up views from the inflated layout.
     */
    @Override
    protected void setupView(View view) {
        super.setupView(view);

        // The layout must hold a NavigationBarLayout with id navigation_bar, or the cast or the
        // setTitle call fails.
        NavigationBarLayout navigationBarLayout = (NavigationBarLayout) view.findViewById(R.id.navigation_bar);
        navigationBarLayout.setTitle("发现");

        // Each of these ids must exist in the layout, since a missing view gives a null and a
        // NullPointerException here.
        view.findViewById(R.id.nearby_friend_layout).setOnClickListener(this);
        view.findViewById(R.id.question_layout).setOnClickListener(this);
        view.findViewById(R.id.group_layout).setOnClickListener(this);
        view.findViewById(R.id.activity_layout).setOnClickListener(this);
        view.findViewById(R.id.friends_layout).setOnClickListener(this);
        view.findViewById(R.id.query_violations_layout).setOnClickListener(this);
        view.findViewById(R.id.parking_layout).setOnClickListener(this);
        view.findViewById(R.id.gasstation_layout).setOnClickListener(this);
        view.findViewById(R.id.violation_layout).setOnClickListener(this);
    }

    /**
     * Label this fragment reports through the base class's getStatName hook.
     */
    @Override
    public String getStatName() {
        return "主界面-消息";
    }

    /**
     * Matches the clicked view's id against the nine entry ids in turn, and a view with any other
     * id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nearby_friend_layout) {
            ToastHelper.showToast("显示附近的车友");
        } else if (id == R.id.question_layout) {
            ToastHelper.showToast("急问快答");
        } else if (id == R.id.group_layout) {
            ToastHelper.showToast("群组被点击了");
        } else if (id == R.id.activity_layout) {
            ToastHelper.showToast("活动被点击了");
        } else if (id == R.id.friends_layout) {
            ToastHelper.showToast("车友动态被点击了");
        } else if (id == R.id.query_violations_layout) {
            ToastHelper.showToast("查违章被点击了");
        } else if (id == R.id.parking_layout) {
            ToastHelper.showToast("停车位被点击了");
        } else if (id == R.id.gasstation_layout) {
            ToastHelper.showToast("加油站被点击了");
        } else if (id == R.id.violation_layout) {
            ToastHelper.showToast("附近违章点被点击了");
        }
    }
}

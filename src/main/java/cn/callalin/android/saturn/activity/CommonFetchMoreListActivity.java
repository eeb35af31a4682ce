/*
 * Hosts a single fetch-more list fragment under a titled navigation bar, set up in one of two
 * ways. When the intent has no "__box_key__", it rebuilds a fresh FetchMoreFragment from the
 * bundle made by controller.saveState() and passed by startFetchMoreList. With a box key, it takes
 * a title, a live controller and an optional right-panel view from FetchBoxStore, and shows that
 * controller's own fragment. In both cases an empty title makes the screen show a toast and close.
 */
package cn.callalin.android.saturn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.contact.FetchMoreFragment;
import cn.callalin.android.saturn.controller.FetchMoreListController;
import cn.callalin.android.saturn.helper.FetchBoxStore;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * 这是一个通用的页面，专用于显示一个拉取更多的listView
 */
public class CommonFetchMoreListActivity extends SaturnBaseActivity {

    private NavigationBarLayout navigationBarLayout;
    private String boxKey;

    /**
     * Uses the intent-only path: only the title and the controller's saved state travel, not the
     * controller object.
     */
    public static <T, V extends View> void startFetchMoreList(Context context
            , String title
            , FetchMoreListController<T, V> controller) {
        Intent intent = new Intent(context, CommonFetchMoreListActivity.class);
        intent.putExtra("__title__", title);
        intent.putExtra("__arguments__", controller.saveState());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_common_message_list);

        initViews();

        // The key picks the path; its entry must stay in FetchBoxStore for as long as this screen
        // can be recreated.
        boxKey = getIntent().getStringExtra("__box_key__");
        if (boxKey == null) {
            initFromIntent();
        } else {
            initFromBox();
        }
    }

    @SuppressWarnings("unchecked")
    private void initFromBox() {
        // Index 0 is the title, 1 is the controller, and 2 is an optional view for the right
        // panel.
        Object[] boxValues = FetchBoxStore.get(boxKey);
        String title = (String) boxValues[0];
        if (MiscUtils.isEmpty(title)) {
            ToastHelper.showToast("标题不能为空");
            finish();
            return;
        }
        navigationBarLayout.setTitle(title);

        FragmentManager fm = getSupportFragmentManager();
        FetchMoreListController controller = (FetchMoreListController) boxValues[1];
        fm.beginTransaction()
                .replace(R.id.container, controller.getHelper())
                .commit();

        if (boxValues.length >= 3) {
            View rightView = (View) boxValues[2];
            if (rightView != null) {
                navigationBarLayout.getRightPanel().addView(rightView);
            }
        }
    }

    private void initViews() {
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(
                navigationBarLayout.getLeftPanel(),
                new CommonFinishClickListener(this));
    }

    /**
     * 这是使用标准的默认模式，用户不需要提供任何视图
     */
    private void initFromIntent() {
        // 取出页面加载所需的arguments
        Intent intent = getIntent();
        String title = intent.getStringExtra("__title__");
        if (MiscUtils.isEmpty(title)) {
            ToastHelper.showToast("标题不能为空");
            finish();
            return;
        }
        Bundle arguments = intent.getBundleExtra("__arguments__");

        // 开始加载界面
        navigationBarLayout.setTitle(title);
        // A new fragment instance is restored purely from the arguments bundle, so it needs
        // nothing else from the caller.
        FetchMoreFragment helper = new FetchMoreFragment();
        helper.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, helper)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept through a recreation, which reads the box again; released once the screen finishes.
        if (boxKey != null && isFinishing()) {
            FetchBoxStore.remove(boxKey);
        }
    }

    @Override
    public String getStatName() {
        return "通用列表Activity";
    }
}

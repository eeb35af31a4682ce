/*
 * Hosts the car picker. It reads the launching intent's extras, may recolor the title bar, and
 * adds a CarLibraryFragment that receives those extras and this activity as its result callback.
 * When the fragment reports a choice through onResult, the activity hands it to its caller as
 * RESULT_OK and finishes. The back button is handled by BackClickListener, which reads
 * containerFragment and arguments directly.
 */
package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.select.car.library.brand.CarLibraryFragment;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;

public class ApSelectCarBrandActivity extends BaseActivity implements ResultCallback {

    /**
     * 返回按钮
     */
    private ImageButton backButton;

    /**
     * 标题栏
     */
    private View titleBar;

    /**
     * Extras of the launching intent. This stays null when there is no intent or no extras, and it
     * is shared with the fragment and BackClickListener.
     */
    Bundle arguments;

    /**
     * Null whenever arguments was null, which BackClickListener treats as a reason to finish at
     * once.
     */
    CarLibraryFragment containerFragment;

    @Override
    public String getStatName() {
        return "呵呵";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ap__activity_select_carbrand);
        // readArguments and initViews must run before addContainerFragment, which needs both
        // arguments and titleBar.
        readArguments();
        initViews();
        addContainerFragment();
        bindListeners();
    }

    private void readArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            arguments = intent.getExtras();
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.titleBar);
        backButton = (ImageButton) findViewById(R.id.ibtnBack);
    }

    private void addContainerFragment() {
        // With no extras, neither the title color nor the fragment is set up, leaving the content
        // area empty.
        if (arguments != null) {
            // 标题栏颜色
            int titleBarBackground = ApSelectCarParametersBuilder.getTitleBarBackground(arguments);
            // A resource id of 0 means no color was supplied, so the layout's own background
            // stays.
            if (titleBarBackground != 0) {
                titleBar.setBackgroundResource(titleBarBackground);
            }

            // 车库fragment
            containerFragment = new CarLibraryFragment();
            containerFragment.setArguments(arguments);
            containerFragment.setListener(this);
            // 加载车库fragment
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.ap_fragment_content, containerFragment);
            // commitAllowingStateLoss lets the add go through even if state was already saved, at
            // the cost of the add being lost on restore.
            transaction.commitAllowingStateLoss();
        }

    }

    private void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onResult(ApReturnedResultItem item) {
        Intent intent = new Intent();
        // A null item still finishes with RESULT_OK, just without the "returnResult" extra.
        if (item != null) {
            intent.putExtra("returnResult", item);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

/*
 * Hosts ChannelManagerFragment, passing it the intent's "selected_index" extra, which defaults to
 * 0. The activity sets up its own title bar with a back listener. A back press is handed to the
 * fragment's finishWithResult, which broadcasts the chosen category and then finishes the
 * activity.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.BaseTitleActivity;
import cn.callalin.android.qichetoutiao.lib.R;

public class CategoryManagerActivity extends BaseTitleActivity {

    private TextView titleBarTitle;

    private View titleBarLeft;

    ChannelManagerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's title bar; initView configures the title bar views from this
        // layout instead.
        setUseTitleBar(false);
        setContentView(R.layout.toutiao__activity_channel_manager);
        fragment = ChannelManagerFragment.newInstance(getIntent().getIntExtra("selected_index", 0));
        getSupportFragmentManager().beginTransaction().replace(R.id.toutiao__channel_content, fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.title_bar_right).setVisibility(View.GONE);
        titleBarLeft = findViewById(R.id.title_bar_left);


        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitle.setText("频道管理");
        titleBarLeft.setOnClickListener(new ManagerBackClickListener(this));

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onBackPressed() {
        // fragment is assigned in onCreate, so super.onBackPressed runs only if it was never
        // created. Otherwise the fragment decides how the screen closes.
        if (fragment != null) {
            fragment.finishWithResult();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String getStatName() {
        return "页面：新闻－频道管理";
    }
}

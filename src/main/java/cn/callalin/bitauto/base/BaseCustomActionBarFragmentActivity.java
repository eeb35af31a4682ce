package cn.callalin.bitauto.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.callalin.android.core.config.BaseFragmentActivity;
import cn.callalin.bitauto.R;

/**
 * 车价页面的基类：不用系统标题栏，页面布局里 include 的 bitauto__action_bar 作标题栏，
 * initActionBar 后返回键关闭页面，setTitle 写到标题栏上。
 */
public abstract class BaseCustomActionBarFragmentActivity extends BaseFragmentActivity {

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * 在 setContentView 之后调用
     */
    protected void initActionBar() {
        titleView = (TextView) findViewById(R.id.bitauto_action_bar_title);
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        View back = findViewById(R.id.bitauto_action_bar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}

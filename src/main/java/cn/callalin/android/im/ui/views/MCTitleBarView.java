package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.im.R;

/**
 * 会话界面的标题栏：左边返回，中间标题，右边菜单
 */
public class MCTitleBarView extends RelativeLayout implements View.OnClickListener {

    public enum ViewType {
        LEFT,
        RIGHT
    }

    public interface MCTitleBarCallback {
        void onMCTitleBarClick(ViewType type);
    }

    private final View leftView;
    private final View rightView;
    private final TextView titleView;
    private MCTitleBarCallback titleBarCallback;

    public MCTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mcim__view_title_bar, this, true);
        leftView = findViewById(R.id.mcim__title_left);
        rightView = findViewById(R.id.mcim__title_right);
        titleView = (TextView) findViewById(R.id.mcim__title_text);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    public void setTitleBarCallback(MCTitleBarCallback titleBarCallback) {
        this.titleBarCallback = titleBarCallback;
    }

    public View getRightView() {
        return rightView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (titleBarCallback != null) {
            titleBarCallback.onMCTitleBarClick(v == leftView ? ViewType.LEFT : ViewType.RIGHT);
        }
    }
}

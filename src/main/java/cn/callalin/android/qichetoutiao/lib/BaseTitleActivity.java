/*
 * Base activity that wraps each content layout in a shared title-bar frame, applies the stored
 * theme and brightness, then calls the subclass's initData and initView. setContentView drives
 * this order; initTitleBar wires the three title buttons to onClick, where only the left button
 * finishes the activity. A GestureDetector installed by SwipeGestureListener sees every touch
 * through dispatchTouchEvent, and onDestroy drops it before calling releaseResources.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;

/**
 * 
 * @类名称: BaseTitleActivity
 * @Description: 带标题的Activity的跟，默认有标题。如果不显示标题，则调用{@link #setUseTitleBar(boolean)}方法
 * 
 */
public abstract class BaseTitleActivity extends BaseActivity implements View.OnClickListener {
	/** 顶部标题栏 */
	private RelativeLayout titleBar;
	/** 公共根布局 */
	private LinearLayout rootLayout;
	/** 左边按钮 */
	protected ImageButton leftButton;
	/** 右边按钮文字 */
	protected Button rightButton;
	/** 右边按钮图标 */
	protected ImageButton rightImageButton;
	/** 标题文本信息 */
	private TextView title;
	
	/** 是否使用标题*/
	private boolean useTitleBar = true;
	
	/** 用于监听用户触屏手势的检测类 */
	public GestureDetector gestureDetector;

	/**
	 * The theme is set before any inflation so inflated views pick up its attributes;
	 * setUseTitleBar must be called before this method, since the flag is read only here.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// 设置全局主题
		setTheme(ThemeManager.getInstance().getThemeResId());
		// Stored brightness is -1 when unset, which restores the system default.
		setScreenBrightness(UserConfig.getBrightness());
		if (useTitleBar) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootLayout = (LinearLayout) inflater.inflate(
					R.layout.toutiao__activity_base, null);
			FrameLayout content = (FrameLayout) rootLayout
					.findViewById(R.id.view_content);

			View child = inflater.inflate(layoutResID, null);
			content.addView(child, 0);// 添加到最底层
			super.setContentView(rootLayout);
			// Title views exist only in the wrapped root, so with the title bar off every title
			// field stays null and the show and set helpers do nothing.
			initTitleBar();
		} else {
			super.setContentView(layoutResID);
		}
        // With the window background removed, the layout itself must paint any background.
        getWindow().setBackgroundDrawable(null);
		// initData runs before initView, and both run after the views are in place.
		initData();
		initView();
	}

	/** 初始化顶部标题部分 */
	private void initTitleBar() {
		if (rootLayout != null) {
			leftButton = (ImageButton) rootLayout.findViewById(R.id.btn_left);
			rightButton = (Button) rootLayout.findViewById(R.id.btn_right);
			rightImageButton = (ImageButton) rootLayout.findViewById(R.id.ibtn_right);
			title = (TextView) rootLayout.findViewById(R.id.tv_title);
			titleBar = (RelativeLayout) rootLayout.findViewById(R.id.title_bar);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightImageButton.setOnClickListener(this);
		}
	}
	
	public void setUseTitleBar(boolean useTitleBar) {
		this.useTitleBar = useTitleBar;
	}
	
	protected void showRightImageButton() {
		if (rightImageButton != null) {
			rightImageButton.setVisibility(View.VISIBLE);
		}
	}
	
	protected void showTitleText() {
		if (title != null) {
			title.setVisibility(View.VISIBLE);
		}
	}
	
	protected void setTitleText(String text) {
		if (title != null) {
			title.setText(text);
			showTitleText();
		}
	}

    protected void setTitleTextSize(float textSize) {
        if (title != null) {
            // The size is taken in raw pixels, not scaled sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            showTitleText();
        }
    }

    /**
     * 调整屏幕亮度
     * @param value
     */
    public void setScreenBrightness(int value) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: 128 gives 128/255, about 0.50; 0 or any other non-positive value besides -1 is
        // raised to 1, about 0.004, so the screen is never set fully dark; -1 hands brightness
        // back to the system.
        if (value == -1) {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            value = value <= 0 ? 1 : value;
            layoutParams.screenBrightness = (float) value / 255f;
        }
        window.setAttributes(layoutParams);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only observes; the event still goes through normal dispatch whatever it
		// detects.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gestureDetector != null){
			gestureDetector = null;
		}
		// releaseResources runs after super.onDestroy, once the gesture detector is dropped.
		releaseResources();
	}

	/** 回收资源 */
	public abstract void releaseResources();

	/** 初始化传递数据 */
	public abstract void initData();

	/** 初始化View */
	public abstract void initView();

	@Override
	public void onClick(View v) {
		// The right buttons also land here but do nothing unless a subclass overrides onClick.
		if (v == leftButton) {
			finish();
		}
	}

	public void showToast(final String msg) {
		// Posted through ActivityTracker so showToast can be called from a background thread.
		ActivityTracker.postOnUiThread(new ToastRunnable(this, msg));
	}
}

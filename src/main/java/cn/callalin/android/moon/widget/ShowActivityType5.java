/*
 * Shows a full-screen promotion from the stored resource as a swipeable pager of locally cached
 * images with a row of page dots. There is no start button here: tapping any image records the
 * APK's package name, starts installation and closes the activity. onCreate validates the
 * resource, which also caches the typed resource, then builds the pages, then the dots from the
 * page list. It also links page selection to setCurrentDot. The install and replace callbacks
 * delete the shortcut when the recorded package shows up.
 */
package cn.callalin.android.moon.widget;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.R;
import cn.callalin.android.moon.entity.resource.AppResourceType5;
import cn.callalin.android.moon.imageloader.MoonImageLoader;
import cn.callalin.android.moon.utils.Utils;

import java.util.ArrayList;

public class ShowActivityType5 extends ShowActivity {

	private ViewPager vp_launch;
	private ViewPagerAdapter launch_adapter;

	private LinearLayout llDots;
	private ImageView[] launchDots;
	private int currentIndex;

	private ArrayList<View> views;
	private Button btnClose;

	private AppResourceType5 appResourceType5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.moon__showtype5);
			// Must come before initViews, because a successful check is what fills
			// appResourceType5.
			boolean validAppResource = checkAppResourceValid();
			if (!validAppResource) {// app资源无效,关闭页面
				LogUtils.w("Moon", "id:" + appId + "  - type4 checkARValid == false!!");
				finish();
			} else {// app资源有效,显示广告页面内容
				initViews();
				// initDots sizes the dot array from views, so it depends on initViews having run.
				initDots();

				vp_launch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageSelected(int position) {
						setCurrentDot(position);
					}
				});
				btnClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		} catch (Exception e) {
			// Any exception during setup closes the activity rather than showing a partial pager.
			e.printStackTrace();
			finish();
		}
	}

	private void initViews() {
		vp_launch = (ViewPager) findViewById(R.id.launch_view_pager);
		views = new ArrayList<View>();
		for (int i = 0; i < appResourceType5.getImgUrl().size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String imgUrl = appResourceType5.getImgUrl().get(i);
			imgUrl = "file://" + MoonImageLoader.getInstance().getStoragePath(imgUrl);
			AppUtils.getImageLoader().displayImage(imgUrl, iv, AppUtils.getDisplayOptions());
			// Every page gets the same install action, so a tap on any page installs. The package
			// name is captured first so the install callbacks can match it.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					appPackageName = Utils.getPackageNameFromAPK(ShowActivityType5.this, appPath);
					MoonManager.getInstance().startAppInstall(appPath, appId, ruleId);
					finish();
				}
			});
			views.add(iv);
		}
		btnClose = (Button) findViewById(R.id.btnClose);
		// When the shortcut flag is set, the close button takes no space; otherwise it is shown.
		if (shortcut) {
			btnClose.setVisibility(View.GONE);
		} else {
			btnClose.setVisibility(View.VISIBLE);
		}
		launch_adapter = new ViewPagerAdapter(views);
		vp_launch.setAdapter(launch_adapter);
	}

	private void initDots() {
		llDots = (LinearLayout) findViewById(R.id.ll_launch_dots);
		// Fewer than two pages leaves launchDots null. That is harmless, since setCurrentDot
		// returns early when position equals currentIndex 0.
		if (views.size() < 2) {
			llDots.setVisibility(View.INVISIBLE);
		} else {
			int size = views.size();
			launchDots = new ImageView[size];
			for (int i = 0; i < views.size(); i++) {
				launchDots[i] = new ImageView(this);
				launchDots[i].setPadding(15, 15, 15, 15);
				launchDots[i].setClickable(true);
				launchDots[i].setImageResource(R.drawable.moon__dot_style);
				launchDots[i].setSelected(false);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				launchDots[i].setLayoutParams(layoutParams);
				llDots.addView(launchDots[i]);
			}
			currentIndex = 0;
			launchDots[currentIndex].setSelected(true);
		}
	}

	/**
	 * Keeps exactly one dot selected. Example: moving from page 3 to page 1 selects dot 1, clears
	 * dot 3 and stores 1; a position equal to views.size() or above is ignored.
	 */
	final void setCurrentDot(int position) {
		if (position < 0 || position > views.size() - 1 || currentIndex == position) {
			return;
		}

		launchDots[position].setSelected(true);
		launchDots[currentIndex].setSelected(false);

		currentIndex = position;
	}

	@Override
	public void onAppInstalled(String pkgName) {
		// Removes the shortcut only for a non-empty package name equal to appPackageName, ignoring
		// case.
		if (!TextUtils.isEmpty(pkgName) && pkgName.equalsIgnoreCase(appPackageName)) {
			MoonManager.getInstance().deleteShortcut(appName, ShowActivityType5.class);
		}
	}

	@Override
	public void onAppUninstalled(String pkgName) {
		
	}

	@Override
	public void onAppReplaced(String pkgName) {
		if (!TextUtils.isEmpty(pkgName) && pkgName.equalsIgnoreCase(appPackageName)) {
			MoonManager.getInstance().deleteShortcut(appName, ShowActivityType5.class);
		}
	}

	@Override
	public String getStatName() {
		return "启屏页";
	}

	@Override
	public boolean checkAppResourceValid() {
		boolean valid = false;
		if (appResource != null && appResource instanceof AppResourceType5) {
			appResourceType5 = (AppResourceType5) appResource;
			// No button URL is required here. The resource only needs to be an AppResourceType5
			// with at least one image URL.
			valid = (appResourceType5.getImgUrl() != null && appResourceType5.getImgUrl().size() > 0);
		}
		return valid;
	}
}

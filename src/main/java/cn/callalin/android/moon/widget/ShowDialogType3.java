/*
 * Pops up a dialog promoting an app, with a background image and an image start button loaded from
 * locally cached files, plus a close button. onCreate validates the resource first, which also
 * stores the typed resource it then reads. An invalid resource or any setup error dismisses the
 * dialog at once. The start button starts installing the app with the strategy's rule id, then
 * dismisses the dialog.
 */
package cn.callalin.android.moon.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.R;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.entity.resource.AppResourceType3;
import cn.callalin.android.moon.imageloader.MoonImageLoader;

public class ShowDialogType3 extends ShowDialog {

	private ImageView ivBackground;
	private ImageButton btnStart;
	private Button btnClose;

	private AppResourceType3 appResourceType3;

	public ShowDialogType3(Context context) {
		super(context);
	}

	public ShowDialogType3(Context context, App app, AppStrategy appStrategy) {
		super(context, app, appStrategy);
	}

	public ShowDialogType3(Context context, int theme) {
		super(context, theme);
	}

	public ShowDialogType3(Context context, int theme, App app, AppStrategy appStrategy) {
		super(context, theme, app, appStrategy);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.moon__showtype3);
			// Has to precede the image setup, since a successful check is what assigns
			// appResourceType3.
			boolean validAppResource = checkAppResourceValid();
			if (!validAppResource) {
				LogUtils.w("Moon", "id:" + (app == null ? "" : app.getAppId()) + "  - type2 checkARValid == false!!");
				dismiss();
			} else {

				String bgUrl = appResourceType3.getBgUrl();
				String btnUrl = appResourceType3.getButtonUrl();
				bgUrl = "file://" + MoonImageLoader.getInstance().getStoragePath(bgUrl);
				btnUrl = "file://" + MoonImageLoader.getInstance().getStoragePath(btnUrl);

				ivBackground = (ImageView) findViewById(R.id.ivBackground);
				AppUtils.getImageLoader().displayImage(bgUrl, ivBackground, AppUtils.getDisplayOptions());

				btnStart = (ImageButton) findViewById(R.id.btnStart);
				AppUtils.getImageLoader().displayImage(btnUrl, btnStart, AppUtils.getDisplayOptions());
				btnStart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the APK path and id from app and the rule id from appStrategy at
						// tap time, then closes the dialog.
						MoonManager.getInstance().startAppInstall(app.getAppPath(), app.getAppId(), appStrategy.getRuleId());
						dismiss();
					}
				});

				btnClose = (Button) findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
		} catch (Exception e) {
			// Any setup failure closes the dialog instead of leaving it partly drawn.
			e.printStackTrace();
			dismiss();
		}
	}

	@Override
	public boolean checkAppResourceValid() {
		boolean valid = false;
		if (appResource != null && appResource instanceof AppResourceType3) {
			appResourceType3 = (AppResourceType3) appResource;
			// The resource is valid only when it is an AppResourceType3 with both a non-empty
			// background URL and a non-empty button URL; otherwise it is false.
			valid = !TextUtils.isEmpty(appResourceType3.getBgUrl()) && !TextUtils.isEmpty(appResourceType3.getButtonUrl());
		}
		return valid;
	}
}

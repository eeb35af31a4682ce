package com.zenranix.jiakao.android.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenranix.jiakao.android.R;

/**
 * The app's own page that goes between the ad pages of an ad panel: it shows the app's name.
 */
public class CustomAdView extends TextView {

	public CustomAdView(Context context) {
		this(context, null);
	}

	public CustomAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setText(R.string.app_name);
	}
}

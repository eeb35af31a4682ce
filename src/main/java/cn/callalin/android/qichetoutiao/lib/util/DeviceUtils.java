/*
 * Reads screen width and density from a Context, returning zero when none is given, and checks
 * whether the string from MiscUtils.getAppName marks a supported version.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import android.content.Context;

import cn.callalin.android.core.utils.MiscUtils;

public class DeviceUtils {

	public static int getScreenWidth(Context context) {
		return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getScreenDensity(Context context) {
		return context == null ? 0.0f : context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 版本号去掉"v"后不小于6，或者等于V6、V7时返回true
	 */
	public static boolean isSupportedVersion() {
		String myVersion = MiscUtils.getAppName();
		if (MiscUtils.isNotEmpty(myVersion)) {
			// Lowercasing and then stripping every "v" turns "V7" into "7", which passes as 7 >=
			// 6; text like "6.1" fails to parse and falls through.
			String number = myVersion.toLowerCase().replace("v", "");
			if (MiscUtils.isNotEmpty(number)) {
				try {
					int value = Integer.parseInt(number);
					return value >= 6;
				} catch (Exception e) {
					// ignore
				}
			}
		}
		// Reached only when the string is empty or the number cannot be parsed.
		return "V6".equals(myVersion) || "V7".equals(myVersion);
	}

}

/*
 * Parses a long, printing the trace and returning 0 for null or malformed text.
 */
package cn.callalin.android.qichetoutiao.lib.util;

public class LongParser {
	public static long parseLong(String str) {
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}

/*
 * Plain holder for a chapter's title, subtitle, icon URL and link URL.
 */
package com.zenranix.jiakao.android.data;

public class ChapterInfo {
	public String title;
	public String subtitle;
	public String iconUrl;
	public String linkUrl;
}

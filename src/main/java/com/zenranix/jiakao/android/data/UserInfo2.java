/*
 * Plain holder for a user's profile, contact, license and exam-type fields, all as public strings
 * with no behavior.
 */
package com.zenranix.jiakao.android.data;

public class UserInfo2 {
	public String userId;
	public String name;
	public String phone;
	public String avatarUrl;
	public String cityCode;
	public String authToken;
	public String birthday;
	public String carStyle;
	public String kemuStyle;
	public String licenseNo;
	public String licenseType;
	public String schoolName;
}

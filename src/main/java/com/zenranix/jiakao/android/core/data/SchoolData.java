/*
 * Parcelable record of a driving school with its province and city, passed between screens as an
 * Intent extra. writeToParcel and the Parcel constructor must keep the same field order, because
 * Parcel values are read back by position. CREATOR delegates to SchoolDataCreator, which calls
 * that protected constructor.
 */
package com.zenranix.jiakao.android.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolData implements Parcelable {
	public String provinceName;
	public String cityName;
	public String cityCode;
	public String schoolName;
	public String schoolCode;
	public int schoolId;

	public SchoolData() {
	}

	/**
	 * Sets schoolId to -1 and schoolCode to an empty string; the province and city fields stay
	 * null.
	 */
	public SchoolData(String schoolName) {
		this.schoolName = schoolName;
		schoolId = -1;
		schoolCode = "";
	}

	public SchoolData(String provinceName, String cityName, String cityCode, String schoolName, String schoolCode, int schoolId) {
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.schoolName = schoolName;
		this.schoolCode = schoolCode;
		this.schoolId = schoolId;
	}

	public static final Creator<SchoolData> CREATOR = new SchoolDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(provinceName);
		parcel.writeString(cityName);
		parcel.writeString(cityCode);
		parcel.writeString(schoolName);
		parcel.writeString(schoolCode);
		parcel.writeInt(schoolId);
	}

	protected SchoolData(Parcel in) {
		this.provinceName = in.readString();
		this.cityName = in.readString();
		this.cityCode = in.readString();
		this.schoolName = in.readString();
		this.schoolCode = in.readString();
		this.schoolId = in.readInt();
	}
}

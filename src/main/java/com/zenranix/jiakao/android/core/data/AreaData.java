package com.zenranix.jiakao.android.core.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one province or city: its name and area code. It travels in intents as
 * the "intent_province" / "intent_city" / "result_area" extras.
 */
public class AreaData implements Parcelable {
	public String name;
	public String code;
	/** A municipality (or special region) is its own city: SelectCity picks it without a city list. */
	public boolean isMunicipality;

	public AreaData() {
	}

	/**
	 * Name-only entry (a province known by name); the code is left empty.
	 */
	public AreaData(String name) {
		this(name, "");
	}

	public AreaData(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public static final Creator<AreaData> CREATOR = new AreaDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Same order as the Parcel constructor reads them.
		parcel.writeString(name);
		parcel.writeString(code);
		parcel.writeByte((byte) (isMunicipality ? 1 : 0));
	}

	/**
	 * Reads fields in the same order writeToParcel wrote them. AreaDataCreator calls it.
	 */
	protected AreaData(Parcel in) {
		this.name = in.readString();
		this.code = in.readString();
		this.isMunicipality = in.readByte() != 0;
	}
}

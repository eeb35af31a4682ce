/*
 * Parcelable creator for ExamRecord. The raw-typed interface methods delegate to typed helpers,
 * which call ExamRecord's Parcel constructor or allocate an empty array of the requested size.
 */
package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ExamRecordCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return this.createExamRecord(parcel);
	}

	public Object[] newArray(int i) {
		return this.newExamRecordArray(i);
	}

	public ExamRecord createExamRecord(Parcel in) {
		return new ExamRecord(in);
	}

	public ExamRecord[] newExamRecordArray(int size) {
		return new ExamRecord[size];
	}
}

/*
 * Wraps a list of questions so it can be sent in a Parcel. The size goes first, or -1 for a null
 * list, followed by each question in its own field order. The Parcel constructor reads the data
 * back in the same way.
 */
package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuestionDataList implements Parcelable {
	List<Question> dataList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (this.dataList == null) {
			dest.writeInt(-1);
		} else {
			dest.writeInt(this.dataList.size());
			for (Question q : this.dataList) {
				// Each question is written inline, with no class name, so the reader must rebuild
				// each one with new Question(in).
				q.writeToParcel(dest, flags);
			}
		}
	}

	public QuestionDataList(Parcel in) {
		int length = in.readInt();
		if (length > -1) {
			this.dataList = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				Question q = new Question(in);
				this.dataList.add(q);
			}
		}
	}

	public QuestionDataList(List<Question> list) {
		this.dataList = list;
	}

	public List<Question> getQuestionList() {
		return this.dataList;
	}

	public static final Creator<QuestionDataList> CREATOR = new QuestionDataListCreator();
}

/*
 * Parcelable.Creator for QuestionDataList: it rebuilds an instance by passing the Parcel to its
 * Parcel constructor and allocates QuestionDataList arrays. The raw-typed interface methods
 * delegate to these typed helpers.
 */
package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionDataListCreator implements Parcelable.Creator{
    QuestionDataListCreator() {
    }

    @Override
    public Object createFromParcel(final Parcel source) {
        return parseQuestionDataList(source);
    }

    @Override
    public Object[] newArray(final int size) {
        // Returns a typed QuestionDataList[] even though the signature is Object[].
        return newQuestionDataListArray(size);
    }

    public QuestionDataList parseQuestionDataList(final Parcel source) {
        return new QuestionDataList(source);

    }

    public QuestionDataList[] newQuestionDataListArray(final int size) {
        return new QuestionDataList[size];
    }
}

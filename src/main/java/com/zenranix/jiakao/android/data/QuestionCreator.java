/*
 * Parcelable.Creator for Question: it rebuilds a question by handing the Parcel to Question's
 * Parcel constructor and allocates typed Question arrays, with the raw interface methods
 * delegating to typed helpers.
 */
package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionCreator implements Parcelable.Creator{
    QuestionCreator() {
    }

    @Override
    public Object createFromParcel(final Parcel source) {
        return parseQuestion(source);
    }

    @Override
    public Object[] newArray(final int size) {
        return newQuestionArray(size);
    }

    public Question parseQuestion(final Parcel source) {
        return new Question(source);

    }

    public Question[] newQuestionArray(final int size) {
        return new Question[size];
    }
}

/*
 * Dialog handler that starts sequence practice in Practice2 without a start index.
 */
package com.zenranix.jiakao.android.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenranix.jiakao.android.Practice2;
import com.zenranix.jiakao.android.stat.PracticeDao;

class PracticeStartClickListener implements DialogInterface.OnClickListener {

    final BaseSubjectFragment fragment;

    PracticeStartClickListener(BaseSubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), Practice2.class);
        intent.putExtra("__pratice_mode__", Practice2.MODE_SEQUENCE);
        fragment.startActivity(intent);
        // Answer cards are reset through PracticeDao with the argument 1000, after the practice
        // screen has been requested.
        PracticeDao.resetAnswerCards(1000);
    }
}

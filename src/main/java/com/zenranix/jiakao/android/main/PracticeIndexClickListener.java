/*
 * Dialog handler that starts Practice2 in sequence mode, optionally from a given position.
 */
package com.zenranix.jiakao.android.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenranix.jiakao.android.Practice2;

class PracticeIndexClickListener implements DialogInterface.OnClickListener {

    final BaseSubjectFragment fragment;
    final int index;

    PracticeIndexClickListener(BaseSubjectFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), Practice2.class);
        intent.putExtra("__pratice_mode__", Practice2.MODE_SEQUENCE);
        // An index of 0 or below adds no extra, which makes the intent the same as a fresh start;
        // for example, index 37 adds __from_index__ = 37.
        if (index > 0) {
            intent.putExtra("__from_index__", index);
        }
        fragment.startActivity(intent);
    }
}

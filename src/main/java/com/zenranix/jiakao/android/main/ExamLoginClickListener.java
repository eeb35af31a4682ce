/*
 * Dialog button handler that opens the ExamLogin screen from the fragment's host activity; the
 * which argument is ignored, so any button does the same.
 */
package com.zenranix.jiakao.android.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenranix.jiakao.android.ExamLogin;

class ExamLoginClickListener implements DialogInterface.OnClickListener {

    final BaseSubjectFragment fragment;

    ExamLoginClickListener(BaseSubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ExamLogin.class));
    }
}

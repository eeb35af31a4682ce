/*
 * Click handler for the non-wifi warning: it reports network type 3 to the waiting listener,
 * whichever dialog or button it gets, and does nothing when there is no listener.
 */
package com.zenranix.jiakao.android;

import android.content.DialogInterface;

class WifiConfirmListener implements DialogInterface.OnClickListener {

    final VideoListFragment fragment;
    final VideoListFragment.NetworkChoiceListener listener;

    WifiConfirmListener(VideoListFragment fragment, VideoListFragment.NetworkChoiceListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onNetworkTypeChosen(3);
        }
    }
}

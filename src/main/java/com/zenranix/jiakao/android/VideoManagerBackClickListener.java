/*
 * Click listener that forwards every tap to VideoManagerActivity.doButtonLeft, tying a view to the
 * activity's left-button handling.
 */
package com.zenranix.jiakao.android;

import android.view.View;

class VideoManagerBackClickListener implements View.OnClickListener {
    final VideoManagerActivity activity;

    VideoManagerBackClickListener(VideoManagerActivity videoManagerActivity) {
        activity = videoManagerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.doButtonLeft();
    }
}

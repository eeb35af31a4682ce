/*
 * Applies and saves brightness as the seek bar moves, and turns off automatic brightness when a
 * drag begins.
 */
package cn.callalin.android.saturn.activity;

import android.widget.SeekBar;

import cn.callalin.android.saturn.helper.Analytics;

class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SettingConfigActivity activity;

    SettingSeekBarListener(SettingConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset of 30 sets a floor: seek bar 0 becomes brightness 30, and 100 becomes 130.
        progress = progress + 30;
        Analytics.applyBrightness(activity, progress);
        Analytics.saveBrightness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Analytics.setAutoBrightness(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The end of a drag applies the fixed value -255 rather than the last position.
        Analytics.applyBrightness(activity, -255);
    }
}

/*
 * Records microphone audio into an AMR file in the app cache directory and turns it into a voice
 * message. startRecord sets up the recorder and starts a loop in updateMicStatus that posts the
 * current amplitude every 100 ms while a recorder exists. stopRecord ends that loop by clearing
 * the recorder, then builds a message only when at least one second passed and some non-zero
 * amplitude was seen. The start time, file, recorder and flags are shared through one lazily
 * created instance.
 */
package cn.callalin.android.im.manager;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.im.event.OnMacAmplitudeEvent;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.utils.EventBus;

import java.io.File;

public class VoiceRecordManager {


    private long startTime;
    private File file;
    private MediaRecorder recorder;
    /**
     * Written by the amplitude polling and read by stopRecord, hence volatile; it separates a
     * capture that picked up sound from a silent or failed one.
     */
    private volatile boolean hasAmplitude;


    public static VoiceRecordManager getInstance() {
        return Holder.manager;
    }

    private boolean isRecording = false;

    private VoiceRecordManager() {


    }

    /**
     * A second call while recording returns at once; the recorder stops on its own after 60000 ms.
     */
    public synchronized void startRecord() {
        if (isRecording) {
            return;
        }

        isRecording = true;

        file = new File(ActivityTracker.getContext().getCacheDir(),
                System.currentTimeMillis() + ".amr");

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setMaxDuration(60000);
        startTime = SystemClock.elapsedRealtime();

        try {
            file.createNewFile();
            recorder.prepare();
            recorder.start();
            updateMicStatus();
        } catch (Exception e) {
            e.printStackTrace();
            recorder = null;
        }
    }

    /**
     * 获取录制时间
     */
    public String getRecordTime() {
        if (isRecording) {
            // Shows seconds and hundredths joined by a colon: 2345 ms formats as "2.35", then
            // becomes "2:35".
            return String.format("%.2f", (SystemClock.elapsedRealtime() - startTime) / 1000f).replace(".", ":");
        } else {
            return "0:00";
        }
    }

    public long getRecordLongTime() {
        if (isRecording) {
            return SystemClock.elapsedRealtime() - startTime;
        } else {
            return 0;
        }
    }


    /**
     * Each run posts itself again after 100 ms, so polling lasts until stopRecord sets the
     * recorder to null.
     */
    final void updateMicStatus() {
        if (recorder != null) {
            int ratio = recorder.getMaxAmplitude();
            EventBus.post(new OnMacAmplitudeEvent(ratio));

            if (ratio > 0 && !hasAmplitude) {
                hasAmplitude = true;
            }
            ActivityTracker.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateMicStatus();
                }
            }, 100);
        }

    }

    public synchronized MuVoiceMessage stopRecord() {
        isRecording = false;
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // stop throws when nothing was recorded yet; the recorder and the microphone are still let go
            recorder.release();
            recorder = null;
        }

        // The division truncates: 1999 ms gives 1 second, and 999 ms gives 0, which yields no
        // message.
        int timeSec = (int) (SystemClock.elapsedRealtime() - startTime) / 1000;
        if (file != null && timeSec < 1 && hasAmplitude) {
            MiscUtils.logMessage("录音时间太短");

        }
        if (file != null && timeSec >= 1 && hasAmplitude) {
            Uri uri = Uri.fromFile(file);

            if (uri != null && file.exists()) {
                return MuVoiceMessage.create(uri, timeSec);
            }

        }
        return null;
    }

    /**
     * The instance is built only when getInstance first touches this holder class.
     */
    private static class Holder {
        private static final VoiceRecordManager manager = new VoiceRecordManager();
    }
}

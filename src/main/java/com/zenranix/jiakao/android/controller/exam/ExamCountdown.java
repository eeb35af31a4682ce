/*
 * Runs an exam countdown on its own worker thread. Each second the thread works out the time used
 * as elapsedRealtime minus the start and minus any paused time. It then posts either a
 * remaining-time label or, once the duration is passed, a submit event, through the UI thread.
 * Pausing works through the shared paused and pausedDuration fields and pauseLock;
 * ResumeOnDismissListener ends a pause when the rest dialog closes. Submitting stops the loop and
 * shows a judging dialog whose dismissal opens the result screen, while ExamSaveTask stores the
 * record. onDestroy ends the worker and wakes it if it is waiting.
 */
package com.zenranix.jiakao.android.controller.exam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.controller.ExamPredictController;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.data.ExamSession;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.event.ExamEvent;
import com.zenranix.jiakao.android.event.practice.SubmitExamEvent;
import com.zenranix.jiakao.android.event.practice.UpdateExamTimeLabelEvent;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.ListUtils;

import de.greenrobot.event.EventBus;

public class ExamCountdown implements Runnable {

    /**
     * Volatile, because it is cleared from other threads (submitExam, onDestroy) as well as from
     * onTick on the worker, and the loop must see the change.
     */
    private volatile boolean running = true;
    private Thread workerThread;
    /**
     * Stops submit dialogs from stacking up. SubmitDialogListener clears it on either button.
     */
    boolean submitDialogShown;
    private int durationSeconds; // 考试总时长（秒）

    // 计时相关
    private long startTime = -1L;
    /**
     * -1 means not started. run() fills it in only when it is <= 0, so a value set beforehand
     * through setStartElapsed is kept as the start.
     */
    private long startElapsed = -1L;
    boolean paused;
    long pauseStart;
    /**
     * Total milliseconds spent paused. It is subtracted from the elapsed time in both onTick and
     * submitExam.
     */
    long pausedDuration;
    /**
     * Monitor the worker waits on while paused. ResumeOnDismissListener and onDestroy call
     * notifyAll on it.
     */
    final Object pauseLock = new Object();
    boolean adShowing;

    EventBus eventBus;
    /**
     * The same instance is changed on every tick, so a subscriber that keeps a reference sees
     * later values.
     */
    private UpdateExamTimeLabelEvent timeLabelEvent; // 复用对象减少GC

    /**
     * durationSeconds is the limit: onTick posts a submit event once the used seconds go above it.
     */
    public ExamCountdown(EventBus eventBus, int durationSeconds) {
        this.eventBus = eventBus;
        this.durationSeconds = durationSeconds;
    }

    /**
     * 启动工作线程
     */
    public void startCountdown(Context activity, int examSumSize, int questionType) {
        // The thread starts before the pause check. If paused is already set, the worker sleeps
        // once and then blocks on pauseLock, so no tick is counted until the rest dialog is
        // dismissed.
        workerThread = new Thread(this);
        workerThread.start();
        if (isPaused()) {
            showRestDialog(activity, examSumSize, questionType);
        }
    }

    /**
     * 工作线程：每秒更新考试时间
     */
    @Override
    public void run() {
        if (startElapsed <= 0) {
            startElapsed = SystemClock.elapsedRealtime();
            startTime = System.currentTimeMillis();
        }
        while (running) {
            try {
                // Sleeping comes first, so the first label is posted about one second after start.
                MiscUtils.sleep(1000L);
                synchronized (pauseLock) {
                    // Both flags are checked again after every wakeup. A resume (paused cleared)
                    // and onDestroy (running cleared) each end the wait.
                    while (paused && running) {
                        try {
                            pauseLock.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Checked again after waking, so a timer stopped during the sleep or wait posts no
                // extra tick.
                if (running) {
                    onTick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交考试：停止计时 -> 显示判题对话框 -> 关闭后跳转成绩页
     */
    public void submitExam(final ExamSession session) {
        running = false;
        // Example: 125,400 ms since start minus 5,400 ms paused gives 120,000 ms, which is 120 s.
        // The min caps the result at the duration, so a late submit never reports more than the
        // limit.
        int elapsed = (int) ((SystemClock.elapsedRealtime() - startElapsed - pausedDuration) / 1000);
        int usedTime = Math.min(elapsed, durationSeconds);

        // The dialog's dismiss listener opens the result screen. Whichever code path dismisses it
        // starts that navigation: this branch, ProgressDismissTask or ExamSaveTask.
        ProgressDialog pd = createJudgingDialog(session, usedTime);
        pd.show();

        // 条件满足时判题对话框 2 秒后关闭，否则立即关闭
        if (MiscUtils.shouldDelayDismiss()) {
            ActivityTracker.postDelayed(new ProgressDismissTask(this, session, pd), 2000L);
        } else {
            pd.dismiss();
        }

        // The end time is startTime plus the counted seconds, not the current wall time, so the
        // saved span leaves out pauses. Example: usedTime 120 gives end = start + 120,000.
        saveExamRecord(session, startTime, startTime + usedTime * 1000, pd);
    }

    /**
     * 显示交卷确认对话框
     */
    public void showSubmitDialog(final ExamSession session, boolean isTimeout) {
        // A second request while a submit dialog is already up is dropped.
        if (submitDialogShown) {
            return;
        }
        submitDialogShown = true;
        RabbitDialog.RabbitDialogBuilder dialogBuilder = new RabbitDialog.RabbitDialogBuilder(session.getActivity());
        dialogBuilder.setNightStyle(MyApplication.getInstance().getUserSettings().isNightMode());
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setPositiveButtonText("\u4ea4\u5377");
        int answerSum = session.getQuestionList().size();
        String msg;
        // The pass mark is 90. It becomes 80 when the kemu style is KEMU_CERTIFICATE and the car
        // style is anything except WEI_XIAN. It is used only in the timeout message.
        int pass = 90;
        if (AppHelper.currentKemuStyle() == KemuStyle.KEMU_CERTIFICATE) {
            if (AppHelper.currentCarStyle() != CarStyle.WEI_XIAN) {
                pass = 80;
            }
        }
        // The timeout dialog has only a positive button and cannot be cancelled, so confirming is
        // the only way out. The other branch adds a negative button that lets the user return to
        // answering.
        if (isTimeout) {
            String str = session.getScore() >= pass ? "\u6210\u7ee9\u5408\u683c" : "\u6210\u7ee9\u4e0d\u5408\u683c";
            msg = "\u60a8\u5df2\u56de\u7b54\u4e86" + session.getAnsweredCount()
                    + "\u9898(\u5171" + answerSum
                    + "\u9898)\uff0c\u8003\u8bd5\u5f97\u5206" + session.getScore()
                    + "\u5206\uff0c" + str + "\uff0c\u8bf7\u4ea4\u5377";
        } else {
            msg = "\u60a8\u5df2\u56de\u7b54\u4e86" + session.getAnsweredCount()
                    + "\u9898(\u5171" + answerSum
                    + "\u9898)\uff0c\u8003\u8bd5\u5f97\u5206" + session.getScore()
                    + "\uff0c\u786e\u5b9a\u4ea4\u5377\uff1f";
            dialogBuilder.setNegativeButtonText("\u7ee7\u7eed\u7b54\u9898");
        }
        dialogBuilder.setMessage(msg);
        dialogBuilder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
        // SubmitDialogListener clears submitDialogShown on either button and calls submitExam on
        // confirm.
        dialogBuilder.setDialogCallback(new SubmitDialogListener(this, session));
        RabbitDialog dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Acts only if a worker was started. interrupt breaks the sleep, and notifyAll wakes a paused
     * wait; the running check then ends the loop.
     */
    public void onDestroy() {
        if (workerThread != null) {
            running = false;
            workerThread.interrupt();
            synchronized (pauseLock) {
                pauseLock.notifyAll();
            }
        }
    }

    // ============================================================
    // 内部工具方法
    // ============================================================

    private ProgressDialog createJudgingDialog(ExamSession session, int usedTime) {
        ProgressDialog pd = new ProgressDialog(session.getActivity());
        pd.setMessage("\u6b63\u5728\u5224\u9898\uff0c\u8bf7\u7a0d\u5019...");
        // Not cancelable, so the user cannot close it with back.
        pd.setCancelable(false);
        pd.setOnDismissListener(new ExamResultLauncher(this, session, usedTime));
        return pd;
    }

    /**
     * 后台保存考试记录并广播成绩
     */
    private void saveExamRecord(final ExamSession session, final long startTime, final long endTime,
                                final ProgressDialog pd) {
        // ExamSaveTask classifies the answers, inserts the record, dismisses pd and broadcasts the
        // score.
        ActivityTracker.execute(new ExamSaveTask(this, session, startTime, endTime, pd));
    }

    private void onTick() {
        final ExamEvent event;
        // Example with durationSeconds 2700: usedTime 2700 shows a remaining time of 0, and only
        // 2701 triggers the submit, because the test is strictly greater-than.
        int usedTime = (int) ((SystemClock.elapsedRealtime() - startElapsed - pausedDuration) / 1000);
        if (usedTime > durationSeconds) {
            running = false;
            // Runs on the worker itself. Clearing workerThread also makes a later onDestroy do
            // nothing.
            if (workerThread != null) {
                workerThread.interrupt();
                workerThread = null;
            }
            event = new SubmitExamEvent();
        } else {
            int remainSeconds = durationSeconds - usedTime;
            if (timeLabelEvent == null) {
                timeLabelEvent = new UpdateExamTimeLabelEvent();
            }
            timeLabelEvent.setTimeValue(ListUtils.formatMinutesSeconds(remainSeconds));
            event = timeLabelEvent;
        }
        // Subscribers run on the UI thread, because the EventBus post happens inside EventPostTask
        // there.
        ActivityTracker.postOnUiThread(new EventPostTask(this, event));
    }

    private void showRestDialog(Context activity, int examSumSize, int questionType) {
        //休息对话框
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(activity);
        builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("\u4f11\u606f\u4e00\u4e0b");

        // Second count is examSumSize minus questionType. Example: 100 and 30 give 70.
        builder.setMessage("\u5171" + examSumSize + "\u9898\uff0c\u8fd8\u5269" + (examSumSize - questionType) + "\u9053\u9898\u672a\u505a");
        builder.setPositiveButtonText("\u7ee7\u7eed\u7b54\u9898");
        RabbitDialog dialog = builder.build();
        // Any dismissal, by button or back, ends the pause through ResumeOnDismissListener.
        dialog.setOnDismissListener(new ResumeOnDismissListener(this, dialog));
        // Loading starts before show. AdLoadListener attaches the view only if the dialog is still
        // showing when the load completes.
        loadAd(activity, dialog);
        dialog.show();
    }

    private void loadAd(Context activity, RabbitDialog dialog) {
        AdView adView = new AdView(activity);
        AdOptions options = new AdOptions.Builder(91).build();
        AdManager.getInstance().loadAd(adView, options, new AdLoadListener(this, dialog, adView));

    }

    /**
     * 广播考试成绩
     */
    final void broadcastScore(int result) {
        // Sent through the local broadcast manager, so it reaches only receivers inside this app.
        // ExamSaveTask calls this method.
        Intent intent = new Intent("com.jiakao.action.UPDATE_PREDICT");
        intent.putExtra("com.jiakao.extra.PREDICT_TYPE", ExamPredictController.PredictType.Exam);
        intent.putExtra("com.jiakao.extra.CURRENT_EXAM_SCORE", result);
        ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartElapsed() {
        return startElapsed;
    }

    public void setStartElapsed(long startElapsed) {
        this.startElapsed = startElapsed;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Setting the flag alone does not block the worker at once; it is checked after the next
     * sleep. pauseStart should be set too, because the resume adds now minus pauseStart to
     * pausedDuration.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public long getPauseStart() {
        return pauseStart;
    }

    public void setPauseStart(long pauseStart) {
        this.pauseStart = pauseStart;
    }

    public long getPausedDuration() {
        return pausedDuration;
    }

    public void setPausedDuration(long pausedDuration) {
        this.pausedDuration = pausedDuration;
    }
}

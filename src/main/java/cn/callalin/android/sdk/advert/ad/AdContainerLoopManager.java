/*
 * Advances an AdItemContainer automatically on the main thread. start() posts one delayed message
 * whose Runnable moves the container to its next item. That page change reaches the listener
 * start() installed, which notifies the LoopListener and calls pause() then onResume(), so start()
 * schedules the next tick with the new page's duration. A tick that arrives during a touch or
 * scroll is skipped and rescheduled the same way, and stop() removes pending ticks and detaches
 * the container.
 */
package cn.callalin.android.sdk.advert.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.lang.ref.WeakReference;

class AdContainerLoopManager {

    public static final int WHAT_WHAT_WHAT = 0x7c4;
    AdItemContainer container;
    final AdLogger logger;
    final private int adInnerId;
    /**
     * Counts passes through the list. It starts at -1 so the first visit to item 0 makes it 0, and
     * only stop() resets it.
     */
    int loopTurnCount = -1;

    public AdContainerLoopManager(int adId, AdItemContainer container) {
        this.container = container;
        this.logger = new AdLogger(this);
        this.adInnerId = adId;
    }

    private WeakReference<Handler> handlerRef;

    /**
     * Builds a main-looper Handler when none is held or the weak reference has been cleared. The
     * caller still checks the result for null.
     */
    private Handler getHandler() {
        if (handlerRef == null || handlerRef.get() == null) {
            handlerRef = new WeakReference<Handler>(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == WHAT_WHAT_WHAT) {
                        Runnable obj = (Runnable) msg.obj;
                        // Skips this tick while the user touches or the pager is mid-scroll, and
                        // restarts the timer through pause() and onResume() so the current item
                        // gets a full new delay.
                        if (container.isScrolling() || container.isTouching()) {
                            logger.verbose("touching or scrolling ,give up this time and start next" + getSubFix());
                            pause();
                            onResume();
                        } else {
                            if (obj != null) {
                                obj.run();
                            }
                        }
                    }
                }
            });
            logger.warn("Recreate handler." + getSubFix());
        }
        return handlerRef.get();
    }

    private void obtainMessageDelayPost(int time, Runnable runnable) {
        Handler handler = getHandler();
        if (handler == null) {
            logger.error("obtainMessageDelayPost,handler is null!!!!" + getSubFix());
            return;
        }
        Message message = handler.obtainMessage(WHAT_WHAT_WHAT);
        message.obj = runnable;
        // A zero delay reuses the last nonzero one. After a post with 3000, a later post with 0
        // also waits 3000 ms; before any nonzero post lastTime is 0 and the message runs at once.
        int real = time;
        if (time != 0) {
            this.lastTime = time;
        } else {
            real = this.lastTime;
        }
        logger.verbose("obtainMessageDelayPost,delay:" + real + getSubFix());
        handler.sendMessageDelayed(message, real);
    }

    private int lastTime;

    final String getSubFix() {
        return " [" + adInnerId + "]";
    }

    public boolean start() {
        boolean start = false;
        int count = container.getLoopCount();
        // Loops only when the container allows passes (0 means none) and holds at least two items.
        // Each call installs a fresh page listener and returns whether a tick was scheduled.
        if (count != 0 && container.getViewInfoList().size() > 1) {
            startLoop(container.getLoopCount());
            container.setPageListener(new AdView.PageListener() {
                @Override
                public void onPageChanged(int i) {
                    if (container == null) {
                        return;
                    }
                    // Any page change, whether manual or from nextItem(), notifies the listener
                    // and restarts the countdown for the newly shown page.
                    logger.verbose("onPageChanged,page:" + i + getSubFix());
                    notifyPageChanged(i);
                    //重新开始计时
                    pause();
                    onResume();
                }
            });
            start = true;
        }
        return start;
    }

    private void startLoop(final int count) {
        obtainMessageDelayPost(container.getSleepLongMs(container.getCurrentItem()), new Runnable() {
            @Override
            public void run() {
                logger.verbose("run,index:" + container.getCurrentItem() + getSubFix());
                //如果是第一个view，标记次数+1
                if (container.getCurrentItem() == 0) {
                    // The Runnable never reschedules itself; the page change caused by nextItem()
                    // does that. With count 1 (a startup ad), the first visit to item 0 gives 0
                    // and the pager advances. On wrapping back to item 0 the count becomes 1, 1 >=
                    // 1 holds, and the loop ends without advancing. A negative count never ends
                    // it.
                    loopTurnCount++;
                    logger.verbose("run,loopTurnCount:" + loopTurnCount + getSubFix());
                }
                //当次数用完了就结束
                if (loopTurnCount >= count && count > 0) {
                    logger.verbose("run,finish by loop count reached" + "max loopCount:" + count + getSubFix());
                    return;
                }
                container.nextItem();
            }
        });
    }

    final void notifyPageChanged(final int i) {
        if (loopListener != null) {
            // Delivers on the UI thread through ActivityTracker and checks the listener again
            // inside, because stop() may clear it before the Runnable runs.
            ActivityTracker.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loopListener != null) {
                        loopListener.onPageChanged(AdContainerLoopManager.this, i);
                    }
                }
            });
        }
    }

    public synchronized void stop() {
        pause();
        // pause() runs first so pending ticks are removed before container is nulled. The page
        // listener checks container for null to cover events that arrive afterwards.
        container = null;
        loopListener = null;
        loopTurnCount = -1;
        handlerRef = null;
        logger.verbose("Finish my job and stop." + getSubFix());
    }


    LoopListener loopListener;

    public LoopListener getLoopListener() {
        return loopListener;
    }

    public void setLoopListener(LoopListener listener) {
        loopListener = listener;
    }

    public void pause() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeMessages(WHAT_WHAT_WHAT);
        }
        // Dropping the reference makes the next getHandler() build a new Handler; if none was
        // held, one is created here only to be cleared.
        handlerRef = null;
    }

    public void onResume() {
        start();
    }

    public interface LoopListener {
        void onPageChanged(AdContainerLoopManager manager, int page);
    }
}

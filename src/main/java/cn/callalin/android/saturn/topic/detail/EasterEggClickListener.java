/*
 * Opens TempActivity after a streak of fast clicks, keeping the streak's last-click time and count
 * in atomics the caller supplies.
 */
package cn.callalin.android.saturn.topic.detail;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.activity.TempActivity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class EasterEggClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;
    final AtomicLong lastClickTime;
    final AtomicInteger clickCount;

    EasterEggClickListener(TopicDetailActivity activity, AtomicLong lastClickTime, AtomicInteger clickCount) {
        this.activity = activity;
        this.lastClickTime = lastClickTime;
        this.clickCount = clickCount;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Clicks under 500 ms apart extend the streak, and a slower click resets it to 0.
        if (now - lastClickTime.get() < 500) {
            clickCount.incrementAndGet();
        } else {
            clickCount.set(0);
        }
        lastClickTime.set(now);
        // Fires once per streak, on the 21st quick click (count 20).
        if (clickCount.get() == 20) {
            activity.startActivity(new Intent(activity, TempActivity.class));
        }
    }
}

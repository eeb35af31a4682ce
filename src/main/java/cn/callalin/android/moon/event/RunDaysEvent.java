package cn.callalin.android.moon.event;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.moon.entity.AppStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app has been used for some days: a strategy holds once the days since the app's first start
 * reach its value.
 */
public class RunDaysEvent extends MoonEvent {

    public RunDaysEvent(String eventName) {
        super(eventName);
    }

    @Override
    public boolean matches(AppStrategy strategy) {
        return super.matches(strategy) && getRunDays() >= strategy.getEventValue();
    }

    /**
     * Whole days since the app's first start (0 on the first day).
     */
    static int getRunDays() {
        try {
            long first = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .parse(ActivityTracker.getFirstStartTime()).getTime();
            return (int) ((System.currentTimeMillis() - first) / (24L * 60L * 60L * 1000L));
        } catch (ParseException e) {
            return 0;
        }
    }
}

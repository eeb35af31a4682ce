/*
 * Stand-in for the maker's push SDK (cn.callalin.android.push), which can't be had: a push service that
 * delivers no pushes. It registers at once on doInit() (telling the app with the local broadcast
 * __action_mi_push_registered), keeps the tags that the app sets and that its TagProvider gives, and keeps
 * the push options; nothing reaches a server, so no push ever arrives.
 */
package cn.callalin.android.push;

/**
 * The push options: notifications on or off, with sound, vibration, light, and the hours of the day (from
 * startHour:startMinute to endHour:endMinute) in which they may show.
 */
public class PushConfig {
    boolean notifyEnabled = true;
    boolean soundEnabled = true;
    boolean vibrateEnabled = true;
    boolean lightEnabled = true;
    int startHour;
    int startMinute;
    int endHour = 23;
    int endMinute = 59;

    public void setPushOptions(boolean notifyEnabled, boolean soundEnabled, boolean vibrateEnabled, boolean lightEnabled,
                               int startHour, int startMinute, int endHour, int endMinute) {
        this.notifyEnabled = notifyEnabled;
        this.soundEnabled = soundEnabled;
        this.vibrateEnabled = vibrateEnabled;
        this.lightEnabled = lightEnabled;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }
}

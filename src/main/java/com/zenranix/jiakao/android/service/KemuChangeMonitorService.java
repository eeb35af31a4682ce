package com.zenranix.jiakao.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.jupiter.subject.SubjectStatus;
import com.zenranix.jiakao.android.localpush.AlarmScheduler;

/**
 * 监听用户在首页选的科目（用户设置里的 kemu_style）。科目变了，就按新科目重算科目状态
 * （SubjectManager），并据此开始或停止本地推送的闹钟：只有科目二、科目三推送。
 * 启动时先和上次见到的科目比一次，之后在用户设置保存时比。第一次运行只记下科目。
 */
public class KemuChangeMonitorService extends Service {

    /** 用户设置的存储名和科目的键，与 UserSettings 里的相同 */
    private static final String USER_SETTINGS_PREF = "jiakao_user_settings";
    private static final String KEY_KEMU_STYLE = "kemu_style";

    private static final String SHARE_NAME = "kemu_change_monitor";
    private static final String KEY_LAST_KEMU = "last_kemu_style";

    private SharedPreferences userSettingsPreferences;
    /** SharedPreferences 只弱引用监听者，所以由服务拿着 */
    private final SharedPreferences.OnSharedPreferenceChangeListener kemuListener = new KemuStyleListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userSettingsPreferences = getSharedPreferences(USER_SETTINGS_PREF, Context.MODE_PRIVATE);
        userSettingsPreferences.registerOnSharedPreferenceChangeListener(kemuListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkKemuChange();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        userSettingsPreferences.unregisterOnSharedPreferenceChangeListener(kemuListener);
        super.onDestroy();
    }

    final void checkKemuChange() {
        int kemu = MyApplication.getInstance().getUserSettings().getKemuStyle();
        int lastKemu = MiscUtils.getPreferenceInt(SHARE_NAME, KEY_LAST_KEMU, -1);
        MiscUtils.setPreferenceInt(SHARE_NAME, KEY_LAST_KEMU, kemu);
        if (lastKemu == -1 || lastKemu == kemu) {
            return;
        }
        SubjectStatus status = SubjectManager.loadSubjectStatus(false);
        SubjectManager.setSubjectStatus(status);
        if (status == SubjectStatus.kemu2 || status == SubjectStatus.kemu3) {
            AlarmScheduler.schedule(this);
        } else {
            AlarmScheduler.cancelAlarm(this);
        }
    }

    private static class KemuStyleListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final KemuChangeMonitorService service;

        KemuStyleListener(KemuChangeMonitorService service) {
            this.service = service;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (KEY_KEMU_STYLE.equals(key)) {
                service.checkKemuChange();
            }
        }
    }
}

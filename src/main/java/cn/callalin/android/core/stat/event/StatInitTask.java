/*
 * Queued once, when StatTracker's class is initialised, as the first task on its executor:
 * switches SDK debug logging off and initialises Erised with the app context and device id. Any
 * exception is logged and swallowed, so the executor keeps running later tasks.
 */
package cn.callalin.android.core.stat.event;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.device.DeviceIdentifier;
import cn.callalin.android.core.utils.LogUtils;

import com.baidu.bottom.erised.Erised;
import com.baidu.mobstat.StatService;

/**
 * 统计相关的初始化工作
 *
 */
final class StatInitTask implements Runnable {
    @Override
    public void run() {
        try {
            StatService.setDebugOn(false);
            // 如果设置为true，sdk会在控制台输出日志，可用于开发阶段的调试。
            Erised.init(ActivityTracker.getContext(), DeviceIdentifier.getDeviceId());
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
    }
}

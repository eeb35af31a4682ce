package cn.callalin.android.im.utils;

/**
 * 即时消息模块自己的事件总线(与默认总线分开)，订阅者在这里注册才能收到这里发出的事件
 */
public class EventBus {

    private static de.greenrobot.event.EventBus eventBus;

    public static void register(Object subscriber) {
        getEventBus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getEventBus().unregister(subscriber);
    }

    public static void post(Object event) {
        getEventBus().post(event);
    }

    private static synchronized de.greenrobot.event.EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new de.greenrobot.event.EventBus();
        }
        return eventBus;
    }
}

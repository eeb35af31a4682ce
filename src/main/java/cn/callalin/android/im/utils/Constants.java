package cn.callalin.android.im.utils;

/**
 * 即时消息模块的常量
 */
public class Constants {

    /**
     * 聊天对象的身份
     */
    public enum UserType {
        COACH,
        STUDENT
    }
}

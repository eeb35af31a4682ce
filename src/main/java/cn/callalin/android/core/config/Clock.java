package cn.callalin.android.core.config;

/**
 * 时间来源，便于替换
 */
public interface Clock {
    /**
     * 当前时间（毫秒）
     */
    long now();

    /**
     * 系统时钟
     */
    enum Default implements Clock {
        INSTANCE;

        @Override
        public long now() {
            return System.currentTimeMillis();
        }
    }
}

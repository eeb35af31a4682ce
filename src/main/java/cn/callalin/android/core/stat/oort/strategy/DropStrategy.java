/*
 * Enum of ways to shrink the cached log store: each constant's drop removes records from the given
 * store through OortSender, then adjusts the cached log count in CorePrefs so the count follows
 * the store. ALL clears everything and sets the count to 0, FIX_NUM removes a fixed number of
 * records, HYSTERESIS_FACTOR removes records by byte size, and LOW_PRIORITY does nothing.
 */
package cn.callalin.android.core.stat.oort.strategy;

import cn.callalin.android.core.CorePrefs;
import cn.callalin.android.core.stat.oort.upload.OortSender;

/**
 * 丢弃缓存日志的策略
 */
public enum DropStrategy {
    /**
     * 丢弃全部
     */
    ALL {
        @Override
        public void drop(String oortcubeJsonRecords) {
            OortSender.clearRecords(oortcubeJsonRecords);
            //缓存日志数量置0
            CorePrefs.setCachedLogNum(0);
        }
    },
    /**
     * 低优先级策略，不做处理
     */
    LOW_PRIORITY {
        @Override
        public void drop(String oortcubeJsonRecords) {
        }
    },
    /**
     * 丢弃50条日志
     */
    FIX_NUM {
        @Override
        public void drop(String oortcubeJsonRecords) {
            int dropNum = 50;

            //从缓存中移除日志
            OortSender.removeRecords(oortcubeJsonRecords, dropNum);
            //缓存日志数量减去丢弃的数量
            CorePrefs.setCachedLogNum(CorePrefs.getCachedLogNum() - dropNum);
        }
    },
    /**
     * 丢弃512KB的日志
     */
    HYSTERESIS_FACTOR {
        @Override
        public void drop(String oortcubeJsonRecords) {
            long dropBytes = 512 * 1024;

            //从缓存中移除这么多的字节
            long dropNum = OortSender.removeRecordsBySize(oortcubeJsonRecords, dropBytes);
            //缓存日志数量减去丢弃的数量
            CorePrefs.setCachedLogNum(CorePrefs.getCachedLogNum() - dropNum);
        }
    };

    public abstract void drop(String oortcubeJsonRecords);
}

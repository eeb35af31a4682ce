/*
 * Upload modes for the log sender, each with three hooks called around a send: before it, on
 * success and on failure. Only SCHEDULE does anything. Its onPreSend sets the cached log count to
 * 0 and stamps the last upload time with now. Its onSendFail adds the failed entry's log count
 * back and sets the time to the entry's timestamp, so a failed batch counts again toward the next
 * scheduled upload. NONE, ON_LAUNCH and REAL_TIME leave every hook empty.
 */
package cn.callalin.android.core.stat.oort.strategy;

import cn.callalin.android.core.CorePrefs;
import cn.callalin.android.core.stat.oort.model.OortLogEntry;

public enum LogStrategy {
    NONE {
        @Override
        public void onPreSend(OortLogEntry entity) {
        }

        @Override
        public void onSendSuccess(OortLogEntry entity) {
        }

        @Override
        public void onSendFail(OortLogEntry entity) {
        }
    },
    ON_LAUNCH {
        @Override
        public void onPreSend(OortLogEntry entity) {
        }

        @Override
        public void onSendSuccess(OortLogEntry entity) {
        }

        @Override
        public void onSendFail(OortLogEntry entity) {
        }
    },
    REAL_TIME {
        @Override
        public void onPreSend(OortLogEntry entity) {
        }

        @Override
        public void onSendSuccess(OortLogEntry entity) {
        }

        @Override
        public void onSendFail(OortLogEntry entity) {
        }
    },
    SCHEDULE {
        @Override
        public void onPreSend(OortLogEntry entity) {
            //发送前将缓存日志计数置0，发送失败时再把相应的日志数量加回来
            CorePrefs.setCachedLogNum(0);
            //更新最近一次发送时间
            CorePrefs.setLastSuccessUploadTime(System.currentTimeMillis());
        }

        @Override
        public void onSendSuccess(OortLogEntry entity) {
        }

        @Override
        public void onSendFail(OortLogEntry entity) {
            // A null entry leaves the values onPreSend set: a count of 0 and the send time.
            // Example: with 40 logs cached, sending an entry of 40 logs that fails moves the count
            // 40 → 0 → 40.
            if (entity != null) {
                //将发送失败的日志数量加入到缓存日志总计数中
                CorePrefs.setCachedLogNum(CorePrefs.getCachedLogNum() + entity.getLogCount());
                //将最近发送时间重置为失败日志的时间
                CorePrefs.setLastSuccessUploadTime(entity.getTimestamp());
            }
        }
    };

    public abstract void onPreSend(OortLogEntry entity);

    public abstract void onSendSuccess(OortLogEntry entity);

    public abstract void onSendFail(OortLogEntry entity);

}

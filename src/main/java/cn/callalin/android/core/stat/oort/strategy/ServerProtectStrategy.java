/*
 * Gates uploads under server protection: NONE and BY_CLIENT_CONFIG always allow them, while
 * BY_REMOTE_CONFIG follows ConfigManager's OORT protect switch, which is the constant
 * LogStrategyPolicy checks.
 */
package cn.callalin.android.core.stat.oort.strategy;

import cn.callalin.android.core.config.ConfigManager;

public enum ServerProtectStrategy {
    NONE {
        @Override
        public boolean couldUpload() {
            return true;
        }
    },
    BY_CLIENT_CONFIG {
        @Override
        public boolean couldUpload() {
            return true;
        }
    },
    BY_REMOTE_CONFIG {
        @Override
        public boolean couldUpload() {
            return ConfigManager.getInstance().getOORTProtectSwitch();
        }
    };

    public abstract boolean couldUpload();
}

package cn.callalin.android.core.api.async;

/**
 * An owner of API callbacks that can tell when it is gone; its callbacks are then dropped.
 */
public interface DestroyAware {
    boolean isDestroyed();
}

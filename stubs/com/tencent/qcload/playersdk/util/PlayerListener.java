/*
 * Stand-in for the Tencent cloud video player SDK (com.tencent.qcload.playersdk), which no public registry serves:
 * a plain player over Android's own VideoView (see VideoRootFrame).
 */
package com.tencent.qcload.playersdk.util;

/**
 * Gets the player's state changes (the VideoRootFrame.STATE_ codes) and errors.
 */
public interface PlayerListener {
    void onError(Exception e);

    void onStateChanged(int state);
}

/*
 * Stand-in for the Tencent cloud video player SDK (com.tencent.qcload.playersdk), which no public registry serves:
 * a plain player over Android's own VideoView (see VideoRootFrame).
 */
package com.tencent.qcload.playersdk.ui;

/**
 * Called when the full-screen toggle is tapped; VideoRootFrame.isFullScreen() still tells the state before
 * the change, and the handler makes the change (e.g. by turning the screen).
 */
public interface UiChangeInterface {
    void OnChange();
}

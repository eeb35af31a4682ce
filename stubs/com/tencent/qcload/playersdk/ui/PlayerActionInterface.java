/*
 * Stand-in for the Tencent cloud video player SDK (com.tencent.qcload.playersdk), which no public registry serves:
 * a plain player over Android's own VideoView (see VideoRootFrame).
 */
package com.tencent.qcload.playersdk.ui;

/**
 * What a title-bar menu item does when tapped.
 */
public interface PlayerActionInterface {
    void action();
}

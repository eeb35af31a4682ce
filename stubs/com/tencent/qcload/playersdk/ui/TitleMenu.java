/*
 * Stand-in for the Tencent cloud video player SDK (com.tencent.qcload.playersdk), which no public registry serves:
 * a plain player over Android's own VideoView (see VideoRootFrame).
 */
package com.tencent.qcload.playersdk.ui;

/**
 * An icon in the player's title bar and what tapping it does.
 */
public class TitleMenu {
    public int iconId;
    public PlayerActionInterface action;
}

/*
 * Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat), which no public registry serves.
 * Nothing is sent anywhere: StatService only logs the strategy.
 */
package com.baidu.mobstat;

/**
 * When the collected statistics would be sent.
 */
public enum SendStrategyEnum {
    /** Send once each time the app starts. */
    APP_START
}

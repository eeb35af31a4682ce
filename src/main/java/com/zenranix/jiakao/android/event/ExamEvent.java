package com.zenranix.jiakao.android.event;

/**
 * 模拟考试计时发出的事件，在主线程通过 EventBus 投递
 */
public abstract class ExamEvent {
}

package com.zenranix.jiakao.android.controller;

import com.zenranix.jiakao.android.controller.exam.ExamCountdown;

/**
 * 记着正在进行的模拟考试的计时器；主页面销毁（退出应用）时 destroy 停掉它
 */
public class ExamController {

    private static ExamCountdown runningCountdown;

    public static synchronized void attach(ExamCountdown countdown) {
        runningCountdown = countdown;
    }

    public static synchronized void detach(ExamCountdown countdown) {
        if (runningCountdown == countdown) {
            runningCountdown = null;
        }
    }

    public static synchronized boolean isExamRunning() {
        return runningCountdown != null;
    }

    public static synchronized void destroy() {
        if (runningCountdown != null) {
            runningCountdown.onDestroy();
            runningCountdown = null;
        }
    }
}

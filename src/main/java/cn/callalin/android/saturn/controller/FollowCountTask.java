/*
 * Carries a fans-list response to the UI thread and hands its count field to
 * OwnFansListController.updateFollowCount.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.api.ApiResponse;

class FollowCountTask implements Runnable {


    final OwnFansListController controller;
    final ApiResponse response ;
    FollowCountTask(OwnFansListController controller, ApiResponse response) {
        this.controller = controller;
        this.response = response;
    }
    public void run() {
        try {
            // The boxed count is unboxed to int, so a null count throws NullPointerException here,
            // and that throwable is rethrown unchanged.
            controller.updateFollowCount(response.getData()
                    .getInteger("count"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so any throwable, checked or not, escapes run() as it
        // is.
        throw (T) throwable;
    }
}

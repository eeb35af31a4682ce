/*
 * Runnable that reads the integer "count" from an API response's data and passes it to the follow
 * list controller's onCountLoaded.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.api.ApiResponse;

class FollowCountUpdater implements Runnable {
    final FollowListController owner;
    final ApiResponse response;

    FollowCountUpdater(FollowListController owner, ApiResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            owner.onCountLoaded(response.getData().getInteger("count"));
        } catch (Throwable thrown) {
            // run cannot declare checked exceptions, so any failure while reading the count
            // propagates as the original throwable, unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

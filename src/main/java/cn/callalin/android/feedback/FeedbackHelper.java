package cn.callalin.android.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;

public class FeedbackHelper {
    /**
     * Opens the feedback editor. application and category name where the feedback comes from;
     * data is sent along as it is (may be null). The signed-in user's auth token goes with it, so
     * the feedback is the user's; without a user it is sent anonymously.
     */
    public static void openFeedback(String application, String category, String data) {
        Context context = ActivityTracker.getCurrentActivity();
        if (context == null) {
            context = ActivityTracker.getContext();
        }
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("application", application);
        intent.putExtra("category", category);
        intent.putExtra("data", data);
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            intent.putExtra("authToken", user.getAuthToken());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

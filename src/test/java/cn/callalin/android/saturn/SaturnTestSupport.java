package cn.callalin.android.saturn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What the community tests share: signing in a sample user, finding views by name, waiting for
 * background work.
 */
public final class SaturnTestSupport {

    private SaturnTestSupport() {
    }

    public static void signIn(String callalinId, String nickname) {
        AuthUser user = new AuthUser();
        user.setCallalinId(callalinId);
        user.setAuthToken("token-" + callalinId);
        user.setNickname(nickname);
        AccountManager.getInstance().saveLogin(user);
    }

    public static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest toast's text, after the posted work has run. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}

package cn.callalin.android.qichetoutiao.lib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the news tests share: a fresh module state for each test (the singletons hold the previous
 * test's database and user), a host for fragments, a signed-in user, and waiting for the background work.
 */
public final class NewsTestSupport {
    private NewsTestSupport() {
    }

    public static void resetModule() throws Exception {
        for (Class<?> c : new Class<?>[]{ArticleManager.class, NewsListAdManager.class, AccountManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ArticleRouter.initModules(ActivityTracker.getContext());
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setAuthToken("token-u1001");
        user.setNickname("小林");
        AccountManager.getInstance().saveLogin(user);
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

package cn.callalin.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.message.Wait;
import cn.callalin.android.user.activity.UserProfileActivity;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The user detail URLs, registered at the app's start, open the profile with the user's data from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserUrlsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aUserDetailUrlOpensTheProfileWithTheUsersDataAndOneWithoutAUserIdOpensNothing() throws Exception {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(UrlDispatcher.dispatch("http://saturn.nav.example/user/detail?userId=", false));
        assertTrue(UrlDispatcher.handle("http://saturn.nav.example/user/detail?userId=u1002"));
        Intent intent = shadowOf(front).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());

        final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return shows(profile.getWindow().getDecorView(), "阿芳");
            }
        });
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

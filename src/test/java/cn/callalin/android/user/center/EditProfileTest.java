package cn.callalin.android.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.user.activity.EditGenderActivity;
import cn.callalin.android.user.activity.EditNicknameActivity;
import cn.callalin.android.user.activity.EditProfileActivity;
import cn.callalin.android.user.api.UserApi;
import cn.callalin.android.user.view.ClearableEditText;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private int profileChanges;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void editsNicknameGenderAndPhotoAndSavesThem() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setAuthToken("token-u1001");
        user.setNickname("小林");
        user.setGender(Gender.Male);
        AccountManager.getInstance().saveLogin(user);
        ActivityTracker.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                profileChanges++;
            }
        }, new IntentFilter(EditProfileFragment.ACTION_USER_PROFILE_CHANGED));
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(ActivityTracker.getContext(), EditProfileActivity.class)).setup().get();
        assertEquals("小林", text(edit, "nickname_text"));

        view(edit, "nickname_item").performClick();
        Intent nicknameIntent = shadowOf(edit).getNextStartedActivity();
        EditNicknameActivity nickname = Robolectric.buildActivity(EditNicknameActivity.class, nicknameIntent).setup().get();
        ClearableEditText field = (ClearableEditText) view(nickname, "edit_nickname");
        assertEquals("小林", field.getEditText().getText().toString());
        field.getEditText().setText("");
        assertFalse(view(nickname, "user__right_tv").isEnabled());
        field.getEditText().setText("林师傅");
        view(nickname, "user__right_tv").performClick();
        assertTrue(nickname.isFinishing());
        shadowOf(edit).receiveResult(nicknameIntent, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        waitUntil(() -> "林师傅".equals(text(edit, "nickname_text")));
        assertEquals("林师傅", AccountManager.getInstance().getCurrentUser().getNickname());
        assertEquals("林师傅", new UserApi().getUserByCallalinId("u1001").getNickname());

        view(edit, "gender_item").performClick();
        Intent genderIntent = shadowOf(edit).getNextStartedActivity();
        EditGenderActivity gender = Robolectric.buildActivity(EditGenderActivity.class, genderIntent).setup().get();
        view(gender, "line_female").performClick();
        gender.finish();
        shadowOf(edit).receiveResult(genderIntent, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
        waitUntil(() -> "女".equals(text(edit, "gender_text")));
        assertEquals(Gender.Female, AccountManager.getInstance().getCurrentUser().getGender());

        File picked = new File(ActivityTracker.getContext().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view(edit, "avatar_item").performClick();
        Intent pickIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> String.valueOf(AccountManager.getInstance().getCurrentUser().getAvatar()).contains("/_uploads/"));
        assertEquals(AccountManager.getInstance().getCurrentUser().getAvatar(),
                new UserApi().getUserByCallalinId("u1001").getAvatar());
        assertEquals(3, profileChanges);
    }

    private static View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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
